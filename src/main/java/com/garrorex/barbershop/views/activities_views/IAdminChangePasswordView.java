/*
 * View contract extending IBaseView with a single callback that receives a Profesional object.
 */
package com.garrorex.barbershop.views.activities_views;

import com.dorsalin.app_domain.businessModule.Profesional;

public interface IAdminChangePasswordView extends IBaseView {

    void saveProfessional(Profesional professional);
}
