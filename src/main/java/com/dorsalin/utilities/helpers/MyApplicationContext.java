/*
 * Keeps one shared instance, created by createInstance and read by getInstance, which returns null
 * before creation; calling createInstance again replaces it.
 */
package com.dorsalin.utilities.helpers;

public class MyApplicationContext {
    private static MyApplicationContext instance;
    private IMyApplicationContext myApplicationContext;
    public static void createInstance(IMyApplicationContext myApplicationContext) {
        instance = new MyApplicationContext(myApplicationContext);
    }
    public static MyApplicationContext getInstance() {
        return instance;
    }
    public MyApplicationContext(IMyApplicationContext myApplicationContext) {
        this.myApplicationContext = myApplicationContext;
    }
    //Configuración de las notificaciones
    public void setCustomNotificationHelper(IMyNotifications myNotifications) {
        // Forwards the handler to the wrapped context; a null wrapped context fails here.
        myApplicationContext.setMyNotifications(myNotifications);
    }
}
