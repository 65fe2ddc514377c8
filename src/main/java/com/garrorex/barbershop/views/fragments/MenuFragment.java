/*
 * Builds the side menu from whoever is signed in on the host BaseActivity and turns menu taps into
 * activity launches. onCreate gives the fragment its presenter before any view exists, and
 * onCreateView binds the layout and fills the header. When the host holds both a professional and
 * a client, the professional decides the header, the visible options and the logout path. Every
 * launch goes through the host's startActivityForResult. Logout goes to the presenter, which
 * answers through saveResponseLogoutClient or saveResponseLogoutProfessional. Both answers end in
 * closeSession, which clears the stored session and returns to MainActivity as a guest.
 */
package com.garrorex.barbershop.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.databinding.FragmentMenuBinding;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.MenuPresenter;
import com.garrorex.barbershop.views.activities.AdminBarberActivity;
import com.garrorex.barbershop.views.activities.AdminMyBarbersActivity;
import com.garrorex.barbershop.views.activities.AdminRegisterAppointmentBarberActivity;
import com.garrorex.barbershop.views.activities.AdminRegisterBarberActivity;
import com.garrorex.barbershop.views.activities.AdminRegisterBarberShopActivity;
import com.garrorex.barbershop.views.activities.AdminRegisterServiceActivity;
import com.garrorex.barbershop.views.activities.AdminStatusBarberActivity;
import com.garrorex.barbershop.views.activities.BarberShopActivity;
import com.garrorex.barbershop.views.activities.InfoUserActivity;
import com.garrorex.barbershop.views.activities.LoginActivity;
import com.garrorex.barbershop.views.activities.MainActivity;
import com.garrorex.barbershop.views.activities.MyReservationActivity;
import com.garrorex.barbershop.views.activities.RegisterAppointmentServiceActivity;
import com.garrorex.barbershop.views.activities_views.IMenuView;

/**
 * Menú lateral de la aplicación, se incluye en el layout de las actividades con el id menu_general.
 * Muestra el nombre y el contacto del usuario y las opciones según su rol: visitante, cliente,
 * profesional, administrador de la barbería o administrador de la aplicación (bShopApp).
 * */
public class MenuFragment extends BaseFragment<MenuPresenter> implements IMenuView {

    /**
     * Public, and null until onCreateView assigns it from the binding.
     */
    public LinearLayout linearLayoutContainerMenu;
    /**
     * Null until onCreateView. The header loader checks it, so hosts can call that method before
     * the view exists.
     */
    private FragmentMenuBinding binding;

