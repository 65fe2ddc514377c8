// Stand-in for OneSignal 3 (not available here): an opened notification.
package com.onesignal;

public class OSNotification {

    public OSNotificationPayload payload;
}
