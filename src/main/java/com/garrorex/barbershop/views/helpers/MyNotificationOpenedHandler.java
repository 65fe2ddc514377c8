/*
 * Reacts to a tapped OneSignal notification by flagging in shared preferences that one exists,
 * reading an action from its additional data and storing "adminMain" when that is the action, then
 * always calling the app's notiftyFromOneSignal hook.
 */
package com.garrorex.barbershop.views.helpers;

import android.util.Log;

import com.dorsalin.utilities.helpers.ISharedPreferences;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.garrorex.barbershop.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {

    private App app;
    private ISharedPreferences sharedPreferences;

    public MyNotificationOpenedHandler(App application, ISharedPreferences sharedPreferences)
    {
        app = application;
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotification notification = result.notification;
        JSONObject data = notification.payload.additionalData;
        // Without additional data nothing is written to preferences, though the app hook below
        // still runs.
        if (data != null) {
            sharedPreferences.addString("existNotification", "notification");
            // Stays empty when the data has no keys, since names() then gives null and toJSONArray
            // returns null.
            String accionNotificacion = "";
            try {
                // The first value of the additional data holds the action to perform
                JSONArray values = data.toJSONArray(data.names());
                if (values != null)
                    accionNotificacion = values.get(0).toString();
            } catch (JSONException e) {
                Log.e("Exception", e.toString());
            }
            // Only "adminMain" is stored; any other action leaves an earlier stored value
            // untouched.
            switch (accionNotificacion)
            {
                case "adminMain":
                   sharedPreferences.addString("accionNotificacion", "adminMain");
                   break;
                default:
                   break;
            }
        }
        app.notiftyFromOneSignal();
    }
}
