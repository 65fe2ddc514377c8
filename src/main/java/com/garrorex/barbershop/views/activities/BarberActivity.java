/*
 * Shows one professional's appointment slots for a chosen day and lets the user reserve one,
 * handing every remote call to BarberPresenter and getting results back through the IBarberView
 * callbacks. onCreate builds the presenter first, then reads the professional from the intent,
 * binds the views and immediately queries today's slots. The same reload path (presenter call with
 * the professional id and customDate) is reached from swipe-to-refresh, the warning text, the date
 * picker and the retry dialog. A side menu is shown by sliding the container diagonally, and
 * isDiagonalActive lets list scrolling close it again. Reserving needs a logged-in client;
 * otherwise the login screen is opened and its result comes back through onActivityResult.
 */
package com.garrorex.barbershop.views.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.CitaAgenda;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.BarberPresenter;
import com.garrorex.barbershop.views.activities_views.IBarberView;
import com.garrorex.barbershop.views.adapters.BarbersAppointmentsAdapter;
import com.garrorex.barbershop.views.fragments.MenuFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BarberActivity extends BaseActivity<BarberPresenter> implements IBarberView, DatePickerDialog.OnDateSetListener {

    //region Essentials elements
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    private Toolbar toolbar;
    /**
     * True when the screen was reached right after logging in; back navigation then returns to
     * MainActivity instead of just finishing.
     */
    private Boolean esLogin = false;
    private SwipeRefreshLayout swipeRefreshBarber;
    private RecyclerView recyclerViewListAppointments;
    private CardView cardViewConsultDisponibility;
    private RelativeLayout relativeLayoutContainer, relativeLayoutMain;
    private ProgressBar progressBarBarber;
    private ImageView imageViewPhotoBarber;
    private TextView textViewNameBarber, textViewAliasBarber, textViewWarning;
    private LinearLayout linearLayoutBarber;
    /**
     * Its text also serves as the date for the retry dialog, so it must stay in step with
     * customDate; both are written together in getDateToday and onDateSet.
     */
    private TextView textViewDateSelected;//Este campo guarda la fecha selecionada por el usuario o la fecha automatica del sistema;
    private MenuFragment menuFragment;
    //endregion

    private float widthScreen;
    /**
     * Set by the two container-move methods; the list scroll listener reads it so scrolling only
     * moves the container back when the menu is open.
     */
    private boolean isDiagonalActive;

    //Guarda la fecha consultada (la de hoy al iniciar o la seleccionada por el usuario)
    private String customDate;

    /**
     * Read from the intent before the views are loaded and dereferenced by every reload and label
     * method, so the intent must carry it.
     */
    private Profesional profesional;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the presenter must exist before getDateToday calls it,
        // profesional must be read before loadViews reaches loadActionsToTheControls, and the
        // views must be bound before getDateToday writes the date and progress bar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barber);
        initializeInterstitialAd();
        createProgressDialog();
        setPresenter(new BarberPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this, getValidateInternet());
        widthScreen = getWidthOfScreen();
        getIntentBarberShopActivity();
        loadViews();
        loadToolbar();
        getDateToday();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the login screen opened by startLoginActivity; its "client" extra
        // becomes the current client and the menu labels are refreshed. Whatever the result, the
        // container is put back to its closed position.
        if(requestCode == 1 && data != null){
            Cliente cliente = (Cliente) data.getSerializableExtra("client");
            setClient(cliente);
            menuFragment.loadTextToTheControlTextViewNameMenuAndContactNumber();
        }
        moveRelativeLayoutContainerToPositionOriginal();
    }

    /**
     * This method initial the ad
     * */
    private void initializeInterstitialAd(){
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Formats today with the pattern yyyy-M-dd (month unpadded, day padded to two digits), shows
     * it, turns on the progress bar and asks the presenter for that day's slots. customDate is
     * stored so later refreshes reuse this date.
     */
    private void getDateToday(){
        String date = new SimpleDateFormat("yyyy-M-dd").format(Calendar.getInstance().getTime());
        textViewDateSelected.setText(date);
        progressBarBarber.setVisibility(View.VISIBLE);
        getPresenter().validateInternetToTheGetAgendasPorProfesional(profesional.getIdProfesional(), date);
        customDate = date;
    }

    /**
     * This method get the values of the intent sended to this class
     */
    private void getIntentBarberShopActivity(){
        // The current false value is passed as the default, so a missing extra keeps esLogin
        // false.
        esLogin = getIntent().getBooleanExtra("esLogin", esLogin);
        profesional = (Profesional) getIntent().getSerializableExtra("profesionalList");
    }

    /**
     * This method loads the views in this class
     */
    private void loadViews(){
        calendar = Calendar.getInstance();

        toolbar = findViewById(R.id.toolbar);
        swipeRefreshBarber = findViewById(R.id.swipeRefresh_barber);
        recyclerViewListAppointments = findViewById(R.id.recyclerView_listAppointments);
        relativeLayoutContainer = findViewById(R.id.relativeLayout_container);
        relativeLayoutMain = findViewById(R.id.relativeLayout_main);
        cardViewConsultDisponibility = findViewById(R.id.cardView_consultDisponibility);
        textViewDateSelected = findViewById(R.id.textView_dateSelected);
        imageViewPhotoBarber = findViewById(R.id.imageView_photo_barber);
        textViewNameBarber = findViewById(R.id.textView_nameBarber);
        textViewAliasBarber = findViewById(R.id.textView_aliasBarber);
        textViewWarning = findViewById(R.id.textView_warning);
        progressBarBarber = findViewById(R.id.progressBar_barber);
        linearLayoutBarber = findViewById(R.id.linearLayout_barber);
        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_general);

        loadCalendarBarber();
        loadActionsToTheControls();
    }

    /**
     * This method loads the calendar
     */
    private void loadCalendarBarber() {
        // Both dialogs are opened on today's year, month and day; the second assignment replaces
        // the first, so only the last instance is used by showCalendar.
        calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        int ano = calendar.get(Calendar.YEAR);
        int mes = calendar.get(Calendar.MONTH);
        int dia = calendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(this, this, ano, mes, dia);
    }

    /**
     * This method loads the toolobar in this class
     */
    private void loadToolbar(){
        TextView textView_toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        textView_toolbarTitle.setText(R.string.text_reserve_appointment);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.menu);
        toolbar.setNavigationContentDescription(R.string.label_menu);
        // The navigation icon opens the menu by sliding the content container; closing happens
        // through the toolbar, menu area, scroll and other moves to the original position.
        toolbar.setNavigationOnClickListener(v -> moveRelativeLayoutContainerDiagonal());
    }

    /**
     * This method loads the actions to the controls
     */
    private void loadActionsToTheControls(){
        loadPhotoProfessional(getMySharedPreferences().getString("photoProfessional"));
        loadOnClickListenerToTheControlToolbar();
        loadOnClickListenerToTheControlCardViewDisponibility();
        loadOnClickListenerToTheControlCloseMenu();
        loadTextToTheControlTextViewNameBarber();
        loadTextToTheControlTextViewAliasBarber();
        loadOnClickListenerToTheControlTextViewWarning();
        loadOnClickListenerToTheControlLinearLayoutBarber();
        loadSwipeRefreshLayoutListenerAgendasPorProfesional();
    }

    @Override
    public void onBackPressed() {
        // Clears the stored professional photo so the next professional screen does not show this
        // one's picture.
        getMySharedPreferences().addString("photoProfessional", "");
        if(esLogin){
            Intent intentToMainActivity = new Intent(BarberActivity.this, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP makes an existing MainActivity in the back stack come to the
            // front, with the activities above it removed, instead of stacking a new copy.
            intentToMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intentToMainActivity, 1);
        }
        else
            finish();
    }

    /**
     * This method loads the photo profesional
     * */
    private void loadPhotoProfessional(String photo){
        // A null or empty stored photo falls back to the default account icon; otherwise the
        // string is turned into bytes with getBytesOfImage and loaded through Glide.
        if(photo != null && !photo.isEmpty()) {
            byte[] imagenByte = getBytesOfImage(photo);
            loadLogoBytes(imagenByte);
        }
        else
            imageViewPhotoBarber.setBackground(getResources().getDrawable(R.drawable.ic_account_circle));
    }

    /**
     * This method load de logo setted to the user
     */
    private void loadLogoBytes(byte[] logo) {
        // An IllegalArgumentException from Glide is only logged, so the image view keeps whatever
        // background it had before.
        try {
            Glide.with(BarberActivity.this).load(logo).asBitmap().into(getBitmapImageViewTarget());
        }
        catch (IllegalArgumentException ex){
            Log.e(ex.getMessage(), "getFotoPersona called");
        }
    }

    /**
     * Glide hands the decoded bitmap to setResource, which wraps it in a circular drawable and
     * sets it as the view's background rather than its image source.
     */
    private BitmapImageViewTarget getBitmapImageViewTarget(){
        return new BitmapImageViewTarget(imageViewPhotoBarber){
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(
                                BarberActivity.this.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageViewPhotoBarber.setBackground(circularBitmapDrawable);
            }
        };
    }

    /**
     * This method loads de listener to the controls of the current class
     * */
    private void loadSwipeRefreshLayoutListenerAgendasPorProfesional(){
        // The reload uses customDate, so pulling to refresh repeats the day last chosen;
        // hideSwipeProgress stops the spinner when the presenter is done.
        swipeRefreshBarber.setOnRefreshListener(() -> getPresenter().validateInternetToTheGetAgendasPorProfesional(profesional.getIdProfesional(), customDate));
    }

    /**
     * This method loads the action to the LinearLayout Barber
     */
    private void loadOnClickListenerToTheControlLinearLayoutBarber(){
        linearLayoutBarber.setOnClickListener(v -> startActivityBarberInformation());
    }

    /**
     * This method loads the action to the control TextViewWarning
     */
    private void loadOnClickListenerToTheControlTextViewWarning(){
        textViewWarning.setOnClickListener(v -> loadAgainTheAgendas());
    }

    /**
     * Hides the warning and shows the progress bar before asking again for the current customDate,
     * then closes the menu if it was open.
     */
    private void  loadAgainTheAgendas(){
        setVisibilityToLoadAgain(false, "");
        getPresenter().validateInternetToTheGetAgendasPorProfesional(profesional.getIdProfesional(), customDate);
        moveRelativeLayoutContainerToPositionOriginal();
    }

    /**
     * This method loads the text to the control TextViewNameBarber
     */
    private void loadTextToTheControlTextViewNameBarber(){
        textViewNameBarber.setText(profesional.getNombres().concat(" " + profesional.getApellidos()));
    }

    /**
     * This method loads the text to the control TextViewAliasBarber
     */
    private void loadTextToTheControlTextViewAliasBarber(){
        textViewAliasBarber.setText(profesional.getApodo());
    }

    /**
     * This method loads the action to the CardView ConsultDisponibility
     */
    private void loadOnClickListenerToTheControlCardViewDisponibility(){
        cardViewConsultDisponibility.setOnClickListener(v -> showCalendar());
    }

    /**
     * This method loads the action to the Toolbar
     */
    private void loadOnClickListenerToTheControlToolbar(){
        toolbar.setOnClickListener(v -> moveRelativeLayoutContainerToPositionOriginal());
    }

    /**
     * This method loads the action to the LinearLayout ContainerMenu
     */
    private void loadOnClickListenerToTheControlCloseMenu(){
        // Tapping the menu's container area closes the menu, just like tapping the toolbar.
        menuFragment.linearLayoutContainerMenu.setOnClickListener(v -> moveRelativeLayoutContainerToPositionOriginal());
    }

    /**
     * This method move de RelativeLayout Container diagonally, showing the menu
     */
    private void moveRelativeLayoutContainerDiagonal(){
        // Removing and re-adding the container makes it the last child of relativeLayoutMain, so
        // it is drawn above the menu. It is then shifted down 200 pixels and right by half the
        // screen width, for example 540 pixels on a 1080-pixel-wide screen.
        relativeLayoutMain.removeView(relativeLayoutContainer);
        relativeLayoutMain.addView(relativeLayoutContainer);
        relativeLayoutContainer.setY(200);
        relativeLayoutContainer.setX(widthScreen / 2);
        isDiagonalActive = true;
    }

    /**
     * This method move de RelativeLayout Container to original position
     */
    private void moveRelativeLayoutContainerToPositionOriginal(){
        // Same re-add as the diagonal move, so the container stays on top, then the translation
        // goes back to 0,0 and the menu counts as closed.
        relativeLayoutMain.removeView(relativeLayoutContainer);
        relativeLayoutMain.addView(relativeLayoutContainer);
        relativeLayoutContainer.setY(0);
        relativeLayoutContainer.setX(0);
        isDiagonalActive = false;
    }

    /**
     * Builds a new adapter for each result and shows the list. It clears old scroll listeners
     * before adding one, so repeated loads never stack several listeners that would each react to
     * the same scroll.
     */
    private void getAppointmentsList(ArrayList<AgendasPorProfesional> agendasPorProfesionalList){
        BarbersAppointmentsAdapter barbersAppointmentsAdapter = new BarbersAppointmentsAdapter(BarberActivity.this, BarberActivity.this, agendasPorProfesionalList, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BarberActivity.this);
        recyclerViewListAppointments.setLayoutManager(linearLayoutManager);
        recyclerViewListAppointments.setAdapter(barbersAppointmentsAdapter);
        recyclerViewListAppointments.setVisibility(View.VISIBLE);

        recyclerViewListAppointments.clearOnScrollListeners();
        recyclerViewListAppointments.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(isDiagonalActive)
                    moveRelativeLayoutContainerToPositionOriginal();
            }
        });
        progressBarBarber.setVisibility(View.GONE);
    }

    /**
     * This method opens the calendar
     */
    private void showCalendar(){
        // The dialog is its own click listener for both buttons, so Accept ends up calling
        // onDateSet through DatePickerDialog.
        datePickerDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.text_accept), datePickerDialog);
        datePickerDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.text_cancel), datePickerDialog);
        calendar = Calendar.getInstance();
        // Only dates from now up to 30 days ahead can be picked; the maximum is recomputed each
        // time the dialog opens.
        calendar.add(Calendar.DAY_OF_MONTH, 30);
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        // Below Lollipop the minimum is set one second before now; on later versions it is exactly
        // the current time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime() - 1000);
        else
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime());

        datePickerDialog.show();
        moveRelativeLayoutContainerToPositionOriginal();
    }

    /**
     * This method show or not the option to load again the list
     */
    private void setVisibilityToLoadAgain(boolean loadAgain, String message){
        // true: shows the message as underlined, tappable text and hides both the progress bar and
        // the list. false: hides the warning and shows the progress bar, leaving the list
        // visibility as it was.
        if(loadAgain) {
            textViewWarning.setVisibility(View.VISIBLE);
            textViewWarning.setText(message);
            textViewWarning.setPaintFlags(textViewWarning.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            progressBarBarber.setVisibility(View.GONE);
            recyclerViewListAppointments.setVisibility(View.GONE);
        }
        else{
            textViewWarning.setVisibility(View.GONE);
            progressBarBarber.setVisibility(View.VISIBLE);

        }
    }

    //region Implements
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Builds the date string from the picker values without zero padding, adding 1 to the
        // zero-based month; the dia and today calendars are not used to build that string.
        Calendar dia = Calendar.getInstance();
        dia.set(year, month + 1, dayOfMonth);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.DAY_OF_MONTH, today.get(Calendar.DAY_OF_MONTH));
        String date = year + "-" + (month + 1) + "-" + dayOfMonth;
        textViewDateSelected.setText(date);
        // Hides any earlier warning and shows the progress bar before querying the new date;
        // customDate is updated so refreshes keep this day.
        setVisibilityToLoadAgain(false, null);
        getPresenter().validateInternetToTheGetAgendasPorProfesional(profesional.getIdProfesional(), date);
        customDate = date;
    }

    @Override
    public void saveAgendasPorProfesional(ArrayList<AgendasPorProfesional> agendasPorProfesionalList) {
        // The work is posted with runOnUiThread because it touches views. An empty list shows a
        // "no appointments available" warning that the user can tap to retry; otherwise the list
        // is built.
        runOnUiThread(() -> {
            if(agendasPorProfesionalList.size() == 0) {
                setVisibilityToLoadAgain(true, "No hay citas disponibles.");
                recyclerViewListAppointments.setVisibility(View.GONE);
            }
            else
                getAppointmentsList(agendasPorProfesionalList);
        });
    }

    @Override
    public void informationGeneral(String message) {
        runOnUiThread(() ->{
            setVisibilityToLoadAgain(true, message);
        });
    }

    /**
     * Resolves the string resource and hands it to the String overload, which shows it as the
     * retry warning.
     */
    @Override
    public void informationGeneral(int idString) {
        runOnUiThread(() ->{
            informationGeneral(getResources().getString(idString));
        });
    }

    /**
     * Called with the slot and its time text; the confirmation dialog has to be shown on the UI
     * thread.
     */
    @Override
    public void reserveAppointment(AgendasPorProfesional agendasPorProfesional, String time) {
        runOnUiThread(() -> {
            showAlertDialogReserve(agendasPorProfesional, time);
        });
    }

    @Override
    public void deleteAppointment(AgendasPorProfesional agendasPorProfesional) {

    }

    @Override
    public void showAlertDialogLoadAgainList(int title, String message) {
        // The dialog cannot be cancelled, so its only exit is Accept, which reloads the slots for
        // the date shown in textViewDateSelected.
        runOnUiThread(() -> {
            AlertDialog.Builder messageBox = new AlertDialog.Builder(this);
            messageBox.setTitle(title);
            messageBox.setMessage(message);
            messageBox.setCancelable(false);
            messageBox.setPositiveButton(R.string.text_accept, (dialog, which) -> {
                getPresenter().validateInternetToTheGetAgendasPorProfesional(profesional.getIdProfesional(), textViewDateSelected.getText().toString());
            });
            messageBox.create();
            messageBox.show();
        });
    }

    @Override
    public void hideSwipeProgress() {
        runOnUiThread(() -> swipeRefreshBarber.setRefreshing(false));
    }
    //endregion

    /**
     * This method shows an AlertDialog
     */
    private void showAlertDialogReserve(AgendasPorProfesional agendasPorProfesional, String time){
        AlertDialog.Builder messageBox = new AlertDialog.Builder(BarberActivity.this);
        messageBox.setTitle(R.string.text_alert);
        // The time text is appended after an extra space to a Spanish "are you sure you want to
        // book at" prompt.
        String message = "Estas seguro de hacer tu reserva a las ".concat(" " + time);
        messageBox.setMessage(message);
        messageBox.setCancelable(false);
        messageBox.setPositiveButton(R.string.text_accept, (dialog, which) -> sendDataToReserveAppointment(agendasPorProfesional));
        messageBox.setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss());
        messageBox.create();
        messageBox.show();
    }

    /**
     * This method send the data to the presenter to reserve the appointment
     */
    private void sendDataToReserveAppointment(AgendasPorProfesional agendasPorProfesional){
        // Without a client the user is asked to log in instead. With one, the appointment links
        // the client id to the slot's agenda id, with state id 1, and is sent with the stored
        // token.
        if(getClient() != null) {
            CitaAgenda citaAgenda = new CitaAgenda();
            citaAgenda.setIdEstadoCita(1);
            citaAgenda.setIdCliente(getClient().getId());
            citaAgenda.setIdAgenda(agendasPorProfesional.getIdAgenda());
            getPresenter().validateInternetToTheAgendarCita(citaAgenda, getMySharedPreferences().getString("token"));
        }
        else
            alertDialogForLogin();
    }

    /**
     * This method shows an AlertDialog to alert the user that this action is going to redirect to the login screen
     */
    private void alertDialogForLogin(){
        AlertDialog.Builder messageBox = new AlertDialog.Builder(BarberActivity.this);
        messageBox.setTitle(R.string.text_alert);
        messageBox.setMessage(R.string.text_info_login);
        messageBox.setCancelable(false);
        messageBox.setPositiveButton(R.string.text_start_session, (dialog, which) -> startLoginActivity());
        messageBox.setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss());
        messageBox.create();
        messageBox.show();
    }

    /**
     * This method start the Login activity
     */
    private void startLoginActivity(){
        // The extras mark the reservation as one made from the agenda and pass the professional
        // along. Request code 1 is handled in onActivityResult, which reads back the "client"
        // extra.
        Intent intent = new Intent(BarberActivity.this, LoginActivity.class);
        intent.putExtra("estaReservandoConServicios", false);
        intent.putExtra("estaReservandoConAgenda", true);
        intent.putExtra("profesionalList", profesional);
        startActivityForResult(intent, 1);
    }

    private void startActivityBarberInformation(){
        // Passes the same professional under the "profesional" key, which
        // BarberInformationActivity reads in getIntentToBarberActivity.
        Intent intent = new Intent(BarberActivity.this, BarberInformationActivity.class);
        intent.putExtra("profesional", profesional);
        startActivityExternalForResult(intent, 2);
    }
}
