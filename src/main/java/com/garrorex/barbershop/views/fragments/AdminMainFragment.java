/*
 * Shows one of an admin's appointment lists (reserved, attended, cancelled or missing) in a
 * RecyclerView, with the data and the list kind passed in through the arguments that newInstance
 * builds. onCreate sets up the presenter, reads those arguments and registers this instance with
 * the hosting AdminMainActivity. onCreateView then binds the views, attaches the pull-to-refresh
 * listener, builds the adapter and shows either the list or a warning. A pull-to-refresh asks the
 * activity to reload, and new data comes back through refreshData, which swaps the list, updates
 * the adapter and stops the spinner. The cancel, accept and available callbacks open confirmation
 * dialogs on the UI thread, and their buttons call the presenter with the value stored under
 * "token".
 */
package com.garrorex.barbershop.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.ListAgendasProfessional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.AdminMainPresenter;
import com.garrorex.barbershop.views.activities.AdminMainActivity;
import com.garrorex.barbershop.views.activities_views.IAdminMainView;
import com.garrorex.barbershop.views.adapters.AdminAppointmentsAdapter;

import java.util.ArrayList;
import java.util.Collection;

public class AdminMainFragment extends BaseFragment<AdminMainPresenter> implements IAdminMainView{

    /**
     * Argument keys written by newInstance and read back by onCreate; both sides use these same
     * constants.
     */
    private static final String AGENDAS_POR_PROFESIONAL = "agendasPorProfesional";
    private static final String LIST_RESERVED = "listReserved";
    private static final String LIST_ATTENDED = "listAttended";
    private static final String LIST_CANCELLED = "listCancelled";
    private static final String LIST_MISSING = "listMissing";

    //region Attributes
    private SwipeRefreshLayout swipeRefreshAppontmentsAdmin;
    private TextView textViewWarning;
    /**
     * The list currently shown. onCreate builds it from the arguments, and refreshData replaces it
     * as a whole object rather than editing it.
     */
    private ListAgendasProfessional listAgendasProfessional;
    private RecyclerView recyclerViewAppointmentsAdmin;
    private AdminAppointmentsAdapter barbersAppointmentsAdapter;
    private ProgressBar progressBarAdminMain;
    /**
     * Shared by the three confirmation dialogs; each call to one of them assigns a new builder
     * here.
     */
    private AlertDialog.Builder builder;
    /**
     * Which list kind this instance shows. They are boxed Booleans that are only assigned when
     * arguments exist, and onCreate tests them in a fixed order.
     */
    private Boolean isListReserved;
    private Boolean isListAttended;
    private Boolean isListCancelled;
    private Boolean isListMissing;
    //endregion

    //region Constructor
    public AdminMainFragment() {}

    /**
     * The parameter order is reserved, cancelled, attended, missing, which is not the order the
     * values are stored in. For example, newInstance(false, true, false, false, list) yields a
     * cancelled-list fragment.
     */
    public static Fragment newInstance(boolean listReserved, boolean listCancelled, boolean listAttended, boolean listMissing, ArrayList<AgendasPorProfesional> listaAgendasProfesional){
        AdminMainFragment fragment = new AdminMainFragment();
        Bundle args = new Bundle();
        // Wraps the list in a new ArrayList, which is Serializable, so the Bundle can hold it
        // under AGENDAS_POR_PROFESIONAL.
        args.putSerializable(AGENDAS_POR_PROFESIONAL, new ArrayList<>(listaAgendasProfesional));
        args.putBoolean(LIST_RESERVED, listReserved);
        args.putBoolean(LIST_ATTENDED, listAttended);
        args.putBoolean(LIST_CANCELLED, listCancelled);
        args.putBoolean(LIST_MISSING, listMissing);
        fragment.setArguments(args);

        return fragment;
    }
    //endregion

    //region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come after super.onCreate, because BaseFragment.onCreate is what stores the
        // validator that getValidateInternet returns for inject.
        setPresenter(new AdminMainPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this, getValidateInternet());

        if(getArguments() != null){
            // The cast restores the ArrayList that newInstance stored, and the result is wrapped
            // in the domain list type that the adapter takes.
            listAgendasProfessional = new ListAgendasProfessional((Collection<AgendasPorProfesional>) getArguments().getSerializable(AGENDAS_POR_PROFESIONAL));
            isListReserved = getArguments().getBoolean(LIST_RESERVED);
            isListAttended = getArguments().getBoolean(LIST_ATTENDED);
            isListCancelled = getArguments().getBoolean(LIST_CANCELLED);
            isListMissing = getArguments().getBoolean(LIST_MISSING);
        }

