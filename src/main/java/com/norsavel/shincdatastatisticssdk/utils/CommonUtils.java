/*
 * Static helpers the SDK uses to read app, device and network facts from an Android Context, check
 * permissions, queue statistics for saving, and log. getIdentifier and getReportPolicy share the
 * SharedPreferences file named shincsdk_share plus the package name, while getAppKey and
 * getChannel read manifest meta-data. Many readers return an empty string rather than throw when
 * data or a permission is missing. Output from logDebug and logException appears only while
 * ServerConfig.enabled is true.
 */
package com.norsavel.shincdatastatisticssdk.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.norsavel.shincdatastatisticssdk.bean.StatistivsBean;
import com.norsavel.shincdatastatisticssdk.constant.ServerConfig;
import com.norsavel.shincdatastatisticssdk.dao.StatisticsSaveThread;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

/**
 * 普通的通用工具类
 * 
 * 
 */
public class CommonUtils {

	
	/**
	 * Tags the bean with key, then posts a StatisticsSaveThread runnable so the save runs on the
	 * handler's thread. With a null handler the bean is dropped after a log line, though its type
	 * has already been set.
	 */
	public static void postStatistics(Handler handler, String key,
			StatistivsBean statistics, Context context){
		statistics.setType(key);
		if (handler != null) {
			handler.post(new StatisticsSaveThread(context, statistics));
		} else {
			logDebug(getContextClassName(context), "handler--null");
		}
	}

	/**
	 * Asks PackageManager about this app's own package; any result other than PERMISSION_GRANTED
	 * gives false.
	 */
	public static boolean hasPermission(Context context, String permission) {
		PackageManager pm = context.getPackageManager();
		if (pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		return true;
	}
	

	public static String getIdentifier(Context context) {
		String packageName = context.getPackageName();
		// Mode 0 is MODE_PRIVATE; when no identifier was ever stored, the empty-string default
		// comes back.
		SharedPreferences settings = context.getSharedPreferences(
				"shincsdk_share" + packageName, 0);

		String userid = settings.getString("identifier", "");

		return userid;
	}

	/**
	 * 判断网络是否可用
	 * 
	 * @param context
	 * @return true 网络可用 false 网络不可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Without the INTERNET permission the method returns false early and never consults
		// ConnectivityManager.
		if (!hasPermission(context, "android.permission.INTERNET")) {
			Log.e("lost  permission",
					"lost----> android.permission.INTERNET");
			return false;
		}
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when there is no default network, which counts as
		// unavailable.
		NetworkInfo networkInfo = cManager.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isAvailable()) {
			Log.e("error", "Network error");
			return false;
		} else
			return true;
	}

	public static String currentTimeString() {
		// Epoch milliseconds as decimal text, e.g. 1500 ms gives the string 1500.
		return System.currentTimeMillis() + "";
	}

	/**
	 * 从 AndroidManifest.xml 文件的 Meta-data 标签中获取 appkey
	 * <p/>
	 * 
	 * @param context
	 * @return 返回 应用程序的 appkey
	 */
	public static String getAppKey(Context context) {

		if (context == null) {
			return "";
		}

		String appKey = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (applicationInfo == null) {
				return "";
			}

			// metaData is null when the manifest declares no meta-data; the resulting
			// NullPointerException lands in the catch below and yields an empty string.
			String metaAppKey = applicationInfo.metaData
					.getString("SHINC_APPKEY");
			if (metaAppKey != null) {
				appKey = metaAppKey;
			} else {
				Log.e("ShiNcAgent",
						"Could not read "
								+ "SHINC_APPKEY"
								+ " meta-data from AndroidManifest.xml.");
				return "";
			}

		} catch (Exception e) {
			Log.e("ShiNcAgent", "Could not read "
					+ "SHINC_APPKEY"
					+ " meta-data from AndroidManifest.xml.");
			return "";
		}
		return appKey;

	}

