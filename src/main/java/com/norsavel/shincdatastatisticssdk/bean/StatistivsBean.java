/*
 * Wraps one pending statistics item for StatisticsSaveThread: type names which list is meant
 * ("eventInfo", "activityInfo", "fragmentInfo", "clientData" or "errorInfo"), and that list's
 * first element is what gets saved. The lists are raw, so nothing at compile time ties each list
 * to its bean type; callers must put the matching bean in the list that type names.
 */
package com.norsavel.shincdatastatisticssdk.bean;

import java.util.List;

public class StatistivsBean {
    private String appkey;
    private List eventInfo;
    private List activityInfo;
    private List fragmentInfo;
    private List clientData;
    private List errorInfo;
    /**
     * Selector read by StatisticsSaveThread's switch; an empty or unmatched value means nothing is
     * saved.
     */
    private String type;

    @Override
    public String toString() {
        // Concatenates fields, so lists print via their own toString and null fields as "null".
        return "StatistivsBean{" +
                "appkey='" + appkey + '\'' +
                ", type='" + type + '\'' +
                ", activityInfo=" + activityInfo +
                ", fragmentInfo=" + fragmentInfo +
                ", clientData=" + clientData +
                ", eventInfo=" + eventInfo +
                ", errorInfo=" + errorInfo +
                '}';
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public List getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(List eventInfo) {
        this.eventInfo = eventInfo;
    }

    public List getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(List activityInfo) {
        this.activityInfo = activityInfo;
    }

    public List getFragmentInfo() {
        return fragmentInfo;
    }

    public void setFragmentInfo(List fragmentInfo) {
        this.fragmentInfo = fragmentInfo;
    }

    public List getClientData() {
        return clientData;
    }

    public void setClientData(List clientData) {
        this.clientData = clientData;
    }

    public List getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(List errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
