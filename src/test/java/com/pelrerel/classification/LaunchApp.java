/*
 * Runs the app's launch path under Robolectric against a local BackendServer. It finds the
 * activity the manifest marks as launcher, starts it, accepts the agreement dialog and lets the
 * pending requests and delayed posts run. It then checks that the home screen comes next, builds
 * it, lets its requests settle and saves the drawn window as a PNG. Native graphics mode is what
 * lets the decor view draw actual pixels into the bitmap.
 */
package com.pelrerel.classification;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.pelrerel.classification.ui.activity.system.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as its users do, with the backend stand-in running: the launcher activity, the
 * agreement (accepted), the splash ad, then the home screen, which is written to
 * target/launch-home.png. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        // The first activity that matches MAIN plus LAUNCHER is taken as the entry point, whatever
        // its class.
        Class<?> first = Class.forName(found.get(0).activityInfo.name);
        android.app.Activity splash = Robolectric.buildActivity(first.asSubclass(android.app.Activity.class),
                launcher.setClassName(context, first.getName())).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement).performClick();
        TestBackend.waitForHttp();
        // Moves the main looper's clock on four seconds, so work the splash screen posted with a
        // delay gets to run.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // Twenty rounds of settling with short sleeps give requests set off by earlier responses
        // time to start and finish.
        for (int i = 0; i < 20; i++) {
            TestBackend.waitForHttp();
            Thread.sleep(50);
        }
        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which comes from the screen qualifiers
        // in @Config.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch-home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
