/*
 * Robolectric tests of ShiNcAgent from the caller's side. Events go in through onEvent, and
 * location fixes are simulated on the shadow LocationManager. The results are checked in three
 * places: the MyDbUtils cache, the static location fields, and the posts that HostApp.upload
 * returns. Saving happens on the SDK's own thread, so each test polls with HostApp.waitFor before
 * it asserts.
 */
package com.norsavel.shincdatastatisticssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.norsavel.shincdatastatisticssdk.bean.EventStaBean;
import com.norsavel.shincdatastatisticssdk.utils.MyDbUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgentTest {

    @Test
    public void eventsAreCachedAndUploadedWithTheirLabelAndMap() throws Exception {
        final Application app = HostApp.start();
        ShiNcAgent.init(app);
        HashMap<String, String> map = new HashMap<>();
        map.put("level", "3");
        map.put("mode", "hard");
        ShiNcAgent.onEvent(app, "game_start", "menu", map);
        ShiNcAgent.onEvent(app, "game_quit", null, null);
        // Both events must be cached before the upload; since the saves run on the SDK thread, the
        // test polls for two rows.
        HostApp.waitFor(() -> MyDbUtils.getInstance(app).getEventStatistics().size() == 2);

        List<String> posts = HostApp.upload(app);

        assertEquals(2, posts.size());
        // The first event's map entries are expected flattened into the same JSON object as aname,
        // label, acc and time.
        JSONObject first = data(posts.get(0));
        assertEquals("game_start", first.getString("aname"));
        assertEquals("menu", first.getString("label"));
        assertEquals("3", first.getString("level"));
        assertEquals("hard", first.getString("mode"));
        assertEquals(1, first.getInt("acc"));
        assertTrue(Long.parseLong(first.getString("time")) > 0);
        JSONObject second = data(posts.get(1));
        assertEquals("game_quit", second.getString("aname"));
        assertFalse(second.has("label"));
        // The first post has six keys: aname, label, acc and time, plus level and mode. The second
        // has no label and no map, which leaves aname, acc and time, three keys.
        assertEquals(6, first.length());
        assertEquals(3, second.length());
    }

    @Test
    public void aFixAfterNoKnownLocationIsReportedAsAnEvent() throws Exception {
        // The permission is granted but no fix exists yet, so init finds no last location and sets
        // locationUnavailable.
        final Application app = HostApp.start(Manifest.permission.ACCESS_COARSE_LOCATION);
        ShiNcAgent.init(app);
        assertTrue(ShiNcAgent.locationUnavailable);

        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location(31.5, 121.25));
        // The first fix after that is expected to be cached as exactly one event.
        HostApp.waitFor(() -> MyDbUtils.getInstance(app).getEventStatistics().size() == 1);

        assertEquals("31.5", ShiNcAgent.latitude);
        assertEquals("121.25", ShiNcAgent.longitude);
        EventStaBean event = (EventStaBean) MyDbUtils.getInstance(app).getEventStatistics().get(0);
        assertEquals("shinc_location_new", event.getEvent_id());
        // The coordinates are expected in the event's remarks JSON, read back through
        // getRemarkByMap.
        assertEquals("31.5", event.getRemarkByMap().get("LATITUDE"));
        assertEquals("121.25", event.getRemarkByMap().get("LONGITUDE"));
    }

    @Test
    public void aKnownLocationIsTakenAtInitAndNotReported() throws Exception {
        final Application app = HostApp.start(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The fix is set before init, so getLastKnownLocation returns it during init.
        shadowOf(locationManager).simulateLocation(location(10.0, 20.0));
        ShiNcAgent.init(app);
        // The second init returns at once, and the assertions below still see the state left by
        // the first one.
        ShiNcAgent.init(app);

        assertFalse(ShiNcAgent.locationUnavailable);
        assertEquals("10.0", ShiNcAgent.latitude);
        shadowOf(locationManager).simulateLocation(location(11.0, 21.0));
        HostApp.waitFor(() -> "11.0".equals(ShiNcAgent.latitude));
        assertEquals("21.0", ShiNcAgent.longitude);
        // When a location was already known at init, a later fix updates the fields but caches no
        // event.
        assertEquals(0, MyDbUtils.getInstance(app).getEventStatistics().size());
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static JSONObject data(String post) throws Exception {
        // Everything after the first "&data=" (indexOf plus its 6 characters) is URL-decoded and
        // parsed as one JSON object.
        return new JSONObject(URLDecoder.decode(post.substring(post.indexOf("&data=") + 6), "UTF-8"));
    }
}
