/*
 * Adds nothing beyond IBaseView, so implementers supply only the inherited members.
 */
package com.garrorex.barbershop.views.activities_views;

public interface IBarberInformationView extends IBaseView {
}
