/*
 * Sends one JSON payload to a server as a form-encoded HTTP POST, attaching identifying parameters
 * gathered from CommonUtils and UTDevice. The call blocks the calling thread until the request
 * finishes and never reads the response. Failures reach only CommonUtils logging, so the caller
 * learns nothing about success.
 */
package com.norsavel.shincdatastatisticssdk.network;

import android.content.Context;

import com.norsavel.shincdatastatisticssdk.utils.CommonUtils;
import com.norsavel.shincdatastatisticssdk.utils.utdid.Device.UTDevice;

import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;

public class StatisticsUploader {

    /**
     * 构造 http 请求参数   添加 必须参数
     * 以post 请求方式 提交到指定服务端url
     *
     * @param url     服务器路径
     * @param jsonStr 要提交的数据
     * @param context
     */
    public static void sendStatistics(String url, String jsonStr, Context context
                                      ) {
        // A new client is made per call; the finally block shuts down its connection manager,
        // releasing connections whether execute succeeded or threw.
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        try {
            // Only the data value is URL-encoded; the others are appended as returned.
            // StringBuffer appends a null String as the text null, so getImei returning null
            // yields imei=null.
            StringBuffer requestParam = new StringBuffer();
            requestParam.append("appkey=").append(
                    CommonUtils.getAppKey(context));
            requestParam.append("&client_id=").append(
                    CommonUtils.getClientId(context));
            requestParam.append("&clinetType=").append("A");

            requestParam.append("&user_Id=").append(
                    CommonUtils.getIdentifier(context));
            requestParam.append("&app_version=").append(
                    CommonUtils.getAppVersion(context));
            requestParam.append("&channel_id=").append(
                    CommonUtils.getChannel(context));

            requestParam.append("&from_path=").append(
                    CommonUtils.getContextClassName(context));

            requestParam.append("&imei=").append(CommonUtils.getImei(context));
            requestParam.append("&mac=").append(
                    CommonUtils.getMacAddress(context));
            requestParam.append("&idfa=").append(CommonUtils.getIdfa(context));
            requestParam.append("&open_udid=").append(UTDevice.getUtdid(context));

            // URLEncoder.encode throws on a null jsonStr; the catch below logs it and no request
            // is sent.
            requestParam.append("&data=").append(
                    URLEncoder.encode(jsonStr, "UTF-8"));
            StringEntity strEntity = new StringEntity(requestParam.toString(),
                    HTTP.UTF_8);
            strEntity.setContentType("application/x-www-form-urlencoded");
            httpPost.setEntity(strEntity);
            httpClient.execute(httpPost);
        } catch (Exception e) {
            CommonUtils.logDebug("ShincAgent", "NetWorkUitlity error");

            CommonUtils.logException(e);

        } finally {
            httpClient.getConnectionManager().shutdown();
        }

    }
}
