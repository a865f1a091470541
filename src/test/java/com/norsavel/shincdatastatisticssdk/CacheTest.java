/*
 * Robolectric tests of the statistics cache. They cover CommonUtils.postStatistics with and
 * without a handler, and MyDbUtils's save, load, clear and delete calls for the five bean types.
 * Each test starts from HostApp.start, writes through either postStatistics or saveStatistics, and
 * checks what a MyDbUtils instance reads back. The cases pin down the rules the cache keeps: the
 * type string selects the list to cache, a null handler caches nothing, and an open that failed is
 * retried. They also check that activities update in place while events always insert, and that
 * delete removes only its own row.
 */
package com.norsavel.shincdatastatisticssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.norsavel.shincdatastatisticssdk.bean.ActivityStaBean;
import com.norsavel.shincdatastatisticssdk.bean.ErrorStaBean;
import com.norsavel.shincdatastatisticssdk.bean.EventStaBean;
import com.norsavel.shincdatastatisticssdk.bean.FragmentBean;
import com.norsavel.shincdatastatisticssdk.bean.PostClientBean;
import com.norsavel.shincdatastatisticssdk.bean.StatistivsBean;
import com.norsavel.shincdatastatisticssdk.utils.CommonUtils;
import com.norsavel.shincdatastatisticssdk.utils.MyDbUtils;
import com.norsavel.shincdatastatisticssdk.utils.xutils_dbutils.exception.DbException;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = HostApp.start();
    }

    @Test
    public void cachesEachTypeThroughPostStatistics() throws Exception {
        EventStaBean event = new EventStaBean();
        event.setEvent_id("click");
        ActivityStaBean activity = new ActivityStaBean();
        activity.setActivities("MainActivity");
        FragmentBean fragment = new FragmentBean();
        fragment.setFragments("ListFragment");
        fragment.setFragment_start(1000L);
        fragment.setFragment_end(1500L);
        PostClientBean client = new PostClientBean();
        client.setDevicename("Pixel");
        ErrorStaBean error = new ErrorStaBean();
        error.setStacktrace("java.lang.IllegalStateException");

        // The test's own HandlerThread takes the place of the SDK thread, so the test controls
        // when the saves have run.
        HandlerThread thread = new HandlerThread("cache");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        post(handler, "eventInfo", event);
        post(handler, "activityInfo", activity);
        post(handler, "fragmentInfo", fragment);
        post(handler, "clientData", client);
        post(handler, "errorInfo", error);
        // A handler runs its messages in order, so once this latch counts down every earlier save
        // has finished and the thread can quit.
        CountDownLatch saved = new CountDownLatch(1);
        handler.post(saved::countDown);
        saved.await(5, TimeUnit.SECONDS);
        thread.quit();

        MyDbUtils db = MyDbUtils.getInstance(app);
        assertEquals("click", ((EventStaBean) only(db.getEventStatistics())).getEvent_id());
        assertEquals("MainActivity", ((ActivityStaBean) only(db.getActivityStatistics())).getActivities());
        FragmentBean cachedFragment = (FragmentBean) only(db.getFragmentStatistics());
        assertEquals("ListFragment", cachedFragment.getFragments());
        // The duration is expected as end minus start in text: 1500 minus 1000 gives "500".
        assertEquals("500", cachedFragment.getFragment_duration());
        assertEquals("Pixel", ((PostClientBean) only(db.getPostClientStatistics())).getDevicename());
        assertEquals("java.lang.IllegalStateException",
                ((ErrorStaBean) only(db.getErrorStatistics())).getStacktrace());
    }

    @Test
    public void postStatisticsWithoutHandlerDropsTheStatistic() throws Exception {
        // With no handler, the statistic is expected to be dropped instead of saved, so nothing
        // reaches the cache.
        post(null, "eventInfo", new EventStaBean());

        assertEquals(0, MyDbUtils.getInstance(app).getEventStatistics().size());
    }

    @Test
    public void clearDbLeavesEmptyTablesForTheNextInstance() throws Exception {
        MyDbUtils.getInstance(app).saveStatistics(app, new EventStaBean());
        MyDbUtils.getInstance(app).saveStatistics(app, new ActivityStaBean());

        // After clearDb, a new instance must find all five tables present and empty; the getters
        // return size 0 instead of failing on a missing table.
        MyDbUtils.getInstance(app).clearDb(app);

        MyDbUtils db = MyDbUtils.getInstance(app);
        assertEquals(0, db.getEventStatistics().size());
        assertEquals(0, db.getActivityStatistics().size());
        assertEquals(0, db.getFragmentStatistics().size());
        assertEquals(0, db.getPostClientStatistics().size());
        assertEquals(0, db.getErrorStatistics().size());
    }

    @Test
    public void aCacheThatFailedToOpenOpensOnTheNextCall() throws Exception {
        // A directory is placed where the database file belongs, so opening the cache fails with
        // DbException.
        File file = new File(app.getCacheDir(), "db/shinc_statistics_db");
        file.delete();
        file.mkdirs();
        try {
            MyDbUtils.getInstance(app);
            fail("the cache opened on a directory");
        } catch (DbException expected) {
        }
        // Once the directory is removed, the next getInstance is expected to open the cache again
        // rather than keep the earlier failure.
        file.delete();

        MyDbUtils.getInstance(app).saveStatistics(app, new EventStaBean());
        assertEquals(1, MyDbUtils.getInstance(app).getEventStatistics().size());
    }

    @Test
    public void activityIsUpdatedInPlaceWhileOtherTypesInsert() throws Exception {
        MyDbUtils db = MyDbUtils.getInstance(app);
        ActivityStaBean activity = new ActivityStaBean();
        activity.setDuration("10");
        db.saveStatistics(app, activity);
        activity.setDuration("25");
        activity.setSaveTime(7L);
        // The first save gave the activity an id, so this save is expected to update that row in
        // place rather than add a second row.
        db.saveStatistics(app, activity);
        EventStaBean event = new EventStaBean();
        db.saveStatistics(app, event);
        // Saving the same event twice is expected to make two rows, so events insert every time.
        db.saveStatistics(app, event);

        ActivityStaBean cached = (ActivityStaBean) only(db.getActivityStatistics());
        assertEquals(activity.getId(), cached.getId());
        assertEquals("25", cached.getDuration());
        assertEquals(Long.valueOf(7L), cached.getSaveTime());
        // A field that was never set is stored as NULL and is expected back as null.
        assertNull(cached.getUserId());
        assertEquals(2, db.getEventStatistics().size());
    }

    @Test
    public void deleteRemovesOnlyItsRow() throws Exception {
        MyDbUtils db = MyDbUtils.getInstance(app);
        ErrorStaBean first = new ErrorStaBean();
        first.setTime("1");
        ErrorStaBean second = new ErrorStaBean();
        second.setTime("2");
        db.saveStatistics(app, first);
        db.saveStatistics(app, second);

        // The delete goes by the id that the first save set, so only the row with time "2"
        // remains.
        db.deletErrorSta(first);

        assertEquals("2", ((ErrorStaBean) only(db.getErrorStatistics())).getTime());
    }

    /**
     * The bean goes into every list of the StatistivsBean, so the type string alone decides which
     * list postStatistics caches.
     */
    private void post(Handler handler, String type, Object bean) {
        StatistivsBean statistics = new StatistivsBean();
        List beans = Collections.singletonList(bean);
        statistics.setEventInfo(beans);
        statistics.setActivityInfo(beans);
        statistics.setFragmentInfo(beans);
        statistics.setClientData(beans);
        statistics.setErrorInfo(beans);
        CommonUtils.postStatistics(handler, type, statistics, app);
    }

    /**
     * Fails unless exactly one row was read, then returns that row.
     */
    private static Object only(List beans) {
        assertEquals(1, beans.size());
        return beans.get(0);
    }
}
