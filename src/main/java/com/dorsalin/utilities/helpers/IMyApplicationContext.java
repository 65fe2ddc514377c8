package com.dorsalin.utilities.helpers;

/*
Interfaz para guardar la configuración de las notificaciones por OneSignal
 */
public interface IMyApplicationContext {
    /**
     * MyApplicationContext.setCustomNotificationHelper calls this and passes the handler through
     * unchanged.
     */
    public void setMyNotifications(IMyNotifications myNotifications);
}
