/*
 * Robolectric tests of the SDK's cache upload and of the values it reports about the app and
 * device. Each test begins with HostApp.start, which sets fixed meta-data and permissions and
 * empties the cache. Records are saved through MyDbUtils, and HostApp.upload captures what the
 * server receives. The tests then check paths, form fields and the emptied tables. Other checks
 * call CommonUtils directly before and after preferences, meta-data or permissions are changed.
 */
package com.norsavel.shincdatastatisticssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.norsavel.shincdatastatisticssdk.bean.ActivityStaBean;
import com.norsavel.shincdatastatisticssdk.bean.ErrorStaBean;
import com.norsavel.shincdatastatisticssdk.bean.EventStaBean;
import com.norsavel.shincdatastatisticssdk.bean.FragmentBean;
import com.norsavel.shincdatastatisticssdk.bean.PostClientBean;
import com.norsavel.shincdatastatisticssdk.utils.CommonUtils;
import com.norsavel.shincdatastatisticssdk.utils.MyDbUtils;
import com.norsavel.shincdatastatisticssdk.utils.utdid.Device.UTDevice;

import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Test
    public void uploadSendsEachCachedRecordToItsUrlAndEmptiesTheCache() throws Exception {
        Application app = HostApp.start();
        MyDbUtils db = MyDbUtils.getInstance(app);
        ActivityStaBean activity = new ActivityStaBean();
        activity.setActivities("MainActivity");
        // One record of each of the five cached kinds is saved, so each kind should produce
        // exactly one post.
        db.saveStatistics(app, activity);
        db.saveStatistics(app, new PostClientBean());
        db.saveStatistics(app, new ErrorStaBean());
        EventStaBean event = new EventStaBean();
        event.setEvent_id("click");
        db.saveStatistics(app, event);
        db.saveStatistics(app, new FragmentBean());
        List<String> posts = HostApp.upload(app);

        // The list keeps the order in which the server received the posts. The expected order is
        // activity, client, error, event, fragment, each sent to its own path.
        assertEquals(5, posts.size());
        // The form begins with the appkey from the meta-data and the client id, then clinetType=A,
        // spelled as the SDK sends it.
        assertTrue(posts.get(0).startsWith("/api/usinglog/index appkey=test-appkey&client_id="
                + CommonUtils.getClientId(app) + "&clinetType=A&"));
        // The data field holds the record as URL-encoded JSON. Only its opening key is checked, so
        // other fields may follow it.
        assertTrue(posts.get(0).contains("&data=" + URLEncoder.encode("{\"activity\":\"MainActivity\"", "UTF-8")));
        assertTrue(posts.get(1).startsWith("/api/data/index "));
        assertTrue(posts.get(2).startsWith("/api/error/index "));
        assertTrue(posts.get(3).startsWith("/api/event/index "));
        assertTrue(posts.get(3).contains("&channel_id=test-channel&"));
        assertTrue(posts.get(3).contains("&open_udid="));
        // The event id given by setEvent_id is sent under the JSON name aname.
        assertTrue(posts.get(3).contains(URLEncoder.encode("\"aname\":\"click\"", "UTF-8")));
        assertTrue(posts.get(4).startsWith("/api/fragment/index "));
        // After the server has answered 200 to every post, each of the five tables is empty.
        assertEquals(0, db.getActivityStatistics().size());
        assertEquals(0, db.getPostClientStatistics().size());
        assertEquals(0, db.getErrorStatistics().size());
        assertEquals(0, db.getEventStatistics().size());
        assertEquals(0, db.getFragmentStatistics().size());
    }

    @Test
    public void postedFactsComeFromTheManifestAndTheSdkPreferences() throws Exception {
        Application app = HostApp.start();
        // The client id is read once and compared later. This shows it stays the same across calls
        // and after the preference edits below.
        String clientId = CommonUtils.getClientId(app);

        assertEquals("test-appkey", CommonUtils.getAppKey(app));
        assertEquals("test-channel", CommonUtils.getChannel(app));
        assertEquals(clientId, CommonUtils.getClientId(app));
        assertEquals(UTDevice.getUtdid(app), UTDevice.getUtdid(app));
        assertNotEquals(clientId, UTDevice.getUtdid(app));
        // With no SDK preferences yet, the identifier is empty and the report policy defaults to
        // 2.
        assertEquals("", CommonUtils.getIdentifier(app));
        assertEquals(2, CommonUtils.getReportPolicy(app));
        // The file name is "shincsdk_share" plus the package name. commit writes synchronously, so
        // the reads that follow see the new values.
        app.getSharedPreferences("shincsdk_share" + app.getPackageName(), 0).edit()
                .putString("identifier", "user-7").putInt("shinc_report_policy", 1).commit();
        assertEquals("user-7", CommonUtils.getIdentifier(app));
        assertEquals(1, CommonUtils.getReportPolicy(app));
        assertEquals(clientId, CommonUtils.getClientId(app));

        // Replacing the meta-data with an empty Bundle shows that a missing key gives "" rather
        // than null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = new Bundle();
        assertEquals("", CommonUtils.getAppKey(app));
        assertEquals("", CommonUtils.getChannel(app));
    }

    @Test
    public void factsBehindAPermissionFallBackWithoutIt() throws Exception {
        Application app = HostApp.start();
        // start with no arguments grants nothing, so the network check is false. The OS version
        // comes from Build.VERSION.RELEASE whatever the permissions.
        assertFalse(CommonUtils.isNetworkAvailable(app));
        assertEquals(Build.VERSION.RELEASE, CommonUtils.getOsVersion(app));
        assertEquals("", CommonUtils.getTopPackageName(app));
        // The telephony shadow is told that phone-state permission is denied, so the network type
        // falls back to "UNKNOWN".
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals("UNKNOWN", CommonUtils.getNetworkTypeName(app));
        MyDbUtils.getInstance(app).saveStatistics(app, new EventStaBean());
        List<String> posts = HostApp.upload(app);
        assertEquals(1, posts.size());
        // Without that permission the imei field is still posted, with the literal text null as
        // its value.
        assertTrue(posts.get(0).contains("&imei=null&"));

        // Calling start again grants INTERNET and READ_PHONE_STATE and empties the cache once
        // more, after which the network check turns true.
        app = HostApp.start(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
        assertTrue(CommonUtils.isNetworkAvailable(app));
        assertEquals(Build.VERSION.RELEASE, CommonUtils.getOsVersion(app));
    }
}
