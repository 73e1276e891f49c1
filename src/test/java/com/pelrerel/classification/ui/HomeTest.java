/*
 * Robolectric tests of the home screen, messages, settings and feedback, run against the backend
 * from TestBackend. setUp starts the backend without logging in, and tests that need a session
 * call TestBackend.logIn themselves. Screens are started with Robolectric.setupActivity. The
 * effect of a tap is checked either in the backend's JSON state or through the next started
 * activity, which next() takes from the activity's shadow. Requests are awaited with
 * TestBackend.waitForHttp, and delayed UI work is run by idling the main looper.
 */
package com.pelrerel.classification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.pelrerel.classification.R;
import com.pelrerel.classification.TestBackend;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyFragment;
import com.pelrerel.classification.http.model.MessageEvent;
import com.pelrerel.classification.ui.activity.community.WonderfulVideoActivity;
import com.pelrerel.classification.ui.activity.delivery.DeliveryRecordNewActivity;
import com.pelrerel.classification.ui.activity.delivery.GenerateScanActivity;
import com.pelrerel.classification.ui.activity.rubbish.ClassifiedQueryActivity;
import com.pelrerel.classification.ui.activity.rubbish.HarmfulRubbishDetailsActivity;
import com.pelrerel.classification.ui.activity.rubbish.SearchRubbishActivity;
import com.pelrerel.classification.ui.activity.user.PointsDetailsActivity;
import com.pelrerel.classification.ui.activity.system.AboutActivity;
import com.pelrerel.classification.ui.activity.system.HomeActivity;
import com.pelrerel.classification.ui.activity.system.MessageActivity;
import com.pelrerel.classification.ui.activity.system.MessageDetailsActivity;
import com.pelrerel.classification.ui.activity.system.SettingActivity;
import com.pelrerel.classification.ui.activity.system.SuggestActivity;
import com.pelrerel.classification.ui.activity.user.AccountAndSecurityActivity;
import com.pelrerel.classification.ui.activity.user.GetVerificationCodeActivity;
import com.pelrerel.classification.ui.fragment.shop.ShoppingMallFragment;
import com.pelrerel.classification.ui.fragment.system.HomeFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Kept so that tests can read the backend's data and stop it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    /**
     * Takes the next started intent off the activity's shadow queue, so each call uses up one
     * start. Returns null when nothing was started, and otherwise the target class name.
     */
    private static String next(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The shown tab is taken to be the first MyFragment that is not hidden; returns null if there
     * is none, which makes the instanceof checks fail.
     */
    private static Fragment shown(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void loggedOutHomeShowsTheGuideOffersAnUpdateAndSendsTheCentreButtonToLogIn() throws Exception {
        // No logIn here, so the centre button must lead to the login code screen.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        TestBackend.waitForHttp();
        assertTrue(shown(home) instanceof HomeFragment);
        // The guide is found through the window's decor view, and skipping it stores true under
        // "guide" in SPStaticUtils.
        View guideSkip = home.getWindow().getDecorView().findViewById(R.id.tv_skip);
        guideSkip.performClick();
        assertTrue(SPStaticUtils.getBoolean("guide"));
        // The latest dialog offers version 1.1.0. Its update button starts ACTION_VIEW on a URL,
        // and the backend must answer that URL with 200.
        View update = ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_name);
        assertTrue(((TextView) update).getText().toString().contains("1.1.0"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_update).performClick();
        Intent download = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(200, TestBackend.status(download.getDataString()));

        home.findViewById(R.id.tab_post_icon).performClick();
        assertEquals(GetVerificationCodeActivity.class.getName(), next(home));

        // The first back press only shows the exit hint toast and the second finishes the
        // activity. isFinishing is checked after waiting for requests and advancing the main
        // looper by one second, so work posted with a delay has run.
        home.onBackPressed();
        assertEquals(home.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        TestBackend.waitForHttp();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(home.isFinishing());
    }

    @Test
    public void loggedInHomeSwitchesTabsAndItsEntriesOpenTheirScreens() {
        // When logged in, the centre button opens the QR screen instead of the login screen.
        TestBackend.logIn();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        TestBackend.waitForHttp();
        home.findViewById(R.id.tab_post_icon).performClick();
        assertEquals(GenerateScanActivity.class.getName(), next(home));

        // The home page content comes from the backend: the notice, 10 goods, the 0.01吨 figure and
        // 2 banner pages.
        HomeFragment homeFragment = (HomeFragment) shown(home);
        View page = homeFragment.getView();
        assertEquals("本周六社区开展垃圾分类宣传活动", ((TextView) page.findViewById(R.id.mtv_notice)).getText().toString());
        RecyclerView goods = page.findViewById(R.id.recyclerview);
        assertEquals(10, ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData().size());
        assertEquals("0.01吨", ((TextView) page.findViewById(R.id.tv_jy)).getText().toString());
        assertEquals(2, ((Banner<?, ?>) page.findViewById(R.id.banner_home)).getRealCount());
        // entries[i] must open screens[i], so both arrays keep the same order and length. next()
        // checks each start in turn.
        int[] entries = {R.id.iv_add, R.id.rl_search_rubbish, R.id.rl_classify_query, R.id.rl_points_query,
                R.id.rl_door_to_door_recovery, R.id.rl_wonderful_video, R.id.ll_harmful_rubbish};
        Class<?>[] screens = {MessageActivity.class, SearchRubbishActivity.class, ClassifiedQueryActivity.class,
                PointsDetailsActivity.class, DeliveryRecordNewActivity.class, WonderfulVideoActivity.class,
                HarmfulRubbishDetailsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            page.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), next(home));
        }

        // A changeToShoppingMall event on the default EventBus switches the home screen to the
        // shop tab.
        EventBus.getDefault().post(new MessageEvent("changeToShoppingMall"));
        TestBackend.waitForHttp();
        assertTrue(shown(home) instanceof ShoppingMallFragment);
    }

    @Test
    public void openingAnUnreadMessageMarksItRead() {
        TestBackend.logIn();
        MessageActivity messages = Robolectric.setupActivity(MessageActivity.class);
        TestBackend.waitForHttp();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        // Measuring and laying out the list creates the row views, so a holder exists for position
        // 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Opening message 0 sends a request that sets its messageState to 1 in the backend. It
        // then starts the detail screen with the message text.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_message_details).performClick();
        TestBackend.waitForHttp();
        assertEquals(1, server.data().getAsJsonArray("messages").get(0).getAsJsonObject().get("messageState").getAsInt());
        Intent details = Shadows.shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertTrue(details.getStringExtra("messageContent").contains("第1条消息"));
    }

    @Test
    public void aFailedMessagePageStopsTheLoadingAndTheRefresh() {
        TestBackend.logIn();
        MessageActivity messages = Robolectric.setupActivity(MessageActivity.class);
        TestBackend.waitForHttp();
        SmartRefreshLayout layout = messages.findViewById(R.id.smartrefresh);
        // With the backend stopped, both a load-more and a refresh fail, and after each one the
        // layout must return to RefreshState.None.
        server.stop();
        for (boolean refresh : new boolean[]{false, true}) {
            if (refresh) {
                layout.autoRefresh();
            } else {
                layout.autoLoadMore();
            }
            // The looper is idled before and after the request wait, so work posted around the
            // failed request has run before the state is read.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            TestBackend.waitForHttp();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(RefreshState.None, layout.getState());
        }
    }

    @Test
    public void settingsOpenTheirScreensAndLogOutClearsTheSavedLogin() {
        TestBackend.logIn();
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.sb_setting_password).performClick();
        assertEquals(AccountAndSecurityActivity.class.getName(), next(settings));
        settings.findViewById(R.id.sb_setting_suggest).performClick();
        assertEquals(SuggestActivity.class.getName(), next(settings));
        settings.findViewById(R.id.sb_setting_about).performClick();
        assertEquals(AboutActivity.class.getName(), next(settings));
        // Logging out empties both the saved token and Common.token, then opens the login code
        // screen.
        settings.findViewById(R.id.sb_setting_exit).performClick();
        assertEquals("", SPStaticUtils.getString("token"));
        assertEquals("", Common.token);
        assertEquals(GetVerificationCodeActivity.class.getName(), next(settings));
    }

    @Test
    public void feedbackIsStoredByTheBackendAndTheScreenCloses() {
        // loginName is set directly without logIn, and the stored suggestion must carry it as
        // loginPhone.
        SPStaticUtils.put("loginName", "13800000001");
        SuggestActivity suggest = Robolectric.setupActivity(SuggestActivity.class);
        ((TextView) suggest.findViewById(R.id.et_suggest)).setText("垃圾桶满了");
        suggest.findViewById(R.id.tv_commit_suggest_content).performClick();
        TestBackend.waitForHttp();
        // The first entry of the backend's suggestions array is the one just sent.
        JsonObject stored = server.data().getAsJsonArray("suggestions").get(0).getAsJsonObject();
        assertEquals("垃圾桶满了", stored.get("suggestionsContent").getAsString());
        assertEquals("13800000001", stored.get("loginPhone").getAsString());
        assertTrue(suggest.isFinishing());
    }
}
