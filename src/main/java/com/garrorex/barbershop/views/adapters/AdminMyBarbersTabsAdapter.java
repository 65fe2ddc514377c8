/*
 * Supplies the tabs for one professional's agenda, built from five lists given by setData and the
 * professional given by setDataProfesional. A professional who works by services gets four tabs,
 * reserved, attended, cancelled and missing; anyone else also gets a fifth tab of available slots.
 * getItem, getCount and getPageTitle each read isTrabajoPorServicios, so setDataProfesional has to
 * be called before the pager first asks for the count or a page.
 */
package com.garrorex.barbershop.views.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.garrorex.barbershop.views.fragments.AdminMyBarbersFragment;

import java.util.ArrayList;

public class AdminMyBarbersTabsAdapter extends FragmentStatePagerAdapter {

    private ArrayList<AgendasPorProfesional> listDisponibility;
    private ArrayList<AgendasPorProfesional> listReserved;
    private ArrayList<AgendasPorProfesional> listAttended;
    private ArrayList<AgendasPorProfesional> listCancelled;
    private ArrayList<AgendasPorProfesional> listMissing;
    /**
     * Read on every pager callback; while it is null getCount and getItem throw.
     */
    private Profesional profesional;

    public AdminMyBarbersTabsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Lists are stored by reference; listDisponibility is shown only for a professional who does
     * not work by services.
     */
    public void setData(ArrayList<AgendasPorProfesional> listDisponibility, ArrayList<AgendasPorProfesional> listReserved, ArrayList<AgendasPorProfesional> listAttended, ArrayList<AgendasPorProfesional> listCancelled, ArrayList<AgendasPorProfesional> listMissing) {
        this.listDisponibility = listDisponibility;
        this.listReserved = listReserved;
        this.listAttended = listAttended;
        this.listCancelled = listCancelled;
        this.listMissing = listMissing;
    }

    /**
     * Changing the professional changes getCount, so the pager has to be told of the change before
     * it uses the new count.
     */
    public void setDataProfesional(Profesional profesional) {
        this.profesional = profesional;
    }

    /**
     * The two branches give positions 0 to 3 the same fragments; only the non-services branch adds
     * position 4.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (profesional.isTrabajoPorServicios()) {
            switch (position) {
                case 0:
                    fragment = AdminMyBarbersFragment.newInstance(false, true, false, false, false, listReserved);
                    break;
                case 1:
                    fragment = AdminMyBarbersFragment.newInstance(false, false, true, false, false, listAttended);
                    break;
                case 2:
                    fragment = AdminMyBarbersFragment.newInstance(false, false, false, true, false, listCancelled);
                    break;
                case 3:
                    fragment = AdminMyBarbersFragment.newInstance(false, false, false, false, true, listMissing);
                    break;
                default:
                    fragment = null;
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    fragment = AdminMyBarbersFragment.newInstance(false, true, false, false, false, listReserved);
                    break;
                case 1:
                    fragment = AdminMyBarbersFragment.newInstance(false, false, true, false, false, listAttended);
                    break;
                case 2:
                    fragment = AdminMyBarbersFragment.newInstance(false, false, false, true, false, listCancelled);
                    break;
                case 3:
                    fragment = AdminMyBarbersFragment.newInstance(false, false, false, false, true, listMissing);
                    break;
                // The only use of listDisponibility and of the first flag; it is reached only when
                // getCount returned 5.
                case 4:
                    fragment = AdminMyBarbersFragment.newInstance(true, false, false, false, false, listDisponibility);
                    break;
                default:
                    fragment = null;
                    break;
            }
        }

        return fragment;
    }

    /**
     * Without the super call FragmentStatePagerAdapter does not remove the fragment, so every tab
     * keeps its fragment once created.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //Los fragments de las pestanas no se destruyen
    }

    /**
     * Must agree with the positions getItem handles: 4 covers 0 to 3 and 5 adds the
     * available-slots tab.
     */
    @Override
    public int getCount() {
        return profesional.isTrabajoPorServicios() ? 4 : 5;
    }

    /**
     * Same position order as getItem, so the fifth title "Disponibles" pairs with
     * listDisponibility.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        if (profesional.isTrabajoPorServicios()) {
            switch (position) {
                case 0:
                    title = "Reservadas";
                    break;
                case 1:
                    title = "Atendidas";
                    break;
                case 2:
                    title = "Canceladas";
                    break;
                case 3:
                    title = "Ausentes";
                    break;
                default:
                    title = "";
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    title = "Reservadas";
                    break;
                case 1:
                    title = "Atendidas";
                    break;
                case 2:
                    title = "Canceladas";
                    break;
                case 3:
                    title = "Ausentes";
                    break;
                case 4:
                    title = "Disponibles";
                    break;
                default:
                    title = "";
                    break;
            }
        }
        return title;
    }
}
