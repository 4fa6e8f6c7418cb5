package com.heyzap;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Heyzap social check-in service, whose library no registry serves. It is written
 * from the game's two calls alone: each check-in, with its message, is recorded in Android's log
 * under the tag "Heyzap"; nothing is sent anywhere.
 */
public class Heyzap {
    private static final String TAG = "Heyzap";

    public static void checkIn(Context context) {
        Log.i(TAG, "check-in from " + context.getPackageName());
    }

    public static void checkIn(Context context, String message) {
        Log.i(TAG, "check-in from " + context.getPackageName() + ": " + message);
    }
}
