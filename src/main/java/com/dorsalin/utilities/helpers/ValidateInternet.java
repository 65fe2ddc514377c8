/*
 * Reports whether the device has a connected active network by asking the system
 * ConnectivityManager on each call; nothing is cached between calls.
 */
package com.dorsalin.utilities.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/*
Clase para validar si el dispositivo tiene conexión a Internet
 */
public class ValidateInternet implements IValidateInternet {
    private Context context;
    public ValidateInternet(Context context) {
        // Keeping the application context instead of the caller's avoids holding an activity alive
        // after it is destroyed.
        this.context = context.getApplicationContext();
    }
    @Override
    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
