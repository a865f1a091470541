/*
 * Persists a single statistics item off the caller's thread: run checks the wrapper, picks a list
 * by its type string, casts that list's first element to the matching bean and hands it to
 * MyDbUtils.saveStatistics. Anything after index 0 is ignored, and a null wrapper, empty type,
 * unknown type or empty list saves nothing.
 */
package com.norsavel.shincdatastatisticssdk.dao;

import android.content.Context;
import android.text.TextUtils;

import com.norsavel.shincdatastatisticssdk.bean.ActivityStaBean;
import com.norsavel.shincdatastatisticssdk.bean.ErrorStaBean;
import com.norsavel.shincdatastatisticssdk.bean.EventStaBean;
import com.norsavel.shincdatastatisticssdk.bean.FragmentBean;
import com.norsavel.shincdatastatisticssdk.bean.PostClientBean;
import com.norsavel.shincdatastatisticssdk.bean.StatistivsBean;
import com.norsavel.shincdatastatisticssdk.utils.CommonUtils;
import com.norsavel.shincdatastatisticssdk.utils.MyDbUtils;
import com.norsavel.shincdatastatisticssdk.utils.xutils_dbutils.exception.DbException;

public class StatisticsSaveThread extends Thread {
    public StatistivsBean statistics;
    public Context context;
    public StatisticsSaveThread(Context context, StatistivsBean statistics) {
        super();
        this.statistics = statistics;
        this.context = context;
    }

    @Override
    public void run() {
        // Thread.run with no Runnable target does nothing, so this call has no effect on the save.
        super.run();
        if (statistics == null || TextUtils.isEmpty(statistics.getType())) {
            return;
        }

        try {
            // Switching on a String uses equals, so the type must match the case labels exactly,
            // including letter case; there is no default branch.
            switch (statistics.getType()) {
                case "eventInfo":
                    if (statistics.getEventInfo() != null && statistics.getEventInfo().size() != 0) {
                        // The element must be an EventStaBean; any other type makes the cast throw
                        // ClassCastException, which the DbException handler below does not catch.
                        MyDbUtils.getInstance(context).saveStatistics(context, (EventStaBean) statistics.getEventInfo().get(0));
                    }
                    break;
                case "activityInfo":
                    if (statistics.getActivityInfo() != null && statistics.getActivityInfo().size() != 0) {
                        MyDbUtils.getInstance(context).saveStatistics(context, (ActivityStaBean) statistics.getActivityInfo().get(0));
                    }
                    break;
                case "fragmentInfo":
                    if (statistics.getFragmentInfo() != null && statistics.getFragmentInfo().size() != 0) {
                        MyDbUtils.getInstance(context).saveStatistics(context, (FragmentBean) statistics.getFragmentInfo().get(0));
                    }
                    break;
                case "clientData":
                    if (statistics.getClientData() != null && statistics.getClientData().size() != 0) {
                        MyDbUtils.getInstance(context).saveStatistics(context, (PostClientBean) statistics.getClientData().get(0));
                    }
                    break;
                case "errorInfo":
                    if (statistics.getErrorInfo() != null && statistics.getErrorInfo().size() != 0) {
                        MyDbUtils.getInstance(context).saveStatistics(context, (ErrorStaBean) statistics.getErrorInfo().get(0));
                    }
                    break;
            }
        } catch (DbException e) {
            CommonUtils.logDebug("ShincAgent", "error_save_info");
            CommonUtils.logException(e);
        }
    }
}
