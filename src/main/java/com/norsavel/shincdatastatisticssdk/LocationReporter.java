/*
 * Receives location updates, stores the coordinates as strings in ShiNcAgent's static latitude and
 * longitude fields, and, when ShiNcAgent.locationUnavailable is set, also records them through
 * ShiNcAgent.onEvent as a "shinc_location_new" event.
 */
package com.norsavel.shincdatastatisticssdk;

import android.content.Context;
import android.location.Location;

import com.norsavel.shincdatastatisticssdk.utils.LocationCallback;

import java.util.HashMap;

final class LocationReporter
        implements LocationCallback {

    /**
     * Context handed to ShiNcAgent.onEvent when a location event is recorded.
     */
    final Context context;

    LocationReporter(Context context) {
        this.context = context;
    }

    @Override
    public void onLocationChanged(Location location) {
        ShiNcAgent.latitude = location.getLatitude() + "";
        ShiNcAgent.longitude = location.getLongitude() + "";
        if (ShiNcAgent.locationUnavailable) {
            HashMap mapparm = new HashMap<>();
            mapparm.put("LATITUDE", ShiNcAgent.latitude);
            mapparm.put("LONGITUDE", ShiNcAgent.longitude);
            ShiNcAgent.onEvent(context, "shinc_location_new", null, mapparm);
        }

    }

}
