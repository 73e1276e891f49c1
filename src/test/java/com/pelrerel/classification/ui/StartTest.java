/*
 * Robolectric tests of the splash screen's start-up paths against the local backend returned by
 * TestBackend.start(). On a first launch, the agreement dialog opens the agreement pages and
 * stores consent. On a later launch, the ad screen is shown and leads home. Each test drives the
 * activity through its views, then reads the started intents from the activity's shadow. It lets
 * the main looper run delayed work only after TestBackend.waitForHttp() returns.
 */
package com.pelrerel.classification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.pelrerel.classification.R;
import com.pelrerel.classification.TestBackend;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.ui.activity.system.HomeActivity;
import com.pelrerel.classification.ui.activity.system.SplashActivity;
import com.pelrerel.classification.ui.activity.system.UserAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The backend handle kept for tests that edit its state through data() before launching the
     * splash.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @Test
    public void firstLaunchAsksForTheAgreementAndItsPagesComeFromTheBackend() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView links = dialog.findViewById(R.id.tv_splash_dialog_content_bottom);
        // The second span of the dialog's bottom text is the one that opens the agreement page;
        // its intent carries webURL 2.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        spans[1].onClick(links);
        // getNextStartedActivity removes the intent it returns, so the later call at the end of
        // this test sees the next activity started, not this page.
        Intent page = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(2, page.getIntExtra("webURL", 0));
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class, page).setup().get();
        // The page is checked twice: its address must start with Common.URL_9030, and a real HTTP
        // GET on it must answer 200.
        String url = Shadows.shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url.startsWith(Common.URL_9030));
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());

        // Clicking the consent view in the same dialog must store agreement as 1 before any
        // navigation happens.
        dialog.findViewById(R.id.tv_agreement).performClick();
        assertEquals(1, SPStaticUtils.getInt("agreement"));
        TestBackend.waitForHttp();
        // Idling four seconds of the main looper runs the delayed posts the splash queued after
        // its requests, which must include the move to HomeActivity.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingTheAgreementEndsTheApp() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement_close).performClick();
        assertTrue(splash.isFinishing());
        // The check accepts any stored value but 1, so it also passes when no agreement key was
        // written at all.
        assertTrue(SPStaticUtils.getInt("agreement") != 1);
    }

    @Test
    public void laterLaunchShowsTheAdAndSkipGoesHomeWithTheSavedLogin() {
        SPStaticUtils.put("agreement", 1);
        SPStaticUtils.put("token", "token-1");
        SPStaticUtils.put("loginName", "13800000001");
        // The saved agreement of 1 skips the dialog, so the splash goes straight to the ad
        // request.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TestBackend.waitForHttp();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.cl_image).getVisibility());
        // After one idled second the countdown label must already read as a skip label.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(((TextView) splash.findViewById(R.id.rtv_skip)).getText().toString().startsWith("跳过"));
        assertNotNull(splash);
        splash.findViewById(R.id.rtv_skip).performClick();
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Skipping must copy the saved token and login name into the static fields of Common.
        assertEquals("token-1", Common.token);
        assertEquals("13800000001", Common.currentLoginName);
        assertTrue(splash.isFinishing());
        assertFalse(Shadows.shadowOf(splash).getNextStartedActivity() != null);
    }

    @Test
    public void anAdWithoutACountdownGoesHomeAfterTheDefaultWait() {
        // Dropping countdown from the server's advertisement data makes the ad reply lack that
        // field, so the splash must use its own default wait, which has to end within the four
        // idled seconds.
        server.data().getAsJsonObject("advertisement").remove("countdown");
        SPStaticUtils.put("agreement", 1);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TestBackend.waitForHttp();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(HomeActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
