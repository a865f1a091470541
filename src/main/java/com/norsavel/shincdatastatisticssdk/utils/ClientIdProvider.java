package com.norsavel.shincdatastatisticssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app install's client id: a random UUID made on first use and kept in the SDK's preferences.
 */
public class ClientIdProvider {
    private final SharedPreferences settings;

    private ClientIdProvider(Context context) {
        settings = context.getSharedPreferences("shincsdk_share" + context.getPackageName(), 0);
    }

    public static ClientIdProvider getInstance(Context context) {
        return new ClientIdProvider(context);
    }

    public String getClientId() {
        synchronized (ClientIdProvider.class) {
            String clientId = settings.getString("client_id", null);
            if (clientId == null) {
                clientId = UUID.randomUUID().toString();
                settings.edit().putString("client_id", clientId).commit();
            }
            return clientId;
        }
    }
}
