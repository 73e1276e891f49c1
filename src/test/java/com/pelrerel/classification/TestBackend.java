/*
 * Helper shared by the Robolectric tests. start puts a new BackendServer in place and resets the
 * static and saved app state that could carry over between tests. waitForHttp pumps the main
 * looper until the app's HTTP client is idle, and logIn writes the same session values the log-in
 * screens would. Tests call start first, in @Before or at the top of the test, and can call it
 * again to bring the server back after a test has stopped it.
 */
package com.pelrerel.classification;

import android.os.Looper;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.hjq.http.EasyConfig;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.utils.aop.SingleClickAspect;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.BackendServer;

/** Starts the backend stand-in once, points the app at it, and waits for the app's requests. */
public final class TestBackend {

    /**
     * The one running server; start stops the old one before making a new one, so only one port is
     * served at a time.
     */
    private static BackendServer sServer;

    private TestBackend() {}

    /**
     * A fresh stand-in (its seed state) on a free port; Common points at it, with nobody logged in
     * and no saved preferences (blankj keeps its SharedPreferences across Robolectric's tests).
     */
    public static BackendServer start() {
        try {
            if (sServer != null) {
                sServer.stop();
            }
            // Port 0 lets the system pick a free port, which is read back through getPort to build
            // the app's addresses.
            sServer = BackendServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Common.URL_HOST_9040 = "http://127.0.0.1:" + sServer.getPort() + "/";
        Common.URL_9030 = Common.URL_HOST_9040 + "files/";
        // Static session fields can keep values from an earlier test in the same run, so they are
        // emptied here.
        Common.token = Common.currentUserId = Common.currentLoginName = "";
        Common.currentRealName = Common.currentExpressPwd = Common.currentUserNumber = "";
        Common.countDownTime = Common.phoneLoginDownTime = 0;
        SPStaticUtils.clear();
        // no tap of an earlier test counts as a fast second tap (the single-click state is process-wide)
        SingleClickAspect.ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastTime(SingleClickAspect.aspectOf(), 0);
        // blankj sets itself up once (by its own provider on a device): give it this test's app
        Utils.init(RuntimeEnvironment.getApplication());
        return sServer;
    }

    /** The HTTP status a GET of the address answers (the files the app hands to a player or a browser). */
    public static int status(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // Opening the connection sends nothing; getResponseCode sends the request, and
            // disconnect releases the connection even when that call throws.
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    /** Runs the main looper until no request of the app is under way and nothing is left to run. */
    public static void waitForHttp() {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // Idling first delivers the callbacks of finished calls, and those may queue new
            // calls.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            okhttp3.Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
            // Done only when no call is running or waiting and the looper has nothing due; one
            // last idle runs anything posted in between.
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0
                    && Shadows.shadowOf(Looper.getMainLooper()).isIdle()) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("requests still running after 10 s");
    }

    /** The saved login of the seed user 1 (13800000001), as the log-in screens store it. */
    public static void logIn() {
        // Writes both the saved preferences and the in-memory Common fields, since screens may
        // read either one.
        SPStaticUtils.put("token", "token-1");
        SPStaticUtils.put("userId", "1");
        SPStaticUtils.put("loginName", "13800000001");
        SPStaticUtils.put("userNumber", "13800000001");
        SPStaticUtils.put("expressPwd", "123456");
        Common.token = "token-1";
        Common.currentUserId = "1";
        Common.currentLoginName = "13800000001";
        Common.currentExpressPwd = "123456";
        Common.currentUserNumber = "13800000001";
    }
}