    public MenuFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before any tap, because logout and the IMenuView callbacks go
        // through getPresenter().
        setPresenter(new MenuPresenter(DomainModule.getBusinesLogicInstance()));
        // Gives the presenter this fragment as its IMenuView, so its results come back through
        // informationGeneral and the saveResponseLogout methods.
        getPresenter().inject(this, getValidateInternet());
        //El presenter del menú muestra el progreso, y AdminMainActivity no crea el ProgressDialog
        createProgressDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment returns the root and Android adds it to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_menu, container, false);
        // Lets the layout's click expressions reach this fragment's public start methods and
        // logout.
        binding.setFragment(this);
        linearLayoutContainerMenu = binding.linearLayoutContainerMenu;
        // Fills the header now that the binding exists, since earlier calls from the host returned
        // without doing anything.
        loadTextToTheControlTextViewNameMenuAndContactNumber();
        return binding.getRoot();
    }

    /**
     * Carga el nombre y el contacto del usuario y las opciones de su rol. Los hosts lo llaman de nuevo
     * cuando cambia el usuario.
     * */
    public void loadTextToTheControlTextViewNameMenuAndContactNumber() {
        // Before onCreateView there are no views to fill. onCreateView makes this call again once
        // they exist.
        if (binding == null)
            return;
        Cliente client = getBaseActivity().getClient();
        Profesional professional = getBaseActivity().getProfessional();
        // A professional takes precedence over a client, matching loadVisibilityToTheItemsMenu,
        // where isClient also requires professional to be null.
        if (professional != null) {
            binding.textViewNameMenu.setText(getFullName(professional.getNombres(), professional.getApellidos()));
            // Shows the phone, or the e-mail when the phone is blank.
            binding.textViewPhoneNumberMenu.setText(getContact(professional.getTelefono(), professional.getCorreo()));
        } else if (client != null) {
            binding.textViewNameMenu.setText(getFullName(client.getNombres(), client.getApellidos()));
            binding.textViewPhoneNumberMenu.setText(getContact(client.getCelular(), client.getCorreo()));
        } else {
            // Guest: a fixed label and no contact line.
            binding.textViewNameMenu.setText(R.string.text_guest_menu);
            binding.textViewPhoneNumberMenu.setText("");
        }
        loadVisibilityToTheItemsMenu(client, professional);
    }

    /**
     * Joins names and surnames while tolerating missing parts. Example: "Ana" and "Ruiz" give "Ana
     * Ruiz"; null and "Ruiz" give " Ruiz", which trim turns into "Ruiz"; "Ana" and "" give "Ana"
     * with no trailing space.
     */
    private String getFullName(String nombres, String apellidos) {
        String fullName = nombres != null ? nombres : "";
        if (apellidos != null && !apellidos.isEmpty())
            fullName = fullName.concat(" " + apellidos);
        return fullName.trim();
    }

    private String getContact(String phone, String email) {
        if (phone != null && !phone.trim().isEmpty())
            return phone;
        return email != null ? email : "";
    }

    /**
     * The three role flags exclude one another. The two admin flags apply only on top of
     * isProfessional, so a client never sees an admin option. Example: a professional with
     * bShopApp true and administradorTienda false sees the agenda, services, register barber and
     * register barber shop options, but not the store-admin options.
     */
    private void loadVisibilityToTheItemsMenu(Cliente client, Profesional professional) {
        boolean isGuest = client == null && professional == null;
        boolean isClient = professional == null && client != null;
        boolean isProfessional = professional != null;
        boolean isBShopApp = isProfessional && professional.isbShopApp();
        boolean isAdminStore = isProfessional && professional.isAdministradorTienda();

        //Visitante y cliente
        setVisibility(binding.textViewBarberShopsMenu, !isProfessional);
        setVisibility(binding.textViewLoginMenu, isGuest);
        //Cliente
        setVisibility(binding.textViewMyReservation, isClient);
        setVisibility(binding.textViewFavoriteStore, isClient);
        //Profesional
        setVisibility(binding.textViewAgendaAppointment, isProfessional);
        setVisibility(binding.textViewRegisterService, isProfessional);
        //Administrador de la barbería
        setVisibility(binding.textViewAdminProfesionals, isAdminStore);
        setVisibility(binding.textViewRegisterAppointmentBarber, isAdminStore);
        setVisibility(binding.textViewAdminMyBarberes, isAdminStore);
        // Either kind of administrator can register a barber.
        setVisibility(binding.textViewRegisterBarber, isAdminStore || isBShopApp);
        setVisibility(binding.textViewUpdateBarberShop, isAdminStore);
        //Administrador de la aplicación
        setVisibility(binding.textViewRegisterBarberShop, isBShopApp);
        //Usuario con sesión
        setVisibility(binding.textViewInfoUserMenu, !isGuest);
        setVisibility(binding.textViewLogoutMenu, !isGuest);
    }

    private void setVisibility(View view, boolean visible) {
        // GONE, not INVISIBLE, so hidden options take no room in the menu list.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Se inicia la actividad desde el host para que lleve el cliente y el profesional (BaseActivity) y
     * el host reciba el resultado (código 1).
     * */
    private void startActivityFromMenu(Intent intent) {
        getBaseActivity().startActivityForResult(intent, 1);
    }

    //region Opciones del menú (las llama FragmentMenuBindingImpl)
    public void startMyReservationActivity() {
        startActivityFromMenu(new Intent(getBaseActivity(), MyReservationActivity.class));
    }

    public void startBarberShopActivity() {
        Intent intent = new Intent(getBaseActivity(), MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity instead of stacking a
        // second list on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityFromMenu(intent);
    }

    public void startLogin() {
        startActivityFromMenu(new Intent(getBaseActivity(), LoginActivity.class));
    }

    /**
     * Agenda del profesional: por servicios o por citas de la agenda, como en BarberShopActivity.
     * */
    public void startAdminAgendaActivity() {
        Profesional professional = getBaseActivity().getProfessional();
        // The agenda option is visible only to professionals, so professional is non-null here.
        if (professional.isTrabajoPorServicios())
            startActivityFromMenu(new Intent(getBaseActivity(), RegisterAppointmentServiceActivity.class));
        else
            startActivityFromMenu(new Intent(getBaseActivity(), AdminBarberActivity.class));
    }

    public void startAdminRegisterServiceActivity() {
        startActivityFromMenu(new Intent(getBaseActivity(), AdminRegisterServiceActivity.class));
    }

    public void startAdminStatusBarberActivity() {
        startActivityFromMenu(new Intent(getBaseActivity(), AdminStatusBarberActivity.class));
    }

    public void startAdminRegisterAppointmentBarberActivity() {
        startActivityFromMenu(new Intent(getBaseActivity(), AdminRegisterAppointmentBarberActivity.class));
    }

    public void startAdminMyBarbersActivity() {
        startActivityFromMenu(new Intent(getBaseActivity(), AdminMyBarbersActivity.class));
    }

    public void startAdminRegisterBarberActivity(boolean isUpdate) {
        Intent intent = new Intent(getBaseActivity(), AdminRegisterBarberActivity.class);
        // startInfoUser passes true; the flag travels in the extra named isUpdateProfesional.
        intent.putExtra("isUpdateProfesional", isUpdate);
        startActivityFromMenu(intent);
    }

    public void startAdminRegisterBarberShopActivity(boolean isUpdate) {
        Intent intent = new Intent(getBaseActivity(), AdminRegisterBarberShopActivity.class);
        intent.putExtra("isUpdateBarberia", isUpdate);
        startActivityFromMenu(intent);
    }

    /**
     * Sin el extra "tienda", BarberShopActivity carga la barbería favorita del cliente.
     * */
    public void startFavoriteStore() {
        Cliente client = getBaseActivity().getClient();
        // This option is shown only to clients, so client is non-null. A favourite of 0 only shows
        // an alert and opens nothing.
        if (client.getTiendaFavorita() == 0)
            showAlertDialogGeneral(R.string.text_alert, R.string.text_without_favorite_store);
        else
            startActivityFromMenu(new Intent(getBaseActivity(), BarberShopActivity.class));
    }

    /**
     * El cliente ve su información en InfoUserActivity; el profesional actualiza sus datos en
     * AdminRegisterBarberActivity.
     * */
    public void startInfoUser() {
        // Same precedence as the header: a professional goes to the barber form in update mode,
        // even if a client is also set.
        if (getBaseActivity().getProfessional() != null)
            startAdminRegisterBarberActivity(true);
        else
            startActivityFromMenu(new Intent(getBaseActivity(), InfoUserActivity.class));
    }

    public void logout() {
        Profesional professional = getBaseActivity().getProfessional();
        // Logout is hidden for guests, so when professional is null the client is non-null.
        if (professional != null)
            getPresenter().validateInternetToTheLogoutProfessional(professional);
        else
            getPresenter().validateInternetToTheLogoutClient(getBaseActivity().getClient());
    }
    //endregion

    //region Methods from IMenuView
    @Override
    public void informationGeneral(String message) {
        showAlertDialogGeneral(R.string.text_alert, message);
    }

    @Override
    public void informationGeneral(int message) {
        showAlertDialogGeneral(R.string.text_alert, message);
    }

    @Override
    public void saveResponseLogoutClient() {
        // Posted to the UI thread because closeSession starts an activity and finishes the host,
        // and the presenter's answer may arrive on another thread.
        getBaseActivity().runOnUiThread(this::closeSession);
    }

    @Override
    public void saveResponseLogoutProfessional() {
        getBaseActivity().runOnUiThread(this::closeSession);
    }
    //endregion

    /**
     * Borra la sesión guardada y vuelve a la lista de barberías como visitante.
     * */
    private void closeSession() {
        // Clears the stored token and role flags so the next start does not resume this session.
        getBaseActivity().getMySharedPreferences().addString("token", null);
        getBaseActivity().getMySharedPreferences().addBoolean("isProfesional", false);
        getBaseActivity().getMySharedPreferences().addString("photoProfessional", null);
        // Clears the host's in-memory user too, so nothing reads the old account before the host
        // finishes.
        getBaseActivity().setClient(null);
        getBaseActivity().setProfessional(null);
        Intent intent = new Intent(getBaseActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityFromMenu(intent);
        // Finishes the host after starting MainActivity, so Back does not return to the signed-in
        // screen.
        getBaseActivity().finish();
    }
}
