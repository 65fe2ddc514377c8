/*
 * Shows one professional's agendas for a chosen date, split into five tabs by agenda state id. On
 * create it wires up a presenter, asks it for the store's professionals to fill a barber picker,
 * and requests today's agendas for the logged-in professional. Presenter results come back through
 * the view callbacks, which hop to the UI thread before touching views. Every reload path (picking
 * a barber, picking a date, tapping the warning text, swipe refresh) reads the shared
 * itemProfesional and customDate fields and sends a new agenda request. When a result arrives, the
 * adapter is built once and reused, and any fragments handed in through the setters get their
 * filtered lists pushed to them.
 */
package com.garrorex.barbershop.views.activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.ListAgendasProfessional;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.utilities.utils.MyTabLayout;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.AdminMyBarbersPresenter;
import com.garrorex.barbershop.views.activities_views.IAdminMyBarbersView;
import com.garrorex.barbershop.views.adapters.AdminMyBarbersTabsAdapter;
import com.garrorex.barbershop.views.fragments.AdminMyBarbersFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements the view interface that the presenter calls back, and the date-set listener so the
 * picker dialog delivers its chosen date to onDateSet.
 */
public class AdminMyBarbersActivity extends BaseActivity<AdminMyBarbersPresenter> implements DatePickerDialog.OnDateSetListener, IAdminMyBarbersView {

    private Calendar calendar;
    /**
     * Stays null until saveProfesionales receives a non-empty list, so taps on the barber selector
     * before then do nothing.
     */
    private AlertDialog alertDialogItemsProfessional;
    private DatePickerDialog datePickerDialog;

    /**
     * Created lazily by the first agenda result and reused for every later result.
     */
    private AdminMyBarbersTabsAdapter adminMyBarbersTabsAdapter;

    private Toolbar toolbar;
    private TextView textViewSelectBarber;
    private TextView textViewDateBarber;
    private MyTabLayout adminMyBarbersTabLayout;
    private ViewPager adminMyBarbersViewPager;
    private TextView adminMyBarbersTextViewWarning;
    private ProgressBar adminMyBarbersProgressBar;

    /**
     * These five stay null until their setters are called; loadAdminMyBarbersTabsAdapter skips
     * refreshing any that are still null.
     */
    private AdminMyBarbersFragment disponibilityFragment;
    private AdminMyBarbersFragment reservedFragment;
    private AdminMyBarbersFragment attendedFragment;
    private AdminMyBarbersFragment cancelledFragment;
    private AdminMyBarbersFragment missingFragment;

    /**
     * Holds the latest agenda result unfiltered; saveAgendasPorProfesional replaces it and the
     * tabs are re-filtered from it.
     */
    private ArrayList<AgendasPorProfesional> agendasPorProfesional = new ArrayList<>();

