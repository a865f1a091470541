/*
 * Uses ClientIdProvider's preferences file and lock; only the key "utdid" keeps this id separate
 * from the client id.
 */
package com.norsavel.shincdatastatisticssdk.utils.utdid.Device;

import android.content.Context;

import com.norsavel.shincdatastatisticssdk.utils.ClientIdProvider;

/**
 * The device's id (utdid): made on first use and kept in the SDK's preferences.
 */
public class UTDevice {

    public static String getUtdid(Context context) {
        return ClientIdProvider.keptId(context, "utdid");
    }
}
