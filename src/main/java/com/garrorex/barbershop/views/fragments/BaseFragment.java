/*
 * A generic base for fragments that holds a presenter, an internet validator and the host
 * activity, cast to BaseActivity. onCreate caches the host and its validator, so subclasses must
 * call super.onCreate before using getBaseActivity or getValidateInternet. The dialog, progress,
 * formatting, screen-size, image and ad methods all forward to that cached activity.
 */
package com.garrorex.barbershop.views.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorsalin.utilities.helpers.IValidateInternet;
import com.garrorex.barbershop.presenters.BasePresenter;
import com.garrorex.barbershop.views.activities.BaseActivity;
import com.garrorex.barbershop.views.activities_views.IBaseView;

public class BaseFragment<T extends BasePresenter> extends Fragment implements IBaseView {

    /**
     * Set by subclasses through setPresenter and read through getPresenter.
     */
    private T presenter;
    private IValidateInternet validateInternet;
    private BaseActivity baseActivity;

    public BaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a BaseActivity, and every forwarding method below
        // depends on this field.
        baseActivity = (BaseActivity) getActivity();
        // Copied from the activity so subclasses can pass it to their presenters.
        validateInternet = baseActivity.getValidateInternet();
    }

    @Override
    public void showAlertDialogGeneral(String title, String message) {
        // Each showAlertDialogGeneral overload forwards to the overload with the same argument
        // types on the activity.
        baseActivity.showAlertDialogGeneral(title, message);
    }

    @Override
    public void showAlertDialogGeneral(int title, String message) {
        baseActivity.showAlertDialogGeneral(title, message);
    }

    @Override
    public void showAlertDialogGeneral(String title, int message) {
        baseActivity.showAlertDialogGeneral(title, message);
    }

    @Override
    public void showAlertDialogGeneral(int title, int message) {
        baseActivity.showAlertDialogGeneral(title, message);
    }

    @Override
    public void showAlertDialogGeneralUnauthorized(int title, String message) {
        baseActivity.showAlertDialogGeneralUnauthorized(title, message);
    }

    public void createProgressDialog() {
        baseActivity.createProgressDialog();
    }

    @Override
    public void showProgress(int message) {
        baseActivity.showProgress(message);
    }

    @Override
    public void dismissProgress() {
        baseActivity.dismissProgress();
    }

    @Override
    public String stateAppointment(int stateAgenda) {
        // Returns whatever the activity produces for the given state code.
        return baseActivity.stateAppointment(stateAgenda);
    }

    @Override
    public int getWidthOfScreen() {
        return baseActivity.getWidthOfScreen();
    }

    @Override
    public String convertHour(String appHour) {
        return baseActivity.convertHour(appHour);
    }

    @Override
    public byte[] getBytesOfImage(String imagePath){
        return baseActivity.getBytesOfImage(imagePath);
    }

    //Presenter
    public T getPresenter() {
        return presenter;
    }

    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    public IValidateInternet getValidateInternet() {
        return validateInternet;
    }

    /**
     * These setters replace the values that onCreate cached.
     */
    public void setValidateInternet(IValidateInternet validateInternet) {
        this.validateInternet = validateInternet;
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void showInterstitialAd() {
        baseActivity.showInterstitialAd();
    }
}
