/*
 * Lets a user book an appointment with one professional by picking a date, a start time and one or
 * more of that professional's services, while a running total of price and duration is shown.
 * onCreate resolves the professional first, then builds the views and asks the presenter for the
 * professional's next free slot and for the service list. The presenter answers through the view
 * callbacks, which wrap their work in runOnUiThread. Selected services build up in a shared list
 * together with the precio and tiempo totals, and validateDataToReserve turns them into a
 * CitaAgenda. A logged-in professional makes a self-booking with a description, while a client
 * must be logged in and is otherwise sent to login.
 */
package com.garrorex.barbershop.views.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorsalin.app_domain.businessModule.CitaAgenda;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.RegisterAppointmentServicePresenter;
import com.garrorex.barbershop.views.activities_views.IRegisterAppointmentServiceView;
import com.garrorex.barbershop.views.adapters.RegisterAppointmentServiceAdapter;
import com.garrorex.barbershop.views.fragments.MenuFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RegisterAppointmentServiceActivity extends BaseActivity<RegisterAppointmentServicePresenter> implements IRegisterAppointmentServiceView,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * The views below are bound in loadViews, so nothing may touch them before onCreate has called
     * it.
     */
    private Toolbar toolbar;
    private ImageView imageViewPhotoBarber;
    private TextView textViewNameBarber;
    private TextView textViewAliasBarber;
    private TextView textViewDateSelected;
    private TextView textViewTimeSelected;
    private TextView textViewTotalServices;
    private TextView textViewWarning;
    private TextView textViewCreateService;
    /**
     * Each pull-to-refresh reloads the service list and, through hideSwipeProgress, clears the
     * current selection and totals.
     */
    private SwipeRefreshLayout swipeRefreshService;
    private RecyclerView recyclerViewAppointmentsService;
    private ProgressBar progressBarService;
    private Button buttonReserveAppointment;
    private LinearLayout linearLayoutBarber;
    private RelativeLayout relativeLayoutContainer;
    private RelativeLayout relativeLayoutMain;
    private MenuFragment menuFragment;
    private DatePickerDialog datePickerDialog;
    private Calendar calendar;
    private TimePickerDialog timePickerDialog;
    /**
     * Next free start time as the presenter gives it; validateDataToReserve uses it only when the
     * user has not picked a time (customHour is null).
     */
    private String hourOfService;
    /**
     * Date text sent as diaCita, filled with today's date by getDateToday and replaced by
     * onDateSet.
     */
    private String customDate;
    /**
     * Start time the user picked, as hour:minute with no padding (9:05 becomes "9:5"); cleanFields
     * sets it back to null after a booking.
     */
    private String customHour;
    /**
     * Comes from the logged-in session for a professional, otherwise from the "profesionalList"
     * intent extra; many methods read its id and names, so it has to be set before loadViews.
     */
    private Profesional profesional;
    /**
     * Services the user has ticked, in the order they were added; it is the source for the totals
     * and is sent as is with the booking.
     */
    private ArrayList<ServiciosProfesional> serviciosProfesionalArrayList = new ArrayList<>();
    /**
     * True when the screen was opened with the "esLogin" extra; onBackPressed then returns to
     * MainActivity instead of just finishing.
     */
    private Boolean esLogin = false;
    private float widthScreen;
    /**
     * True while the content container is shifted to reveal the menu, so that scrolling the list
     * knows to slide it back.
     */
    private boolean isDiagonalActive;

    /**
     * Running sum of the selected services' prices in whole units, after "$" and "." are removed
     * from the price text.
     */
    private int precio = 0;
    /**
     * Running sum of the selected services' durations in minutes.
     */
    private int tiempo = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_appointment_service);
        createProgressDialog();
        // The presenter is set and injected before any other step, because later calls such as
        // validateInternetToProximaAgendaProfesional go through getPresenter().
        setPresenter(new RegisterAppointmentServicePresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this, getValidateInternet());
        widthScreen = getWidthOfScreen();
        // This must run before loadViews, because loadActionsToTheControl reads profesional's name
        // and alias and would fail on null.
        getIntentBarberShopActivity();
        loadViews();
        loadToolbar();
        getPresenter().validateInternetToProximaAgendaProfesional(profesional.getIdProfesional());
        // This runs after loadViews because it writes into textViewDateSelected.
        getDateToday();
        getServicesProfessional();
    }

    /**
     * Hides the warning text and shows the spinner, then asks the presenter for the services; the
     * result arrives in saveServicesProfessional or informationGeneral.
     */
    private void getServicesProfessional() {
        setVisibilityToLoadAgain(false, "");
        getPresenter().validateInternetToGetServicesProfessional(profesional.getIdProfesional());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is used both by login and by service administration; only a returned
        // Intent carrying a "client" extra updates the session client and the menu header.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    setClient((Cliente) data.getSerializableExtra("client"));
                    menuFragment.loadTextToTheControlTextViewNameMenuAndContactNumber();
                }
                break;
        }

        // This runs for every request code: the menu is closed and services are fetched again,
        // which also resets the selection through hideSwipeProgress.
        moveRelativeLayoutContainerToPositionOriginal();
        getServicesProfessional();
    }

    private void getIntentBarberShopActivity() {
        esLogin = getIntent().getBooleanExtra("esLogin", esLogin);
        // Only Boolean.TRUE counts as a professional session, so a missing or null preference is
        // treated as a client.
        if (Boolean.TRUE.equals(getMySharedPreferences().getBoolean("isProfesional"))) {
            //Quiere decir que la app está iniciada o con sesión establecida.
            profesional = getProfessional();
        } else {
            profesional = (Profesional) getIntent().getSerializableExtra("profesionalList");
        }
    }

    private void loadViews() {
        calendar = Calendar.getInstance();
        toolbar = findViewById(R.id.toolbar);
        relativeLayoutContainer = findViewById(R.id.relativeLayout_container);
        relativeLayoutMain = findViewById(R.id.relativeLayout_main);
        linearLayoutBarber = findViewById(R.id.linearLayout_barber);
        imageViewPhotoBarber = findViewById(R.id.imageView_photoBarber);
        textViewNameBarber = findViewById(R.id.textView_nameBarber);
        textViewAliasBarber = findViewById(R.id.textView_aliasBarber);
        textViewDateSelected = findViewById(R.id.textView_dateSelected);
        textViewTimeSelected = findViewById(R.id.textView_timeSelected);
        swipeRefreshService = findViewById(R.id.swipeRefresh_service);
        recyclerViewAppointmentsService = findViewById(R.id.recyclerView_appointmentsService);
        progressBarService = findViewById(R.id.progressBar_service);
        textViewWarning = findViewById(R.id.textView_warning);
        textViewCreateService = findViewById(R.id.textView_createService);
        textViewTotalServices = findViewById(R.id.textViewTotalServices);
        // Starts the total at "$ 0" for price and "0" for time, matching the text that cleanFields
        // writes back.
        textViewTotalServices.setText(String.format(getString(R.string.text_total_servicios), "$ 0", "0"));
        buttonReserveAppointment = findViewById(R.id.button_reserveAppointment);
        menuFragment = (MenuFragment)getSupportFragmentManager().findFragmentById(R.id.menu_general);
        loadCalendarBarber();
        loadTimePicker();
        loadActionsToTheControl();
    }

    private void loadActionsToTheControl() {
        loadOnClickListenerToTheControlCloseMenu();
        loadOnClickListenerToTheControlToolbar();
        loadTextToTheControlTextViewAliasBarber();
        // The photo is read from shared preferences, not from profesional; onBackPressed clears
        // that preference for clients when they leave.
        loadPhotoProfessional(getMySharedPreferences().getString("photoProfessional"));
        loadTextToTheControlTextViewNameBarber();
        loadOnClickListenerToTheControlLinearLayoutBarber();
        loadOnClickListenerToTheControlTextViewDateSelected();
        loadOnClickListenerToTheControlTextViewTimeSelected();
        loadOnClickListenerToTheControlButtonReserveAppointment();
        loadSwipeRefreshLayoutListenerAgendasPorProfesional();
        loadOnClickListenerToTheControlTextViewWarning();
        loadOnClickListenerTOTheControlTextViewCreateService();
    }

    private void loadPhotoProfessional(String urlFotoProfesional) {
        if (urlFotoProfesional != null && !urlFotoProfesional.isEmpty()) {
            byte[] fotoEnBytes;
            // getBytesOfImage turns the stored string into bytes for Glide, which takes the byte
            // array directly.
            fotoEnBytes = getBytesOfImage(urlFotoProfesional);
            loadLogoBytes(fotoEnBytes);
        } else {
            imageViewPhotoBarber.setBackground(getResources().getDrawable(R.drawable.ic_account_circle));
        }
    }

    private void loadLogoBytes(byte[] imagenPerfil) {
        try {
            Glide.with(this).load(imagenPerfil)
                    .asBitmap().into(getBitmapImageViewTarget());
        } catch (IllegalArgumentException ex) {
            Log.e(ex.getMessage(), "getFotoPersona called");
        }
    }

    private BitmapImageViewTarget getBitmapImageViewTarget() {
        return new BitmapImageViewTarget(imageViewPhotoBarber) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageViewPhotoBarber.setBackground(circularBitmapDrawable);
            }
        };
    }

    private void loadOnClickListenerTOTheControlTextViewCreateService() {
        // Only professionals see the create-service link; its click handler is attached in every
        // case but can only be tapped when the view is visible.
        if (Boolean.TRUE.equals(getMySharedPreferences().getBoolean("isProfesional"))) {
            textViewCreateService.setVisibility(View.VISIBLE);
        }

        textViewCreateService.setOnClickListener(v -> startAdminServicesActivity());
    }

    private void startAdminServicesActivity() {
        Intent intent = new Intent(this, AdminServicesActivity.class);
        // Request code 1 sends the return through onActivityResult, so the service list reloads
        // after services are edited.
        startActivityForResult(intent, 1);
    }

    private void loadOnClickListenerToTheControlTextViewWarning() {
        // The warning text doubles as a retry button after a failed or empty load.
        textViewWarning.setOnClickListener(v -> getServicesProfessional());
    }

    private void loadSwipeRefreshLayoutListenerAgendasPorProfesional() {

        swipeRefreshService.setOnRefreshListener(() -> {
            getServicesProfessional();
        });

    }

    private void loadOnClickListenerToTheControlButtonReserveAppointment() {
        buttonReserveAppointment
                .setOnClickListener(v -> sendDataToReserveAppointment());
    }

    private void sendDataToReserveAppointment() {

        // A professional is asked for a description first; a logged-in client books straight away;
        // anyone else is offered login.
        if (Boolean.TRUE.equals(getMySharedPreferences().getBoolean("isProfesional"))) {
            //Es el profesional que está logueado.
            //Acá debe aparecer un alertDialog para ingresar una breve descripción del porqué
            //de la auto reserva.
            showAlertDialogToDescriptionAutoReserve();
        } else {
            //Es el cliente que va a reservar.
            if (getClient() != null) {
                //El cliente debe estar logueado o haber iniciado sesión.
                validateDataToReserve("");
            } else {
                alertDialogForLogin();
            }
        }

    }

    private void validateDataToReserve(String descripcionAutoReserva) {
        // A time must be shown, either the presenter's next slot or one the user picked; otherwise
        // a no-hour alert is shown and nothing is sent.
        if (!textViewTimeSelected.getText().toString().trim().isEmpty()) {
            CitaAgenda obtainDataToEnterAppointment = new CitaAgenda();
            obtainDataToEnterAppointment.setDiaCita(customDate);

            // A time the user picked wins over the suggested next slot.
            if (customHour != null) {
                obtainDataToEnterAppointment.setHoraInicioCreacionCita(customHour);
            } else {
                obtainDataToEnterAppointment.setHoraInicioCreacionCita(hourOfService);
            }

            obtainDataToEnterAppointment.setIdProfesional(profesional.getIdProfesional());
            // The selection list field itself is handed over, so the booking carries whatever is
            // ticked at the moment of the tap.
            obtainDataToEnterAppointment.setServiciosProfesionalSeleccionados(serviciosProfesionalArrayList);
            // A professional booking is marked as a self-booking with the typed reason and gets no
            // client id; a client booking gets the session client's id instead.
            if (Boolean.TRUE.equals(getMySharedPreferences().getBoolean("isProfesional"))) {
                obtainDataToEnterAppointment.setAutoReserva(true);
                obtainDataToEnterAppointment.setDescripcionCita(descripcionAutoReserva);
            } else {
                obtainDataToEnterAppointment.setIdCliente(getClient().getId());
            }
            // The session token from preferences goes with the booking to the presenter, which
            // decides whether the service list is acceptable.
            getPresenter().validateIfListIsEmpty(getMySharedPreferences().getString("token"), obtainDataToEnterAppointment);
        } else {
            showAlertDialogGeneral(R.string.text_alert, R.string.text_without_hour);
        }
    }

    private void showAlertDialogToDescriptionAutoReserve() {
        EditText editTextDescription;
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.template_description_auto_reserve, null);

        editTextDescription = viewDialog.findViewById(R.id.templateDescriptionAutoReserve_editTextDescription);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(viewDialog);
        // The dialog can't be cancelled by tapping outside it, so only Accept (which books) or
        // Cancel closes it.
        alertDialog.setCancelable(false);
        alertDialog.setTitle(R.string.text_alert);
        alertDialog.setMessage(R.string.text_info_add_description);
        // The description is read when Accept is pressed, so an empty field still books with an
        // empty description.
        alertDialog.setPositiveButton(R.string.text_accept, (dialog, which) -> validateDataToReserve(editTextDescription.getText().toString()));
        alertDialog.setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss());
        alertDialog.create();
        alertDialog.show();
    }

    private void alertDialogForLogin() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.text_alert);
        builder.setMessage(R.string.text_info_login);
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.text_start_session, (dialog, which) -> {
            startLoginActivity();
        });
        builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> {
            dialog.dismiss();
        });

        builder.create();
        builder.show();
    }

    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // These extras tell login that the booking came from the services screen and not from the
        // agenda screen; profesional is passed on so the flow can return to the same professional.
        intent.putExtra("estaReservandoConServicios", true);
        intent.putExtra("estaReservandoConAgenda", false);
        intent.putExtra("profesionalList", profesional);
        // Request code 1 lets onActivityResult pick up the "client" extra once login returns.
        startActivityForResult(intent, 1);
    }

    private void loadCalendarBarber() {
        // This activity is both the date listener and, in showCalendar, the button listener; the
        // picker starts on the date held in calendar when loadViews ran.
        datePickerDialog = new DatePickerDialog(this, this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

    }

    private void loadTimePicker() {
        timePickerDialog = new TimePickerDialog(this, this,
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), false);
    }

    private void loadToolbar() {

        TextView textViewToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        textViewToolbarTitle.setText(R.string.text_reserve_appointment);
        setSupportActionBar(toolbar);

        // A professional gets a back arrow; a client gets a menu icon that slides the content
        // aside to show the side menu.
        if (Boolean.TRUE.equals(getMySharedPreferences().getBoolean("isProfesional"))) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationContentDescription(R.string.label_back);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        } else {
            toolbar.setNavigationIcon(R.mipmap.menu);
            toolbar.setNavigationContentDescription(R.string.label_menu);
            toolbar.setNavigationOnClickListener(v -> moveRelativeLayoutContainerDiagonal());
        }

    }

    @Override
    public void onBackPressed() {
        // For clients the cached professional photo is cleared, so the next professional opened
        // doesn't show a stale picture.
        if (!Boolean.TRUE.equals(getMySharedPreferences().getBoolean("isProfesional"))) {
            getMySharedPreferences().addString("photoProfessional", "");
        }

        if (esLogin) {
            //Esto indica si cuando se reservar cita está logueado o no.
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP brings back an existing MainActivity and drops the screens above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 1);
        } else {
            finish();
        }
    }

    private void getDateToday() {
        Calendar c = Calendar.getInstance();
        // Month is unpadded and day is two digits, so a month-3 day-5 date ends in "-3-05", while
        // onDateSet would give "-3-5" for the same day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd");
        String strDate = dateFormat.format(c.getTime());
        textViewDateSelected.setText(strDate);
        customDate = strDate;
    }

    private void loadOnClickListenerToTheControlCloseMenu() {
        menuFragment.linearLayoutContainerMenu.setOnClickListener(v -> moveRelativeLayoutContainerToPositionOriginal());
    }

    private void loadOnClickListenerToTheControlToolbar() {
        toolbar.setOnClickListener(v -> moveRelativeLayoutContainerToPositionOriginal());
    }

    private void loadTextToTheControlTextViewNameBarber() {
        textViewNameBarber.setText(profesional.getNombres().concat(" " + profesional.getApellidos()));
    }

    private void loadTextToTheControlTextViewAliasBarber() {
        textViewAliasBarber.setText(profesional.getApodo());
    }

    private void loadOnClickListenerToTheControlLinearLayoutBarber() {
        linearLayoutBarber.setOnClickListener(v -> startActivityBarberInformation());
    }

    private void loadOnClickListenerToTheControlTextViewDateSelected() {
        textViewDateSelected.setOnClickListener(v -> showCalendar());
    }

    private void loadOnClickListenerToTheControlTextViewTimeSelected() {
        textViewTimeSelected.setOnClickListener(v -> showTimePicker());
    }

    private void moveRelativeLayoutContainerDiagonal() {
        // Removing and adding the container again makes it the last child, so it is drawn above
        // its siblings.
        relativeLayoutMain.removeView(relativeLayoutContainer);
        relativeLayoutMain.addView(relativeLayoutContainer);
        // Shifts the content 200 px down and half the screen width right, leaving the menu behind
        // it visible.
        relativeLayoutContainer.setY(200);
        relativeLayoutContainer.setX(widthScreen / 2);
        isDiagonalActive = true;
    }

    private void moveRelativeLayoutContainerToPositionOriginal() {
        // Same re-add as in the diagonal move, then back to origin; callers use this as "close the
        // menu" and it is harmless when the menu is already closed.
        relativeLayoutMain.removeView(relativeLayoutContainer);
        relativeLayoutMain.addView(relativeLayoutContainer);
        relativeLayoutContainer.setY(0);
        relativeLayoutContainer.setX(0);
        isDiagonalActive = false;
    }

    private void startActivityBarberInformation() {
        Intent intent = new Intent(this, BarberInformationActivity.class);
        intent.putExtra("profesional", profesional);
        // Request code 2 is not handled by the switch in onActivityResult.
        startActivityExternalForResult(intent, 2);
    }

    private void showCalendar() {
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.text_accept), datePickerDialog);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.text_cancel), datePickerDialog);
        // El límite de 30 días se cuenta siempre desde hoy.
        calendar = Calendar.getInstance();
        // The latest selectable day is 30 days ahead, worked out again on each opening so the
        // window moves with the clock.
        calendar.add(Calendar.DAY_OF_MONTH, 30);
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        // Before Lollipop the minimum date is set one second earlier than now; from Lollipop on it
        // is exactly now, so past days can't be picked in either case.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime() - 1000);
        } else {
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        }
        datePickerDialog.show();
        moveRelativeLayoutContainerToPositionOriginal();
    }

    private void showTimePicker() {
        timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.text_accept), timePickerDialog);
        timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.text_cancel), timePickerDialog);
        timePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar inputFecha = Calendar.getInstance();
        // DatePicker months are zero-based, hence the +1 wherever the month is used.
        inputFecha.set(year, month + 1, dayOfMonth);
        Calendar nextMonth = Calendar.getInstance();
        nextMonth.set(Calendar.DAY_OF_MONTH, nextMonth.get(Calendar.DAY_OF_MONTH));
        // No padding is added: picker month 2 and day 5 give the suffix "-3-5".
        customDate = year + "-" + (month + 1) + "-" + dayOfMonth;
        textViewDateSelected.setText(customDate);
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // customHour keeps raw numbers, for example 9 and 5 give "9:5"; only the displayed text is
        // padded.
        customHour = String.valueOf(hourOfDay) + ":" + String.valueOf(minute);
        String minutes = String.valueOf(minute);

        // A one-digit minute gets a leading "0" inserted before its only character: "5" becomes
        // "05", so hour 9 minute 5 gives "905" for convertHour.
        minutes = minute < 10 ?
                new StringBuilder(minutes).insert(minutes.length() - 1, "0").toString() : minutes;

        String hour = String.valueOf(hourOfDay).concat(minutes);
        textViewTimeSelected.setText(convertHour(hour));
    }

    @Override
    public void informationGeneral(String info) {
        // Any message from the presenter is shown in the tappable warning text and the spinner is
        // hidden.
        runOnUiThread(() -> setVisibilityToLoadAgain(true, info));
    }

    @Override
    public void informationGeneral(int resId) {
        runOnUiThread(() -> {
            informationGeneral(getResources().getString(resId));
        });
    }

    @Override
    public void saveServicesProfessional(ArrayList<ServiciosProfesional> serviciosProfesionalArrayList) {
        runOnUiThread(() -> {
            // An empty list shows a fixed message in the warning (tapping it reloads) and hides
            // the list.
            if (serviciosProfesionalArrayList.size() == 0) {
                setVisibilityToLoadAgain(true, "No hay servicios disponibles.");
                recyclerViewAppointmentsService.setVisibility(View.GONE);
            } else {
                getListServicesProfessional(serviciosProfesionalArrayList);
            }
        });
    }

    private void getListServicesProfessional(ArrayList<ServiciosProfesional> serviciosProfesionalArrayList) {
        // Each load builds a new adapter and layout manager; the activity is passed as the view so
        // row taps come back to addOrRemoveServiceOfTheList and showDescriptionService.
        RegisterAppointmentServiceAdapter adaptadorServicios = new RegisterAppointmentServiceAdapter(this, this, serviciosProfesionalArrayList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewAppointmentsService.setLayoutManager(layoutManager);
        recyclerViewAppointmentsService.setAdapter(adaptadorServicios);
        recyclerViewAppointmentsService.setVisibility(View.VISIBLE);

        // Scrolling the list while the menu is open slides the content back into place.
        recyclerViewAppointmentsService.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(isDiagonalActive){
                    moveRelativeLayoutContainerToPositionOriginal();
                }
            }
        });

        setVisibilityToLoadAgain(false, "");
        progressBarService.setVisibility(View.GONE);
    }

    @Override
    public void hideSwipeProgress() {
        runOnUiThread(() -> {
            swipeRefreshService.setRefreshing(false);
            // A fresh list is created and the totals are reset, so after every reload no service
            // counts as selected.
            precio = 0;
            tiempo = 0;
            serviciosProfesionalArrayList = new ArrayList<>();
            textViewTotalServices.setText(String.format(getString(R.string.text_total_servicios), "$ " + precio, String.valueOf(tiempo)));
        });
    }

    @Override
    public void addOrRemoveServiceOfTheList(int position, boolean esMarcado, ServiciosProfesional serviciosProfesional) {
        runOnUiThread(() -> {
            // The flag is set before valueTotalServices, which uses it to decide whether to add or
            // remove the item.
            serviciosProfesional.setEstaSeleccionado(esMarcado);
            valueTotalServices(serviciosProfesional, position);
            moveRelativeLayoutContainerToPositionOriginal();
        });
    }

    private void valueTotalServices(ServiciosProfesional serviciosProfesional, int position) {

        if (serviciosProfesional.isEstaSeleccionado()) {
            // For position 0 the item is removed before it is added, so ticking the first row
            // again does not leave it in the list twice.
            if (position == 0) {
                //Si acá no limpio la lista, queda clonable, ya que con el boolean sigue trayendo
                //el servicio marcado.
                serviciosProfesionalArrayList.remove(serviciosProfesional);
            }
            serviciosProfesionalArrayList.add(serviciosProfesional);
        } else {
            serviciosProfesionalArrayList.remove(serviciosProfesional);
        }

        // Totals are always recomputed from the whole list, not adjusted by one item, so removing
        // a service can't leave a wrong total.
        if (!serviciosProfesionalArrayList.isEmpty()) {
            precio = 0;
            tiempo = 0;
            for (int i = 0; i < serviciosProfesionalArrayList.size(); i++) {
                valueTotalServices(serviciosProfesionalArrayList.get(i).getPrecioServicio(), serviciosProfesionalArrayList.get(i).getDuracionMinutosServicio());
            }
        } else {
            // With nothing selected this shows "$0" and "0".
            textViewTotalServices.setText(String.format(getString(R.string.text_total_servicios), "$" + obtenerFormatoMoneda(0), "0"));
        }

    }

    private void valueTotalServices(String precioServicio, int duracionServicio) {
        // Price text like "$10.000" becomes 10000 once "$" and the "." thousands separators are
        // removed; any other character makes parseInt throw NumberFormatException.
        int preciosServiciosConvertido = Integer.parseInt(precioServicio.replace("$","").replace(".",""));
        precio += preciosServiciosConvertido;
        tiempo += duracionServicio;

        // Example: prices "$10.000" and "$5.000" with 30 and 45 minutes end at precio 15000 and
        // tiempo 75, shown as "$15.000" and "1:15".
        textViewTotalServices.setText(String.format(getString(R.string.text_total_servicios),
                "$" + obtenerFormatoMoneda(precio), cambiarMinutosAHora(tiempo)));

    }

    /**
     * Splits minutes into hours and two-digit minutes: 75 gives "1:15" and 5 gives "0:05"; hours
     * have no upper limit, so 1500 gives "25:00".
     */
    private String cambiarMinutosAHora(int duracionMinutos){
        int horas = duracionMinutos / 60; //obtiene las horas.
        int minutos = duracionMinutos % 60; //obtiene los minutos restantes.

        String cantidadHoras = String.valueOf(horas);
        String cantidadMinutos = (minutos < 10 ? "0" : "") + minutos;

        return cantidadHoras.concat(":" + cantidadMinutos);
    }

    private String obtenerFormatoMoneda(int precio){
        DecimalFormatSymbols customSymbol = new DecimalFormatSymbols();
        // Dots group thousands and a comma is the decimal mark, so 1234567 is formatted as
        // "1.234.567"; the pattern has no fraction digits.
        customSymbol.setDecimalSeparator(',');
        customSymbol.setGroupingSeparator('.');
        DecimalFormat formateador = new DecimalFormat("###,###,###,###,###,###,###,###", customSymbol);
        return formateador.format(precio);
    }

    @Override
    public void cleanFields() {
        runOnUiThread(() -> {
            //Si la reserva se ejecuta correctamente, se limpia el dato de la hora.
            textViewTimeSelected.setText("");
            customHour = null;
            //Se limpia la lista de servicios para que quede
            //vacía, ya que se obtiene la referencia.
            serviciosProfesionalArrayList.clear();
            //Se limpia el valor del total de servicios.
            textViewTotalServices.setText(String.format(getString(R.string.text_total_servicios), "$ 0", "0"));
            // After a booking the next free slot and the services are fetched again, so the
            // suggested time and the list reflect the new booking.
            getPresenter().validateInternetToProximaAgendaProfesional(profesional.getIdProfesional());
            getPresenter().validateInternetToGetServicesProfessional(profesional.getIdProfesional());
        });
    }

    @Override
    public void saveProximaAgendaProfesional(String proximaAgenda) {
        runOnUiThread(() -> {
            // The raw value is kept for the booking, and the converted text is what the user sees.
            hourOfService = proximaAgenda;
            textViewTimeSelected.setText(convertHour(proximaAgenda));
        });
    }

    @Override
    public void showDescriptionService(String descripcionServicio) {
        runOnUiThread(() -> {
            showAlertDialogGeneral(R.string.text_descripcion_servicio, descripcionServicio);
        });
    }

    private void setVisibilityToLoadAgain(boolean esVisible, String info) {
        if (esVisible) {
            textViewWarning.setVisibility(View.VISIBLE);
            textViewWarning.setText(info);
            // The underline is added with OR, so it stays if the flag is already set.
            textViewWarning.setPaintFlags(textViewWarning.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            progressBarService.setVisibility(View.GONE);
        } else {
            textViewWarning.setVisibility(View.GONE);
            // Hiding the warning always shows the spinner; getListServicesProfessional hides it
            // again once the list is shown.
            progressBarService.setVisibility(View.VISIBLE);
        }
    }

}
