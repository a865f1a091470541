/*
 * Holds one activity-visit record: the activity names, start and end times, duration, app key,
 * version, user, session, device and parent activity, plus a save time. The @Id field marks the
 * database key, so instances are stored and deleted through MyDbUtils, and CacheUploadThread turns
 * each stored one into JSON for upload. All timing values are kept as strings except saveTime,
 * which is a boxed Long and may be null.
 */
package com.norsavel.shincdatastatisticssdk.bean;

import com.norsavel.shincdatastatisticssdk.utils.xutils_dbutils.db.annotation.Id;

public class ActivityStaBean {
    @Id
    private int id;
    private String activities;
    private String start_millis;
    private String end_millis;
    private String appkey;
    private String duration;
    private String version;
    private String userId;
    private String session_id;
    private String secrect_key;
    private String parent_activity;
    private String device_id;
    /**
     * Boxed so it can be null; toString prints "null" in that case.
     */
    private Long saveTime;

    /**
     * session_id starts as an empty string rather than null, so readers and toString see "" until
     * setSession_id is called; the other String fields start null.
     */
    public ActivityStaBean() {
        session_id = "";
    }

    @Override
    public String toString() {
        // Lists every field except device_id, in its own order; values are concatenated, so null
        // fields appear as the text "null".
        return "ActivityStaBean{" +
                "id=" + id +
                ", session_id='" + session_id + '\'' +
                ", start_millis='" + start_millis + '\'' +
                ", end_millis='" + end_millis + '\'' +
                ", version='" + version + '\'' +
                ", activities='" + activities + '\'' +
                ", appkey='" + appkey + '\'' +
                ", userId='" + userId + '\'' +
                ", saveTime=" + saveTime +
                ", secrect_key='" + secrect_key + '\'' +
                ", parent_activity='" + parent_activity + '\'' +
                ", duration='" + duration + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getStart_millis() {
        return start_millis;
    }

    public void setStart_millis(String start_millis) {
        this.start_millis = start_millis;
    }

    public String getEnd_millis() {
        return end_millis;
    }

    public void setEnd_millis(String end_millis) {
        this.end_millis = end_millis;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getActivities() {
        return activities;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getDuration() {
        return duration;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores the duration text as given; nothing here checks it against start_millis and
     * end_millis.
     */
    public void setDuration(String duration) {
        this.duration = duration;

    }

    public Long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(Long saveTime) {
        this.saveTime = saveTime;
    }

    public String getSecrect_key() {
        return secrect_key;
    }

    public void setSecrect_key(String secrect_key) {
        this.secrect_key = secrect_key;
    }

    public String getParent_activity() {
        return parent_activity;
    }

    public void setParent_activity(String parent_activity) {
        this.parent_activity = parent_activity;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