	/**
	 * 获得渠道ID 此路径的配置在 AndroidManifest.xml 的 Meta-data 标签中
	 * @param context
	 * @return 返回渠道ID
	 */
	public static String getChannel(Context context) {

		if (context == null) {
			return "";
		}

		String channelId = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			if (applicationInfo == null) {
				return "";
			}

			// Same lookup as getAppKey but for the CHANNEL entry, with the same empty-string
			// result on any failure.
			String metaChannel = applicationInfo.metaData
					.getString("CHANNEL");
			if (metaChannel != null) {
				channelId = metaChannel;
			} else {
				Log.e("ShiNcAgent",
						"Could not read "
								+ "CHANNEL"
								+ " meta-data from AndroidManifest.xml.");
				return "";
			}

		} catch (Exception e) {
			Log.e("ShiNcAgent", "Could not read "
					+ "CHANNEL"
					+ " meta-data from AndroidManifest.xml.");
			return "";
		}
		return channelId;
	}

	public static String getContextClassName(Context context) {
		if (context == null) {
			return "";
		}
		// Expects the Object.toString form of class name, @ and hash. For
		// com.example.MainActivity@1a2b it takes the text after the last dot and before the @,
		// giving MainActivity. The result is also used as a log tag and as from_path in uploads.
		String fromPath = context.toString();
		fromPath = fromPath.substring(fromPath.lastIndexOf(".") + 1,
				fromPath.indexOf("@"));
		return fromPath;
	}
	/**
	 * 返回当前的 packagename
	 * @param context
	 * @return packagename
	 */
	public static String getTopPackageName(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = null;
		// The permission is checked before getRunningTasks, and only the first task in the list is
		// read.
		if (!hasPermission(context, "android.permission.GET_TASKS")) {
			Log.e("lost permission", "android.permission.GET_TASKS");
			return "";
		}
		taskInfo = am.getRunningTasks(1);
		String packageName = taskInfo.get(0).topActivity.getPackageName();
		return packageName;
	}

	public static String getOsVersion(Context context) {
		// The release needs no permission.
		String strOsVersion = Build.VERSION.RELEASE;
		// The release string is logged through logDebug, so it shows only while debug output is
		// enabled.
		CommonUtils.logDebug("android_osVersion", "OsVerson"
				+ strOsVersion);
		return strOsVersion;
	}

	/**
	 * 返回 clientid
	 * @param context
	 * @return client id
	 */

	public static String getClientId(Context context) {
		if (context == null) {
			return "";
		}
		ClientIdProvider clientIdProvider = ClientIdProvider
				.getInstance(context);

		return clientIdProvider.getClientId();
	}
	
	/**
	 * 是否有 访问手机status的 权限
	 * @param context
	 * @return false && true
	 */
	public static boolean hasPhoneStatePermission(Context context) {
		// Same check as hasPermission, fixed to READ_PHONE_STATE; the location and Wi-Fi helpers
		// below follow the same shape.
		PackageManager pm = context.getPackageManager();
		if (pm.checkPermission(Manifest.permission.READ_PHONE_STATE,
				context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		return true;
	}
	
	/**
	 * 是否有 访问locatin权限
	 * @param context
	 * @return false && true
	 */
	public static boolean hasCoarseLocationPermission(Context context) {
		PackageManager pm = context.getPackageManager();
		if (pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION,
				context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		return true;
	}
	
	/**
	 * 是否有 访问wifi state的权限
	 * @param context
	 * @return false && true
	 */
	public static boolean hasWifiStatePermission(Context context) {
		// getMacAddress consults this before reading Wi-Fi connection info.
		PackageManager pm = context.getPackageManager();
		if (pm.checkPermission(Manifest.permission.ACCESS_WIFI_STATE,
				context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}

		return true;
	}
	
	/**
	 * 获取返回的策略数值
	 * @param context
	 * @return policy
	 */
	public static int getReportPolicy(Context context) {
		String packageName = context.getPackageName();
		SharedPreferences settings = context.getSharedPreferences(
				"shincsdk_share" + packageName, 0);

		// Defaults to 2 when no policy has been stored in the shared file also read by
		// getIdentifier.
		int policy = settings.getInt("shinc_report_policy", 2);

		return policy;
	}

	public static boolean hasSensorManager(Context context) {
		// Only tests that the sensor service exists; it says nothing about which sensors the
		// device has.
		SensorManager sm = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		if (sm == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * 获得网络类型
	 * @param context
	 * @return networktype
	 */

	public static String getNetworkTypeName(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String result;
		int networkType;
		try {
			networkType = tm.getNetworkType();
		} catch (SecurityException e) {
			// Refused without READ_PHONE_STATE.
			networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
		}
		// Starts at UNKNOWN, and each if compares against one TelephonyManager constant, so any
		// value not listed stays UNKNOWN. For example, NETWORK_TYPE_HSPAP yields HSPA+.
		result = "UNKNOWN";
		if (networkType == TelephonyManager.NETWORK_TYPE_CDMA) {
			result = "CDMA";
		}
		if (networkType == TelephonyManager.NETWORK_TYPE_EDGE) {
			result = "EDGE";
		}
		if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_0) {
			result = "EVDO_0";
		}
		if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_A) {
			result = "EVDO_A";
		}
		if (networkType == TelephonyManager.NETWORK_TYPE_GPRS) {
			result = "GPRS";
		}
		if (networkType == TelephonyManager.NETWORK_TYPE_HSDPA) {
			result = "HSDPA";
		}
		if (networkType == TelephonyManager.NETWORK_TYPE_HSPA) {
			result = "HSPA";
		}
		if (networkType == TelephonyManager.NETWORK_TYPE_HSUPA) {
			result = "HSUPA";
		}
		if (networkType == TelephonyManager.NETWORK_TYPE_UMTS) {
			result = "UMTS";
		}
		if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
			result = "UNKNOWN";
		}
		if (networkType == TelephonyManager.NETWORK_TYPE_1xRTT) {
			result = "1xRTT";
		}
		if (networkType == TelephonyManager.NETWORK_TYPE_IDEN) {
			result = "iDen";
		}
		if (networkType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
			result = "EVDO_B";
		}
		if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
			result = "LTE";
		}
		if (networkType == TelephonyManager.NETWORK_TYPE_EHRPD) {
			result = "eHRPD";
		}
		if (networkType == TelephonyManager.NETWORK_TYPE_HSPAP) {
			result = "HSPA+";
		}
		return result;

	}
	
	/**
	 * 获得APP版本号
	 * @param context
	 * @return version
	 */
	public static String getAppVersion(Context context) {
		String appVersion = "";
		try {

			if (context == null) {
				return "";
			}

			// versionName can be null. A null or empty name, a missing package or any other
			// exception all end in an empty string.
			appVersion = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			if (appVersion != null && appVersion.length() > 0) {
				return appVersion;
			}

		} catch (Exception e) {
		}
		return "";
	}

	public static void logDebug(String tag, String msg) {
		if (ServerConfig.enabled) {
			// Writes at error level with a trailing space appended to the message.
			Log.e(tag, msg + " ");
		}
	}

	public static void logException(Exception e) {
		if (ServerConfig.enabled) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获得 device 设备的型号
	 * @return model
	 */
	public static String getDeviceModel() {

		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// startsWith is case-sensitive. With manufacturer acme and model acme X1 the model alone
		// is capitalized to Acme X1. With model X1 the capitalized manufacturer is prefixed,
		// giving Acme X1.
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}

	}

	private static String capitalize(String s) {
		// Only the first character changes; null or empty input yields an empty string.
		if (s == null || s.length() == 0) {
			return "";
		}

		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}
	

	/**
	 * 获得device_id
	 * @param context
	 * @return device_id
	 */
	public static String getImei(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			// Refused without READ_PHONE_STATE, and to ordinary apps from Android 10 on.
			return null;
		}
	}

	public static String getMacAddress(Context context) {
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	      String _mac = "";
	      // With a WifiManager, the address comes from the current Wi-Fi connection info after a
	      // permission check. Only when the service is missing does it fall back to the interface
	      // bound to the local host address.
	      if (wm!=null){

	          try {
	              if(hasWifiStatePermission(context)) {
	          	WifiInfo wifiInfo = wm.getConnectionInfo();

	              _mac = wifiInfo.getMacAddress();
	              // Colons become dashes, e.g. aa:bb:cc becomes aa-bb-cc.
	              _mac = _mac.replaceAll(":", "-");
	              } else {
	            	  Log.e("ShiNcAgent", "please add uses-permission for android.permission.ACCESS_WIFI_STATE");
	              }
	          } catch (Exception e) {
	        	  Log.e("ShiNcAgent", "please add uses-permission for android.permission.ACCESS_WIFI_STATE");
	          }

	      } else {
	          try {
	              NetworkInterface network = NetworkInterface.getByInetAddress(InetAddress.getLocalHost());
	              byte[] macBytes = network.getHardwareAddress();
	              StringBuffer sb = new StringBuffer();
	              if (macBytes != null && macBytes.length > 0) {
	                  for (int i = 0; i < macBytes.length; i++) {
	                      if (i != 0) {
			                  sb.append("-");
			              }

	                      // 将每个字节转为两位十六进制
		                    String s = Integer.toHexString(macBytes[i] & 0xFF);
		                    // 0 + s concatenates to a string and pads one-digit values, so byte
		                    // 0x0A gives a, then 0a, and later 0A after uppercasing. The 0xFF mask
		                    // keeps negative bytes positive, so -1 gives ff.
		                    sb.append(s.length() == 1 ? 0 + s : s);
	                  }
	              }
	              // An empty or null hardware address leaves the buffer empty, giving an empty
	              // string.
	              _mac = sb.toString().toUpperCase();
	              _mac = _mac.replaceAll(":", "-");
	          } catch (SocketException e) {
				  logDebug("error", "info: " + e);
	          } catch (UnknownHostException e) {
				  logDebug("error", "info: " + e);
			  } catch (Exception e) {
				  logDebug("error", "info: " + e);
			  }

	      }
	      return _mac;
	}
	/**
	 * Always returns an empty string, so the uploader's idfa parameter is sent empty.
	 */
	public static String getIdfa(Context context) {
		return "";
	}
	
	
}
