// Stand-in for OneSignal 3 (not available here): what the opened-notification handler receives.
package com.onesignal;

public class OSNotificationOpenResult {

    public OSNotification notification;
}
