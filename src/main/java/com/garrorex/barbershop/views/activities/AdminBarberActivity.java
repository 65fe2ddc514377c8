/*
 * Shows one professional's appointment slots for a chosen date and lets them reserve a slot for
 * themselves or delete one. onCreate builds the presenter, reads the professional, binds the views
 * and listeners, then asks for today's agendas. The presenter answers through the IBarberView
 * callbacks, each of which posts its work to the UI thread before touching views. The date last
 * requested is kept in customDate, so swipe-refresh, tapping the warning text and the reload
 * dialog all ask again for that same date. Reserving runs through two dialogs: first a
 * description, then a confirmation, then a request to the presenter.
 */
package com.garrorex.barbershop.views.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.dorsalin.app_domain.businessModule.Profesional;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.ads.AdView;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.BarberPresenter;
import com.garrorex.barbershop.views.activities_views.IBarberView;
import com.garrorex.barbershop.views.adapters.BarbersAppointmentsAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AdminBarberActivity extends BaseActivity<BarberPresenter> implements IBarberView,
        DatePickerDialog.OnDateSetListener
{
    private SwipeRefreshLayout swipeRefreshBarber;
    private RecyclerView recyclerViewListAppointments;
    private CardView cardViewInfoBarber;
    private CardView cardViewConsultDisponibility;
    private TextView textViewDateSelected;
    private ImageView imageViewPhotoBarber;
    private TextView textViewNameBarber;
    private TextView textViewAliasBarber;
    private TextView textViewWarning;
    private TextView textViewCreateAgenda;
    private ProgressBar progressBarBarber;
    private AdView adView;
    /**
     * Set once in onCreate. Every agenda request reads its id, and the name and alias labels read
     * its fields.
     */
    private Profesional profesional;
    private DatePickerDialog datePickerDialog;
    /**
     * Replaced in loadCalendarBarber and again each time showCalendar runs, so it holds no lasting
     * state between calls.
     */
    private Calendar calendar;
    /**
     * Holds the date string of the most recent request, whether it came from getDateToday or from
     * onDateSet.
     */
    private String customDate;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barber);
        createProgressDialog();
        setPresenter(new BarberPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this, getValidateInternet());
        // Must run before loadViews, because loadViews goes on to loadActionsToTheControls, which
        // reads the professional's names straight away.
        getIntentBarberShopActivity();
        loadViews();
        loadToolbar();
        // Runs last because it writes to textViewDateSelected and progressBarBarber, which
        // loadViews assigns.
        getDateToday();
    }

    private void getDateToday()
    {
        // The month is not zero-padded but the day is: month 3, day 5 gives "-3-05". onDateSet
        // builds its string without padding, so the same day can reach the presenter in both
        // forms.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-dd");
        Calendar calendar = Calendar.getInstance();
        String todayDate = simpleDateFormat.format(calendar.getTime());
        textViewDateSelected.setText(todayDate);
        // The spinner shown here is hidden later by getAppointmentsList or by
        // setVisibilityToLoadAgain(true, ...).
        progressBarBarber.setVisibility(View.VISIBLE);
        getPresenter().validateInternetToTheGetAgendasPorProfesional(profesional.getIdProfesional(), todayDate);
        // Stored after the request has been sent, so later refreshes repeat this date.
        this.customDate = todayDate;
    }

    private void getIntentBarberShopActivity()
    {
        profesional = getProfessional();
    }

    private void loadViews()
    {
        this.calendar = Calendar.getInstance();
        toolbar = findViewById(R.id.toolbar);
        swipeRefreshBarber = findViewById(R.id.swipeRefresh_barber);
        recyclerViewListAppointments = findViewById(R.id.recyclerView_listAppointments);
        cardViewInfoBarber = findViewById(R.id.cardView_infoBarber);
        cardViewConsultDisponibility = findViewById(R.id.cardView_consultDisponibility);
        textViewDateSelected = findViewById(R.id.textView_dateSelected);
        imageViewPhotoBarber = findViewById(R.id.imageView_photo_barber);
        textViewNameBarber = findViewById(R.id.textView_nameBarber);
        textViewAliasBarber = findViewById(R.id.textView_aliasBarber);
        textViewWarning = findViewById(R.id.textView_warning);
        textViewCreateAgenda = findViewById(R.id.textView_createAgenda);
        progressBarBarber = findViewById(R.id.progressBar_barber);
        adView = findViewById(R.id.adView);
        loadCalendarBarber();
        loadActionsToTheControls();
    }

    private void loadCalendarBarber()
    {
        this.calendar = Calendar.getInstance();
        this.datePickerDialog = new DatePickerDialog(this, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        int ano = calendar.get(Calendar.YEAR);
        int mes = calendar.get(Calendar.MONTH);
        int dia = calendar.get(Calendar.DAY_OF_MONTH);
        // This second dialog replaces the one built just above. It opens on the current year,
        // zero-based month and day. The activity is its listener, so a chosen date arrives in
        // onDateSet.
        this.datePickerDialog = new DatePickerDialog(this, this, ano, mes, dia);
    }

    private void loadToolbar()
    {
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(R.string.text_agenda_appointments);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.label_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    private void loadActionsToTheControls()
    {
        // The photo is read from shared preferences under "photoProfessional", not from the
        // professional object.
        loadPhotoProfessional(getMySharedPreferences().getString("photoProfessional"));
        loadOnClickListenerToTheControlCardViewDisponibility();
        loadTextToTheControlTextViewNameBarber();
        loadTextToTheControlTextViewAliasBarber();
        loadOnClickListenerToTheControlTextViewWarning();
        loadOnClickListenerToCreateAgenda();
        loadSwipeRefreshLayoutListenerAgendasPorProfesional();
        loadOnClickListenerToTheControlCardViewInfoBarber();
        loadVisibilityAdView();
    }

    private void loadPhotoProfessional(String photoProfessional)
    {
        // A null or empty string falls back to the default account icon, set as the background in
        // the same way as the loaded photo.
        if (photoProfessional == null || photoProfessional.isEmpty())
        {
            this.imageViewPhotoBarber.setBackground(getResources().getDrawable(R.drawable.ic_account_circle));
        }
        else
        {
            // getBytesOfImage turns the stored string into bytes, and Glide loads those bytes.
            loadLogoBytes(getBytesOfImage(photoProfessional));
        }
    }

    private void loadLogoBytes(byte[] foto)
    {
        try
        {
            // asBitmap makes Glide hand a Bitmap to the custom target. An IllegalArgumentException
            // is only logged, and the view keeps whatever it showed before.
            Glide.with(this).load(foto).asBitmap().into(getBitmapImageViewTarget());
        }
        catch (IllegalArgumentException error)
        {
            Log.e(error.getMessage(), "getFotoPersona called");
        }
    }

    private BitmapImageViewTarget getBitmapImageViewTarget()
    {
        // Overrides setResource so that the loaded bitmap is not set as the image content. It is
        // wrapped in a circular drawable and set as the view's background instead.
        return new BitmapImageViewTarget(imageViewPhotoBarber)
        {
            @Override
            protected void setResource(Bitmap resource)
            {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                imageViewPhotoBarber.setBackground(circularBitmapDrawable);
            }
        };
    }

    private void loadVisibilityAdView()
    {
        // The ad view is always hidden on this screen.
        adView.setVisibility(View.GONE);
    }

    private void loadOnClickListenerToTheControlCardViewInfoBarber()
    {
        cardViewInfoBarber.setOnClickListener(v -> noStart());
    }

    private void loadOnClickListenerToCreateAgenda()
    {
        // Only shown when the "isProfesional" flag is true. Otherwise the layout's own visibility
        // stays. The click listener is attached in both cases.
        if (getMySharedPreferences().getBoolean("isProfesional"))
            textViewCreateAgenda.setVisibility(View.VISIBLE);
        textViewCreateAgenda.setOnClickListener(v -> startCreateAgendaActivity());
    }

    private void startCreateAgendaActivity()
    {
        Intent createAgendaActivity = new Intent(this, AdminAgendaActivity.class);
        // Opens the agenda-creation screen with request code 1.
        startActivityForResult(createAgendaActivity, 1);
    }

    private void loadSwipeRefreshLayoutListenerAgendasPorProfesional()
    {
        // Fetches customDate again. The refresh indicator stops only when the presenter calls
        // hideSwipeProgress.
        swipeRefreshBarber.setOnRefreshListener(() -> getPresenter().validateInternetToTheGetAgendasPorProfesional(
                    profesional.getIdProfesional(), customDate));
    }

    private void loadOnClickListenerToTheControlTextViewWarning()
    {
        textViewWarning.setOnClickListener(v -> loadAgainTheAgendas());
    }

    private void loadAgainTheAgendas()
    {
        // Hides the warning and shows the spinner before the new request is sent.
        setVisibilityToLoadAgain(false, "");
        getPresenter().validateInternetToTheGetAgendasPorProfesional(profesional.getIdProfesional(), customDate);
    }

    private void loadTextToTheControlTextViewNameBarber()
    {
        // Joins first names and surnames with a single space.
        String nombreYApellidoBarbero = profesional.getNombres().concat(" " + profesional.getApellidos());
        textViewNameBarber.setText(nombreYApellidoBarbero);
    }

    private void loadTextToTheControlTextViewAliasBarber()
    {
        textViewAliasBarber.setText(profesional.getApodo());
    }

    private void loadOnClickListenerToTheControlCardViewDisponibility()
    {
        cardViewConsultDisponibility.setOnClickListener(v -> showCalendar());
    }

    private void getAppointmentsList(ArrayList<AgendasPorProfesional> agendasPorProfesionals)
    {
        // A new adapter is built on every successful load. The activity is passed both as the
        // context and as the second argument.
        BarbersAppointmentsAdapter barbersAppointmentsAdapter = new BarbersAppointmentsAdapter(this,
                this, agendasPorProfesionals, true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewListAppointments.setLayoutManager(layoutManager);
        recyclerViewListAppointments.setAdapter(barbersAppointmentsAdapter);
        recyclerViewListAppointments.setVisibility(View.VISIBLE);
        // Ends the loading state that getDateToday, onDateSet or setVisibilityToLoadAgain(false,
        // ...) started.
        progressBarBarber.setVisibility(View.GONE);
    }

    private void showCalendar()
    {
        try {
            // The dialog is its own button listener, so the positive button delivers the picked
            // date to onDateSet.
            datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.text_accept),
                    datePickerDialog);
            datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.text_cancel),
                    datePickerDialog);
            // Selectable range: from today up to 30 days ahead
            calendar = Calendar.getInstance();
            // Maximum date is now plus 30 days.
            calendar.add(Calendar.DATE, 30);
            datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

            // Before Lollipop the minimum is set one second before now; from Lollipop on it is
            // exactly now. An IllegalArgumentException from setting the range is logged, and then
            // the dialog is not shown.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                datePickerDialog.getDatePicker().setMinDate(new Date().getTime() - 1000);
            else
                datePickerDialog.getDatePicker().setMinDate(new Date().getTime());

            datePickerDialog.show();
        } catch (IllegalArgumentException error) {
            Log.e("Error", "Fecha");
        }
    }

    private void setVisibilityToLoadAgain(boolean isVisibilityOn, String text)
    {
        // With true, shows the underlined warning text, hides the spinner and makes the list
        // visible. With false, hides the warning and shows the spinner, and the list is left as it
        // is.
        if (isVisibilityOn)
        {
            textViewWarning.setVisibility(View.VISIBLE);
            textViewWarning.setText(text);
            // OR-ing the flag keeps the other paint flags and makes repeated calls harmless.
            textViewWarning.setPaintFlags(textViewWarning.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            progressBarBarber.setVisibility(View.GONE);
            recyclerViewListAppointments.setVisibility(View.VISIBLE);
        }
        else
        {
            textViewWarning.setVisibility(View.GONE);
            progressBarBarber.setVisibility(View.VISIBLE);
        }
    }

    private void noStart()
    {

    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        try
        {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear + 1, dayOfMonth);

            Calendar calendarToday = Calendar.getInstance();
            calendarToday.set(Calendar.DAY_OF_MONTH, calendarToday.get(Calendar.DAY_OF_MONTH));
            // The picker's month is zero-based, so 1 is added; nothing is padded. Picker month 0,
            // day 7 gives year + "-1-7".
            String date = String.valueOf(year).concat("-" + (monthOfYear + 1) + "-" + dayOfMonth);

            textViewDateSelected.setText(date);
            // The false branch ignores the text, so null is acceptable here.
            setVisibilityToLoadAgain(false, null);
            getPresenter().validateInternetToTheGetAgendasPorProfesional(profesional.getIdProfesional(), date);
            customDate = date;
        } catch (IllegalArgumentException error) {
            Log.e("Error", "Fecha");
        }
    }

    @Override
    public void saveAgendasPorProfesional(ArrayList<AgendasPorProfesional> agendasPorProfesionals)
    {
        runOnUiThread(() ->
        {
            // An empty result shows a message in the warning text. The list is then hidden again,
            // because setVisibilityToLoadAgain(true, ...) had just made it visible.
            if (agendasPorProfesionals.size() == 0)
            {
                setVisibilityToLoadAgain(true, "No hay citas disponibles.");
                recyclerViewListAppointments.setVisibility(View.GONE);
            }
            else
            {
                getAppointmentsList(agendasPorProfesionals);
            }
        });
    }

    @Override
    public void informationGeneral(String message)
    {
        // The message appears as tappable warning text; tapping it reloads customDate.
        runOnUiThread(() -> setVisibilityToLoadAgain(true, message));
    }

    @Override
    public void informationGeneral(int resource)
    {
        // Resolves the string resource, then hands it to the String overload, which posts its own
        // UI-thread work.
        runOnUiThread(() -> informationGeneral(getResources().getString(resource)));
    }

    @Override
    public void reserveAppointment(AgendasPorProfesional agendasPorProfesional, String hora)
    {
        // Starts the reservation flow: description dialog, then confirmation, then
        // sendDataToReserveAppointment.
        runOnUiThread(() -> showAlertDialogToDescriptionAutoReserve(agendasPorProfesional, hora));
    }

    @Override
    public void showAlertDialogLoadAgainList(int title, String text)
    {
        runOnUiThread(() ->
        {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(title);
            alertDialog.setMessage(text);
            alertDialog.setCancelable(false);
            // The dialog cannot be cancelled, so accepting it is the only way out, and accepting
            // reloads the agendas for customDate.
            alertDialog.setPositiveButton(R.string.text_accept, (dialog, which) -> loadAgainTheAgendas());
            alertDialog.create();
            alertDialog.show();
        });
    }

    @Override
    public void hideSwipeProgress()
    {
        runOnUiThread(() -> swipeRefreshBarber.setRefreshing(false));
    }

    @Override
    public void deleteAppointment(AgendasPorProfesional agendasPorProfesional)
    {
        // The delete request carries the token stored under "token" in shared preferences.
        runOnUiThread(() -> getPresenter()
                .validateInternetToDeleteAppointment(agendasPorProfesional,
                        getMySharedPreferences().getString("token")));
    }

    private void showAlertDialogReserve(AgendasPorProfesional agendasPorProfesional, String hora, String description)
    {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.text_alert);
        // The message is the reservation text, a space, and the slot's hour.
        String text = getString(R.string.text_auto_reserve_agenda).concat(" " + hora);
        alertDialog.setMessage(text);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.text_accept, (dialog, which) ->
                sendDataToReserveAppointment(agendasPorProfesional, description));
        alertDialog.setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss());
        alertDialog.create();
        alertDialog.show();
    }

    private void sendDataToReserveAppointment(AgendasPorProfesional agendasPorProfesional, String description)
    {
        CitaAgenda citaAgenda = new CitaAgenda();
        // A self-reservation is sent with state id 1, the slot's agenda id and the user's
        // description, which may be an empty string.
        citaAgenda.setIdEstadoCita(1);
        citaAgenda.setIdAgenda(agendasPorProfesional.getIdAgenda());
        citaAgenda.setAutoReserva(true);
        citaAgenda.setDescripcionCita(description);
        getPresenter().validateInternetToTheAgendarCita(citaAgenda, getMySharedPreferences().getString("token"));
    }

    private void showAlertDialogToDescriptionAutoReserve(AgendasPorProfesional agendasPorProfesional, String hora)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.template_description_auto_reserve, null);
        EditText editTextDescription = view.findViewById(R.id.templateDescriptionAutoReserve_editTextDescription);
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        alertDialog.setTitle(R.string.text_alert);
        alertDialog.setMessage(R.string.text_info_add_description);
        alertDialog.setPositiveButton(R.string.text_accept, (dialog, which) ->
                showAlertDialogReserve(agendasPorProfesional, hora, editTextDescription.getText().toString()));
        alertDialog.setNegativeButton(R.string.text_cancel, (dialog, which) -> dialog.dismiss());
        alertDialog.create();
        alertDialog.show();
    }
}
