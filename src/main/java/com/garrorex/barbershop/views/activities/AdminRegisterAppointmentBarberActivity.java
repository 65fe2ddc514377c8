package com.garrorex.barbershop.views.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.CitaAgenda;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.AdminRegisterAppointmentBarberPresenter;
import com.garrorex.barbershop.views.activities_views.IAdminRegisterAppointmentBarberView;
import com.garrorex.barbershop.views.adapters.AdminRegisterAppointmentBarberAgendaAdapter;
import com.garrorex.barbershop.views.adapters.AdminRegisterAppointmentBarberServiceAdapter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Vista para agendar cita por medio del barbero (Para Dueño de la tienda).
 */

public class AdminRegisterAppointmentBarberActivity extends BaseActivity<AdminRegisterAppointmentBarberPresenter>
        implements IAdminRegisterAppointmentBarberView, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /* Controls */
    private Toolbar toolbar;
    private AlertDialog alertDialogItemsProfessional;
    private TextView registerAppointmentBarberTextViewBarbers;
    private TextView registerAppointmentBarberTextViewDate;
    private TextView registerAppointmentBarberTextViewTime;
    private TextView registerAppointmentBarberTextViewTotalService;
    private CardView registerAppointmentBarberCardViewTime;
    private SwipeRefreshLayout registerAppointmentBarberSwipeRefreshAgenda;
    private SwipeRefreshLayout registerAppointmentBarberSwipeRefreshService;
    private RecyclerView registerAppointmentBarberRecyclerViewAgenda;
    private RecyclerView registerAppointmentBarberRecyclerViewService;
    private ProgressBar registerAppointmentBarberProgressBar;
    private TextView registerAppointmentBarberTextViewWarning;
    private Button registerAppointmentBarberButtonService;
    private LinearLayout registerAppointmentBarberLinearLayoutService;

    private DatePickerDialog datePickerDialog; // Control personalizado para mostrar el calendario
    private Calendar calendar; // Controla desde y hasta que fecha se va a mostrar en el calendario.

    /* Otros */
    private ArrayList<AgendasPorProfesional> agendasPorProfesional = new ArrayList<>();
    private ArrayList<ServiciosProfesional> serviciosProfesionalArrayList = new ArrayList<>(); // Servicios que le llegan al adaptador de la lista de los servicios del barbero (Cuando el barbero trabaja por servicios).
    private String customDate; // Variable para manejar la fecha actual
    private String customHour; // Hora seleccionada por el usuario.
    private Profesional itemProfesional; // Variable que contiene los datos completos del profesional seleccionado
    private int precio = 0; // Variable para obtener el precio segun los servicios seleccionados del profesional
    private int tiempo = 0; // Variable para obtener el tiempo (En minutos) segun los servicios seleccionados del profesional
    private String hourOfService; // Guarda la hora cuando se obtiene obtenerProximaAgendaProfesional

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_register_appointment_barber);
        createProgressDialog();

        // Inject
        setPresenter(new AdminRegisterAppointmentBarberPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this,getValidateInternet());

        loadViews();
        loadToolbar();
        // The presenter is set and the views are loaded before this request and getDateToday,
        // because both use the presenter and write to the views.
        getPresenter().validateInternetToTheGetProfesionales(getProfessional().getIdTienda()); //Sincroniza la lista de los barberos de la tienda

        // Obtengo la fecha actual.
        getDateToday();
    }

    private void getDateToday() {
        // Obtengo la fecha actual.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-dd");
        Date date = Calendar.getInstance().getTime();
        String today = simpleDateFormat.format(date);
        registerAppointmentBarberTextViewDate.setText(today);
        registerAppointmentBarberProgressBar.setVisibility(View.VISIBLE);
        customDate = today;
        // The first load uses getProfessional(), because no barber has been chosen from the list
        // yet.
        sendDataToGetAppointentsOfProfessional(getProfessional());
    }

    /* Carga todos los controles de la vista */
    private void loadViews() {
        calendar = Calendar.getInstance();

        toolbar = findViewById(R.id.toolbar);

        registerAppointmentBarberTextViewBarbers = findViewById(R.id.registerAppointmentBarberTextViewBarbers);
        registerAppointmentBarberTextViewDate = findViewById(R.id.registerAppointmentBarberTextViewDate);
        registerAppointmentBarberCardViewTime = findViewById(R.id.registerAppointmentBarberCardViewTime);
        registerAppointmentBarberTextViewTime = findViewById(R.id.registerAppointmentBarberTextViewTime);
        registerAppointmentBarberSwipeRefreshAgenda = findViewById(R.id.registerAppointmentBarberSwipeRefreshAgenda);
        registerAppointmentBarberRecyclerViewAgenda = findViewById(R.id.registerAppointmentBarberRecyclerViewAgenda);
        registerAppointmentBarberSwipeRefreshService = findViewById(R.id.registerAppointmentBarberSwipeRefreshService);
        registerAppointmentBarberRecyclerViewService = findViewById(R.id.registerAppointmentBarberRecyclerViewService);
        registerAppointmentBarberProgressBar = findViewById(R.id.registerAppointmentBarberProgressBar);
        registerAppointmentBarberTextViewWarning = findViewById(R.id.registerAppointmentBarberTextViewWarning);
        registerAppointmentBarberLinearLayoutService = findViewById(R.id.registerAppointmentBarberLinearLayoutService);
        registerAppointmentBarberTextViewTotalService = findViewById(R.id.registerAppointmentBarberTextViewTotalService);
        // The total starts at "$ 0" and zero minutes until a service is selected.
        registerAppointmentBarberTextViewTotalService.setText(String.format(getString(R.string.text_total_servicios), "$ 0", "0"));
        registerAppointmentBarberButtonService = findViewById(R.id.registerAppointmentBarberButtonService);

        // Cargo las acciones ejecutables de los controles.
        loadActionsToTheControls();
    }

    /* Carga las acciones ejecutables de los controles. */
    private void loadActionsToTheControls(){
        loadCalendarBarber();
        loadOnClickListenerToTheControlTextViewBarbers();
        loadOnClickListenerToTheControlTextViewDateBarber();
        loadOnClickListenerToTheControlCardViewTime();
        loadOnClickListenerToTheControlButtonService();
        loadSwipeRefreshLayoutListenerAgendas();
        loadSwipeRefreshLayoutListenerServices();
    }

    /* Carga la acción sincronizar agendas. */
    private void loadSwipeRefreshLayoutListenerAgendas(){
        registerAppointmentBarberSwipeRefreshAgenda.setOnRefreshListener(() -> {
            // itemProfesional stays null until a barber is picked from the dialog. Until then
            // every request falls back to getProfessional().
            if (itemProfesional != null) {
                getPresenter().validateInternetToTheGetAgendasPorProfesional(itemProfesional.getIdProfesional(), customDate);
            } else {
                getPresenter().validateInternetToTheGetAgendasPorProfesional(getProfessional().getIdProfesional(), customDate);
            }
        });
    }

    private void loadSwipeRefreshLayoutListenerServices() {
        registerAppointmentBarberSwipeRefreshService.setOnRefreshListener(() -> {
            if (itemProfesional != null) {
                getPresenter().validateInternetToGetServicesProfessional(itemProfesional.getIdProfesional());
                getPresenter().validateInternetToProximaAgendaProfesional(itemProfesional.getIdProfesional());
            } else {
                getPresenter().validateInternetToGetServicesProfessional(getProfessional().getIdProfesional());
                getPresenter().validateInternetToProximaAgendaProfesional(getProfessional().getIdProfesional());
            }
        });
    }

    private void loadOnClickListenerToTheControlButtonService() {
        registerAppointmentBarberButtonService.setOnClickListener(v -> sendDataToReserveAppointmentService());
    }

    private void sendDataToReserveAppointmentService() {
        showAlertDialogToDescriptionAutoReserveByService();
    }

    private void showAlertDialogToDescriptionAutoReserveByService() {
        View view = LayoutInflater.from(this).inflate(R.layout.template_description_auto_reserve, null);
        EditText editTextDescripcion = view.findViewById(R.id.templateDescriptionAutoReserve_editTextDescription);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        // The dialog cannot be dismissed by tapping outside, so the user must accept or cancel.
        builder.setCancelable(false);
        builder.setTitle(R.string.text_alert);
        builder.setMessage(R.string.text_info_add_description);
        builder.setPositiveButton(R.string.text_accept, (dialog, which) -> validateDataToReserve(editTextDescripcion.getText().toString()));
        builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss());
        builder.create();
        builder.show();
    }

    private void validateDataToReserve(String descripcionCita) {
        // The time label is filled either by saveProximaAgendaProfesional or by onTimeSet. While
        // it is empty no booking is built and only a warning is shown.
        if (!registerAppointmentBarberTextViewTime.getText().toString().trim().isEmpty()) {
            CitaAgenda citaAgenda = new CitaAgenda();
            citaAgenda.setDiaCita(customDate);

            // A time the user picked wins over hourOfService. cleanFields resets customHour to
            // null after a booking, so the next booking falls back to the barber's next free hour
            // again.
            if (customHour != null) { // Registra la agenda si el usuario selecciono una hora en especifico.
                citaAgenda.setHoraInicioCreacionCita(customHour);
            } else  { // Registra la agenda, si el barbero trabaja por hora o ya esta seleccionada por el cliente.
                citaAgenda.setHoraInicioCreacionCita(hourOfService);
            }

            if (itemProfesional != null) {
                citaAgenda.setIdProfesional(itemProfesional.getIdProfesional());
            } else {
                citaAgenda.setIdProfesional(getProfessional().getIdProfesional());
            }

            citaAgenda.setServiciosProfesionalSeleccionados(serviciosProfesionalArrayList);
            citaAgenda.setAutoReserva(true);
            citaAgenda.setDescripcionCita(descripcionCita);

            // This is the service-based path, where the booking is described by day, start hour,
            // professional and selected services. The agenda-based path in
            // sendDataToReserveAppointment sends only an agenda id.
            getPresenter().validateIfListIsEmpty(getMySharedPreferences().getString("token"), citaAgenda);
        } else {
            showAlertDialogGeneral(R.string.text_alert, R.string.text_without_hour);
        }
    }

    /* Carga la acción mostrar listado de barberos. */
    private void loadOnClickListenerToTheControlTextViewBarbers(){
        registerAppointmentBarberTextViewBarbers.setOnClickListener(v -> showAlertDialogToItemsProfessional());
    }

    /* Carga la acción mostrar calendario. */
    private void loadOnClickListenerToTheControlTextViewDateBarber(){
        registerAppointmentBarberTextViewDate.setOnClickListener(v -> showCalendar());
    }

    /* Carga la acción mostrar el reloj para elegir la hora (cuando el barbero trabaja por servicios). */
    private void loadOnClickListenerToTheControlCardViewTime(){
        // The clock opens at the hour and minute held in calendar, in 12-hour mode. showCalendar
        // replaces calendar with a date 30 days ahead, but this keeps the time of day.
        registerAppointmentBarberCardViewTime.setOnClickListener(v -> new TimePickerDialog(this, this,
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show());
    }

    /* Carga el listado de barberos. */
    private void showAlertDialogToItemsProfessional(){
        // The dialog exists only after saveProfesionales has received a non-empty list. Before
        // that, tapping the barber label does nothing.
        if (alertDialogItemsProfessional != null){
            alertDialogItemsProfessional.show();
        }
    }

    /*
    Carga la toolbar (incluyendo el titulo)
    Busca el componente (TextView) que contiene al título del toolbar; después se lo envío a él para poner el título del toolbar.
     */
    private void loadToolbar(){
        // Obtengo el TextView que contiene el título y le nombro otro título.
        TextView textViewToolbarTitle = toolbar.findViewById(R.id.toolbar_title); // Obtengo acceso al componente (TextView) para poner el título a mi toolbar.
        textViewToolbarTitle.setText(getString(R.string.text_registrar_cita_barbero)); // Nombran el título del toolbar.

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back); // Agrega la imagen de la flecha en el toolbar
        toolbar.setNavigationContentDescription(R.string.label_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed()); // Para que la flecha funcione y me retorne a la Activity adecuada
    }

    /* Carga el listado de barberos para mostrar al usuario. */
    private void loadListBarbers(ArrayList<Profesional> listProfesionales){
        String [] listItems = getItemsArrayFromProfessionalsByStore(listProfesionales);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_my_barbers);
        builder.setItems(listItems, (dialog, position) -> {
            // The dialog position indexes listProfesionales directly, because the labels were
            // built in the same order.
            itemProfesional = listProfesionales.get(position);
            loadTextItemSelected();
        });
        alertDialogItemsProfessional = builder.create();
    }

    /* Formateo los barberos a un array para pasarlo al builder. */
    private String [] getItemsArrayFromProfessionalsByStore(ArrayList<Profesional> listProfesionales){
        String [] arrayProfesionales = new String[listProfesionales.size()];
        for (int i = 0; i < listProfesionales.size(); i++){
            // Each label reads "Nombres Apellidos" with a single space between them.
            arrayProfesionales[i] = listProfesionales.get(i).getNombres().concat(" " + listProfesionales.get(i).getApellidos());
        }
        return arrayProfesionales;
    }

    /*  Carga el nombre y el apellido del profesional seleccionado. */
    private void loadTextItemSelected(){
        registerAppointmentBarberTextViewBarbers.setText(itemProfesional.getNombres().concat(" "+itemProfesional.getApellidos()));
        sendDataToGetAppointentsOfProfessional(itemProfesional);
    }

    /* Obtiene las agendas del profesional seleccionado */
    private void sendDataToGetAppointentsOfProfessional(Profesional profesional){
        // This runs before loadVisibilityControls. The lists hidden by an earlier warning are
        // shown again only by the visibility call at the end of this method.
        setVisibilityToLoadAgain(false, "");
        // Selected services are cleared whenever the professional or date changes, so a booking
        // never carries services from a barber chosen earlier.
        serviciosProfesionalArrayList.clear(); // Solo se reservan los servicios del barbero elegido.
        if (profesional.isTrabajoPorServicios()) {
            getPresenter().validateInternetToGetServicesProfessional(profesional.getIdProfesional());
            getPresenter().validateInternetToProximaAgendaProfesional(profesional.getIdProfesional());
        } else {
            getPresenter().validateInternetToTheGetAgendasPorProfesional(profesional.getIdProfesional(), customDate);
        }
        // Service-based barbers get the time card and service list. Agenda-based barbers get only
        // the agenda list. Both requests above depend on the same isTrabajoPorServicios flag.
        loadVisibilityControls(profesional.isTrabajoPorServicios());
    }

    /* Valida la visibilidad correcta de los controles, dependiendo si el barbero trabaja por agenda o
     * por hora. */
    private void loadVisibilityControls(boolean isTrabajoPorServicios){
        if (isTrabajoPorServicios){
            registerAppointmentBarberCardViewTime.setVisibility(View.VISIBLE);
            registerAppointmentBarberRecyclerViewService.setVisibility(View.VISIBLE);
            registerAppointmentBarberLinearLayoutService.setVisibility(View.VISIBLE);
            registerAppointmentBarberSwipeRefreshService.setVisibility(View.VISIBLE); // Esta activo el swipeRefresh del servicio.
            registerAppointmentBarberSwipeRefreshAgenda.setVisibility(View.GONE); // Esta desactivado el swipeRefresh de la agenda.
        } else {
            registerAppointmentBarberSwipeRefreshAgenda.setVisibility(View.VISIBLE); // Esta activo el swipeRefresh de la agenda
            registerAppointmentBarberSwipeRefreshService.setVisibility(View.GONE); // Esta desactivado el swipeRefresh de el servicio.
            registerAppointmentBarberCardViewTime.setVisibility(View.GONE);
            registerAppointmentBarberRecyclerViewService.setVisibility(View.GONE);
            registerAppointmentBarberLinearLayoutService.setVisibility(View.GONE);
        }
    }

    /* Carga el calendario. */
    private void loadCalendarBarber(){
        // The picker opens on today's date.
        calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(
                this,
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(this, this, year, month, day);
    }

    /* Muestra el calendario. */
    private void showCalendar(){
        // The dialog is passed as its own click listener. DatePickerDialog implements
        // DialogInterface.OnClickListener and calls onDateSet when the positive button is pressed.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.text_accept), datePickerDialog);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.text_cancel), datePickerDialog);

        /* --- DatePickerDialog --- */
        calendar = Calendar.getInstance();
        // Dates can be picked from today up to 30 days ahead.
        calendar.add(Calendar.DAY_OF_MONTH, 30); // Establezco el rango máximo de fechas para mostrar en el calendario suma 30 días a la fecha actual

        // Para limitar el uso de la api 21 se implementa el codigo "Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP"
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        // Before Lollipop the minimum is set one second earlier than now. From Lollipop on it is
        // the current instant. Either way today stays the first selectable day.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime() - 1000);
        } else {
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
        }
        datePickerDialog.show();
    }

    /**
     * Sincroniza las agendas de los barberos y las coloca visibles o invisibles, dependiendo si se
     * obtuvó o no las agendas del barbero seleccionado.
     */
    private void setVisibilityToLoadAgain(boolean isLoadAgain, String message){
        // A warning hides the progress bar and both swipe layouts, so only the message is left.
        // Clearing the warning does not show the swipe layouts again; loadVisibilityControls does
        // that.
        if(isLoadAgain){
            registerAppointmentBarberTextViewWarning.setVisibility(View.VISIBLE);
            registerAppointmentBarberTextViewWarning.setText(message);
            // The underline flag is OR'd into the existing paint flags so the others are kept.
            registerAppointmentBarberTextViewWarning.setPaintFlags(registerAppointmentBarberTextViewWarning.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            registerAppointmentBarberProgressBar.setVisibility(View.GONE);
            registerAppointmentBarberSwipeRefreshAgenda.setVisibility(View.GONE);
            registerAppointmentBarberSwipeRefreshService.setVisibility(View.GONE);
        }else {
            registerAppointmentBarberTextViewWarning.setVisibility(View.GONE);
            registerAppointmentBarberProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /*
     Validar si el item profesional es igual a nulo para obtener los datos correcto para mandarlo al handler
     dependiendo si trabaja por agenda o por hora
     */
    private void validateItemProfesional() {
        if (itemProfesional != null) {
            sendDataToGetAppointentsOfProfessional(itemProfesional);
        } else {
            sendDataToGetAppointentsOfProfessional(getProfessional());
        }
    }

    /* --- FIN LOGICA --- */

    /* --- INICIO INTERFACE IAdminRegisterAppointmentBarberView --- */

    @Override
    public void reserveAppointment(AgendasPorProfesional agendasPorProfesional, String descripcion) {
        // Presenter callbacks wrap their work in runOnUiThread, so views are only touched on the
        // main thread whatever thread calls them.
        runOnUiThread(() -> showAlertDialogToDescriptionAutoReserve(agendasPorProfesional, descripcion));
    }

    private void showAlertDialogReserve(AgendasPorProfesional agendasPensonal, String descripcion, String descripcionCita) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_alert);
        builder.setMessage(getString(R.string.text_auto_reserve_agenda).concat(" " + descripcion));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.text_accept, (dialog, which) -> sendDataToReserveAppointment(agendasPensonal, descripcionCita));
        builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss());
        builder.create();
        builder.show();
    }

    /**
     * The agenda path asks for two things in turn: first the user's own description, then a
     * confirmation. In the confirmation, descripcion is the slot text shown to the user and
     * descripcionCita is what the user typed.
     */
    private void showAlertDialogToDescriptionAutoReserve(AgendasPorProfesional agendasPensonal, String descripcion) {
        View view = LayoutInflater.from(this).inflate(R.layout.template_description_auto_reserve, null);
        EditText editTextDescripcion = view.findViewById(R.id.templateDescriptionAutoReserve_editTextDescription);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        builder.setTitle(R.string.text_alert);
        builder.setMessage(R.string.text_info_add_description);
        builder.setPositiveButton(R.string.text_accept, (dialog, which) -> showAlertDialogReserve(agendasPensonal, descripcion, editTextDescripcion.getText().toString()));
        builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss());
        builder.create();
        builder.show();
    }

    private void sendDataToReserveAppointment(AgendasPorProfesional agendasPensonal, String description) {
        CitaAgenda citaAgenda = new CitaAgenda();
        citaAgenda.setIdEstadoCita(1);
        // The agenda path identifies the slot by its agenda id, so no day or hour is set here.
        citaAgenda.setIdAgenda(agendasPensonal.getIdAgenda());
        citaAgenda.setAutoReserva(true);
        citaAgenda.setDescripcionCita(description);
        getPresenter().validateInternetToTheAgendarCita(citaAgenda, getMySharedPreferences().getString("token"));
    }

    @Override
    public void informationGeneral(int messageId) {
        // The id is resolved to text and handled by the String overload. Both show the message as
        // a warning in place of the lists.
        runOnUiThread(() -> informationGeneral(getResources().getString(messageId)));
    }

    @Override
    public void informationGeneral(String message) {
        runOnUiThread(() -> setVisibilityToLoadAgain(true, message));
    }

    /*
    Guarda la lista de los profesionales dentro de un ArrayList
     */
    @Override
    public void saveProfesionales(ArrayList<Profesional> profesionales) {
        runOnUiThread(() -> {
            // With no barbers the dialog is never created, so the barber label stays inert.
            if (profesionales.size() == 0){
                setVisibilityToLoadAgain(true, "No hay barberos disponibles en el momento.");
            } else {
                loadListBarbers(profesionales);
            }
        });
    }

    /*
    Carga un AlertDialog enviando la información a mostrar.
    La bandera `isGetProfesionales` es usada como controlar para definir que petición.
     */
    @Override
    public void showAlertDialogGeneralAgain(int title, String message, boolean isGetProfesionales){
        runOnUiThread(() -> {
            AlertDialog.Builder builderAlertDialogGeneralAgain = new AlertDialog.Builder(this);
            builderAlertDialogGeneralAgain.setTitle(title);
            builderAlertDialogGeneralAgain.setMessage(message);
            builderAlertDialogGeneralAgain.setCancelable(false); // Evito que se pueda salir del dialog
            builderAlertDialogGeneralAgain.setPositiveButton(R.string.text_accept, (dialog, which) -> {
                // The flag chooses what the retry repeats: the store's barber list, or the agenda
                // of the current barber for customDate.
                if (isGetProfesionales) {
                    getPresenter().validateInternetToTheGetProfesionales(getProfessional().getIdTienda());
                } else {
                    if (itemProfesional != null) {
                        getPresenter().validateInternetToTheGetAgendasPorProfesional(itemProfesional.getIdProfesional(), customDate);
                    } else {
                        getPresenter().validateInternetToTheGetAgendasPorProfesional(getProfessional().getIdProfesional(), customDate);
                    }
                }
            });
            builderAlertDialogGeneralAgain.create();
            builderAlertDialogGeneralAgain.show();
        });
    }

    /* Guarda la lista de las agendas del profesional seleccionado en un ArrayList. */
    @Override
    public void saveAgendasPorProfesional(ArrayList<AgendasPorProfesional> agendasPersonal) {
        runOnUiThread(() -> {
            // Si la lista viene vacía mostramos un mensaje informandole al usuario.
            if (agendasPersonal.size() == 0){
                setVisibilityToLoadAgain(true, "No hay citas disponibles.");
            } else{ // Si la lista no viene vacía mostramos los datos.
                // The field is replaced by the new list and a new adapter is built on each load,
                // so the agenda list always shows the latest response.
                agendasPorProfesional = agendasPersonal;
                loadAdminResgisterAppointmentBarberAgendaAdapter();
            }
        });
    }

    @Override
    public void showDescriptionService(String description) {
        runOnUiThread(() -> showAlertDialogGeneral(R.string.text_descripcion_servicio, description));
    }

    @Override
    public void addOrRemoveServiceOfTheList(int value, boolean estaSeleccionado, ServiciosProfesional servicioProfesionalSeleccionar) {
        runOnUiThread(() -> {
            // The flag is set first because valueTotalServices reads isEstaSeleccionado to decide
            // between adding and removing.
            servicioProfesionalSeleccionar.setEstaSeleccionado(estaSeleccionado);
            valueTotalServices(servicioProfesionalSeleccionar, value);
        });
    }

    @Override
    public void saveServicesProfessional(ArrayList<ServiciosProfesional> serviciosProfesionalArrayList) {
        runOnUiThread(() -> {
            // The service list is hidden as well, so items from the barber shown before cannot
            // stay selectable.
            if (serviciosProfesionalArrayList.size() == 0) {
                setVisibilityToLoadAgain(true, "No hay servicios disponibles.");
                registerAppointmentBarberRecyclerViewService.setVisibility(View.GONE);
            } else {
                getListServicesProfessional(serviciosProfesionalArrayList);
            }
        });
    }

    /* Obtiene la lista del adaptador de los servicios del profesional seleccionado. */
    private void getListServicesProfessional(ArrayList<ServiciosProfesional> serviciosProfesionalArrayList) {
        AdminRegisterAppointmentBarberServiceAdapter adminRegisterAppointmentBarberServiceAdapter = new AdminRegisterAppointmentBarberServiceAdapter(this, this, serviciosProfesionalArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        registerAppointmentBarberRecyclerViewService.setLayoutManager(layoutManager);
        registerAppointmentBarberRecyclerViewService.setAdapter(adminRegisterAppointmentBarberServiceAdapter);
        registerAppointmentBarberRecyclerViewService.setVisibility(View.VISIBLE);
        setVisibilityToLoadAgain(false, "");
        registerAppointmentBarberProgressBar.setVisibility(View.GONE);
    }

    /*
     Limpia los campos necesarios de la vista despues de reservar una cita para un profesional
     Limpia el campo de la hora del servicio seleccionado
     Limpia la lista de los servicios seleccionados
     Limpia el total de los servicios
     Vuelve a cargar la información de la próxima agenda y la información de los servicios
     */
    @Override
    public void cleanFields() {
        runOnUiThread(() -> {
            // After a booking the picked time, selection and total label are reset. The next free
            // hour and the services are then requested again for the same barber.
            registerAppointmentBarberTextViewTime.setText("");
            customHour = null;
            serviciosProfesionalArrayList.clear();
            // precio and tiempo are not reset here. valueTotalServices zeroes them before summing,
            // so the next selection still starts from zero.
            registerAppointmentBarberTextViewTotalService.setText(String.format(getString(R.string.text_total_servicios), "$ 0", "0"));
            if (itemProfesional != null) {
                getPresenter().validateInternetToProximaAgendaProfesional(itemProfesional.getIdProfesional());
                getPresenter().validateInternetToGetServicesProfessional(itemProfesional.getIdProfesional());
            } else {
                getPresenter().validateInternetToProximaAgendaProfesional(getProfessional().getIdProfesional());
                getPresenter().validateInternetToGetServicesProfessional(getProfessional().getIdProfesional());
            }
        });
    }

    @Override
    public void saveProximaAgendaProfesional(String hour) {
        runOnUiThread(() -> {
            // The raw hour is kept for the booking request, while the label shows the converted
            // form.
            hourOfService = hour;
            registerAppointmentBarberTextViewTime.setText(convertHour(hour));
        });
    }

    @Override
    public void hideSwipeProgressServices() {
        runOnUiThread(() -> {
            // Reloading services also drops the current selection and zeroes the totals, because
            // the rows that were selected belong to the list being replaced.
            registerAppointmentBarberSwipeRefreshService.setRefreshing(false);
            serviciosProfesionalArrayList.clear();
            precio = 0;
            tiempo = 0;
            registerAppointmentBarberTextViewTotalService.setText(String.format(getString(R.string.text_total_servicios), "$ " + precio, String.valueOf(tiempo)));
        });
    }

    @Override
    public void hideSwipeProgressAgendas() {
        runOnUiThread(() -> registerAppointmentBarberSwipeRefreshAgenda.setRefreshing(false));
    }

    private void valueTotalServices(ServiciosProfesional servicioProfesionalSeleccionar, int value){
        // With value 0 the service is removed before it is added, so a service already in the list
        // ends up there once. Any other value adds without removing first. An unselected service
        // is removed whatever value holds.
        if (servicioProfesionalSeleccionar.isEstaSeleccionado()) {
            if (value == 0) {
                serviciosProfesionalArrayList.remove(servicioProfesionalSeleccionar);
            }
            serviciosProfesionalArrayList.add(servicioProfesionalSeleccionar);
        } else {
            serviciosProfesionalArrayList.remove(servicioProfesionalSeleccionar);
        }

        if (!serviciosProfesionalArrayList.isEmpty()){
            precio = 0;
            tiempo = 0;
            for (int i = 0; i < serviciosProfesionalArrayList.size(); i++) {
                // Totals are rebuilt from zero over the whole selected list on every change, so
                // removing a service can never leave its price or minutes behind. Two services of
                // "$15.000"/30 and "$10.000"/45 give precio 25000 and tiempo 75.
                valueTotalServices(serviciosProfesionalArrayList.get(i).getPrecioServicio(), serviciosProfesionalArrayList.get(i).getDuracionMinutosServicio());
            }
        } else {
            registerAppointmentBarberTextViewTotalService.setText(String.format(getString(R.string.text_total_servicios), "$" + obtenerFormatoMoneda(0), "0"));
        }
    }

    private void valueTotalServices(String precio, int duracionMinutos){
        // The price text must hold only digits once every "$" and "." is stripped, or
        // Integer.parseInt throws NumberFormatException. For example "$25.000" becomes 25000, so
        // "." is read as a thousands separator and never as a decimal point.
        int priceService = Integer.parseInt(precio.replace("$", "").replace(".", ""));
        this.precio += priceService;
        this.tiempo += duracionMinutos;
        // With precio 25000 and tiempo 75 the label gets "$25.000" and "1:15".
        registerAppointmentBarberTextViewTotalService.setText(String.format(getString(R.string.text_total_servicios), "$" + obtenerFormatoMoneda(this.precio), cambiarMinutosAHora(this.tiempo)));
    }

    /**
     * Formats a minute count as hours and two-digit minutes. For example 75 gives "1:15", 65 gives
     * "1:05" and 30 gives "0:30".
     */
    private String cambiarMinutosAHora(int minuts){
        int hoursTemp = minuts / 60; //Saco la conversion a hora
        int minutsTemp = minuts % 60; //Saco la conversion a minutos
        return String.valueOf(hoursTemp).concat(":" + (minutsTemp < 10 ? "0" : "") + minutsTemp);
    }

    /**
     * Groups thousands with "." and uses "," as the decimal separator. For example 1234567 gives
     * "1.234.567". The pattern has no fraction digits, so only whole amounts are shown.
     */
    private String obtenerFormatoMoneda(int valor){
        DecimalFormatSymbols puntosYComas = new DecimalFormatSymbols();
        puntosYComas.setDecimalSeparator(',');
        puntosYComas.setGroupingSeparator('.');
        DecimalFormat formato = new DecimalFormat("###,###,###,###,###,###,###,###", puntosYComas);
        return formato.format(valor);
    }

    private void loadAdminResgisterAppointmentBarberAgendaAdapter(){
        AdminRegisterAppointmentBarberAgendaAdapter adminRegisterAppointmentBarberAgendaAdapter = new AdminRegisterAppointmentBarberAgendaAdapter(this, this, agendasPorProfesional);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        registerAppointmentBarberRecyclerViewAgenda.setLayoutManager(layoutManager);
        registerAppointmentBarberRecyclerViewAgenda.setAdapter(adminRegisterAppointmentBarberAgendaAdapter);
        registerAppointmentBarberRecyclerViewAgenda.setVisibility(View.VISIBLE);
        registerAppointmentBarberProgressBar.setVisibility(View.GONE);
    }

    /* --- FIN INTERFACE IAdminRegisterAppointmentBarberView --- */

    /* --- INICIO INTERFACE DatePickerDialog.OnDateSetListener --- */

    /* Cuando se da aceptar en el calendario trae la fecha seleccionada. */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendarDateUser = Calendar.getInstance(); // Obtengo la fecha seleccionada por el usuario
        calendarDateUser.set(year, month + 1, dayOfMonth); //Asigno la fecha selecionada por el usuario

        Calendar calendarDateActual = Calendar.getInstance(); // Obtengo fecha actual
        calendarDateActual.set(Calendar.DATE, calendarDateActual.get(Calendar.DATE)); // Paso a mi Calendar de la fecha actual los días

        // The picker's month is zero-based, so 1 is added. Neither month nor day is padded here,
        // while getDateToday pads the day.
        String stringDateUser = year + "-" + (month + 1) + "-" + dayOfMonth;
        registerAppointmentBarberTextViewDate.setText(stringDateUser);

        setVisibilityToLoadAgain(false, null);
        customDate = stringDateUser;
        // Se envía al handler para que busque las agendas con la fecha nueva
        validateItemProfesional();
    }
    /* --- FIN INTERFACE DatePickerDialog.OnDateSetListener --- */

    /* --- INICIO INTERFACE TimePickerDialog.OnTimeSetListener --- */

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // customHour keeps the raw hour and minute without padding, so 9:05 is stored as "9:5".
        // This unpadded value is what validateDataToReserve sends as the start hour.
        customHour = hourOfDay + ":" + minute;
        String temp_minute = String.valueOf(minute);
        if (minute < 10) {
            //Para agregar el cero al inicio.
            StringBuilder stringBuilder = new StringBuilder(temp_minute);
            // For a single-digit minute the insert position is 0, so "5" becomes "05". The display
            // string for 9:05 is then "905", which is what convertHour receives.
            stringBuilder.insert(temp_minute.length() - 1, "0");
            temp_minute = stringBuilder.toString();
        }
        String hour = String.valueOf(hourOfDay).concat(temp_minute);
        registerAppointmentBarberTextViewTime.setText(convertHour(hour));
    }
    /* --- FIN INTERFACE TimePickerDialog.OnTimeSetListener --- */
}
