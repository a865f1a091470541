/*
 * Flattens the SDK's statistics beans into org.json objects, with one static method per bean type
 * that copies getter values under fixed key names. Every method follows the same pattern. A null
 * bean gives null, and a fresh JSONObject is filled inside a try. A JSONException discards the
 * partly built object, logs through CommonUtils and returns null, so callers must handle null for
 * both cases.
 */
package com.norsavel.shincdatastatisticssdk.getjsonobject;

import android.text.TextUtils;

import com.norsavel.shincdatastatisticssdk.bean.ActivityStaBean;
import com.norsavel.shincdatastatisticssdk.bean.ErrorStaBean;
import com.norsavel.shincdatastatisticssdk.bean.EventStaBean;
import com.norsavel.shincdatastatisticssdk.bean.FragmentBean;
import com.norsavel.shincdatastatisticssdk.bean.PostClientBean;
import com.norsavel.shincdatastatisticssdk.utils.CommonUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BeanJsonConverter {
	/**
	 * Keys are emitted exactly as written (for example laititude and longtitude), so changing any
	 * string here changes the produced JSON.
	 */
	public static JSONObject toPostClientJson(PostClientBean statistics) {
		if (null == statistics) {
			return null;
		}
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject();
			// With Android's org.json, put with a null value removes the key, so a getter that
			// returns null leaves its key out instead of writing JSON null.
			jsonData.put("device_name", statistics.getDevicename());
			jsonData.put("have_bt", statistics.getHavebt());
			jsonData.put("have_gps", statistics.getHavegps());
			jsonData.put("have_gravity", statistics.getHavegravity());
			jsonData.put("channel", statistics.getChannel());
			jsonData.put("resolution", statistics.getResolution());
			jsonData.put("platform", statistics.getPlatform());
			jsonData.put("os", statistics.getOs());
			jsonData.put("os_version", statistics.getOs_version());
			jsonData.put("language", statistics.getLanguage());
			jsonData.put("javasupport", statistics.getJavasupport());
			jsonData.put("wifimac", statistics.getWifimac());
			jsonData.put("network", statistics.getNetwork());
			jsonData.put("laititude", statistics.getLaititude());
			jsonData.put("longtitude", statistics.getLongtitude());
			jsonData.put("service_supplier",
					statistics.getService_supplier());

			jsonData.put("country", statistics.getCountry());
			// The JSON key is province while the getter is getProvence; the key string decides the
			// output, not the getter name.
			jsonData.put("province", statistics.getProvence());
			jsonData.put("city", statistics.getCity());
			jsonData.put("address", statistics.getAddress());
			jsonData.put("client_date", statistics.getClientData());
			jsonData.put("isjailbroken", statistics.getIsjailbroken());
		} catch (JSONException e) {
			// Reset to null so a half-filled object is never handed back.
			jsonData = null;
			CommonUtils.logDebug("ShincAgent",
					"json error in emitCustomLogReport");
			CommonUtils.logException(e);
		}
		return jsonData;
	}

	public static JSONObject toFragmentJson(FragmentBean statistics) {
		if (null == statistics) {
			return null;
		}
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject();
			// starttime, endtime and duration use the same keys as the activity JSON, so the two
			// layouts differ only in fragment versus activity and parent_activity.
			jsonData.put("fragment", statistics.getFragments());
			jsonData.put("starttime", statistics.getFragment_start_millis());
			jsonData.put("endtime", statistics.getFragment_end_millis());
			jsonData.put("duration", statistics.getFragment_duration());

		} catch (JSONException e) {
			jsonData = null;
			CommonUtils.logDebug("ShincAgent",
					"json error in emitCustomLogReport");
			CommonUtils.logException(e);
		}
		return jsonData;
	}

	public static JSONObject toActivityJson(ActivityStaBean statistics) {

		if (null == statistics) {
			return null;
		}
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject();
			jsonData.put("activity", statistics.getActivities());
			jsonData.put("parent_activity", statistics.getParent_activity());
			jsonData.put("starttime", statistics.getStart_millis());
			jsonData.put("endtime", statistics.getEnd_millis());
			jsonData.put("duration", statistics.getDuration());

		} catch (JSONException e) {
			jsonData = null;
			CommonUtils.logDebug("ShincAgent",
					"json error in emitCustomLogReport");
			CommonUtils.logException(e);
		}
		return jsonData;
	}

	public static JSONObject toEventJson(EventStaBean statistics) {

		if (null == statistics) {
			return null;
		}
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject();
			jsonData.put("time", statistics.getTime());
			jsonData.put("aname", statistics.getEvent_id());

			// label is added only when it has text, so a null or empty label leaves no key at all.
			if (!TextUtils.isEmpty(statistics.getLabel())) {
				jsonData.put("label", statistics.getLabel());
			}
			/** 上传remarks */
			if (!TextUtils.isEmpty(statistics.getRemarks())
					&& statistics.getRemarkByMap() != null
					&& statistics.getRemarkByMap().size() > 0) {

				// Remarks are copied only when getRemarks() has text and the map has entries. Each
				// entry becomes a top-level key, so a remark named time, aname or label overwrites
				// the value set above. For example, remarks {time: 5} replace the event time with
				// 5.
				if (statistics.getRemarkByMap() != null
						&& statistics.getRemarkByMap().size() > 0) {
					Map<String, String> map = statistics.getRemarkByMap();
					for (Map.Entry<String, String> entry : map.entrySet()) {
						jsonData.put(entry.getKey(), entry.getValue());
					}
				}
			}
			// acc is written after the remarks loop, so it wins over a remark with the same key.
			jsonData.put("acc", statistics.getAcc());

		} catch (JSONException e) {
			jsonData = null;
			CommonUtils.logDebug("ShincAgent",
					"json error in emitCustomLogReport");
			CommonUtils.logException(e);
		}
		return jsonData;
	}

	public static JSONObject toErrorJson(ErrorStaBean errorStaBean) {
		if (null == errorStaBean) {
			return null;
		}
		JSONObject jsonData = null;
		try {
			jsonData = new JSONObject();
			jsonData.put("time", errorStaBean.getTime());
			jsonData.put("stacktrace", errorStaBean.getStacktrace());
			jsonData.put("activity", errorStaBean.getActivity());
			jsonData.put("os_version", errorStaBean.getOs_version());
			jsonData.put("version", errorStaBean.getVersion());
			// The channel value goes out under the key chennel; the output keeps that exact
			// string.
			jsonData.put("chennel", errorStaBean.getChannel());
		} catch (JSONException e) {
			jsonData = null;
			CommonUtils.logDebug("ShincAgent",
					"json error in emitCustomLogReport");
			CommonUtils.logException(e);
		}
		return jsonData;
	}
}
