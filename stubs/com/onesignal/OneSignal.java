// Stand-in for OneSignal 3 (not available here): a push service. It holds the handler the app
// registers, gives this install one player id, and hands an opened notification to that handler
// when openNotification(data) is called (as a push that the user opens would), then opens the
// app's launcher activity, as OneSignal does by default.
package com.onesignal;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import java.util.UUID;

public class OneSignal {

    private static final String PLAYER_ID = UUID.randomUUID().toString();

    private static NotificationOpenedHandler notificationOpenedHandler;

    private static Context appContext;

    private OneSignal() {
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static class Builder {

        private NotificationOpenedHandler openedHandler;

        private Builder() {
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public void init() {
            notificationOpenedHandler = openedHandler;
        }
    }

    public static Builder startInit(Context context) {
        appContext = context;
        return new Builder();
    }

    /** Calls the handler at once with this install's player id; there is no push registration id. */
    public static void idsAvailable(IdsAvailableHandler handler) {
        handler.idsAvailable(PLAYER_ID, null);
    }

    /**
     * Opens a notification whose additional data is {@code data}: the registered handler gets it, then
     * the app's launcher activity starts in a new task. Returns false when no handler has been registered.
     */
    public static boolean openNotification(JSONObject data) {
        NotificationOpenedHandler handler = notificationOpenedHandler;
        if (handler == null) {
            return false;
        }
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.additionalData = data;
        OSNotification notification = new OSNotification();
        notification.payload = payload;
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification;
        handler.notificationOpened(result);
        Intent launcher = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        appContext.startActivity(launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
