/*
 * Shows one professional's appointments for a selected day, sorted into four tabs by the
 * appointment state code, with a slide-aside menu and a date picker. onCreate sets up the
 * presenter, then binds the views, then fetches today's appointments; the view callbacks pass
 * their work to the UI thread through runOnUiThread. A received list is split by state into four
 * lists that either build the tab adapter or refresh it and any registered fragments. A failed
 * request shows a tappable warning that retries the same request for the current customDate.
 */
package com.garrorex.barbershop.views.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.ListAgendasProfessional;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.google.android.material.tabs.TabLayout;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.AdminMainPresenter;
import com.garrorex.barbershop.views.activities_views.IAdminMainView;
import com.garrorex.barbershop.views.adapters.AdminMainTabsAdapter;
import com.garrorex.barbershop.views.fragments.AdminMainFragment;
import com.garrorex.barbershop.views.fragments.MenuFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AdminMainActivity extends BaseActivity<AdminMainPresenter>
        implements DatePickerDialog.OnDateSetListener, IAdminMainView {

    private Toolbar toolbar;
    private CardView cardViewConsultDisponibility;
    private TextView textViewDateSelected;
    private RelativeLayout relativeLayoutContainer, relativeLayoutMain;
    private MenuFragment menuFragment;
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    /**
     * Date sent with every request and shown on screen; getDateToday pads the day to two digits
     * ("05") while onDateSet does not ("5"), and neither pads the month.
     */
    private String customDate;
    private AdminMainTabsAdapter adminMainTabsAdapter;
    private TabLayout tabLayoutMain;
    private ViewPager viewPagerMain;
    private ProgressBar progressBarAdminMain;
    /**
     * Captured once in onCreate and used to slide the container half the screen to the right when
     * the menu opens.
     */
    private float widthScreen;
    /**
     * These start null and stay null until the matching setter registers a fragment; reloads push
     * new lists only to those that are registered.
     */
    private AdminMainFragment reservedFragment, missingFragment, attendedFragment,
            cancelledFragment;
    private TextView textViewWarningAdminMain;
    /**
     * Last appointment list received; every reload filters it into the four tab lists.
     */
    private ArrayList<AgendasPorProfesional> agendasPorProfesional;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before inject and before getDateToday sends the first request.
        setPresenter(new AdminMainPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this, super.getValidateInternet());
        setContentView(R.layout.activity_admin_main);
        widthScreen = getWidthOfScreen();
        loadViews();
        loadToolbar();
        // Runs after loadViews because it writes to textViewDateSelected and the progress bar.
        getDateToday();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1 with result data, the returned professional replaces the current one
        // and the menu header text is refreshed before the reload.
        if (requestCode == 1) {
            if (data != null) {
                setProfessional((Profesional) data.getSerializableExtra("profesional"));
                menuFragment.loadTextToTheControlTextViewNameMenuAndContactNumber();
            }
        }

        //No importa el caso, igual debo de volverlo a cargar
        loadAgainTheAgendas();

    }

    private void loadViews() {
        toolbar = findViewById(R.id.toolbar);
        cardViewConsultDisponibility = findViewById(R.id.cardView_consultDisponibility);
        textViewDateSelected = findViewById(R.id.textView_dateSelected);
        relativeLayoutContainer = findViewById(R.id.relativeLayout_container);
        relativeLayoutMain = findViewById(R.id.relativeLayout_main);
        tabLayoutMain = findViewById(R.id.tabLayout_main);
        viewPagerMain = findViewById(R.id.viewPager_main);
        progressBarAdminMain = findViewById(R.id.progressBar_adminMain);
        textViewWarningAdminMain = findViewById(R.id.textViewWarning_adminMain);

        // Taken from the layout; loadActionsToTheControls below reads its
        // linearLayoutContainerMenu, so this lookup must come first.
        menuFragment = (MenuFragment) getSupportFragmentManager().findFragmentById(R.id.menu_general);

        loadCalendarProfessional();
        loadActionsToTheControls();
    }

    private void loadCalendarProfessional() {
        calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, this, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The dialog opens on today's date and reports the chosen date to onDateSet, because this
        // activity is its listener.
        datePickerDialog = new DatePickerDialog(this, this, year, month, day);
    }

    private void loadToolbar() {
        TextView textViewToolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        textViewToolbarTitle.setText(R.string.text_reserved_appointments);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.menu);
        toolbar.setNavigationContentDescription(R.string.label_menu);
        // The menu icon moves the content aside; the toolbar, the menu container and the date card
        // each move it back.
        toolbar.setNavigationOnClickListener(v -> moveRelativeLayoutContainerDiagonal());

    }

    private void getDateToday() {
        customDate = new SimpleDateFormat("yyyy-M-dd").format(Calendar.getInstance().getTime());
        textViewDateSelected.setText(customDate);
        // The request runs before the progress bar is shown, but setVisibilityToLoadAgain inside
        // the request already makes the bar visible.
        sendDataToGetAppoinmentsOfProfessional();
        progressBarAdminMain.setVisibility(View.VISIBLE);
    }

    private void moveRelativeLayoutContainerDiagonal() {
        // Removing and re-adding the container makes it the last child, so RelativeLayout draws it
        // above its siblings before the offset shows the menu underneath.
        relativeLayoutMain.removeView(relativeLayoutContainer);
        relativeLayoutMain.addView(relativeLayoutContainer);
        // Offsets are in pixels: 200 down and half the screen width right, so on a 1080-wide
        // screen X becomes 540.
        relativeLayoutContainer.setY(200);
        relativeLayoutContainer.setX(widthScreen / 2);
    }

    public void moveRelativeLayoutContainerToPositionOriginal() {
        relativeLayoutMain.removeView(relativeLayoutContainer);
        relativeLayoutMain.addView(relativeLayoutContainer);
        relativeLayoutContainer.setY(0);
        relativeLayoutContainer.setX(0);
    }

    private void loadActionsToTheControls() {
        loadOnClickListenerToTheControlToolbar();
        loadOnClickListenerToTheControlCloseMenu();
        loadOnClickListenerToTheControlCardViewDisponibility();
        loadOnClickListenerToTheControlTextViewWarning();

    }

    private void loadOnClickListenerToTheControlTextViewWarning() {
        textViewWarningAdminMain.setOnClickListener(view -> loadAgainTheAgendas());

    }

    /**
     * Used for the warning tap and after returning from another activity: hide the warning,
     * request again for customDate, and close the menu.
     */
    private void loadAgainTheAgendas() {
        setVisibilityToLoadAgain(false, "");
        sendDataToGetAppoinmentsOfProfessional();
        moveRelativeLayoutContainerToPositionOriginal();
    }

    private void loadOnClickListenerToTheControlToolbar() {
        toolbar.setOnClickListener(v -> moveRelativeLayoutContainerToPositionOriginal());
    }

    private void loadOnClickListenerToTheControlCloseMenu() {
        menuFragment.linearLayoutContainerMenu.setOnClickListener(v -> moveRelativeLayoutContainerToPositionOriginal());
    }

    private void loadOnClickListenerToTheControlCardViewDisponibility() {
        cardViewConsultDisponibility.setOnClickListener(v -> showCalendar());
    }

    private void showCalendar() {
        // The dialog is also its own button listener, so the accept button sends the picked date
        // to onDateSet.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getResources().getString(R.string.text_accept), datePickerDialog);
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getResources().getString(R.string.text_cancel), datePickerDialog);

        // Start from today so the maximum date does not keep moving forward on every opening
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 15);

        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -30);
        datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());

        datePickerDialog.show();
        moveRelativeLayoutContainerToPositionOriginal();
    }

    private void loadAdminMainTabsAdapter() {
        // Each filter gets its own ListAgendasProfessional wrapper around the same received list.
        ArrayList<AgendasPorProfesional> listReserved = getListAgendasReserved(new ListAgendasProfessional(agendasPorProfesional));
        ArrayList<AgendasPorProfesional> listAttended = getListAgendasAttended(new ListAgendasProfessional(agendasPorProfesional));
        ArrayList<AgendasPorProfesional> listCancelled = getListAgendasCancelled(new ListAgendasProfessional(agendasPorProfesional));
        ArrayList<AgendasPorProfesional> listMissing = getListAgendasMissing(new ListAgendasProfessional(agendasPorProfesional));

        viewPagerMain.setVisibility(View.VISIBLE);

        // Only the first load creates the adapter and links the tabs to the pager; later loads
        // give the adapter the new lists and call refreshData on registered fragments.
        if (adminMainTabsAdapter == null) {
            adminMainTabsAdapter = new AdminMainTabsAdapter(getSupportFragmentManager());
            adminMainTabsAdapter.setData(listReserved, listAttended, listCancelled, listMissing);
            viewPagerMain.setAdapter(adminMainTabsAdapter);
            tabLayoutMain.setupWithViewPager(viewPagerMain);

            tabLayoutMain.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorWhite));
        } else {
            adminMainTabsAdapter.setData(listReserved, listAttended, listCancelled, listMissing);
            if (reservedFragment != null)
                reservedFragment.refreshData(listReserved);

            if (attendedFragment != null)
                attendedFragment.refreshData(listAttended);

            if (cancelledFragment != null)
                cancelledFragment.refreshData(listCancelled);

            if (missingFragment != null)
                missingFragment.refreshData(listMissing);

        }
        // Hidden only after the lists are in place, so the bar covers the whole reload.
        progressBarAdminMain.setVisibility(View.GONE);
    }

    public ArrayList<AgendasPorProfesional> getListAgendasReserved(ListAgendasProfessional listAgendasProfessional) {
        // Each tab uses a fixed state code: reserved 5, attended 2, cancelled 4, missing 3.
        return getAgendasPorProfesional(listAgendasProfessional, 5);
    }

    public ArrayList<AgendasPorProfesional> getListAgendasAttended(ListAgendasProfessional listAgendasProfessional) {
        return getAgendasPorProfesional(listAgendasProfessional, 2);
    }

    public ArrayList<AgendasPorProfesional> getListAgendasCancelled(ListAgendasProfessional listAgendasProfessional) {
        return getAgendasPorProfesional(listAgendasProfessional, 4);
    }

    public ArrayList<AgendasPorProfesional> getListAgendasMissing(ListAgendasProfessional listAgendasProfessional) {
        return getAgendasPorProfesional(listAgendasProfessional, 3);

    }

    /**
     * Scans linearly and keeps the items whose getIdEstadoAgenda equals the code, in input order;
     * states [5, 2, 5] with code 5 return the first and third items, and an empty input returns an
     * empty list.
     */
    private ArrayList<AgendasPorProfesional> getAgendasPorProfesional(ListAgendasProfessional listAgendasProfessional, int codeTypeGroup) {
        ArrayList<AgendasPorProfesional> list = new ArrayList<>();
        for (int i = 0; i < listAgendasProfessional.size(); i++)
            if (listAgendasProfessional.get(i).getIdEstadoAgenda() == codeTypeGroup)
                list.add(listAgendasProfessional.get(i));

        return list;
    }

    public void sendDataToGetAppoinmentsOfProfessional() {
        setVisibilityToLoadAgain(false, "");
        // Sends the professional id, customDate and token; results come back through
        // saveAgendasReservadasPorProfesional and failures through informationGeneral.
        getPresenter().validateInternetToTheGetAgendasReservadasProfesional(getProfessional().getIdProfesional(), customDate, replaceToken());
    }

    @Override
    public void showAlertDialogLoadAgainList(int title, String message) {

    }


    @Override
    public void onBackPressed() {
        // Back closes this activity and every activity below it in the task instead of returning
        // to an earlier screen.
        finishAffinity();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendarDateSeted = Calendar.getInstance();
        calendarDateSeted.set(year, (month + 1), dayOfMonth);

        Calendar calendarToday = Calendar.getInstance();
        calendarToday.set(Calendar.DATE, calendarToday.get(Calendar.DATE));

        // The picker's month is zero-based, so index 2 is written as 3.
        customDate = year + "-" + (month + 1) + "-" + dayOfMonth;
        textViewDateSelected.setText(customDate);

        // A date change fetches right away; the tabs update when the presenter's result arrives.
        sendDataToGetAppoinmentsOfProfessional();
    }

    @Override
    public void informationGeneral(int messageID) {
        // Turns the string resource into text and passes it to the String overload, which shows it
        // on the UI thread.
        runOnUiThread(() -> informationGeneral(getResources().getString(messageID)));

    }

    @Override
    public void informationGeneral(String message) {
        // Callbacks may come from a background thread, so the warning is posted to the UI thread.
        runOnUiThread(() -> setVisibilityToLoadAgain(true, message));
    }

    @Override
    public void saveAgendasReservadasPorProfesional(ArrayList<AgendasPorProfesional> listAgendasReservadasProfesional) {
        runOnUiThread(() -> {
            // Stored and used in the same UI-thread runnable, so the list and the tabs change
            // together.
            agendasPorProfesional = listAgendasReservadasProfesional;
            loadAdminMainTabsAdapter();
        });

    }

    @Override
    public void setPositionOriginalToActivity() {
        runOnUiThread(this::moveRelativeLayoutContainerToPositionOriginal);
    }

    @Override
    public void hideSwipeProgress() {

    }

    @Override
    public void cancelReservation(AgendasPorProfesional agendasPorProfesional) {

    }

    @Override
    public void acceptReservation(AgendasPorProfesional agendasPorProfesional) {

    }


    @Override
    public void availableReservation(AgendasPorProfesional agendasPorProfesional) {

    }

    private void setVisibilityToLoadAgain(boolean isVisibilityOn, String message) {
        if (isVisibilityOn) {
            // Error state: the warning text shows underlined, since tapping it retries, and the
            // progress bar and pager are hidden.
            textViewWarningAdminMain.setVisibility(View.VISIBLE);
            textViewWarningAdminMain.setText(message);
            // OR keeps the existing paint flags and only adds the underline.
            textViewWarningAdminMain.setPaintFlags(textViewWarningAdminMain.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            progressBarAdminMain.setVisibility(View.GONE);
            viewPagerMain.setVisibility(View.GONE);
        } else {
            textViewWarningAdminMain.setVisibility(View.GONE);
            // Loading state: the pager keeps its current visibility here; loadAdminMainTabsAdapter
            // makes it visible again once data arrives.
            progressBarAdminMain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers the reserved tab's fragment so later reloads call refreshData on it; the next
     * three setters do the same for their tabs.
     */
    public void setListReservedFragment(AdminMainFragment reservedFragment) {
        this.reservedFragment = reservedFragment;
    }

    public void setListAttendedFragment(AdminMainFragment attendedFragment) {
        this.attendedFragment = attendedFragment;
    }

    public void setListCancelledFragment(AdminMainFragment cancelledFragment) {
        this.cancelledFragment = cancelledFragment;
    }

    public void setListMissingFragment(AdminMainFragment missingFragment) {
        this.missingFragment = missingFragment;
    }

}
