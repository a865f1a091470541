/*
 * Drains cached statistics from the local database to the server on a background thread. run reads
 * each table in a fixed order (activity, client data, error, event, fragment), converts every row
 * with BeanJsonConverter, sends the JSON to that category's ServerConfig endpoint via
 * StatisticsUploader, and then deletes the row through MyDbUtils. Rows whose conversion returns
 * null are left in place, so a later run picks them up again. Start it with start() rather than
 * calling run() directly if the work must stay off the calling thread.
 */
package com.norsavel.shincdatastatisticssdk.dao;

import android.content.Context;

import com.norsavel.shincdatastatisticssdk.bean.ActivityStaBean;
import com.norsavel.shincdatastatisticssdk.bean.ErrorStaBean;
import com.norsavel.shincdatastatisticssdk.bean.EventStaBean;
import com.norsavel.shincdatastatisticssdk.bean.FragmentBean;
import com.norsavel.shincdatastatisticssdk.bean.PostClientBean;
import com.norsavel.shincdatastatisticssdk.constant.ServerConfig;
import com.norsavel.shincdatastatisticssdk.getjsonobject.BeanJsonConverter;
import com.norsavel.shincdatastatisticssdk.network.StatisticsUploader;
import com.norsavel.shincdatastatisticssdk.utils.CommonUtils;
import com.norsavel.shincdatastatisticssdk.utils.MyDbUtils;
import com.norsavel.shincdatastatisticssdk.utils.xutils_dbutils.exception.DbException;

import java.util.List;

import org.json.JSONObject;

public class CacheUploadThread extends Thread {
    private boolean uploading = false;
    /**
     * Static, so every instance shares it and each new constructor call replaces the context for
     * any thread already running.
     */
    public static Context appContext;

    public CacheUploadThread(Context context) {
        appContext = context;
    }

    @Override
    public void run() {
        try {
            // Each category is fetched as a whole list before sending; a DbException from any
            // fetch or delete skips every later category in this run.
            List activityStaBeanList = MyDbUtils.getInstance(appContext).getActivityStatistics();
            if (activityStaBeanList != null && activityStaBeanList.size() > 0) {
                for (int i = 0; i < activityStaBeanList.size(); i++) {
                    JSONObject json = BeanJsonConverter.toActivityJson((ActivityStaBean) activityStaBeanList.get(i));
                    if (json != null) {
                        // The delete runs right after sendStatistics returns within the same
                        // iteration, so the upload call is always attempted before the row is
                        // removed.
                        StatisticsUploader.sendStatistics(ServerConfig.usingLogUrl, json.toString(), appContext);
                        MyDbUtils.getInstance(appContext).deletActivitySta((ActivityStaBean) activityStaBeanList.get(i));
                    }
                }
            }

            // Client-data rows are posted to dataUrl; the same send-then-delete step follows for
            // each row.
            List postClientBeanList = MyDbUtils.getInstance(appContext).getPostClientStatistics();
            if (postClientBeanList != null && postClientBeanList.size() > 0) {
                for (int i = 0; i < postClientBeanList.size(); i++) {
                    JSONObject json = BeanJsonConverter.toPostClientJson((PostClientBean) postClientBeanList.get(i));
                    if (json != null) {
                        StatisticsUploader.sendStatistics(ServerConfig.dataUrl, json.toString(), appContext);
                        MyDbUtils.getInstance(appContext).deletPostClient((PostClientBean) postClientBeanList.get(i));
                    }
                }
            }

            List errorStaBeanList = MyDbUtils.getInstance(appContext).getErrorStatistics();
            if (errorStaBeanList != null && errorStaBeanList.size() > 0) {
                for (int i = 0; i < errorStaBeanList.size(); i++) {
                    JSONObject json = BeanJsonConverter.toErrorJson((ErrorStaBean) errorStaBeanList.get(i));
                    if (json != null) {
                        StatisticsUploader.sendStatistics(ServerConfig.errorUrl, json.toString(), appContext);
                        MyDbUtils.getInstance(appContext).deletErrorSta((ErrorStaBean) errorStaBeanList.get(i));
                    }
                }
            }

            List eventStaBeanList = MyDbUtils.getInstance(appContext).getEventStatistics();
            if (eventStaBeanList != null && eventStaBeanList.size() > 0) {
                for (int i = 0; i < eventStaBeanList.size(); i++) {
                    JSONObject json = BeanJsonConverter.toEventJson((EventStaBean) eventStaBeanList.get(i));
                    if (json != null) {
                        StatisticsUploader.sendStatistics(ServerConfig.eventUrl, json.toString(), appContext);
                        MyDbUtils.getInstance(appContext).deletEventSta((EventStaBean) eventStaBeanList.get(i));
                    }
                }
            }

            // Fragment rows are handled last, so they are the ones skipped when any earlier
            // category throws.
            List fragmentList = MyDbUtils.getInstance(appContext).getFragmentStatistics();
            if (fragmentList != null && fragmentList.size() > 0) {
                for (int i = 0; i < fragmentList.size(); i++) {
                    JSONObject json = BeanJsonConverter.toFragmentJson((FragmentBean) fragmentList.get(i));
                    if (json != null) {
                        StatisticsUploader.sendStatistics(ServerConfig.fragmentUrl, json.toString(), appContext);
                        MyDbUtils.getInstance(appContext).deletFragmentSta((FragmentBean) fragmentList.get(i));
                    }
                }
            }
        } catch (DbException e) {
            CommonUtils.logDebug("ShincAgent", "get Cache For ShiNcDb error");
            CommonUtils.logException(e);
        }
    }
}
