/*
 * Supplies the four tabs of the admin appointments pager, each a fragment built from one of four
 * lists given by setData. Tab order is fixed: reserved, attended, cancelled, missing, and getItem
 * and getPageTitle use the same positions. setData must run before the pager asks for pages, since
 * getItem passes the stored lists as they are, null if not yet set.
 */
package com.garrorex.barbershop.views.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.garrorex.barbershop.views.fragments.AdminMainFragment;

import java.util.ArrayList;

public class AdminMainTabsAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference; a list changed by the caller later is seen only by fragments created
     * after the change.
     */
    private ArrayList<AgendasPorProfesional> listReserved;
    private ArrayList<AgendasPorProfesional> listAttended;
    private ArrayList<AgendasPorProfesional> listCancelled;
    private ArrayList<AgendasPorProfesional> listMissing;

    public AdminMainTabsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setData(ArrayList<AgendasPorProfesional> listReserved, ArrayList<AgendasPorProfesional> listAttended, ArrayList<AgendasPorProfesional> listCancelled, ArrayList<AgendasPorProfesional> listMissing) {
        this.listReserved = listReserved;
        this.listAttended = listAttended;
        this.listCancelled = listCancelled;
        this.listMissing = listMissing;
    }


    /**
     * Each position sets exactly one of the four flags together with its matching list; positions
     * outside 0 to 3 return null, which getCount keeps the pager from asking for.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = AdminMainFragment.newInstance(true, false, false, false, listReserved);
                break;
            case 1:
                fragment = AdminMainFragment.newInstance(false, false, true, false, listAttended);
                break;
            case 2:
                fragment = AdminMainFragment.newInstance(false, true, false, false, listCancelled);
                break;
            case 3:
                fragment = AdminMainFragment.newInstance(false, false, false, true, listMissing);
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    /**
     * Leaving out the super call keeps FragmentStatePagerAdapter from removing the page's
     * fragment, so tabs scrolled away keep their fragment and state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //Los fragments de las pestanas no se destruyen
    }

    @Override
    public int getCount() {
        return 4;
    }

    /**
     * Titles follow the same order as getItem, so tab 2 is "Canceladas" and shows listCancelled.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        String title;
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
        return title;
    }
}
