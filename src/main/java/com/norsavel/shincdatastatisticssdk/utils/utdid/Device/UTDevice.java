package com.norsavel.shincdatastatisticssdk.utils.utdid.Device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's id (utdid): made on first use and kept in the SDK's preferences.
 */
public class UTDevice {

    public static synchronized String getUtdid(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                "shincsdk_share" + context.getPackageName(), 0);
        String utdid = settings.getString("utdid", null);
        if (utdid == null) {
            utdid = UUID.randomUUID().toString();
            settings.edit().putString("utdid", utdid).commit();
        }
        return utdid;
    }
}
