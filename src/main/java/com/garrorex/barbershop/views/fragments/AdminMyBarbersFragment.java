/*
 * Shows one of an admin's per-barber appointment lists (availability, reserved, attended,
 * cancelled or missing), using the data and list kind passed in by newInstance. onCreate reads the
 * arguments and registers this instance with the hosting AdminMyBarbersActivity, and onCreateView
 * binds the views, adds the pull-to-refresh listener and fills a BarbersAppointmentsAdapter. A
 * pull-to-refresh is handed to the activity, and new data comes back through refreshData, which
 * replaces the list, notifies the adapter, picks the warning or the list and stops the spinner.
 */
package com.garrorex.barbershop.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.ListAgendasProfessional;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.presenters.AdminMyBarbersPresenter;
import com.garrorex.barbershop.views.activities.AdminMyBarbersActivity;
import com.garrorex.barbershop.views.activities_views.IAdminMyBarbersView;
import com.garrorex.barbershop.views.adapters.BarbersAppointmentsAdapter;

import java.util.ArrayList;
import java.util.Collection;

public class AdminMyBarbersFragment extends BaseFragment<AdminMyBarbersPresenter> implements IAdminMyBarbersView {

    /**
     * Argument keys shared by newInstance and onCreate; there are five flags here, since this
     * fragment adds the availability kind.
     */
    private static final String AGENDAS_POR_PROFESIONAL = "agendasPorProfesional";
    private static final String LIST_DISPONIBILITY = "listDisponibility";
    private static final String LIST_RESERVED = "listReserved";
    private static final String LIST_ATTENDED = "listAttended";
    private static final String LIST_CANCELLED = "listCancelled";
    private static final String LIST_MISSING = "listMissing";

    //region Attributes
    private Boolean isListDisponibility;
    private Boolean isListReserved;
    private Boolean isListAttended;
    private Boolean isListCancelled;
    private Boolean isListMissing;
    private SwipeRefreshLayout swipeRefreshFragmentMyBarbers;
    private TextView adminMyBarbersTextViewWarning;
    private ListAgendasProfessional listAgendasProfessional;
    private BarbersAppointmentsAdapter barbersAppointmentsAdapter;
    private RecyclerView adminMyBarbersRecyclerView;
    //endregion

    //region Constructor
    public AdminMyBarbersFragment() {}

    /**
     * The parameter order matches the storage order: availability, reserved, attended, cancelled,
     * missing.
     */
    public static Fragment newInstance(boolean listDisponibility, boolean listReserved, boolean listAttended, boolean listCancelled, boolean listMissing, ArrayList<AgendasPorProfesional> listaAgendasProfesional){
        AdminMyBarbersFragment fragment = new AdminMyBarbersFragment();
        Bundle args = new Bundle();
        // Copied into a new ArrayList, which is Serializable, so it can be stored in the Bundle.
        args.putSerializable(AGENDAS_POR_PROFESIONAL, new ArrayList<>(listaAgendasProfesional));
        args.putBoolean(LIST_DISPONIBILITY, listDisponibility);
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

        if(getArguments() != null){
            // Restores the ArrayList stored by newInstance and wraps it for the adapter.
            listAgendasProfessional = new ListAgendasProfessional((Collection<AgendasPorProfesional>) getArguments().getSerializable(AGENDAS_POR_PROFESIONAL));
            isListDisponibility = getArguments().getBoolean(LIST_DISPONIBILITY);
            isListReserved = getArguments().getBoolean(LIST_RESERVED);
            isListAttended = getArguments().getBoolean(LIST_ATTENDED);
            isListCancelled = getArguments().getBoolean(LIST_CANCELLED);
            isListMissing = getArguments().getBoolean(LIST_MISSING);
        }

        // Only the first true flag registers this instance, in the order availability, reserved,
        // attended, cancelled, missing; for example, availability and missing both true registers
        // only the availability slot.
        if(isListDisponibility)
            ((AdminMyBarbersActivity)getBaseActivity()).setListDisponibilityFragment(this);
        else if(isListReserved)
            ((AdminMyBarbersActivity)getBaseActivity()).setListReservedFragment(this);
        else if(isListAttended)
            ((AdminMyBarbersActivity)getBaseActivity()).setListAttendedFragment(this);
        else if(isListCancelled)
            ((AdminMyBarbersActivity)getBaseActivity()).setListCancelledFragment(this);
        else if(isListMissing)
            ((AdminMyBarbersActivity)getBaseActivity()).setListMissingFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_admin_my_barbers, container, false);

