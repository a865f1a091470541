/*
 * Holds global switches, timing values and upload endpoints as static fields.
 */
package com.norsavel.shincdatastatisticssdk.constant;

public class ServerConfig {

    public static boolean enabled = false;

    /**
     * 30 * 1000 = 30000 milliseconds, i.e. 30 seconds.
     */
    public static long sessionIntervalMillis = 30 * 1000;

    public static long timeoutMillis = 5 * 1000;

    /**
     * Read from the "shinc.server" system property once at class load, with a built-in fallback.
     */
    public static String baseUrl = System.getProperty("shinc.server", "http://203.0.113.10:4180");

    /**
     * The endpoint strings are built from baseUrl during static initialisation, so assigning
     * baseUrl later does not change them.
     */
    public static String deviceUrl = baseUrl + "/api/device/index";

    public static String dataUrl = baseUrl + "/api/data/index";

    public static String usingLogUrl = baseUrl + "/api/usinglog/index";

    public static String fragmentUrl = baseUrl + "/api/fragment/index";

    public static final String errorUrl = baseUrl + "/api/error/index";

    public static final String tagUrl = baseUrl + "/api/tag/index";

    public static final String eventUrl = baseUrl + "/api/event/index";

    public static final String uploadUrl = baseUrl + "/api/upload/index";

    public final static Object lock = new Object();

    public static boolean initialized = false;
}
