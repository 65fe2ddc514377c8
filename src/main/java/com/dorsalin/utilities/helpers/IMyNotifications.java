package com.dorsalin.utilities.helpers;

/*
Interface para guardar cuando se recibe una notificación de OneSignal
 */
public interface IMyNotifications {
    /**
     * Carries no payload; the implementer only learns that a notification arrived.
     */
    public void notifyFromOneSignal();
}
