/*
 * Drives a form that either registers a new barbershop or edits the one that belongs to the
 * current professional. The choice is made by the boolean intent extra "isUpdateBarberia".
 * onCreate wires a presenter, reads that flag, finds the views and attaches every listener. In
 * update mode it asks the presenter for the store, and saveInfoTienda later fills the form from
 * it. A logo picked from the gallery is scaled to 512 px wide, compressed to JPEG into the shared
 * bytes field and shown as a circle; the GPS or network provider fills the coordinate fields. On
 * submit, the empty fields are counted, a Tienda is built and passed to the presenter with the
 * saved token.
 */
package com.garrorex.barbershop.views.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.dorsalin.app_domain.businessModule.Tienda;
import com.dorsalin.utilities.helpers.Permissions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.textfield.TextInputLayout;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.AdminRegisterBarberShopPresenter;
import com.garrorex.barbershop.views.activities_views.IAdminRegisterBarberShopView;
import com.garrorex.barbershop.views.helpers.TextWatcherCurrency;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as the presenter's view and also as the listener of its own single TimePickerDialog; one
 * dialog is shared by the opening and closing hour fields, and isHourOpen picks which field
 * receives the result.
 */
public class AdminRegisterBarberShopActivity extends BaseActivity<AdminRegisterBarberShopPresenter>
        implements IAdminRegisterBarberShopView, TimePickerDialog.OnTimeSetListener {

    //region Variables

    private static int OPEN_GALLERY = 3;
    
    //endregion

    //region Views

    private Toolbar toolbar;
    /**
     * Holds the circular logo. Its rotation property is the only record of the user's rotation and
     * is read again when an update is sent.
     */
    private ImageView registerStoreImageViewLogo;
    private TextView textViewRotateLeftPhoto;
    private TextView textViewRotateRightPhoto;
    /**
     * Used only when registering; its TextInputLayout is hidden in update mode, and the update
     * path copies the code from infoTienda instead.
     */
    private EditText registerStoreEditTextCodeStore;
    private TextInputLayout registerStoreTextInputCodeStore;
    private EditText registerStoreEditTextNameStore;
    private EditText registerStoreEditTextRut;
    private EditText registerStoreEditTextDepartment;
    private EditText registerStoreEditTextMunicipality;
    private EditText registerStoreEditTextNeighborhood;
    private EditText registerStoreEditTextAddress;
    /**
     * Receives latitude from the location listener, or typed text; it is sent as setCoordenadaX.
     */
    private EditText registerStoreEditTextCoordenadaX;
    /**
     * Receives longitude from the location listener, or typed text; it is sent as setCoordenadaY.
     */
    private EditText registerStoreEditTextCoordenadaY;
    private EditText registerStoreEditTextPhone;
    private EditText registerStoreEditTextRepresentative;
    private EditText registerStoreEditTextRepresentativePhone;
    /**
     * Plain TextView filled only by onTimeSet with "HH:mm" text; setError is still used on it when
     * it is empty.
     */
    private TextView registerStoreTextViewHourOpen;
    private TextView registerStoreTextViewHourClose;
    private EditText registerStoreEditTextDescription;
    private TextView registerStoreTextViewLocation;
    private Button registerStoreButtonRegister;
    /**
     * Registration only; its text is parsed with Integer.valueOf when the store is built.
     */
    private EditText registerStoreEditTextNumberProfessionals;
    private TextInputLayout registerStoreTextInputNumberProfessionals;

    /**
     * This layout, the amount field and the payment form views are hidden in update mode and sent
     * only on registration.
     */
    private TextInputLayout registerStoreTextInputValorAPagar;
    private EditText registerStoreEditTextValorAPagar;
    /**
     * Shows the payment form label chosen in showAlertFormaPago; registration reads the value back
     * from this text.
     */
    private TextView registerStoreTextViewFormaPago;
    private View registerStoreViewFormaPago;

    //endregion

    //region Instances

    private Tienda infoTienda;
    /**
     * Obtained once in onCreate and used both to request updates and to remove the listener in
     * onPause.
     */
    private LocationManager locationManager;
    /**
     * Current listener, or null until the first location request; startLocation replaces it each
     * time.
     */
    private LocationListener locationListener;
    /**
     * Captured once in loadViews; only its hour and minute seed the time picker.
     */
    private Calendar calendar;
    /**
     * Built once by loadTimePicker and reused for both hour fields.
     */
    private TimePickerDialog timePickerDialog;
    /**
     * isUpdateBarberShop comes from the intent; isHourOpen is set by the hour field that was
     * tapped, just before the picker opens.
     */
    private boolean isUpdateBarberShop, isHourOpen;
    /**
     * Scaled JPEG of the last logo picked, or null if none was picked; in update mode a non-null
     * value means the logo is replaced.
     */
    private byte[] bytes;
    /**
     * Label of the payment form last chosen in the dialog.
     */
    private String itemFormaPago;

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity is set up first, because the helpers below come from it.
        super.onCreate(savedInstanceState);
        createProgressDialog();
        // The presenter must exist and be injected before any listener or loadControlsIfIsUpdate
        // can call getPresenter().
        setPresenter(new AdminRegisterBarberShopPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this, getValidateInternet());
        // The layout must be set before loadViews, because findViewById returns null without it.
        setContentView(R.layout.activity_admin_register_barber_shop);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Must run before loadViews, because loadViews reaches loadControlsIfIsUpdate, which reads
        // isUpdateBarberShop.
        validateIfIsUpdateBarberShop();
        loadViews();
        // Runs after loadViews because the toolbar field is assigned there.
        loadToolbar();
    }

    /**
     * Only a successful gallery pick with result data is handled; a cancel keeps the previous logo
     * and the previous bytes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            getImageInByte(data.getData());
        }
    }

    /**
     * Location updates stop when the screen leaves the foreground; they do not restart on resume,
     * so the user must tap the location label again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Null until the user has asked for a location at least once.
        if (locationListener != null)
            locationManager.removeUpdates(locationListener);
    }

    /**
     * Método encargado de obtener el logo de la barberia en bytes
     *
     * @param uri en este caso es el path de la información del logo
     */
    private void getImageInByte(Uri uri) {
        // Scales the picked image to a fixed width of 512 px and keeps the aspect ratio. For
        // example, 2048x1536 gives ratio 0.25 and 512x384. A 400x300 image is scaled up, with
        // ratio 1.28, to 512x384.
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            int anchoDeseado = 512;
            double heightTemp;
            heightTemp = bitmap.getHeight();
            double anchoOriginalTemp;
            anchoOriginalTemp = bitmap.getWidth();
            // Doubles keep the ratio fractional; with int division 512/2048 would be 0 and the
            // height would collapse to 0.
            double ratio = anchoDeseado / anchoOriginalTemp;
            // The cast truncates, so 1000x333 gives 333*0.512 = 170.496, which becomes 170.
            int altoDeseado = (int) (heightTemp * ratio);
            Bitmap scaledLogo = Bitmap.createScaledBitmap(bitmap, anchoDeseado, altoDeseado, true);
            // bytes changes only when decoding succeeds; on IOException it keeps its previous
            // value, an alert is shown and the return skips the preview.
            bytes = encodeImage(scaledLogo);
        } catch (IOException e) {
            e.printStackTrace();
            informationGeneral(R.string.text_error_cargar_imagen);
            return;
        }
        // Only the preview changes here; any rotation the view already has stays on it and is also
        // applied to this new image when an update is sent.
        loadLogoBytes(bytes);
    }

    /**
     * Método que codifica la imagen de la galeria
     *
     * @param bitmap contenido de la imagen
     * @return la imagen codificada en bytes
     */
    private byte[] encodeImage(Bitmap bitmap) {
        // JPEG at quality 80. In update mode the stored bytes go through this method again after
        // rotation, so a replaced logo is compressed twice.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        return bos.toByteArray();
    }

    /**
     * Método encargado de validar si es una actualización o un registro de barberia,
     * esto con el fin de validar si se carga ó no información de la barberia
     */
    private void validateIfIsUpdateBarberShop() {
        // The current field value, false at this point, is the default, so a missing extra means
        // registration mode.
        isUpdateBarberShop = this.getIntent().getBooleanExtra("isUpdateBarberia", isUpdateBarberShop);
    }

    /**
     * The calendar is taken before loadTimePicker, which reads it, and listeners are attached
     * last, once every view field is assigned.
     */
    private void loadViews() {
        calendar = Calendar.getInstance();
        toolbar = findViewById(R.id.toolbar);
        registerStoreImageViewLogo = findViewById(R.id.registerStore_imageViewLogo);
        textViewRotateLeftPhoto = findViewById(R.id.textView_rotateLeftPhoto);
        textViewRotateRightPhoto = findViewById(R.id.textView_rotateRightPhoto);
        registerStoreEditTextCodeStore = findViewById(R.id.registerStore_editTextCodeStore);
        registerStoreTextInputCodeStore = findViewById(R.id.registerStore_textInputCodeStore);
        registerStoreEditTextNameStore = findViewById(R.id.registerStore_editTextNameStore);
        registerStoreEditTextRut = findViewById(R.id.registerStore_editTextRut);
        registerStoreEditTextDepartment = findViewById(R.id.registerStore_editTextDepartment);
        registerStoreEditTextMunicipality = findViewById(R.id.registerStore_editTextMunicipality);
        registerStoreEditTextNeighborhood = findViewById(R.id.registerStore_editTextNeighborhood);
        registerStoreEditTextAddress = findViewById(R.id.registerStore_editTextAddress);
        registerStoreEditTextCoordenadaX = findViewById(R.id.registerStore_editTextCoordenadaX);
        registerStoreEditTextCoordenadaY = findViewById(R.id.registerStore_editTextCoordenadaY);
        registerStoreEditTextPhone = findViewById(R.id.registerStore_editTextPhone);
        registerStoreEditTextRepresentative = findViewById(R.id.registerStore_editTextRepresentative);
        registerStoreEditTextRepresentativePhone = findViewById(R.id.registerStore_editTextRepresentativePhone);
        registerStoreTextViewHourOpen = findViewById(R.id.registerStore_editTextHourOpen);
        registerStoreTextViewHourClose = findViewById(R.id.registerStore_editTextHourClose);
        registerStoreEditTextDescription = findViewById(R.id.registerStore_editTextDescription);
        registerStoreEditTextNumberProfessionals = findViewById(R.id.registerStore_editTextNumberProfessionals);
        registerStoreTextInputNumberProfessionals = findViewById(R.id.registerStore_textInputNumberProfessionals);
        registerStoreButtonRegister = findViewById(R.id.registerStore_buttonRegister);
        registerStoreTextViewLocation = findViewById(R.id.registerStore_textViewLocation);
        registerStoreTextInputValorAPagar = findViewById(R.id.registerStore_textInputValorAPagar);
        registerStoreEditTextValorAPagar = findViewById(R.id.registerStore_editTextValorAPagar);
        registerStoreTextViewFormaPago = findViewById(R.id.registerStore_textViewFormaPago);
        registerStoreViewFormaPago = findViewById(R.id.registerStore_viewFormaPago);
        loadTimePicker();
        loadActionsToTheControls();
    }

    /**
     * The navigation arrow behaves the same as the system back action.
     */
    private void loadToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.label_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    //region Actions To The Controls

    private void loadActionsToTheControls() {
        // Runs first because in update mode it also starts the store fetch; the other steps only
        // attach listeners.
        loadControlsIfIsUpdate();
        loadActionToTheControlRegisterStoreImageViewLogo();
        loadActionToTheControlRegisterStoreButtonRegister();
        loadOnClickListenerToTheControlHourOpen();
        loadOnClickListenerToTheControlHourClose();
        loadActionsToTheControlRegisterStoreTextViewLocation();
        loadOnClickListenerToTheControlFormaPago();
        loadOnTextChangedToTheControlToEditTextPrice();
        loadActionToTheControlTextViewRotateLeftPhoto();
        loadActionToTheControlTextViewRotateRightPhoto();
    }

    private void loadActionToTheControlTextViewRotateLeftPhoto() {
        // Rotates the preview only; the bitmap is rotated later, in the update path, from the
        // view's accumulated rotation.
        textViewRotateLeftPhoto.setOnClickListener(view -> rotatePhoto(-90));
    }

    private void loadActionToTheControlTextViewRotateRightPhoto() {
        textViewRotateRightPhoto.setOnClickListener(view -> rotatePhoto(90));
    }

    /**
     * The angle accumulates without being normalized: three right taps give 270, a left tap then
     * gives 180, and a left tap from 0 gives -90.
     */
    private void rotatePhoto(int degrees) {
        registerStoreImageViewLogo.setRotation(registerStoreImageViewLogo.getRotation() + degrees);
    }

    private void loadOnTextChangedToTheControlToEditTextPrice() {
        // The watcher receives the field it watches; validation later checks only that the
        // resulting text is not empty, and registration sends that text unchanged.
        registerStoreEditTextValorAPagar.addTextChangedListener(new TextWatcherCurrency(registerStoreEditTextValorAPagar));
    }

    private void loadActionsToTheControlRegisterStoreTextViewLocation() {
        // Tapping the label starts the GPS check and then the location request.
        registerStoreTextViewLocation.setOnClickListener(view -> loadLocation());
    }

    /**
     * Método encargado de crear la acción necesaria para visualizar la galeria del dispositivo
     */
    private void loadActionToTheControlRegisterStoreImageViewLogo() {
        // Tapping the logo opens the gallery, or asks for storage permission first.
        registerStoreImageViewLogo.setOnClickListener(view -> showGallery());
    }

    /**
     * Método encargado de ejecutar la acción de la galeria donde abre el gestor de galeria
     * de forma nativa
     */
    private void showGallery() {
        // Without storage permission only the request is made; no callback here reopens the
        // gallery, so the user taps again after granting it.
        if (!Permissions.isPermissionGrantedStoragePermissions(this)) {
            Permissions.verifyStoragePermissions(this);
        } else {
            // ACTION_GET_CONTENT with an image type; the MIME extra is added on API 19+ and the
            // single-selection extra on API 18+. The chooser result comes back to onActivityResult
            // under OPEN_GALLERY.
            Intent intent = new Intent();
            intent.setType("image/*");
            String[] mimeTypes = {"image/*"};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
            intent.setAction(Intent.ACTION_GET_CONTENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            }
            startActivityExternalForResult(Intent.createChooser(intent, ""), OPEN_GALLERY);
        }
    }

    /**
     * Método encargado de cargar los controles para la actualización de la información
     * de la barberia.
     */
    private void loadControlsIfIsUpdate() {
        // Fetches the professional's store; saveInfoTienda fills the form and showAlertDialogAgain
        // repeats this same call. The hidden fields are also skipped by
        // validateFieldsEmptysToUpdate.
        if (isUpdateBarberShop) {
            getPresenter().validateInternetToGetInfoTienda(getProfessional().getIdTienda(), replaceToken());
            registerStoreTextInputCodeStore.setVisibility(View.GONE);
            registerStoreTextInputNumberProfessionals.setVisibility(View.GONE);
            registerStoreTextInputValorAPagar.setVisibility(View.GONE);
            registerStoreTextViewFormaPago.setVisibility(View.GONE);
            registerStoreViewFormaPago.setVisibility(View.GONE);
            registerStoreButtonRegister.setText(R.string.text_update);
        }
    }

    private void loadOnClickListenerToTheControlHourOpen() {
        registerStoreTextViewHourOpen.setOnClickListener(view -> {
            // The flag is set before the picker opens so onTimeSet writes into the opening hour.
            isHourOpen = true;
            showTimePicker();
        });
    }

    private void loadOnClickListenerToTheControlFormaPago() {
        registerStoreTextViewFormaPago.setOnClickListener(view -> showAlertFormaPago());
    }

    /**
     * Método encargado de modelar la información de la forma de pago que posee la BarberShop..
     */
    private void showAlertFormaPago() {
        // Four fixed labels. The chosen label itself, read back from the text view, is what
        // registration sends as the payment form.
        ArrayList<String> listaFormaPago = new ArrayList<>();
        listaFormaPago.add("Mensual");
        listaFormaPago.add("Trimestral");
        listaFormaPago.add("Semestral");
        listaFormaPago.add("Anual");

        String[] items = getItemsArrayFromListaFormaPago(listaFormaPago);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_forma_pago);
        builder.setItems(items, (dialogInterface, i) -> {
            // Index i matches the list position because the dialog items were copied in the same
            // order.
            itemFormaPago = listaFormaPago.get(i);
            loadTextItemSelected();
        });
        builder.create();
        builder.show();
    }

    private void loadTextItemSelected() {
        registerStoreTextViewFormaPago.setText(itemFormaPago);
    }

    /**
     * @param listaFormaPago lista con las formas de pago.
     * @return un arreglo con la información de la lista.
     */
    private String[] getItemsArrayFromListaFormaPago(ArrayList<String> listaFormaPago) {
        // Copies the list in order into an array of equal size; an empty list gives an empty array
        // and a dialog with no items.
        String[] items = new String[listaFormaPago.size()];
        for (int i = 0; i < listaFormaPago.size(); i++) {
            items[i] = listaFormaPago.get(i);
        }
        return items;
    }

    private void loadOnClickListenerToTheControlHourClose() {
        registerStoreTextViewHourClose.setOnClickListener(view -> {
            // The flag is cleared before the picker opens so onTimeSet writes into the closing
            // hour.
            isHourOpen = false;
            showTimePicker();
        });
    }

    private void loadActionToTheControlRegisterStoreButtonRegister() {
        // One button serves both modes; its label was changed to the update text in
        // loadControlsIfIsUpdate.
        registerStoreButtonRegister.setOnClickListener(view -> startRegistrationStore());
    }

    /**
     * Método encargado de iniciar el registro o la actualización de la barberia, esto por medio
     * del botón de registro
     */
    private void startRegistrationStore() {
        // The mode was fixed in onCreate from the intent and does not change during the activity's
        // life.
        if (isUpdateBarberShop) {
            sendDataUpdateStoreToPresenter();
        } else {
            sendDataStoreToPresenter();
        }
    }

    /**
     * Método encargado de enviar la información para realizar la actualización de la información
     * de la barberia.
     */
    private void sendDataUpdateStoreToPresenter() {
        // The store is sent only when no field is empty; otherwise the validator has already
        // flagged every empty field.
        if (validateFieldsEmptysToUpdate() == 0) {
            Tienda tienda = new Tienda();
            // Id, code and professional count come from infoTienda because those inputs are hidden
            // in update mode. infoTienda must have been set by saveInfoTienda before the button is
            // pressed.
            tienda.setIdTienda(infoTienda.getIdTienda());
            // A picked logo is rotated by the view's current angle, compressed again and
            // Base64-encoded with DEFAULT flags; if none was picked, the store's existing logo
            // string is sent back unchanged.
            if (bytes != null) {
                tienda.setImagenLogo(Base64.encodeToString(encodeImage(getBitmapRotated(bytes, registerStoreImageViewLogo.getRotation())), Base64.DEFAULT));
            } else {
                tienda.setImagenLogo(infoTienda.getImagenLogo());
            }
            tienda.setCodigo(infoTienda.getCodigo());
            tienda.setNombre(registerStoreEditTextNameStore.getText().toString().trim());
            tienda.setRut(registerStoreEditTextRut.getText().toString().trim());
            tienda.setDepartamento(registerStoreEditTextDepartment.getText().toString().trim());
            tienda.setMunicipio(registerStoreEditTextMunicipality.getText().toString().trim());
            tienda.setBarrio(registerStoreEditTextNeighborhood.getText().toString().trim());
            tienda.setDireccion(registerStoreEditTextAddress.getText().toString().trim());
            tienda.setCoordenadaX(registerStoreEditTextCoordenadaX.getText().toString().trim());
            tienda.setCoordenadaY(registerStoreEditTextCoordenadaY.getText().toString().trim());
            tienda.setTelefono(registerStoreEditTextPhone.getText().toString().trim());
            tienda.setRepresentanteTienda(registerStoreEditTextRepresentative.getText().toString().trim());
            tienda.setTelefonoRepresentanteTienda(registerStoreEditTextRepresentativePhone.getText().toString().trim());
            tienda.setHoraApertura(registerStoreTextViewHourOpen.getText().toString().trim());
            tienda.setHoraCierre(registerStoreTextViewHourClose.getText().toString().trim());
            tienda.setDescripcion(registerStoreEditTextDescription.getText().toString().trim());
            tienda.setCantidadProfesionales(infoTienda.getCantidadProfesionales());
            // The store type is the fixed value 1 in both the update and register paths.
            tienda.setIdTipoTienda(1);
            // The token is read from the "token" preference key, while the fetch path passes
            // replaceToken().
            getPresenter().validateInternetToUpdateStore(tienda, getMySharedPreferences().getString("token"));
        }
    }

    /**
     * Método encargado de enviar la información de la barberia para registrar una nueva.
     */
    private void sendDataStoreToPresenter() {
        // Registration builds a store only when all 16 checked fields are filled.
        if (validateFieldsEmptys() == 0) {
            Tienda tienda = new Tienda();
            tienda.setCodigo(registerStoreEditTextCodeStore.getText().toString().trim());
            tienda.setNombre(registerStoreEditTextNameStore.getText().toString().trim());
            tienda.setRut(registerStoreEditTextRut.getText().toString().trim());
            tienda.setDepartamento(registerStoreEditTextDepartment.getText().toString().trim());
            tienda.setMunicipio(registerStoreEditTextMunicipality.getText().toString().trim());
            tienda.setBarrio(registerStoreEditTextNeighborhood.getText().toString().trim());
            tienda.setDireccion(registerStoreEditTextAddress.getText().toString().trim());
            tienda.setCoordenadaX(registerStoreEditTextCoordenadaX.getText().toString().trim());
            tienda.setCoordenadaY(registerStoreEditTextCoordenadaY.getText().toString().trim());
            tienda.setTelefono(registerStoreEditTextPhone.getText().toString().trim());
            tienda.setRepresentanteTienda(registerStoreEditTextRepresentative.getText().toString().trim());
            tienda.setTelefonoRepresentanteTienda(registerStoreEditTextRepresentativePhone.getText().toString().trim());
            tienda.setHoraApertura(registerStoreTextViewHourOpen.getText().toString().trim());
            tienda.setHoraCierre(registerStoreTextViewHourClose.getText().toString().trim());
            tienda.setDescripcion(registerStoreEditTextDescription.getText().toString().trim());
            // Validation checks only that the field is not empty, so this relies on the text being
            // a decimal integer; any other text makes Integer.valueOf throw NumberFormatException.
            tienda.setCantidadProfesionales(Integer.valueOf(registerStoreEditTextNumberProfessionals.getText().toString().trim()));
            tienda.setIdTipoTienda(1);
            tienda.setValorPago(registerStoreEditTextValorAPagar.getText().toString().trim());
            // Sends the label shown in the payment view, set earlier by loadTextItemSelected.
            tienda.setFormaPago(registerStoreTextViewFormaPago.getText().toString().trim());
            // The current professional is recorded as the one who registered the store.
            tienda.setIdProfesionalRegistro(getProfessional().getIdProfesional());
            getPresenter().validateInternetToRegisterStore(tienda, getMySharedPreferences().getString("token"));
        }
    }

    /**
     * Método encargado de validar la información, que el usuario ingreso.
     *
     * @return cantidad de campos vacíos
     */
    private int validateFieldsEmptysToUpdate() {
        // Checks 10 fields and returns how many are empty. Every check runs, so each empty field
        // gets its error at once: with name and phone empty it returns 2 and marks both.
        // Municipality and address are not checked here or in the register version.
        int error = 0;
        if (registerStoreEditTextNameStore.getText().toString().trim().isEmpty()) {
            registerStoreEditTextNameStore.setError(getString(R.string.text_error_ingresar_nombre_tienda));
            ++error;
        }
        if (registerStoreEditTextRut.getText().toString().trim().isEmpty()) {
            registerStoreEditTextRut.setError(getString(R.string.text_error_ingresar_rut));
            ++error;
        }
        if (registerStoreEditTextDepartment.getText().toString().trim().isEmpty()) {
            registerStoreEditTextDepartment.setError(getString(R.string.text_error_ingresar_departamento));
            ++error;
        }
        if (registerStoreEditTextNeighborhood.getText().toString().trim().isEmpty()) {
            registerStoreEditTextNeighborhood.setError(getString(R.string.text_error_ingresar_barrio));
            ++error;
        }
        if (registerStoreEditTextPhone.getText().toString().trim().isEmpty()) {
            registerStoreEditTextPhone.setError(getString(R.string.text_error_ingresar_telefono));
            ++error;
        }
        if (registerStoreEditTextRepresentative.getText().toString().trim().isEmpty()) {
            registerStoreEditTextRepresentative.setError(getString(R.string.text_error_ingresar_representante));
            ++error;
        }
        if (registerStoreEditTextRepresentativePhone.getText().toString().trim().isEmpty()) {
            registerStoreEditTextRepresentativePhone.setError(getString(R.string.text_error_ingresar_celular_representante));
            ++error;
        }
        if (registerStoreTextViewHourOpen.getText().toString().trim().isEmpty()) {
            registerStoreTextViewHourOpen.setError(getString(R.string.text_error_ingresar_hora_apertura));
            ++error;
        }
        if (registerStoreTextViewHourClose.getText().toString().trim().isEmpty()) {
            registerStoreTextViewHourClose.setError(getString(R.string.text_error_ingresar_hora_cierre));
            ++error;
        }
        if (registerStoreEditTextDescription.getText().toString().trim().isEmpty()) {
            registerStoreEditTextDescription.setError(getString(R.string.text_error_ingresar_descripcion_tienda));
            ++error;
        }
        return error;
    }
    
    /**
     * Register version of the check: the same 10 fields plus code, professional count, both
     * coordinates, amount and payment form, 16 in total. A return of 0 is the only value that
     * allows sending.
     */
    private int validateFieldsEmptys() {
        int error = 0;
        if (registerStoreEditTextCodeStore.getText().toString().trim().isEmpty()) {
            registerStoreEditTextCodeStore.setError(getString(R.string.text_error_ingresar_codigo));
            ++error;
        }
        if (registerStoreEditTextNameStore.getText().toString().trim().isEmpty()) {
            registerStoreEditTextNameStore.setError(getString(R.string.text_error_ingresar_nombre_tienda));
            ++error;
        }
        if (registerStoreEditTextRut.getText().toString().trim().isEmpty()) {
            registerStoreEditTextRut.setError(getString(R.string.text_error_ingresar_rut));
            ++error;
        }
        if (registerStoreEditTextDepartment.getText().toString().trim().isEmpty()) {
            registerStoreEditTextDepartment.setError(getString(R.string.text_error_ingresar_departamento));
            ++error;
        }
        if (registerStoreEditTextNeighborhood.getText().toString().trim().isEmpty()) {
            registerStoreEditTextNeighborhood.setError(getString(R.string.text_error_ingresar_barrio));
            ++error;
        }
        if (registerStoreEditTextPhone.getText().toString().trim().isEmpty()) {
            registerStoreEditTextPhone.setError(getString(R.string.text_error_ingresar_telefono));
            ++error;
        }
        if (registerStoreEditTextRepresentative.getText().toString().trim().isEmpty()) {
            registerStoreEditTextRepresentative.setError(getString(R.string.text_error_ingresar_representante));
            ++error;
        }
        if (registerStoreEditTextRepresentativePhone.getText().toString().trim().isEmpty()) {
            registerStoreEditTextRepresentativePhone.setError(getString(R.string.text_error_ingresar_celular_representante));
            ++error;
        }
        if (registerStoreTextViewHourOpen.getText().toString().trim().isEmpty()) {
            registerStoreTextViewHourOpen.setError(getString(R.string.text_error_ingresar_hora_apertura));
            ++error;
        }
        if (registerStoreTextViewHourClose.getText().toString().trim().isEmpty()) {
            registerStoreTextViewHourClose.setError(getString(R.string.text_error_ingresar_hora_cierre));
            ++error;
        }
        if (registerStoreEditTextDescription.getText().toString().trim().isEmpty()) {
            registerStoreEditTextDescription.setError(getString(R.string.text_error_ingresar_descripcion_tienda));
            ++error;
        }
        if (registerStoreEditTextNumberProfessionals.getText().toString().trim().isEmpty()) {
            registerStoreEditTextNumberProfessionals.setError(getString(R.string.text_error_ingresar_numero_profesionales));
            ++error;
        }
        if (registerStoreEditTextCoordenadaX.getText().toString().trim().isEmpty()) {
            registerStoreEditTextCoordenadaX.setError(getString(R.string.text_error_ingresar_coordenada));
            ++error;
        }
        if (registerStoreEditTextCoordenadaY.getText().toString().trim().isEmpty()) {
            registerStoreEditTextCoordenadaY.setError(getString(R.string.text_error_ingresar_coordenada));
            ++error;
        }
        if (registerStoreEditTextValorAPagar.getText().toString().trim().isEmpty()) {
            registerStoreEditTextValorAPagar.setError(getString(R.string.text_error_ingresar_valor_pagar));
            ++error;
        }
        if (registerStoreTextViewFormaPago.getText().toString().trim().isEmpty()) {
            registerStoreTextViewFormaPago.setError(getString(R.string.text_error_ingresar_forma_pago));
            ++error;
        }
        return error;
    }

    //endregion

    //region TimePicker

    /**
     * Método encargado de crear el time picker en formato de 12h (Am-Pm)
     */
    private void loadTimePicker() {
        // The final false makes the dialog display 12-hour time, while onTimeSet still writes
        // 24-hour text. The initial hour and minute come from the calendar captured in loadViews.
        timePickerDialog = new TimePickerDialog(this, this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
    }

    /**
     * Método encargado de mostrar el time picker y crear las acciones para cada botón
     * que se muestra dentro del objeto.
     */
    private void showTimePicker() {
        // The dialog is its own click listener, so the positive button runs its built-in onClick,
        // which delivers the chosen time to onTimeSet here. The buttons are set again on each show
        // with the localized labels.
        timePickerDialog.setButton(TimePickerDialog.BUTTON_POSITIVE, getResources()
                .getString(R.string.text_accept), timePickerDialog);
        timePickerDialog.setButton(TimePickerDialog.BUTTON_NEGATIVE, getResources()
                .getString(R.string.text_cancel), timePickerDialog);
        timePickerDialog.show();
    }

    //endregion

    private void loadDataBarberShop() {
        // Reads infoTienda, so it must be set first. Code, professional count, amount and payment
        // form are not loaded because their inputs are hidden in update mode.
        loadLogo(infoTienda.getImagenLogo());
        registerStoreEditTextNameStore.setText(infoTienda.getNombre());
        registerStoreEditTextRut.setText(infoTienda.getRut());
        registerStoreEditTextDepartment.setText(infoTienda.getDepartamento());
        registerStoreEditTextMunicipality.setText(infoTienda.getMunicipio());
        registerStoreEditTextNeighborhood.setText(infoTienda.getBarrio());
        registerStoreEditTextAddress.setText(infoTienda.getDireccion());
        registerStoreEditTextCoordenadaX.setText(infoTienda.getCoordenadaX());
        registerStoreEditTextCoordenadaY.setText(infoTienda.getCoordenadaY());
        registerStoreEditTextPhone.setText(infoTienda.getTelefono());
        registerStoreEditTextRepresentative.setText(infoTienda.getRepresentanteTienda());
        registerStoreEditTextRepresentativePhone.setText(infoTienda.getTelefonoRepresentanteTienda());
        registerStoreTextViewHourOpen.setText(infoTienda.getHoraApertura());
        registerStoreTextViewHourClose.setText(infoTienda.getHoraCierre());
        registerStoreEditTextDescription.setText(infoTienda.getDescripcion());
    }

    private void loadLogo(String imagen) {
        // A non-empty logo string is turned into bytes by getBytesOfImage and shown as a circle; a
        // null or empty string shows the store icon as the background instead.
        if (imagen != null && !imagen.isEmpty()) {
            loadLogoBytes(getBytesOfImage(imagen));
            registerStoreImageViewLogo.setVisibility(View.VISIBLE);
        } else {
            registerStoreImageViewLogo.setVisibility(View.VISIBLE);
            registerStoreImageViewLogo.setBackground(getResources().
                    getDrawable(R.drawable.ic_store_black));
        }
    }

    /**
     * Método encargado de cargar la imagen y hacer que se muestre como circular
     *
     * @param imagenArray la imagen en bytes
     */
    private void loadLogoBytes(byte[] imagenArray) {
        try {
            // Glide loads the bytes as a bitmap into the circular target. An
            // IllegalArgumentException is only logged, with its message as the tag, and the logo
            // stays as it was.
            Glide.with(this).load(imagenArray).asBitmap().into(getBitmapImageViewTarget());
        } catch (IllegalArgumentException iae) {
            Log.e(iae.getMessage(), "getFotoPersona called");
        }
    }

    private BitmapImageViewTarget getBitmapImageViewTarget() {
        // The circular drawable is set as the background, not the image source, so it replaces the
        // placeholder icon that loadLogo also sets as the background.
        return new BitmapImageViewTarget(registerStoreImageViewLogo) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                registerStoreImageViewLogo.setBackground(circularBitmapDrawable);
            }
        };
    }

    //region Location

    /**
     * @return {@code true} si el GPS del dispositivo está encendido
     * {@code false} en caso contrario
     */
    private boolean gpsIsOn() {
        // A local manager from the same system service; it hides the field of the same name.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Método encargado de mostrar un mensaje informativo donde se le pregunta al usuario si
     * desea encender el GPS del dispositivo.
     *
     */
    private void showAlertDialogPermissions() {
        // Not cancelable outside the buttons. The positive button opens the system location
        // settings; after returning, the user must tap the location label again.
        AlertDialog.Builder builder = new AlertDialog.Builder(AdminRegisterBarberShopActivity.this);
        builder.setTitle(R.string.title_without_gps);
        builder.setMessage(R.string.text_without_gps);
        builder.setPositiveButton(R.string.text_active, (dialogInterface, i) ->
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        builder.setNegativeButton(R.string.text_cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setCancelable(false);
        builder.create();
        builder.show();
    }

    /**
     * Método encargado de iniciar la ubicación si el GPS está encendido, o de pedir al usuario
     * que lo encienda
     */
    @SuppressWarnings("MissingPermission")
    private void loadLocation() {
        // With GPS off, only the settings prompt is shown and no request is made.
        if (gpsIsOn())
            startLocation();
        else
            showAlertDialogPermissions();
    }

    @SuppressWarnings("MissingPermission")
    private void startLocation() {
        // The previous listener is removed first, so repeated taps never leave two listeners
        // writing the fields.
        if (locationListener != null)
            locationManager.removeUpdates(locationListener);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each fix overwrites both fields, including text the user typed, until onPause
                // removes the listener.
                registerStoreEditTextCoordenadaX.setText(String.valueOf(location.getLatitude()));
                registerStoreEditTextCoordenadaY.setText(String.valueOf(location.getLongitude()));
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

            @Override
            public void onProviderEnabled(String s) {
            }

            @Override
            public void onProviderDisabled(String s) {
            }
        };
        requestLocationUpdates();
    }

    /**
     * Crea una solicitud al sistema operativo por el posicionamiento global del dispositivo.
     */
    @SuppressWarnings("MissingPermission")
    private void requestLocationUpdates() {
        // If either permission is granted, GPS updates are requested only with fine permission,
        // and network updates are always requested. Intervals of 0 ms and 0 m deliver every
        // update. Otherwise both permissions are requested, and the user must tap again
        // afterwards.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, (float) 0.0, locationListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, (float) 0.0, locationListener);
        } else
            Permissions.verifyPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    //endregion

    //region Interface

    @Override
    public void informationGeneral(int idResMessage) {
        // Turns the resource id into text and passes it to the String version; runOnUiThread lets
        // the presenter call this from any thread.
        runOnUiThread(() -> informationGeneral(getResources().getString(idResMessage)));
    }

    @Override
    public void informationGeneral(String message) {
        runOnUiThread(() -> showAlertDialogGeneral(R.string.text_alert, message));
    }

    @Override
    public void cleanFields() {
        // Clears the registration inputs on the UI thread; the coordinate fields, the logo preview
        // and the bytes field keep their values.
        runOnUiThread(() -> {
            registerStoreEditTextCodeStore.setText("");
            registerStoreEditTextNameStore.setText("");
            registerStoreEditTextRut.setText("");
            registerStoreEditTextDepartment.setText("");
            registerStoreEditTextMunicipality.setText("");
            registerStoreEditTextNeighborhood.setText("");
            registerStoreEditTextAddress.setText("");
            registerStoreEditTextPhone.setText("");
            registerStoreEditTextRepresentative.setText("");
            registerStoreEditTextRepresentativePhone.setText("");
            registerStoreTextViewHourOpen.setText("");
            registerStoreTextViewHourClose.setText("");
            registerStoreEditTextDescription.setText("");
            registerStoreEditTextNumberProfessionals.setText("");
            registerStoreEditTextValorAPagar.setText("");
            registerStoreTextViewFormaPago.setText("");
        });
    }

    @Override
    public void showAlertDialogAgain(String message) {
        // The retry repeats the same fetch used in loadControlsIfIsUpdate; cancel leaves the
        // screen, because the form cannot update without a store.
        runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.text_alert);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.text_load_again, (dialog, which) -> getPresenter()
                    .validateInternetToGetInfoTienda(getProfessional().getIdTienda(), replaceToken()));
            builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> onBackPressed());
            builder.create();
            builder.show();
        });
    }

    @Override
    public void saveInfoTienda(Tienda tienda) {
        runOnUiThread(() -> {
            // infoTienda is assigned before loadDataBarberShop reads it; both run on the UI
            // thread, so the views are touched safely from the presenter's callback.
            infoTienda = tienda;
            loadDataBarberShop();
        });
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        // Pads both parts to two digits: hour 9 with minute 5 gives "09:05", and 14:30 stays
        // "14:30". The text is always in 24-hour form, whatever the picker displays.
        String hourString = String.valueOf(hourOfDay);
        String minuteString = String.valueOf(minute);
        if (hourOfDay < 10)
            hourString = "0".concat(hourString);
        if (minute < 10)
            minuteString = "0".concat(minuteString);
        String time = hourString.concat(":").concat(minuteString);
        // The target field follows whichever hour view was tapped last.
        if (isHourOpen)
            registerStoreTextViewHourOpen.setText(time);
        else
            registerStoreTextViewHourClose.setText(time);
    }

    //endregion

}
