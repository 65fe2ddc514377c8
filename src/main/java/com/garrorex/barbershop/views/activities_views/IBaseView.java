/*
 * Base contract that every view interface in this package extends, covering alerts, progress,
 * screen width and conversion helpers.
 */
package com.garrorex.barbershop.views.activities_views;

public interface IBaseView {

    /**
     * The four overloads cover every pairing of a String or int title with a String or int
     * message.
     */
    void showAlertDialogGeneral(String title, String message);

    void showAlertDialogGeneral(String title, int id_message);

    void showAlertDialogGeneral(int title, String message);

    void showAlertDialogGeneral(int title, int id_message);

    void showProgress(int id_message);

    void dismissProgress();

    int getWidthOfScreen();

    void showAlertDialogGeneralUnauthorized(int id_title, String message);

    String convertHour(String hour);

    String stateAppointment(int state);

    byte[] getBytesOfImage(String url);
}
