/*
 * Callback for each new location fix, with one method that takes the Location.
 */
package com.norsavel.shincdatastatisticssdk.utils;

import android.location.Location;

public interface LocationCallback {

    void onLocationChanged(Location location);
}
