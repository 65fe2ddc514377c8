// Stand-in for OneSignal 3 (not available here): a notification's payload; only its additional data.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    public JSONObject additionalData;
}
