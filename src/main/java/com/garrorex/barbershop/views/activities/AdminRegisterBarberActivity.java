/*
 * Shows a form that either registers a new professional or updates an existing one, depending on
 * the boolean intent extra "isUpdateProfesional". onCreate sets up the presenter and reads that
 * flag before finding the views, because wiring the controls already branches on it. On submit,
 * the form is checked for empty fields and its values are gathered into a Profesional. That object
 * goes to the presenter as a profile update, which can carry a gallery photo scaled to 512 pixels
 * wide and rotated as shown on screen, or as a new registration tied to a store. The presenter's
 * callbacks (informationGeneral, saveProfessional, saveTiendas, cleanFields) post their UI work
 * through runOnUiThread, and the fields bytes, itemTienda and alertDialogItems carry state between
 * those callbacks and the click handlers.
 */
package com.garrorex.barbershop.views.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.dorsalin.utilities.helpers.Permissions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.textfield.TextInputLayout;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.AdminRegisterBarberPresenter;
import com.garrorex.barbershop.views.activities_views.IAdminRegisterBarberView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AdminRegisterBarberActivity extends BaseActivity<AdminRegisterBarberPresenter> implements IAdminRegisterBarberView {

    /**
     * Request code passed when opening the gallery and matched again in onActivityResult to
     * recognise the picked image.
     */
    private static int OPEN_GALLERY = 3;
    private Toolbar toolbar;
    private TextView textViewSelectBarber;
    private ImageView imageViewPhotoProfessional;
    private LinearLayout linearLayoutPhotoProfessional;
    private TextView textViewRotateLeftPhoto;
    private TextView textViewRotateRightPhoto;
    private CheckBox checkboxAdmin;
    private CheckBox checkboxActiveApp;
    private EditText registerUserEditTextNameUser;
    private EditText registerUserEditTextLastName;
    private EditText registerUserEditTextNumberId;
    private EditText registerUserEditTextAlias;
    private EditText registerUserEditTextCellPhone;
    private EditText registerUserEditTextPhone;
    private EditText registerUserEditTextMail;
    private EditText registerUserEditTextMailConfirmation;
    private EditText registerUserEditTextPassword;
    private TextInputLayout registerUserPassword;
    private EditText registerUserEditTextPasswordConfirmation;
    private TextInputLayout registerUserPasswordConfirmation;
    private TextView textViewChangePassword;
    private CheckBox checkboxService;
    private Button registerUserButtonRegister;
    /**
     * Store chosen in the stores dialog; stays null until the user picks one, and validateStore
     * then falls back to the current professional's store.
     */
    private Tienda itemTienda;
    /**
     * Built only once the store list arrives in loadListToTextViewSelectBarber; while it is null,
     * taps on the store selector do nothing.
     */
    private AlertDialog alertDialogItems;
    /**
     * Shared builder reused and overwritten by both the stores dialog and the retry dialog.
     */
    private AlertDialog.Builder builder;
    /**
     * Read from the launching intent; false unless the extra says otherwise, which selects
     * register mode.
     */
    private boolean isUpdateProfessional;
    /**
     * JPEG bytes of the last photo picked and scaled; null until a gallery pick succeeds, and only
     * used on the update path.
     */
    private byte[] bytes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createProgressDialog();
        // The presenter must exist before inject and before loadControlsIfIsUpdate, which may call
        // getPresenter() while the views are being wired.
        setPresenter(new AdminRegisterBarberPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this,getValidateInternet());
        setContentView(R.layout.activity_admin_register_barber);
        // Must run before loadViews, since loadViews ends by wiring the controls and
        // loadControlsIfIsUpdate reads isUpdateProfessional.
        validateIfIsUpdate();
        loadViews();
        // Runs after loadViews because the toolbar field is only assigned there; before that it
        // would be null.
        loadToolbar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results from other requests and cancelled picks, so a cancel keeps any
        // previously chosen photo in bytes.
        if(requestCode == OPEN_GALLERY && resultCode == RESULT_OK) {
            if (data != null) {
                getImageInByte(data.getData());
            }
        }
    }

    private void validateIfIsUpdate(){
        // The fallback is the field's current value, which is still false at this point in
        // onCreate.
        isUpdateProfessional = getIntent().getBooleanExtra("isUpdateProfesional",isUpdateProfessional);
    }

    /**
     * Se inicializan los elementos del layout.
     */
    private void loadViews(){
        toolbar = findViewById(R.id.toolbar);
        textViewSelectBarber = findViewById(R.id.textView_selectBarber);
        imageViewPhotoProfessional = findViewById(R.id.imageView_photoProfessional);
        linearLayoutPhotoProfessional = findViewById(R.id.linearLayout_photoProfessional);
        textViewRotateLeftPhoto = findViewById(R.id.textView_rotateLeftPhoto);
        textViewRotateRightPhoto = findViewById(R.id.textView_rotateRightPhoto);
        checkboxAdmin = findViewById(R.id.checkbox_admin);
        checkboxActiveApp = findViewById(R.id.checkbox_activeApp);
        registerUserEditTextNameUser = findViewById(R.id.registerUser_editTextNameUser);
        registerUserEditTextLastName = findViewById(R.id.registerUser_editTextLastName);
        registerUserEditTextNumberId = findViewById(R.id.registerUser_editTextNumberId);
        registerUserEditTextAlias = findViewById(R.id.registerUser_editTextAlias);
        registerUserEditTextCellPhone = findViewById(R.id.registerUser_editTextCellPhone);
        registerUserEditTextPhone = findViewById(R.id.registerUser_editTextPhone);
        registerUserEditTextMail = findViewById(R.id.registerUser_editTextMail);
        registerUserEditTextMailConfirmation = findViewById(R.id.registerUser_editTextMailConfirmation);
        registerUserEditTextPassword = findViewById(R.id.registerUser_editTextPassword);
        registerUserPassword = findViewById(R.id.registerUser_Password);
        registerUserEditTextPasswordConfirmation = findViewById(R.id.registerUser_editTextPasswordConfirmation);
        registerUserPasswordConfirmation = findViewById(R.id.registerUser_PasswordConfirmation);
        textViewChangePassword = findViewById(R.id.textView_changePassword);
        checkboxService = findViewById(R.id.checkbox_service);
        registerUserButtonRegister = findViewById(R.id.registerUser_buttonRegister);
        // Called only after every view field is assigned, because the listeners and the
        // update-mode setup touch those fields.
        loadActionsToTheControls();
    }

    /**
     * Se asigna el toolbar como actionBar.
     */
    private void loadToolbar(){
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.label_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Se cargan las acciones a los controles.
     */
    private void loadActionsToTheControls(){
        // The service box is checked first so that update mode can then override it with the
        // stored value; swapping these two calls would lose the stored value.
        loadActionToCheckBoxService();
        loadControlsIfIsUpdate();
        loadOnClickToTheControlRegisterUserButtonRegister();
        loadOnCLickToTheControlTextViewSelectBarber();
        loadOnClickToTheControlTextViewChangePassword();
        loadActionToTheControlRegisterStoreImageViewPhotoProfessional();
        loadActionToTheControlTextViewRotateLeftPhoto();
        loadActionToTheControlTextViewRotateRightPhoto();
    }

    /**
     * Se carga la acción al control textViewRotateLeftPhoto.
     */
    private void loadActionToTheControlTextViewRotateLeftPhoto(){
        // Each tap subtracts 90 degrees from the current rotation, so two taps from 0 give -180.
        textViewRotateLeftPhoto.setOnClickListener(v -> rotatePhoto(-90));
    }

    /**
     * Se carga la acción al control textViewRotateRightPhoto.
     */
    private void loadActionToTheControlTextViewRotateRightPhoto(){
        textViewRotateRightPhoto.setOnClickListener(v -> rotatePhoto(90));
    }

    /**
     * Se suma a la rotación de la foto los grados enviados por parametro.
     * @param rotateNumber
     *      int.
     */
    private void rotatePhoto(int rotateNumber){
        // Rotation accumulates without normalising, e.g. four right taps give 360, and it is only
        // visual here: the stored bytes are rotated by this value at submit time through
        // getBitmapRotated.
        imageViewPhotoProfessional.setRotation(imageViewPhotoProfessional.getRotation() + rotateNumber);
    }
    /**
     * Se marca por defecto el checkBox del servicio.
     */
    private void loadActionToCheckBoxService(){
        // Default for new registrations; loadDataProfessional replaces it in update mode.
        checkboxService.setChecked(true);
    }


    /**
     * Se carga la acción al control textViewChangePassword.
     */
    private void loadOnClickToTheControlTextViewChangePassword(){
        textViewChangePassword.setOnClickListener(v -> showAlertDialogToChangePassword());
    }

    /**
     * Se muestra un template con el cual se puede cambiar la contraseña del profesional.
     */
    private void showAlertDialogToChangePassword() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because the dialog hosts the view.
        View subView = inflater.inflate(R.layout.template_change_password, null);
        final EditText templateChangePasswordEditTextPassword = subView.findViewById(R.id.templateChangePassword_editTextPassword);
        final EditText templateChangePasswordEditTextPasswordConfirmation = subView.findViewById(R.id.templateChangePassword_editTextPasswordConfirmation);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(subView);
        builder.setTitle(R.string.text_password_change);
        // The standard positive button closes the dialog, so if validation fails the user sees the
        // alert and must reopen the password dialog.
        builder.setPositiveButton(R.string.text_accept, (dialog, id) -> {
            sendDataToUpdatePasswordProfessionalPresenter(templateChangePasswordEditTextPassword,templateChangePasswordEditTextPasswordConfirmation);
        });
        builder.setNegativeButton(R.string.text_cancel, (dialog, id) -> dialog.dismiss());
        builder.create();
        builder.show();
    }

    /**
     * Se validan los campos y se envia el objecto profesional al presenter para actualizar la contraseña.
     * @param templateChangePasswordEditTextPassword
     *      EditText.
     * @param templateChangePasswordEditTextPasswordConfirmation
     *      EditText.
     */
    private void sendDataToUpdatePasswordProfessionalPresenter(EditText templateChangePasswordEditTextPassword, EditText templateChangePasswordEditTextPasswordConfirmation) {
        // Only emptiness is checked here; both trimmed values are handed to the presenter as
        // typed.
        if (validateFieldsToChangePassword(templateChangePasswordEditTextPassword,templateChangePasswordEditTextPasswordConfirmation)){
            // A fresh object is filled from getProfessional(), so only the password fields differ
            // from that data; unsaved edits in the main form are not included.
            Profesional profesional = new Profesional();
            Profesional professionalFromSharedPreferences = getProfessional();
            profesional.setIdProfesional(professionalFromSharedPreferences.getIdProfesional());
            profesional.setNombres(professionalFromSharedPreferences.getNombres());
            profesional.setFoto(professionalFromSharedPreferences.getFoto());
            profesional.setApellidos(professionalFromSharedPreferences.getApellidos());
            profesional.setCedula(professionalFromSharedPreferences.getCedula());
            profesional.setApodo(professionalFromSharedPreferences.getApodo());
            profesional.setTelefono(professionalFromSharedPreferences.getTelefono());
            profesional.setTelefono2(professionalFromSharedPreferences.getTelefono2());
            profesional.setContrasenia(templateChangePasswordEditTextPassword.getText().toString().trim());
            profesional.setConfContrasenia(templateChangePasswordEditTextPasswordConfirmation.getText().toString().trim());
            profesional.setTrabajoPorServicios(professionalFromSharedPreferences.isTrabajoPorServicios());
            profesional.setAdministradorTienda(professionalFromSharedPreferences.isAdministradorTienda());
            profesional.setActivoAplicacion(professionalFromSharedPreferences.isActivoAplicacion());
            // The final true marks this as a password change, in contrast to the false sent by the
            // profile update path.
            getPresenter().validateInternetToUpdateProfessional(profesional,getMySharedPreferences().getString("token"),true);
        }else
            showAlertDialogGeneral(R.string.text_alert,R.string.text_without_fields);
    }

    /**
     * Se valida que los campos no esten vacios.
     * @param templateChangePasswordEditTextPassword
     *      EditText.
     * @param templateChangePasswordEditTextPasswordConfirmation
     *      EditText.
     * @return
     *      boolean.
     */
    private boolean validateFieldsToChangePassword(EditText templateChangePasswordEditTextPassword, EditText templateChangePasswordEditTextPasswordConfirmation) {
        // True only when both fields hold something besides whitespace; "   " counts as empty
        // after trim.
        return !templateChangePasswordEditTextPassword.getText().toString().trim().isEmpty() && !templateChangePasswordEditTextPasswordConfirmation.getText().toString().trim().isEmpty();
    }

    /**
     * Se verifica si se debe cargar los controles para una actualización.
     */
    private void loadControlsIfIsUpdate() {
        // Update mode hides the mail and password inputs, shows the photo area and change-password
        // link, relabels the button and pre-fills the form.
        if (isUpdateProfessional){
            linearLayoutPhotoProfessional.setVisibility(View.VISIBLE);
            textViewSelectBarber.setVisibility(View.GONE);
            registerUserEditTextMail.setVisibility(View.GONE);
            registerUserEditTextMailConfirmation.setVisibility(View.GONE);
            registerUserPassword.setVisibility(View.GONE);
            registerUserPasswordConfirmation.setVisibility(View.GONE);
            textViewChangePassword.setVisibility(View.VISIBLE);
            registerUserButtonRegister.setText(R.string.text_update);
            loadDataProfessional();
        }else if (getProfessional().isbShopApp()){
            textViewSelectBarber.setVisibility(View.VISIBLE);
            checkboxActiveApp.setVisibility(View.VISIBLE);
            checkboxAdmin.setVisibility(View.VISIBLE);
            getPresenter().validateInternetToGetTiendas();
        }
    }

    /**
     * Se cargan los datos del profesional en los controles.
     */
    private void loadDataProfessional() {
        Profesional professional = getProfessional();
        // The photo comes from shared preferences under "photoProfessional" as a string rather
        // than from the Profesional object.
        loadPhotoProfessional(getMySharedPreferences().getString("photoProfessional"));
        registerUserEditTextNameUser.setText(professional.getNombres());
        registerUserEditTextLastName.setText(professional.getApellidos());
        registerUserEditTextNumberId.setText(professional.getCedula());
        registerUserEditTextAlias.setText(professional.getApodo());
        registerUserEditTextCellPhone.setText(professional.getTelefono());
        registerUserEditTextPhone.setText(professional.getTelefono2());
        // These three calls replace the default checkbox states with the stored flags.
        checkboxService.setChecked(professional.isTrabajoPorServicios());
        checkboxAdmin.setChecked(professional.isAdministradorTienda());
        checkboxActiveApp.setChecked(professional.isActivoAplicacion());
    }

    /**
     * Se carga la foto del profesional enviada por parametro.
     * @param photoByte
     *      String.
     */
    private void loadPhotoProfessional(String photoByte) {
        // A null or empty string falls through to the default account icon; the photo area is made
        // visible in both cases.
        if (photoByte != null && !photoByte.isEmpty()){
            loadLogoBytes(getBytesOfImage(photoByte));
            linearLayoutPhotoProfessional.setVisibility(View.VISIBLE);
        }else {
            linearLayoutPhotoProfessional.setVisibility(View.VISIBLE);
            // Set as background to match getBitmapImageViewTarget, which also draws the photo as
            // the background.
            imageViewPhotoProfessional.setBackground(getResources().getDrawable(R.drawable.ic_account_circle));
        }
    }

    /**
     * Se carga la acción al control textViewSelectBarber.
     */
    private void loadOnCLickToTheControlTextViewSelectBarber(){
        textViewSelectBarber.setOnClickListener(v -> {
            // Before the store list has loaded the dialog is null and the tap is ignored.
            if (alertDialogItems != null)
                alertDialogItems.show();
        });
    }

    /**
     * Se carga la accion al control registerUserButtonRegister.
     */
    private void loadOnClickToTheControlRegisterUserButtonRegister(){
        registerUserButtonRegister.setOnClickListener(v -> startRegistrationUser());
    }

    /**
     * Se procede registrar al profesional.
     */
    private void startRegistrationUser() {
        sendDataProfessionalToPresenter();
    }

    /**
     * Se envia la información del profesional al presenter.
     */
    private void sendDataProfessionalToPresenter() {
        // validateFieldsEmptys runs every check rather than stopping at the first, so each empty
        // field gets its error marker; only a count of zero proceeds.
        if (validateFieldsEmptys() == 0){
            Profesional profesional = new Profesional();
            profesional.setNombres(registerUserEditTextNameUser.getText().toString().trim());
            profesional.setApellidos(registerUserEditTextLastName.getText().toString().trim());
            profesional.setCedula(registerUserEditTextNumberId.getText().toString().trim());
            profesional.setApodo(registerUserEditTextAlias.getText().toString().trim());
            profesional.setTelefono(registerUserEditTextCellPhone.getText().toString().trim());
            profesional.setTelefono2(registerUserEditTextPhone.getText().toString().trim());
            profesional.setCorreo(registerUserEditTextMail.getText().toString().trim());
            profesional.setTrabajoPorServicios(checkboxService.isChecked());
            profesional.setAdministradorTienda(checkboxAdmin.isChecked());
            profesional.setActivoAplicacion(checkboxActiveApp.isChecked());
            validateSendDateIfIsProfesional(profesional);
        }
    }

    /**
     * Se envia la información según sea una actualización o un registro nuevo.
     * @param profesional
     *      {@link Profesional}
     */
    private void validateSendDateIfIsProfesional(Profesional profesional) {
        // Update path: keeps the current professional's id and either a new photo or the stored
        // one.
        if (isUpdateProfessional){
            profesional.setIdProfesional(getProfessional().getIdProfesional());
            // The picked bytes are rotated by the view's rotation, re-encoded as JPEG and Base64
            // encoded; Base64.DEFAULT inserts line breaks into long output.
            if (bytes != null)
                profesional.setFoto(Base64.encodeToString(encodeImage(getBitmapRotated(bytes, imageViewPhotoProfessional.getRotation())),Base64.DEFAULT));
            else
                profesional.setFoto(getProfessional().getFoto());
            // The final false marks an ordinary profile update, not a password change.
            getPresenter().validateInternetToUpdateProfessional(profesional,getMySharedPreferences().getString("token"),false);
        }else {
            // Register path: the password and confirmation fields are read only here, since update
            // mode hides them.
            profesional.setContrasenia(registerUserEditTextPassword.getText().toString().trim());
            profesional.setConfContrasenia(registerUserEditTextPasswordConfirmation.getText().toString().trim());
            profesional.setConfCorreo(registerUserEditTextMailConfirmation.getText().toString().trim());
            // The store id must be set before the object is passed to the presenter.
            validateStore(profesional);
            getPresenter().validateEmailCorrect(profesional,getMySharedPreferences().getString("token"));
        }
    }

    /**
     * Se valida la tienda que se va a asiganr.
     * @param profesional
     *      {@link Profesional}
     */
    private void validateStore(Profesional profesional) {
        // With no store picked, as when the selector was never shown, the new professional gets
        // the current professional's store id.
        if (itemTienda != null)
            profesional.setIdTienda(itemTienda.getIdTienda());
        else
            profesional.setIdTienda(getProfessional().getIdTienda());
    }

    /**
     * Validamos que los campos no esten vacios.
     * @return
     *      int, cantidad de campos vacios.
     */
    private int validateFieldsEmptys(){
        int emptyFields = 0;
        // Update mode checks only the four visible required fields; alias and second phone are
        // optional in both modes.
        if (isUpdateProfessional){
            if (registerUserEditTextNameUser.getText().toString().trim().isEmpty()) {
                registerUserEditTextNameUser.setError(getString(R.string.text_error_ingresar_nombre));
                emptyFields = emptyFields + 1;
            }
            if (registerUserEditTextLastName.getText().toString().trim().isEmpty()) {
                registerUserEditTextLastName.setError(getString(R.string.text_error_ingresar_apellidos));
                emptyFields = emptyFields + 1;
            }
            if (registerUserEditTextNumberId.getText().toString().trim().isEmpty()) {
                registerUserEditTextNumberId.setError(getString(R.string.text_error_ingresar_id));
                emptyFields = emptyFields + 1;
            }
            if (registerUserEditTextCellPhone.getText().toString().trim().isEmpty()) {
                registerUserEditTextCellPhone.setError(getString(R.string.text_error_ingresar_celular));
                emptyFields = emptyFields + 1;
            }
        }else {
            if (registerUserEditTextNameUser.getText().toString().trim().isEmpty()) {
                registerUserEditTextNameUser.setError(getString(R.string.text_error_ingresar_nombre));
                emptyFields = emptyFields + 1;
            }
            if (registerUserEditTextLastName.getText().toString().trim().isEmpty()) {
                registerUserEditTextLastName.setError(getString(R.string.text_error_ingresar_apellidos));
                emptyFields = emptyFields + 1;
            }
            if (registerUserEditTextNumberId.getText().toString().trim().isEmpty()) {
                registerUserEditTextNumberId.setError(getString(R.string.text_error_ingresar_id));
                emptyFields = emptyFields + 1;
            }
            if (registerUserEditTextCellPhone.getText().toString().trim().isEmpty()) {
                registerUserEditTextCellPhone.setError(getString(R.string.text_error_ingresar_celular));
                emptyFields = emptyFields + 1;
            }
            if (registerUserEditTextMail.getText().toString().trim().isEmpty()) {
                registerUserEditTextMail.setError(getString(R.string.text_error_ingresar_correo));
                emptyFields = emptyFields + 1;
            }
            if (registerUserEditTextMailConfirmation.getText().toString().trim().isEmpty()) {
                registerUserEditTextMailConfirmation.setError(getString(R.string.text_error_ingresar_correo));
                emptyFields = emptyFields + 1;
            }
            if (registerUserEditTextPassword.getText().toString().trim().isEmpty()) {
                registerUserEditTextPassword.setError(getString(R.string.text_error_contrasenna));
                emptyFields = emptyFields + 1;
            }
            if (registerUserEditTextPasswordConfirmation.getText().toString().trim().isEmpty()) {
                registerUserEditTextPasswordConfirmation.setError(getString(R.string.text_error_contrasenna));
                emptyFields = emptyFields + 1;
            }
        }
        // For example, in register mode with name and mail empty this returns 2 and the submit
        // stops.
        return emptyFields;
    }

    /**
     * Se carga la acción al control imageViewPhotoProfessional.
     */
    private void loadActionToTheControlRegisterStoreImageViewPhotoProfessional() {
        imageViewPhotoProfessional.setOnClickListener(v -> {
            showGallery();
        });
    }

    /**
     * Se ingresa a la galeria para poder seleccionar una imagen.
     */
    private void showGallery() {
        // Without storage permission it only asks for it and returns, so the user must tap the
        // photo again after granting.
        if (!Permissions.isPermissionGrantedStoragePermissions(this)) {
            Permissions.verifyStoragePermissions(this);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            String[] mimetypes = {"image/*"};
            // EXTRA_MIME_TYPES is only added from KitKat on; older versions rely on setType alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
            }
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // EXTRA_ALLOW_MULTIPLE exists from Jelly Bean MR2; false asks for a single image.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            }
            // Chooser with an empty title; the result is expected back in onActivityResult under
            // OPEN_GALLERY.
            startActivityExternalForResult(Intent.createChooser(intent, ""), OPEN_GALLERY);
        }
    }

    /**
     * Se genera el array de bytes.
     * @param imageURI
     *      Uri.
     */
    private void getImageInByte(Uri imageURI){
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageURI);
            double height = bitmap.getHeight();
            double width = bitmap.getWidth();
            // Keeps the aspect ratio at a fixed width of 512, e.g. 1024x768 gives 768 * 512 / 1024
            // = 384, so 512x384; the int cast truncates fractions.
            height = height * (512.0 / width);
            bitmap = Bitmap.createScaledBitmap(bitmap, 512, (int) height, true);
            // The scaled image is stored before it is displayed, so submit uses the same bytes
            // that are shown.
            bytes = encodeImage(bitmap);
        }catch (IOException ex){
            ex.printStackTrace();
            informationGeneral(R.string.text_error_cargar_imagen);
            return;
        }
        // Reached only when decoding and encoding succeeded.
        loadLogoBytes(bytes);
    }

    /**
     * Se codifica la imagen bitmap en byte.
     * @param bitmap
     *      Bitmap.
     * @return
     *      byte[] con la imagen en JPEG.
     */
    private byte[] encodeImage(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 keeps the most JPEG detail at the cost of larger output, which later grows
        // again through Base64.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Se carga la foto a partir de los bytes enviados por parametro.
     * @param imageForBytes
     *      {@link byte[]}
     */
    private void loadLogoBytes(byte[] imageForBytes) {
        try {
            // Decodes the bytes as a bitmap and hands it to the custom target, which draws it as a
            // circle.
            Glide.with(this)
                    .load(imageForBytes)
                    .asBitmap()
                    .into(getBitmapImageViewTarget());
        }catch (IllegalArgumentException ex){
            // Load errors are only logged; the exception message is used as the log tag.
            Log.e(ex.getMessage(), "getFotoPersona called");
        }
    }

    /**
     * Se genera el BitmapImageViewTarget.
     * @return
     *      BitmapImageViewTarget.
     */
    private BitmapImageViewTarget getBitmapImageViewTarget() {
        // setResource is overridden so the bitmap becomes a circular background instead of the
        // image content, matching the default icon and turning with the view's rotation.
        return new BitmapImageViewTarget(imageViewPhotoProfessional) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageViewPhotoProfessional.setBackground(circularBitmapDrawable);
            }
        };
    }

    @Override
    public void informationGeneral(int messageId) {
        // Resolves the string id and delegates to the String overload; when already on the UI
        // thread, runOnUiThread runs the action at once.
        runOnUiThread(() -> informationGeneral(getResources().getString(messageId)));
    }

    @Override
    public void informationGeneral(String message) {
        // Presenter results may arrive off the UI thread, so the dialog is posted to it.
        runOnUiThread(() -> showAlertDialogGeneral(R.string.text_alert,message));
    }

    @Override
    public void informationGeneralAgain(int messageId) {
        runOnUiThread(() -> informationGeneralAgain(getResources().getString(messageId)));
    }

    @Override
    public void informationGeneralAgain(String message) {
        // Used when loading stores fails, offering a retry instead of a plain alert.
        runOnUiThread(() -> showAlertDialogGeneralAgain(message));
    }

    @Override
    public void saveProfessional(Profesional profesional) {
        runOnUiThread(() -> {
            // The returned professional is passed to setProfessional before the confirmation is
            // shown.
            setProfessional(profesional);
            showAlertDialogGeneral(R.string.text_alert,"Los datos se actualizaron correctamente.");
        });
    }

    /**
     * Se muestra un alertDialog con el mensaje y la opción de volver a cargar las tiendas.
     * @param mensaje
     *      String.
     */
    private void showAlertDialogGeneralAgain(String mensaje) {
        // Overwrites the shared builder field that the stores dialog also uses.
        builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_alert);
        builder.setMessage(mensaje);
        // Retry asks the presenter for the stores again; cancel leaves the screen through
        // onBackPressed.
        builder.setPositiveButton(R.string.text_load_again, (dialog, which) -> getPresenter().validateInternetToGetTiendas());
        builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> onBackPressed());
        builder.create();
        builder.show();
    }

    @Override
    public void cleanFields() {
        // Only text inputs are cleared; checkbox states, the picked photo and itemTienda keep
        // their values.
        runOnUiThread(() -> {
            registerUserEditTextNameUser.setText("");
            registerUserEditTextLastName.setText("");
            registerUserEditTextNumberId.setText("");
            registerUserEditTextAlias.setText("");
            registerUserEditTextCellPhone.setText("");
            registerUserEditTextPhone.setText("");
            registerUserEditTextMail.setText("");
            registerUserEditTextMailConfirmation.setText("");
            registerUserEditTextPassword.setText("");
            registerUserEditTextPasswordConfirmation.setText("");
        });
    }

    @Override
    public void saveTiendas(ArrayList<Tienda> tiendas) {
        // Builds and shows the stores dialog on the UI thread as soon as the list arrives.
        runOnUiThread(() -> loadListToTextViewSelectBarber(tiendas));
    }

    /**
     * Se carga la lista de tiendas en un texView desplegable.
     * @param tiendas
     *      ArrayList<{@link Tienda}>.
     */
    private void loadListToTextViewSelectBarber(ArrayList<Tienda> tiendas) {
        // Names keep the list's order, so the tapped position maps directly to tiendas.get(item).
        String[] itemsName = getItemsArrayFromTiendaArray(tiendas);
        builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_barber_shops);
        builder.setItems(itemsName, (dialog, item) -> {
            // Remembered for validateStore and shown in the selector text.
            itemTienda = tiendas.get(item);
            loadTextItemSelected();
        });
        // Kept so the selector text view can reopen it; it is also shown right away when the
        // stores arrive.
        alertDialogItems = builder.create();
        alertDialogItems.show();
    }

    /**
     * Se carga el texto de la tienda seleccioanda en el textViewSelectBarber.
     */
    private void loadTextItemSelected(){
        textViewSelectBarber.setText(itemTienda.getNombre());
    }

    /**
     * Se genera un array con los nombres de las tiendas.
     * @param tiendas
     *      ArrayList<{@link Tienda}>.
     * @return
     *      String[] con los nombres.
     */
    private String[] getItemsArrayFromTiendaArray(ArrayList<Tienda> tiendas){
        // An empty list gives an empty array, so the dialog opens with no items and itemTienda
        // stays null.
        String[] itemsArray = new String[tiendas.size()];
        for (int i = 0; i < tiendas.size();i++)
            itemsArray[i] = tiendas.get(i).getNombre();
        return itemsArray;
    }
}
