/*
 * Makes the Robolectric application look like a host app with fixed manifest meta-data and a
 * chosen set of granted permissions. It also empties the SDK's cached statistics and resets its
 * static flags and location values. A test calls start first so that it begins from an empty
 * cache. upload then runs one cache upload against a local HTTP server that records every request,
 * and waitFor polls for work done on another thread.
 */
package com.norsavel.shincdatastatisticssdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.norsavel.shincdatastatisticssdk.constant.ServerConfig;
import com.norsavel.shincdatastatisticssdk.dao.CacheUploadThread;
import com.norsavel.shincdatastatisticssdk.utils.MyDbUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Plays the host app: the meta-data and permissions of its manifest, and an SDK that starts anew.
 * The SDK's statics (the MyDbUtils singleton, ShiNcAgent's state) outlive Robolectric's reset
 * between tests, so they are reset here.
 */
final class HostApp {

    /**
     * Each name in grantedPermissions is written as requested, with a flag of the same index set
     * to granted. With no arguments both arrays are empty, so the app holds no permission at all.
     */
    static Application start(String... grantedPermissions) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        Bundle metaData = new Bundle();
        metaData.putString("SHINC_APPKEY", "test-appkey");
        metaData.putString("CHANNEL", "test-channel");
        info.applicationInfo.metaData = metaData;
        info.requestedPermissions = grantedPermissions;
        info.requestedPermissionsFlags = new int[grantedPermissions.length];
        Arrays.fill(info.requestedPermissionsFlags, PackageInfo.REQUESTED_PERMISSION_GRANTED);
        // The database singleton lives on between tests, so its records are cleared here.
        // Otherwise a later upload would also send records saved by an earlier test.
        MyDbUtils.getInstance(app).clearDb(app);
        ServerConfig.initialized = false;
        ShiNcAgent.locationUnavailable = false;
        ShiNcAgent.latitude = "";
        ShiNcAgent.longitude = "";
        return app;
    }

    /**
     * Runs the upload against a loopback server on the port of ServerConfig's URLs, and returns
     * what it got: a "path body" line a post.
     */
    static List<String> upload(Application app) throws Exception {
        // The handler runs on the server's own thread while the test thread reads the list, hence
        // the synchronized wrapper.
        final List<String> posts = Collections.synchronizedList(new ArrayList<String>());
        // URL.getPort gives -1 when baseUrl names no port, and InetSocketAddress rejects that with
        // an exception.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", new URL(ServerConfig.baseUrl).getPort()), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            // The body is read a byte at a time until -1 and then decoded as UTF-8. A post
            // therefore becomes, for example, "/api/event/index appkey=...".
            for (int b = in.read(); b >= 0; b = in.read()) {
                body.write(b);
            }
            posts.add(exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            CacheUploadThread upload = new CacheUploadThread(app);
            upload.start();
            // If the thread is still running after ten seconds, the server is stopped anyway and
            // the posts collected so far are returned.
            upload.join(10000);
        } finally {
            server.stop(0);
        }
        return posts;
    }

    /** Waits, five seconds at most, for a background thread to make the condition true. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 100 tries with 50 ms between them give the limit. When time runs out it returns without
        // error, so the caller must still assert the condition.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
        }
    }
}
