/*
 * Gives each app install a stable random id. keptId reads a UUID string from the SDK's own
 * preferences file; when the key is absent, it makes a new UUID and commits it, so later calls and
 * later processes see the same value. getInstance makes a fresh wrapper on every call, and all
 * state lives in the preferences.
 */
package com.norsavel.shincdatastatisticssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app install's client id: a random UUID made on first use and kept in the SDK's preferences.
 */
public class ClientIdProvider {
    private final Context context;

    private ClientIdProvider(Context context) {
        this.context = context;
    }

    public static ClientIdProvider getInstance(Context context) {
        return new ClientIdProvider(context);
    }

    public String getClientId() {
        return keptId(context, "client_id");
    }

    /**
     * The random UUID kept under key in the SDK's preferences, made and kept on first use.
     */
    public static synchronized String keptId(Context context, String key) {
        // The file name includes the package name, so each app keeps its own ids.
        SharedPreferences settings = context.getSharedPreferences(
                "shincsdk_share" + context.getPackageName(), 0);
        String id = settings.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, and the method is synchronized on the class, so two
            // concurrent first calls in one process cannot make two different ids.
            settings.edit().putString(key, id).commit();
        }
        return id;
    }
}
