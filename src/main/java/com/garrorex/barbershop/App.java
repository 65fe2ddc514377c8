package com.garrorex.barbershop;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dorsalin.utilities.helpers.IMyApplicationContext;
import com.dorsalin.utilities.helpers.IMyNotifications;
import com.dorsalin.utilities.helpers.MyApplicationContext;
import com.dorsalin.utilities.helpers.MySharedPreferences;
import com.garrorex.barbershop.views.helpers.MyNotificationOpenedHandler;
import com.onesignal.OneSignal;

import java.lang.ref.WeakReference;

/**
 * Clase de la aplicación: inicia OneSignal, guarda el id del dispositivo en OneSignal ("oneSignalId") y
 * entrega las notificaciones abiertas a la pantalla que está en primer plano.
 * */
public class App extends Application implements IMyApplicationContext {

    //Pantalla en primer plano; se guarda débil para no retener la actividad cuando se destruye
    private WeakReference<IMyNotifications> myNotifications = new WeakReference<>(null);
    private MySharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        MyApplicationContext.createInstance(this);
        sharedPreferences = new MySharedPreferences(this);
        initializeOneSignal();
    }

    private void initializeOneSignal() {
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyNotificationOpenedHandler(this, sharedPreferences))
                .init();
        OneSignal.idsAvailable((userId, registrationId) -> sharedPreferences.addString("oneSignalId", userId));
    }

    @Override
    public void setMyNotifications(IMyNotifications myNotifications) {
        this.myNotifications = new WeakReference<>(myNotifications);
    }

    /**
     * Lo llama MyNotificationOpenedHandler cuando se abre una notificación de OneSignal.
     * */
    public void notiftyFromOneSignal() {
        new Handler(Looper.getMainLooper()).post(() -> {
            IMyNotifications notifications = myNotifications.get();
            if (notifications != null)
                notifications.notifyFromOneSignal();
        });
    }
}
