package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

/**
 * Stand-in for com.hjq.toast (not served by a registry): shows short toasts with the application
 * context set once by init.
 */
public final class ToastUtils {

    private static Application sApplication;

    private ToastUtils() {}

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        // Calls Toast on the caller's thread; com.hjq.toast also accepts calls from background
        // threads.
        Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int id) {
        show(sApplication.getText(id));
    }
}
