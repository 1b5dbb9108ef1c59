// Stand-in for the OneSignal SDK (3.x API): no OneSignal server can be reached, so the user id
// is a random id made once per process (kept in a static field, so it survives a new launch of
// the app's activities); the registration id is the stand-in Firebase token.
package com.onesignal;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

public final class OneSignal {
    private static final String USER_ID = UUID.randomUUID().toString();

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    private OneSignal() {}

    /** Hands the ids to the handler on the main looper. */
    public static void idsAvailable(IdsAvailableHandler handler) {
        String registrationId = FirebaseMessaging.getInstance().getToken().getResult();
        new Handler(Looper.getMainLooper()).post(() -> handler.idsAvailable(USER_ID, registrationId));
    }
}
