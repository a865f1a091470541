/*
 * Holds one fragment-visit record keyed by an @Id int, with start and end times kept twice: as
 * numeric milliseconds (fragment_start, fragment_end) and as separate strings. Duration is never
 * stored; it is computed from the two long fields on each read, which keeps it consistent with
 * them but independent of the string times. Stored and read back through MyDbUtils and converted
 * by BeanJsonConverter before upload.
 */
package com.norsavel.shincdatastatisticssdk.bean;

import com.norsavel.shincdatastatisticssdk.utils.xutils_dbutils.db.annotation.Id;

public class FragmentBean {
    @Id
    private int id;
    private String fragment_start_millis;
    /**
     * Numeric start time; together with fragment_end it is the only input to getFragment_duration.
     */
    private long fragment_start;
    private String fragment_end_millis;
    private long fragment_end;
    private String fragments;
    private String appkey;
    private String version;
    private String device_id;
    private String activity;
    private String userId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * String form of the start time, set separately from fragment_start and not used in the
     * duration.
     */
    public String getFragment_start_millis() {
        return fragment_start_millis;
    }

    public void setFragment_start_millis(String fragment_start_millis) {
        this.fragment_start_millis = fragment_start_millis;
    }

    public String getFragment_end_millis() {
        return fragment_end_millis;
    }

    public void setFragment_end_millis(String fragment_end_millis) {
        this.fragment_end_millis = fragment_end_millis;
    }

    /**
     * Subtracts start from end and appends the result to an empty string, e.g. start 1000 and end
     * 4500 give "3500"; with end still at its default 0 the result is negative, such as "-1000".
     */
    public String getFragment_duration() {
        return (getFragment_end() - getFragment_start()) + "";
    }

    public void setFragment_duration(String fragment_duration) {
        // duration is derived from start and end, so the value is ignored
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFragments() {
        return fragments;
    }

    public void setFragments(String fragments) {
        this.fragments = fragments;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public long getFragment_start() {
        return fragment_start;
    }

    public void setFragment_start(long fragment_start) {
        this.fragment_start = fragment_start;
    }

    public long getFragment_end() {
        return fragment_end;
    }

    public void setFragment_end(long fragment_end) {
        this.fragment_end = fragment_end;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
