/*
 * Row type for one cached error report: DbManager keeps it in a table named ErrorStaBean, with one
 * TEXT column per String field and id as the autoincrement key.
 */
package com.norsavel.shincdatastatisticssdk.bean;

import com.norsavel.shincdatastatisticssdk.utils.xutils_dbutils.db.annotation.Id;

public class ErrorStaBean {
    /**
     * Zero on a new bean; save writes the new row id here, and delete uses it to find the row, so
     * a bean never saved deletes nothing.
     */
    @Id
    private int id;
    private String time;
    private String stacktrace;
    private String activity;
    private String os_version;
    private String version;
    private String channel;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStacktrace() {
        return stacktrace;
    }

    public void setStacktrace(String stacktrace) {
        this.stacktrace = stacktrace;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

}
