/*
 * View contract extending IBaseView that adds only a field-reset callback.
 */
package com.garrorex.barbershop.views.activities_views;

public interface IAdminRegisterServiceView extends IBaseView{

    void cleanFields();
}