        // Views only exist after inflation, so binding and filling the adapter happen here rather
        // than in onCreate.
        loadViews(view);

        return view;
    }
    //endregion

    //region Initialize Components
    private void loadViews(View view) {
        swipeRefreshFragmentMyBarbers = view.findViewById(R.id.swipeRefresh_fragmentMyBarbers);
        adminMyBarbersRecyclerView = view.findViewById(R.id.adminMyBarbers_recyclerView);
        adminMyBarbersTextViewWarning = view.findViewById(R.id.adminMyBarbers_textViewWarning);

        // The listener is attached before the list is loaded.
        loadSwipeRefreshLAyoutToAppointments();

        loadAgendasByProfessionalInAdapter();
    }
    //endregion

    //region Load Listener SwipeRefreshLayout
    private void loadSwipeRefreshLAyoutToAppointments(){
        swipeRefreshFragmentMyBarbers.setOnRefreshListener(() -> {
            // The reload is delegated to the activity, and the spinner keeps turning until
            // hideSwipeProgress runs.
            loadSwipeRefreshLayoutToAppointmentsActivity();
        });
    }

    private void loadSwipeRefreshLayoutToAppointmentsActivity(){
        ((AdminMyBarbersActivity)getActivity()).loadSwipeRefreshLayoutToAppointments();
    }
    //endregion

    //region Cargar Agendas Por Profesional en el Adaptador
    private void loadAgendasByProfessionalInAdapter(){
        // The adapter gets the host activity as its context, this fragment, the current list and
        // false as its last argument.
        barbersAppointmentsAdapter = new BarbersAppointmentsAdapter(getBaseActivity(), this, listAgendasProfessional, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        adminMyBarbersRecyclerView.setLayoutManager(linearLayoutManager);
        adminMyBarbersRecyclerView.setAdapter(barbersAppointmentsAdapter);

        // Decides right away whether the initial list or the warning is shown.
        verifySizeListaAgendasProfesional(listAgendasProfessional);
    }
    //endregion

    @Override
    public void hideSwipeProgress() {
        // Posted to the UI thread so it can be called from any thread.
        getBaseActivity().runOnUiThread(() -> swipeRefreshFragmentMyBarbers.setRefreshing(false));
    }

    /**
     * Requires onCreateView to have run first, because it uses the adapter and the views; the
     * spinner is stopped last.
     */
    public void refreshData(ArrayList<AgendasPorProfesional> listaAgendasProfesional){
        listAgendasProfessional = new ListAgendasProfessional(listaAgendasProfesional);
        filterAgendasProfessional();
        hideSwipeProgress();
    }

    private void filterAgendasProfessional(){
        updateListAgendasProfesional(listAgendasProfessional);
        verifySizeListaAgendasProfesional(listAgendasProfessional);
    }

    //region Actualiza la lista "citas disponibles"(available appointment)
    private void updateListAgendasProfesional(ListAgendasProfessional listAgendasProfessional){
        barbersAppointmentsAdapter.setItems(listAgendasProfessional);
        // Redraws every row after the adapter receives the new list.
        barbersAppointmentsAdapter.notifyDataSetChanged();
    }
    //endregion

    //region Verifica el tamaño de la lista "AgendasProfesional"
    private void verifySizeListaAgendasProfesional(ListAgendasProfessional list){
        // An empty list shows the fixed warning text and hides the list, while a list of any other
        // size hides the warning and shows the list.
        if(list.size() == 0){
            adminMyBarbersTextViewWarning.setVisibility(View.VISIBLE);
            adminMyBarbersTextViewWarning.setText("No hay citas disponibles.");
            int flags = adminMyBarbersTextViewWarning.getPaintFlags();
            adminMyBarbersTextViewWarning.setPaintFlags(flags);
            adminMyBarbersRecyclerView.setVisibility(View.GONE);
        }
        else{
            adminMyBarbersTextViewWarning.setVisibility(View.GONE);
            adminMyBarbersRecyclerView.setVisibility(View.VISIBLE);
        }
    }
    //endregion

    //region IAdminMyBarbersView
    @Override
    public void informationGeneral(int idMessage) {

    }

    @Override
    public void informationGeneral(String error) {

    }

    @Override
    public void saveProfesionales(ArrayList<Profesional> listProfesionales) {

    }

    @Override
    public void saveAgendasPorProfesional(ArrayList<AgendasPorProfesional> list) {

    }

    @Override
    public void showAlertDialogGeneralAgain(int title, String message) {

    }
    //endregion
}