        // Registers this instance in the activity slot that matches its kind. Only the first true
        // flag counts, in the order reserved, attended, cancelled, missing: if both reserved and
        // attended are true, only the reserved slot is set.
        if(isListReserved)
            ((AdminMainActivity)getBaseActivity()).setListReservedFragment(this);
        else if(isListAttended)
            ((AdminMainActivity)getBaseActivity()).setListAttendedFragment(this);
        else if(isListCancelled)
            ((AdminMainActivity)getBaseActivity()).setListCancelledFragment(this);
        else if(isListMissing)
            ((AdminMainActivity)getBaseActivity()).setListMissingFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_admin_main, container, false);

        // Binding happens here rather than in onCreate because the views only exist after
        // inflation, and loadViews also reads the list that onCreate prepared.
        loadViews(rootView);

        return rootView;
    }
    //endregion

    //region Initialize Components
    private void loadViews(View rootView){
        swipeRefreshAppontmentsAdmin = rootView.findViewById(R.id.swipeRefresh_appontmentsAdmin);
        recyclerViewAppointmentsAdmin = rootView.findViewById(R.id.recyclerView_appointmentsAdmin);
        textViewWarning = rootView.findViewById(R.id.textView_warning);
        progressBarAdminMain = rootView.findViewById(R.id.progressBar_adminMain);

        loadActionsToTheControls();

        // Runs after the listener is attached, and is the first point where the list reaches the
        // screen.
        getAppointmentsList();
    }
    //endregion

    //region Initialize Actions
    private void loadActionsToTheControls() {
        loadSwipeRefreshLayoutListenerProfesionales();
    }
    //endregion

    //region Load Listener SwipeRefreshLayout
    private void loadSwipeRefreshLayoutListenerProfesionales(){
        // The refresh spinner keeps running until hideSwipeProgress is called, which refreshData
        // does once the activity delivers new data.
        swipeRefreshAppontmentsAdmin.setOnRefreshListener(() -> {
            getAgendasReservadasProfesional();
        });
    }

    /**
     * Casts the current host to AdminMainActivity and leaves the actual reload to that activity.
     */
    private void getAgendasReservadasProfesional() {
        ((AdminMainActivity)getActivity()).sendDataToGetAppoinmentsOfProfessional();
    }

    private void moveLayoutToPositionOriginal(){
        ((AdminMainActivity)getActivity()).moveRelativeLayoutContainerToPositionOriginal();
    }
    //endregion

    //region Set Visibility To Load Again
    //Muestra el mensaje de aviso y oculta la lista y el progreso
    private void setVisibilityToLoadAgain(String message){
        // Replaces the list area with the given message: the warning is shown, while the list and
        // the progress bar are both hidden.
        textViewWarning.setVisibility(View.VISIBLE);
        textViewWarning.setText(message);
        int flags = textViewWarning.getPaintFlags();
        textViewWarning.setPaintFlags(flags);
        progressBarAdminMain.setVisibility(View.GONE);
        recyclerViewAppointmentsAdmin.setVisibility(View.GONE);
    }
    //endregion

    //region Get Appointments List
    private void getAppointmentsList(){
        // The adapter receives this fragment along with the current list, and the RecyclerView
        // gets a vertical linear layout.
        barbersAppointmentsAdapter = new AdminAppointmentsAdapter(getContext(), this, listAgendasProfessional);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewAppointmentsAdmin.setLayoutManager(linearLayoutManager);
        recyclerViewAppointmentsAdmin.setAdapter(barbersAppointmentsAdapter);

        // The progress bar is always hidden at this point; verifySizeListaAgendasProfesional then
        // chooses between the warning and the list.
        progressBarAdminMain.setVisibility(View.GONE);
        verifySizeListaAgendasProfesional(listAgendasProfessional);
    }
    //endregion

    //region IAdminMainView
    @Override
    public void informationGeneral(String error) {
        // Posts the work to the UI thread, so callers on background threads can report messages
        // safely.
        getBaseActivity().runOnUiThread(() -> setVisibilityToLoadAgain(error));
    }

    @Override
    public void informationGeneral(int idMessage) {
        // Resolves the string resource and reuses the String overload. When this already runs on
        // the UI thread, runOnUiThread executes the inner call immediately.
        getBaseActivity().runOnUiThread(() -> informationGeneral(getResources().getString(idMessage)));
    }

    @Override
    public void saveAgendasReservadasPorProfesional(ArrayList<AgendasPorProfesional> list) {
    }

    @Override
    public void hideSwipeProgress() {
        getBaseActivity().runOnUiThread(() -> swipeRefreshAppontmentsAdmin.setRefreshing(false));
    }

    @Override
    public void cancelReservation(AgendasPorProfesional agendasPorProfesional) {
        getBaseActivity().runOnUiThread(() -> showAlertDialogToCancel(agendasPorProfesional));
    }

    @Override
    public void showAlertDialogLoadAgainList(int title, String message) {
        getBaseActivity().runOnUiThread(() -> {
            // Uses a local builder, not the field. The dialog cannot be dismissed by the user, so
            // Accept is the only way out, and it triggers a reload through the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.text_accept, (dialog, which) -> {
                getAgendasReservadasProfesional();
            });
            builder.create();
            builder.show();
        });
    }

    @Override
    public void acceptReservation(AgendasPorProfesional agendasPorProfesional) {
        getBaseActivity().runOnUiThread(() -> showAlertDialogToAccept(agendasPorProfesional));
    }
    //endregion

    @Override
    public void setPositionOriginalToActivity() {
        // Lets the presenter ask the activity, through this view, to move its container back to
        // its original position.
        moveLayoutToPositionOriginal();
    }

    //region Available Reservation
    @Override
    public void availableReservation(AgendasPorProfesional agenda){
        getBaseActivity().runOnUiThread(() -> showAlertDialogToAvailable(agenda));
    }

    private void showAlertDialogToAvailable(AgendasPorProfesional agenda){
        // Confirms marking the agenda as available: Accept hands the agenda and the stored token
        // to the presenter, and Cancel only closes the dialog.
        builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.text_alert);
        builder.setMessage(R.string.text_alert_available_cita);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.text_accept,(dialog, which) -> {
            getPresenter().validateInternetToAvailableAgendaPorCliente(agenda, getBaseActivity().getMySharedPreferences().getString("token"));
        });
        builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create();
        builder.show();
    }
    //endregion

    //region Confirm The Appointments List
    private void showAlertDialogToAccept(AgendasPorProfesional agenda){
        // Accept hands the agenda and the stored token to the presenter's accept path, and Cancel
        // only closes the dialog.
        builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.text_alert);
        builder.setMessage(R.string.text_alert_cancel_cita);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.text_accept,(dialog, which) -> {
            getPresenter().validateInternetToTheAcceptAgendaPorCliente(agenda, getBaseActivity().getMySharedPreferences().getString("token"));
        });
        builder.setNegativeButton(R.string.text_cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create();
        builder.show();
    }
    //endregion

    //region Cancel The Appointments List
    private void showAlertDialogToCancel(AgendasPorProfesional agenda){
        // Three outcomes are possible here. The positive button (labelled cancel) deletes the
        // appointment, the negative button (labelled absent) marks the client absent, and the
        // neutral button only closes the dialog.
        builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.text_alert);
        builder.setMessage(R.string.text_client_ausent_cancel_appointment);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.text_cancel,(dialog, which) -> {
            getPresenter().validateInternetToTheDeleteAgendaPorCliente(agenda, getBaseActivity().getMySharedPreferences().getString("token"));
        });
        builder.setNegativeButton(R.string.text_client_ausent, (dialog, which) -> {
            getPresenter().validateInternetToTheAusentAgenda(agenda, getBaseActivity().getMySharedPreferences().getString("token"));
        });
        builder.setNeutralButton(R.string.text_close, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create();
        builder.show();
    }
    //endregion

    public void refreshData(ArrayList<AgendasPorProfesional> listAgendasProfesional){
        // Expects onCreateView to have run, because the next steps use the adapter and the views.
        // After rebuilding the list, it updates the adapter, sets visibility and stops the refresh
        // spinner.
        listAgendasProfessional = new ListAgendasProfessional(listAgendasProfesional);
        filterAgendasProfessional();
        hideSwipeProgress();
    }

    private void filterAgendasProfessional(){
        // The adapter is updated first and visibility is chosen second, both from the same new
        // list.
        updateListAgendasProfesional(listAgendasProfessional);
        verifySizeListaAgendasProfesional(listAgendasProfessional);
    }

    //region Update the list of "citas reservadas"(appointment reserved)
    private void updateListAgendasProfesional(ListAgendasProfessional listAgendasProfessional){
        barbersAppointmentsAdapter.setItems(listAgendasProfessional);
    }
    //endregion

    //region Verify the size of the list "AgendasProfesional"
    private void verifySizeListaAgendasProfesional(ListAgendasProfessional list){
        // An empty list shows the fixed warning text and hides the list. For example, size 0 shows
        // the warning, while size 3 hides it and shows the RecyclerView.
        if(list.size() == 0){
            textViewWarning.setVisibility(View.VISIBLE);
            textViewWarning.setText("No hay citas disponibles.");
            int flags = textViewWarning.getPaintFlags();
            textViewWarning.setPaintFlags(flags);
            progressBarAdminMain.setVisibility(View.GONE);
            recyclerViewAppointmentsAdmin.setVisibility(View.GONE);
        }
        else{
            textViewWarning.setVisibility(View.GONE);
            progressBarAdminMain.setVisibility(View.GONE);
            recyclerViewAppointmentsAdmin.setVisibility(View.VISIBLE);
        }
    }
    //endregion
}
