/*
 * Lets a professional create an agenda by choosing a start and end date, a start and end hour and
 * an appointment length in minutes. The hour list comes from the presenter through
 * saveHoursAgenda, and each hour is stored only as its index into that list. The chosen dates are
 * kept twice: as Calendar values for the range check and as text for the request. Registering runs
 * validateFields, then the range check, then builds an AgendasPorProfesional for the presenter.
 * The presenter's callbacks switch to the UI thread before they touch fields or show dialogs.
 */
package com.garrorex.barbershop.views.activities;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.AdminAgendaPresenter;
import com.garrorex.barbershop.views.activities_views.IAdminAgendaView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * El profesional crea su agenda: escoge la fecha inicial y final, la hora inicial y final (de las horas
 * que entrega el servidor) y la duración de cada cita en minutos.
 * */
public class AdminAgendaActivity extends BaseActivity<AdminAgendaPresenter> implements IAdminAgendaView {

    /**
     * Views
     */
    private Toolbar toolbar;
    private TextView adminAgendaTextViewDateStart,
                     adminAgendaTextViewDateEnd,
                     adminAgendaTextViewHourStart,
                     adminAgendaTextViewHourEnd;
    private EditText adminAgendaEditTextDuration;
    private Button adminAgendaButtonRegister;

    /**
     * Starts empty, and an empty list makes showHoursAgenda ask the server again instead of
     * showing a picker. saveHoursAgenda replaces it as a whole.
     */
    private ArrayList<String> hoursAgenda = new ArrayList<>();
    private Calendar calendarDateStart;
    private Calendar calendarDateEnd;
    private String dateStart;
    private String dateEnd;
    /**
     * -1 means no hour chosen yet, which validateFields reports as an error. The range check
     * compares these indexes rather than the hour texts, so a later position in the server's list
     * counts as a later hour.
     */
    private int positionHourStart = -1;
    private int positionHourEnd = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_agenda);

        //Crear DialogProgress
        createProgressDialog();

        //implemented presenter
        setPresenter(new AdminAgendaPresenter(DomainModule.getBusinesLogicInstance()));
        // The presenter must be set and injected before getHoursAgenda runs below, because that
        // call goes through getPresenter().
        getPresenter().inject(this, getValidateInternet());

        loadViews();
        // Has to follow loadViews, which assigns the toolbar field this method reads.
        loadToolbar();
        getHoursAgenda();
    }

    /**
     * Se piden al servidor las horas con las que se puede crear la agenda.
     */
    private void getHoursAgenda() {
        // Sends the store id, the professional id and the value from replaceToken(). Registering
        // instead reads the "token" preference directly.
        getPresenter().validateInternetToGetHoursAgenda(getProfessional().getIdTienda(),
                getProfessional().getIdProfesional(), replaceToken());
    }

    /**
     * Method to load views
     */
    private void loadViews() {
        toolbar = findViewById(R.id.toolbar);
        adminAgendaTextViewDateStart = findViewById(R.id.adminAgenda_textViewDateStart);
        adminAgendaTextViewDateEnd = findViewById(R.id.adminAgenda_textViewDateEnd);
        adminAgendaTextViewHourStart = findViewById(R.id.adminAgenda_textViewHourStart);
        adminAgendaTextViewHourEnd = findViewById(R.id.adminAgenda_textViewHourEnd);
        adminAgendaEditTextDuration = findViewById(R.id.adminAgenda_editTextDuration);
        adminAgendaButtonRegister = findViewById(R.id.adminAgenda_buttonRegister);

        // Listeners are attached only after every view field is assigned, because each listener
        // writes to these fields.
        loadActionsToTheControls();
    }

    /**
     * Method to load actions to the controls
     */
    private void loadActionsToTheControls() {
        // The boolean passed on picks the start or end field, so one dialog method and one save
        // method serve both.
        adminAgendaTextViewDateStart.setOnClickListener(view -> showCalendar(true));
        adminAgendaTextViewDateEnd.setOnClickListener(view -> showCalendar(false));
        adminAgendaTextViewHourStart.setOnClickListener(view -> showHoursAgenda(true));
        adminAgendaTextViewHourEnd.setOnClickListener(view -> showHoursAgenda(false));
        adminAgendaButtonRegister.setOnClickListener(view -> sendDataToRegisterAgenda());
    }

    /***
     * Metodo para cargar el toolbar
     */
    private void loadToolbar() {
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.label_create_agenda);

        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.label_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    /**
     * Se muestra el calendario para escoger la fecha inicial o la final, desde hoy.
     * @param isDateStart
     *      true para la fecha inicial.
     */
    private void showCalendar(boolean isDateStart) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                (view, year, monthOfYear, dayOfMonth) -> saveDateSelected(isDateStart, year, monthOfYear, dayOfMonth),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, so past days are blocked and today is the earliest
        // day that can be picked.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
        datePickerDialog.show();
    }

    /**
     * Stores both forms of the date: the Calendar for comparing start and end, and the text that
     * is sent to the server.
     */
    private void saveDateSelected(boolean isDateStart, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear() removes the current time of day, so two picks of the same day give equal
        // Calendars and a one-day agenda passes the before() check.
        calendar.clear();
        calendar.set(year, monthOfYear, dayOfMonth);
        // The picker's month is zero-based, hence +1, and nothing is zero-padded: month index 0
        // with day 5 gives "-1-5" after the year.
        String date = String.valueOf(year).concat("-" + (monthOfYear + 1) + "-" + dayOfMonth);
        if (isDateStart) {
            calendarDateStart = calendar;
            dateStart = date;
            adminAgendaTextViewDateStart.setText(date);
            // Removes any error that validateFields left on this field.
            adminAgendaTextViewDateStart.setError(null);
        } else {
            calendarDateEnd = calendar;
            dateEnd = date;
            adminAgendaTextViewDateEnd.setText(date);
            adminAgendaTextViewDateEnd.setError(null);
        }
    }

    /**
     * Se muestra la lista de horas para escoger la hora inicial o la final. Si aún no se tienen las
     * horas, se piden de nuevo al servidor.
     * @param isHourStart
     *      true para la hora inicial.
     */
    private void showHoursAgenda(boolean isHourStart) {
        // The first tap while the list is empty only starts the request. Once saveHoursAgenda
        // fills the list, the user has to tap again to see the picker.
        if (hoursAgenda.isEmpty()) {
            getHoursAgenda();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_select_hour);
        // The tapped position is an index into hoursAgenda, which saveHourSelected stores and
        // reads back.
        builder.setItems(hoursAgenda.toArray(new String[0]), (dialog, position) -> saveHourSelected(isHourStart, position));
        builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss());
        builder.create();
        builder.show();
    }

    private void saveHourSelected(boolean isHourStart, int position) {
        if (isHourStart) {
            positionHourStart = position;
            adminAgendaTextViewHourStart.setText(hoursAgenda.get(position));
            adminAgendaTextViewHourStart.setError(null);
        } else {
            positionHourEnd = position;
            adminAgendaTextViewHourEnd.setText(hoursAgenda.get(position));
            adminAgendaTextViewHourEnd.setError(null);
        }
    }

    /**
     * Method in charge of sending the data to the agenda registration
     */
    private void sendDataToRegisterAgenda() {
        if (validateFields() == 0) {
            // Reached only when validateFields found nothing missing, so both Calendars are set
            // and both positions are at least 0. Equal dates are allowed, but the end hour must
            // come strictly after the start: start index 2 with end index 2 is rejected.
            if (calendarDateEnd.before(calendarDateStart) || positionHourEnd <= positionHourStart) {
                showAlertDialogGeneral(R.string.text_alert, R.string.text_error_range_agenda);
                return;
            }
            AgendasPorProfesional agendasPorProfesional = new AgendasPorProfesional();
            agendasPorProfesional.setIdProfesional(getProfessional().getIdProfesional());
            agendasPorProfesional.setFechaInicio(dateStart);
            agendasPorProfesional.setFechaFin(dateEnd);
            agendasPorProfesional.setHoraInicioCreacionAgenda(hoursAgenda.get(positionHourStart));
            agendasPorProfesional.setHoraFinCreacionAgenda(hoursAgenda.get(positionHourEnd));
            // Cannot throw here, because isDurationValid already parsed the same trimmed text
            // without error.
            agendasPorProfesional.setTiempoDuracionCitas(Integer.parseInt(adminAgendaEditTextDuration.getText().toString().trim()));
            getPresenter().validateInternetToRegisterAgenda(agendasPorProfesional, getMySharedPreferences().getString("token"));
        }
    }

    /**
     * Metodo que se encarga de validar los campos de la agenda
     * @return totalErrores
     */
    private int validateFields() {
        // Checks every field without stopping early, so all missing values are marked at once. The
        // caller only tests whether the count is zero.
        int totalErrores = 0;
        if (dateStart == null) {
            adminAgendaTextViewDateStart.setError(getString(R.string.text_error_select_date));
            totalErrores++;
        }
        if (dateEnd == null) {
            adminAgendaTextViewDateEnd.setError(getString(R.string.text_error_select_date));
            totalErrores++;
        }
        if (positionHourStart < 0) {
            adminAgendaTextViewHourStart.setError(getString(R.string.text_without_hour));
            totalErrores++;
        }
        if (positionHourEnd < 0) {
            adminAgendaTextViewHourEnd.setError(getString(R.string.text_without_hour));
            totalErrores++;
        }
        if (!isDurationValid(adminAgendaEditTextDuration.getText().toString().trim())) {
            adminAgendaEditTextDuration.setError(getString(R.string.text_error_ingresar_duracion));
            totalErrores++;
        }
        return totalErrores;
    }

    /**
     * Empty text, letters, zero, negative numbers and values too large for an int all give false;
     * the too-large case arrives as NumberFormatException.
     */
    private boolean isDurationValid(String duration) {
        try {
            return Integer.parseInt(duration) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    //region Methods from IAdminAgendaView
    @Override
    public void saveHoursAgenda(ArrayList<String> hoursAgenda) {
        // The list swap and the alert run on the UI thread whatever thread the presenter calls
        // from. A null list is stored as empty, so the next hour tap asks the server again.
        runOnUiThread(() -> {
            this.hoursAgenda = hoursAgenda != null ? hoursAgenda : new ArrayList<>();
            if (this.hoursAgenda.isEmpty())
                showAlertDialogGeneral(R.string.text_alert, R.string.text_without_hours_agenda);
        });
    }

    @Override
    public void registerSuccessful(String message) {
        // Pressing accept calls onBackPressed, which leaves this screen after a successful
        // registration.
        runOnUiThread(() -> showAlertDialog(getString(R.string.text_alert), message, false,
                R.string.text_accept, (dialog, which) -> onBackPressed()));
    }
    //endregion
}
