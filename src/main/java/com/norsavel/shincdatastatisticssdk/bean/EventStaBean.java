/*
 * Row type for one custom event, which DbManager caches in a table named EventStaBean. The event's
 * extra key/value pairs are kept as one JSON object string in remarks and read back as a map by
 * getRemarkByMap.
 */
package com.norsavel.shincdatastatisticssdk.bean;

import com.norsavel.shincdatastatisticssdk.utils.xutils_dbutils.db.annotation.Id;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventStaBean {
    @Id
    private int id;
    private String event_id;
    private String label;
    private String remarks;
    private String time;
    /**
     * Stored as an INTEGER column; onEvent sets it to 1 for every event.
     */
    private int acc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getAcc() {
        return acc;
    }

    public void setAcc(int acc) {
        this.acc = acc;
    }

    /**
     * The remarks, kept as JSON text, as a map; null when there are none or they are no JSON object.
     */
    public Map<String, String> getRemarkByMap() {
        // Null remarks give null, not an empty map, so callers must check before reading keys.
        if (remarks == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        try {
            // For example, remarks {"LATITUDE":"31.5"} give a map with LATITUDE mapped to "31.5",
            // which is how AgentTest reads a reported location.
            JSONObject json = new JSONObject(remarks);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        } catch (JSONException ex) {
            // Text that is not a JSON object gives null, never a partly filled map.
            return null;
        }
        return map;
    }
}