    /**
     * Null until a barber is picked from the dialog; while null, every request and the adapter use
     * the logged-in professional.
     */
    private Profesional itemProfesional;
    /**
     * Date string sent with each agenda request; it must be set before
     * sendDataToGetAppointentsOfProfessional runs because that method reads it.
     */
    private String customDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_my_barbers);

        createProgressDialog();

        // The presenter must be set and injected before getDateToday runs, because that method
        // sends a request through it.
        setPresenter(new AdminMyBarbersPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this, getValidateInternet());

        // Views are looked up before getDateToday, which writes to the date label and progress
        // bar.
        loadViews();
        loadToolbar();

        // The professionals request and today's agenda request are sent one after the other; each
        // callback updates only its own part of the screen.
        getPresenter().validateInternetToTheGetProfesionales(getProfessional().getIdTienda());
        getDateToday();
    }

    private void getDateToday() {
        // Pattern gives a four-digit year, an unpadded month and a two-digit day, e.g. month 7,
        // day 5 becomes "-7-05".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd");
        Calendar current = Calendar.getInstance();
        String currentDateString = dateFormat.format(current.getTime());

        textViewDateBarber.setText(currentDateString);

        // Mandamos a cargar la vista con los datos
        adminMyBarbersProgressBar.setVisibility(View.VISIBLE);
        customDate = currentDateString;
        // itemProfesional is still null here, so the first load is for the logged-in professional.
        sendDataToGetAppointentsOfProfessional(getProfessional().getIdProfesional());
    }

    private void loadViews() {
        calendar = Calendar.getInstance();
        toolbar = findViewById(R.id.toolbar);

        textViewSelectBarber = findViewById(R.id.textView_selectBarber);
        textViewDateBarber = findViewById(R.id.textView_dateBarber);
        adminMyBarbersTabLayout = findViewById(R.id.adminMyBarbers_tabLayout);
        adminMyBarbersViewPager = findViewById(R.id.adminMyBarbers_viewPager);
        adminMyBarbersTextViewWarning = findViewById(R.id.adminMyBarbers_textViewWarning);
        adminMyBarbersProgressBar = findViewById(R.id.adminMyBarbers_progressBar);

        loadCalendarBarber();
        loadActionsToTheControls();
    }

    private void loadActionsToTheControls() {
        loadOnClickListenerToTheControlTextViewSelectBarber();
        loadOnClickListenerToTheControlTextViewDateBarber();
        loadOnClickListenerToTheControlTextViewWarning();
    }

    private void loadOnClickListenerToTheControlTextViewWarning() {
        // Tapping the warning retries the agenda load for the current barber and date.
        adminMyBarbersTextViewWarning.setOnClickListener(view -> loadAgainTheAgendas());
    }

    private void loadAgainTheAgendas() {
        // Hides the warning and shows the progress bar before the request goes out.
        setVisibilityToLoadAgain(false, "");
        validateItemProfesional();
    }

    private void loadOnClickListenerToTheControlTextViewDateBarber() {
        textViewDateBarber.setOnClickListener(view -> showCalendar());
    }

    private void loadCalendarBarber() {
        calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));


        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The picker opens on the current date and reports the user's choice to this activity
        // through onDateSet.
        datePickerDialog = new DatePickerDialog(
                this, this, year, month, day);
    }

    private void showCalendar() {
        // The dialog itself is the click listener for both buttons, so Accept goes through the
        // dialog's own handling, which calls onDateSet; Cancel just closes it.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.text_accept), datePickerDialog);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.text_cancel), datePickerDialog);


        // The range is recomputed from the current time each time the picker opens: 30 days back
        // to 30 days ahead.
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.DATE, 30);
        datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());

        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.DATE, -30);
        datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());

        datePickerDialog.show();
    }

    private void loadOnClickListenerToTheControlTextViewSelectBarber() {
        textViewSelectBarber.setOnClickListener(view -> showAlertDialogToItemsProfessional());
    }

    private void showAlertDialogToItemsProfessional() {
        if (alertDialogItemsProfessional != null) {
            alertDialogItemsProfessional.show();
        }
    }

    private void loadToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // An empty title keeps the action bar from showing the default activity label.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.label_back);
        // The back arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void loadAdminMyBarbersTabsAdapter() {

        // Each filter gets its own ListAgendasProfessional built from the same list, so the five
        // tabs come from one result.
        ArrayList<AgendasPorProfesional> listDisponibility = getListAgendasDisponibility(new ListAgendasProfessional(agendasPorProfesional));
        ArrayList<AgendasPorProfesional> listReserved = getListAgendasReserved(new ListAgendasProfessional(agendasPorProfesional));
        ArrayList<AgendasPorProfesional> listAttended = getListAgendasAttended(new ListAgendasProfessional(agendasPorProfesional));
        ArrayList<AgendasPorProfesional> listCancelled = getListAgendasCancelled(new ListAgendasProfessional(agendasPorProfesional));
        ArrayList<AgendasPorProfesional> listMissing = getListAgendasMissing(new ListAgendasProfessional(agendasPorProfesional));

        // The first result builds the adapter and binds the tab layout to the pager; later results
        // only swap the data.
        if (adminMyBarbersTabsAdapter == null) {
            adminMyBarbersTabsAdapter = new AdminMyBarbersTabsAdapter(getSupportFragmentManager());

            adminMyBarbersTabsAdapter.setData(listDisponibility, listReserved, listAttended, listCancelled, listMissing);
            // Falls back to the logged-in professional when no barber has been picked.
            adminMyBarbersTabsAdapter.setDataProfesional(itemProfesional == null ? getProfessional() : itemProfesional);
            adminMyBarbersViewPager.setVisibility(View.VISIBLE);
            adminMyBarbersViewPager.setAdapter(adminMyBarbersTabsAdapter);

            adminMyBarbersTabLayout.setupWithViewPager(adminMyBarbersViewPager);
            adminMyBarbersTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorWhite));
        } else {
            adminMyBarbersTabsAdapter.setData(listDisponibility, listReserved, listAttended, listCancelled, listMissing);
            adminMyBarbersTabsAdapter.setDataProfesional(itemProfesional == null ? getProfessional() : itemProfesional);
            adminMyBarbersTabsAdapter.notifyDataSetChanged();
            adminMyBarbersViewPager.setVisibility(View.VISIBLE);

            // Fragments that already exist also get their new list directly through refreshData.
            if (disponibilityFragment != null) {
                disponibilityFragment.refreshData(listDisponibility);
            }
            if (reservedFragment != null) {
                reservedFragment.refreshData(listReserved);
            }
            if (attendedFragment != null) {
                attendedFragment.refreshData(listAttended);
            }
            if (cancelledFragment != null) {
                cancelledFragment.refreshData(listCancelled);
            }
            if (missingFragment != null) {
                missingFragment.refreshData(listMissing);
            }
        }

        // The progress bar is hidden on both branches once the tabs hold the new data.
        adminMyBarbersProgressBar.setVisibility(View.GONE);
    }

    public ArrayList<AgendasPorProfesional> getListAgendasDisponibility(ListAgendasProfessional listAgendasProfessional) {
        // opcion 1: Disponibilidad
        return getAgendasPorProfesional(listAgendasProfessional, 1);
    }

    public ArrayList<AgendasPorProfesional> getListAgendasReserved(ListAgendasProfessional listAgendasProfessional) {
        // opcion 5: Reservado
        return getAgendasPorProfesional(listAgendasProfessional, 5);
    }

    public ArrayList<AgendasPorProfesional> getListAgendasAttended(ListAgendasProfessional listAgendasProfessional) {
        // opcion 2: Atendido
        return getAgendasPorProfesional(listAgendasProfessional, 2);
    }

    public ArrayList<AgendasPorProfesional> getListAgendasCancelled(ListAgendasProfessional listAgendasProfessional) {
        // opcion 4: Cancelado
        return getAgendasPorProfesional(listAgendasProfessional, 4);
    }

    public ArrayList<AgendasPorProfesional> getListAgendasMissing(ListAgendasProfessional listAgendasProfessional) {
        // opcion 3: Faltante
        return getAgendasPorProfesional(listAgendasProfessional, 3);
    }

    /**
     * Linear scan that keeps the agendas whose state id equals estadoAgenda, in their original
     * order; e.g. states [1,5,1,2] filtered by 1 keep the first and third items, and an empty
     * input gives an empty list.
     */
    private ArrayList<AgendasPorProfesional> getAgendasPorProfesional(ListAgendasProfessional listAgendasProfessional, int estadoAgenda) {
        ArrayList<AgendasPorProfesional> listUpdated = new ArrayList<>();

        for (int i = 0; i < listAgendasProfessional.size(); i++) {
            if (listAgendasProfessional.get(i).getIdEstadoAgenda() == estadoAgenda) {
                listUpdated.add(listAgendasProfessional.get(i));
            }
        }

        return listUpdated;
    }

    @Override
    public void saveProfesionales(ArrayList<Profesional> professionals) {
        // Presenter callbacks may arrive off the main thread, so the UI work is posted with
        // runOnUiThread.
        runOnUiThread(() -> {
            if (professionals.size() == 0) {
                // With no professionals the dialog is never built, so the selector stays inert;
                // tapping this warning reloads agendas, not the professional list.
                setVisibilityToLoadAgain(true, "No hay barberos disponibles en el momento.");
            } else {
                loadListBarbers(professionals);
            }
        });
    }

    private void loadListBarbers(ArrayList<Profesional> professionals) {
        // Dialog items follow the order of professionals, so the clicked index which maps straight
        // back into that list.
        final String[] newArray = getItemsArrayFromProfessionalsByStore(professionals);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.text_my_barbers);

        builder.setItems(newArray, (dialog, which) -> {
            itemProfesional = professionals.get(which);
            loadTextItemSelected();
        });

        // The dialog is only built here and is shown later from the selector's click handler; each
        // new professionals result replaces it.
        alertDialogItemsProfessional = builder.create();
    }

    private void loadTextItemSelected() {
        textViewSelectBarber.setText(
                itemProfesional.getNombres()
                        .concat(" " + itemProfesional.getApellidos()));

        // Picking a barber immediately reloads agendas for that barber on the date already in
        // customDate.
        sendDataToGetAppointentsOfProfessional(itemProfesional.getIdProfesional());
    }

    private void sendDataToGetAppointentsOfProfessional(int idProfesional) {
        setVisibilityToLoadAgain(false, "");
        getPresenter().validateInternetToTheGetAgendasPorProfesional(idProfesional, customDate, replaceToken());
    }

    private String[] getItemsArrayFromProfessionalsByStore(ArrayList<Profesional> professionals) {
        String[] newArray = new String[professionals.size()];

        for (int i = 0; i < professionals.size(); i++) {
            String nombres = professionals.get(i).getNombres();
            // The leading space makes the concat produce "first names last names".
            String apellidos = " " + professionals.get(i).getApellidos();
            newArray[i] = nombres.concat(apellidos);
        }

        return newArray;
    }

    /**
     * Metodo utilizado para mostrar o ocultar
     * la palabra de advertencia para indicar al
     * usuario que vuelva a cargar los datos
     * de la vista.
     */
    private void setVisibilityToLoadAgain(boolean value, String message) {
        // true shows the underlined message and hides both the progress bar and the pager; false
        // hides the message and shows the progress bar, leaving the pager's visibility as it was.
        if (value) {
            adminMyBarbersTextViewWarning.setVisibility(View.VISIBLE);
            adminMyBarbersTextViewWarning.setText(message);
            // The underline flag is OR-ed in, so repeated calls keep a single underline.
            adminMyBarbersTextViewWarning.setPaintFlags(adminMyBarbersTextViewWarning.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            adminMyBarbersProgressBar.setVisibility(View.GONE);
            adminMyBarbersViewPager.setVisibility(View.GONE);
        } else {
            adminMyBarbersTextViewWarning.setVisibility(View.GONE);
            adminMyBarbersProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void informationGeneral(int messageId) {
        // Resolves the resource id to text and delegates to the String overload, which posts again
        // to the UI thread.
        runOnUiThread(() -> informationGeneral(getResources().getString(messageId)));
    }

    @Override
    public void informationGeneral(String message) {
        runOnUiThread(() -> setVisibilityToLoadAgain(true, message));
    }

    @Override
    public void saveAgendasPorProfesional(ArrayList<AgendasPorProfesional> listAgendasProfessional) {
        runOnUiThread(() -> {
            this.agendasPorProfesional = listAgendasProfessional;
            // Filtering and adapter updates happen here, once the new list is stored.
            loadAdminMyBarbersTabsAdapter();
        });
    }

    @Override
    public void showAlertDialogGeneralAgain(int title, String message) {
        runOnUiThread(() -> {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(message);
            // The dialog cannot be dismissed by back or an outside tap; its only button
            // re-requests the store's professionals.
            alertDialogBuilder.setCancelable(false);

            alertDialogBuilder.setPositiveButton(R.string.text_accept, (dialog, which) -> {
                getPresenter().validateInternetToTheGetProfesionales(getProfessional().getIdTienda());
            });

            alertDialogBuilder.create();
            alertDialogBuilder.show();
        });
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendarMaxDate = Calendar.getInstance();
        calendarMaxDate.set(year, month + 1, dayOfMonth);

        Calendar currentDay = Calendar.getInstance();
        currentDay.set(Calendar.DAY_OF_MONTH, currentDay.get(Calendar.DAY_OF_MONTH));

        // DatePicker months are zero-based, so month 10 is written as 11; neither month nor day is
        // zero-padded, so day 3 stays "3".
        String txtFecha = year + "-" + (month + 1) + "-" + dayOfMonth;

        textViewDateBarber.setText(txtFecha);

        // With false, the message argument is not read, so null is passed.
        setVisibilityToLoadAgain(false, null);

        // customDate is updated before the reload because the request reads it.
        customDate = txtFecha;

        validateItemProfesional();
    }

    /**
     * Reloads for the picked barber, or for the logged-in professional if none has been picked
     * yet.
     */
    private void validateItemProfesional() {
        if (itemProfesional != null) {
            sendDataToGetAppointentsOfProfessional(itemProfesional.getIdProfesional());
        } else {
            sendDataToGetAppointentsOfProfessional(getProfessional().getIdProfesional());
        }
    }

    /**
     * Public entry for a swipe refresh; it repeats the request for the current barber and date.
     */
    public void loadSwipeRefreshLayoutToAppointments() {
        validateItemProfesional();
    }

    @Override
    public void hideSwipeProgress() {

    }

    /**
     * The reference stored here is what loadAdminMyBarbersTabsAdapter uses to push new
     * available-slot lists (state 1).
     */
    public void setListDisponibilityFragment(AdminMyBarbersFragment disponibilityFragment) {
        this.disponibilityFragment = disponibilityFragment;
    }

    public void setListReservedFragment(AdminMyBarbersFragment reservedFragment) {
        this.reservedFragment = reservedFragment;
    }

    public void setListAttendedFragment(AdminMyBarbersFragment attendedFragment) {
        this.attendedFragment = attendedFragment;
    }

    public void setListCancelledFragment(AdminMyBarbersFragment cancelledFragment) {
        this.cancelledFragment = cancelledFragment;
    }

    public void setListMissingFragment(AdminMyBarbersFragment missingFragment) {
        this.missingFragment = missingFragment;
    }

}
