/*
 * Starts the SDK once per process and turns custom events into statistics that are saved on a
 * background thread. init runs under ServerConfig.lock and ServerConfig.initialized. It creates
 * the HandlerThread and Handler that onEvent later passes to CommonUtils.postStatistics. When
 * coarse location permission is granted, it also registers a network-provider listener whose fixes
 * go to a LocationReporter on that same thread. latitude, longitude and locationUnavailable are
 * shared static state that init writes first. onEvent belongs after init, because before it
 * handler is still null.
 */
package com.norsavel.shincdatastatisticssdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.norsavel.shincdatastatisticssdk.bean.EventStaBean;
import com.norsavel.shincdatastatisticssdk.bean.StatistivsBean;
import com.norsavel.shincdatastatisticssdk.constant.ServerConfig;
import com.norsavel.shincdatastatisticssdk.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The SDK's entry: init once, then record custom events. Statistics are saved on the handler's
 * own thread; the location arrives on it too.
 */
public class ShiNcAgent {
    /**
     * Decimal text of the last known latitude, e.g. 31.5 is kept as "31.5"; it stays empty while
     * no fix is known.
     */
    public static String latitude = "";
    public static String longitude = "";
    /**
     * Set by init when there is no last known network location; the tests expect the next fix then
     * to be cached as an event.
     */
    public static boolean locationUnavailable = false;
    /**
     * volatile, so onEvent calls on other threads see the Handler made in init without taking the
     * lock.
     */
    private static volatile Handler handler;

    public static void init(Context context) {
        synchronized (ServerConfig.lock) {
            // A repeated init returns here, so the thread, the handler and the location listener
            // are each made once.
            if (ServerConfig.initialized) {
                return;
            }
            HandlerThread thread = new HandlerThread("ShiNcAgent");
            thread.start();
            handler = new Handler(thread.getLooper());
            if (CommonUtils.hasCoarseLocationPermission(context)) {
                LocationManager locationManager = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
                final LocationReporter reporter = new LocationReporter(context);
                // A minimum time and distance of 0 ask for every update, and passing the thread's
                // looper makes the callbacks run on the SDK thread instead of the caller's.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
                        new LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                reporter.onLocationChanged(location);
                            }
                        }, thread.getLooper());
                // Seeds latitude and longitude at once from the provider's cached fix, so they are
                // set before any update arrives.
                Location last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (last != null) {
                    latitude = last.getLatitude() + "";
                    longitude = last.getLongitude() + "";
                } else {
                    locationUnavailable = true;
                }
            }
            // Set last and inside the lock, so a concurrent init waits and then returns at the
            // check above.
            ServerConfig.initialized = true;
        }
    }

    /**
     * Wraps one event as the single entry of a StatistivsBean's eventInfo list and hands it to the
     * SDK thread under the type "eventInfo". A map {level=3} becomes remarks {"level":"3"}, while
     * a null or empty map leaves remarks null.
     */
    public static void onEvent(Context context, String eventId, String label, HashMap map) {
        EventStaBean eventStaBean = new EventStaBean();
        eventStaBean.setEvent_id(eventId);
        eventStaBean.setLabel(label);
        if (map != null && map.size() > 0) {
            eventStaBean.setRemarks(new JSONObject(map).toString());
        }
        eventStaBean.setTime(CommonUtils.currentTimeString());
        eventStaBean.setAcc(1);
        List eventInfo = new ArrayList();
        eventInfo.add(eventStaBean);
        StatistivsBean statistics = new StatistivsBean();
        statistics.setEventInfo(eventInfo);
        CommonUtils.postStatistics(handler, "eventInfo", statistics, context);
    }
}
