package com.garrorex.barbershop.presenters;

import com.dorsalin.utilities.helpers.IValidateInternet;
import com.garrorex.barbershop.views.activities_views.IBaseView;

/**
 * Clase base de todos los presenters, guarda la vista y el validador de la conexión a Internet.
 * */
public class BasePresenter<V extends IBaseView> {

    private V view;
    private IValidateInternet validateInternet;

    public void inject(V view, IValidateInternet validateInternet) {
        this.view = view;
        this.validateInternet = validateInternet;
    }

    public V getView() {
        return view;
    }

    public IValidateInternet getValidateInternet() {
        return validateInternet;
    }
}
