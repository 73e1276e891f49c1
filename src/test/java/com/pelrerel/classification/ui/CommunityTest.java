/*
 * Robolectric tests drive the community tab, school news, video list, home banner, door-to-door
 * photos, image picking, image preview and visit records screens against a local backend. Each
 * test builds an activity, lets its requests finish with TestBackend.waitForHttp, then drives
 * paging, refresh and clicks through the listener methods or performClick. Where a click opens
 * another screen, the captured intent is used to build that screen so its shown content can be
 * checked. Helpers lay out a RecyclerView so its rows exist, read TextView and WebView content,
 * and page a list to its end. The tests share the server started before each test, the default
 * EventBus used to switch tabs, and the static Common.URL_HOST_9040 that one test redirects and
 * restores.
 */
package com.pelrerel.classification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelrerel.classification.R;
import com.pelrerel.classification.TestBackend;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.http.model.MessageEvent;
import com.pelrerel.classification.ui.activity.community.InformationDetailsActivity;
import com.pelrerel.classification.ui.activity.community.SchoolActivity;
import com.pelrerel.classification.ui.activity.community.VideoPlayActivity;
import com.pelrerel.classification.ui.activity.community.WonderfulVideoActivity;
import com.pelrerel.classification.ui.activity.shop.MyReceiveAddressActivity;
import com.pelrerel.classification.ui.activity.system.DoorToDoorActivity;
import com.pelrerel.classification.ui.activity.system.HomeActivity;
import com.pelrerel.classification.ui.activity.system.HomeFragmentPicContentActivity;
import com.pelrerel.classification.ui.activity.system.ImagePreviewActivity;
import com.pelrerel.classification.ui.activity.system.ImageSelectActivity;
import com.pelrerel.classification.ui.activity.system.VisitRecordsActivity;
import com.pelrerel.classification.ui.fragment.community.CommunityFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

/**
 * Runs under Robolectric, so activities, toasts, dialogs, permissions and the MediaStore come from
 * its shadows and need no device.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * Kept from setUp so a test can stop the backend and make every request fail.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // JUnit runs this before every test, so each test starts with a running backend even after
        // another test stopped it.
        server = TestBackend.start();
    }

    /**
     * RecyclerView binds view holders only during layout, so it is measured with unspecified specs
     * and laid out into a 1080x1920 box first. findViewHolderForAdapterPosition returns null for a
     * position that is not laid out, and that would throw here.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Returns the HTML last passed to loadDataWithBaseURL on the wv_browser_view WebView, ignoring
     * the base URL. It works for any screen whose layout has that WebView, such as article details
     * and banner content.
     */
    private static String shownPage(Activity details) {
        return Shadows.shadowOf((WebView) details.findViewById(R.id.wv_browser_view)).getLastLoadDataWithBaseURL().data;
    }

    /** The list's rows after the first page, one more page and a page past the end. */
    private static int pagedRows(OnRefreshLoadMoreListener screen, View page) {
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // The first page holds 10 rows. Callers expect 12 in the end: the second page adds 2 and
        // the third comes back empty.
        assertEquals(10, list.getAdapter().getItemCount());
        // The listener is called directly with the layout instead of through a gesture. Waiting
        // after each call makes the second request start only after the first page has been
        // appended.
        screen.onLoadMore(page.findViewById(R.id.smartrefresh));
        TestBackend.waitForHttp();
        screen.onLoadMore(page.findViewById(R.id.smartrefresh));
        TestBackend.waitForHttp();
        // Only the empty third page produces this toast, so it is checked after the second call.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        return list.getAdapter().getItemCount();
    }

    private static CommunityFragment communityTab(HomeActivity home) {
        // The home screen switches tabs on this EventBus message. The wait lets the tab's first
        // page load before its fragment is looked up.
        EventBus.getDefault().post(new MessageEvent("changeToCommunity"));
        TestBackend.waitForHttp();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommunityFragment) {
                return (CommunityFragment) fragment;
            }
        }
        // Fails with a clear message instead of returning null to the caller.
        throw new AssertionError("no community tab");
    }

    @Test
    public void communityTabPagesRefreshesAndOpensAnArticle() {
        // setupActivity runs create, start and resume. The wait drains the home screen's own
        // requests before the tab switch.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        TestBackend.waitForHttp();
        CommunityFragment tab = communityTab(home);
        View page = tab.getView();
        assertEquals(12, pagedRows(tab, page));
        // After paging to 12 rows, a refresh must leave 10, which shows it replaces the rows
        // rather than appending a first page to them.
        tab.onRefresh(page.findViewById(R.id.smartrefresh));
        TestBackend.waitForHttp();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        assertEquals(10, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("社区垃圾分类指引", text(first.findViewById(R.id.tv_name)));
        assertEquals("2026-12-20", text(first.findViewById(R.id.tv_publish_time)));
        first.performClick();
        // getNextStartedActivity returns the intent the row click started. Building the details
        // screen from it runs its setup with the row's extras, so the shown HTML proves the row
        // passed the right article.
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        InformationDetailsActivity details = Robolectric.buildActivity(InformationDetailsActivity.class, intent).setup().get();
        assertEquals("<h3>社区垃圾分类指引</h3><p>第1篇社区文章正文。</p>", shownPage(details));

        // Only the started class is checked; the school screen is not built here.
        page.findViewById(R.id.ll_school).performClick();
        assertEquals(SchoolActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void schoolNewsPageAndOpenTheirContent() {
        SchoolActivity school = Robolectric.setupActivity(SchoolActivity.class);
        TestBackend.waitForHttp();
        View page = school.getWindow().getDecorView();
        assertEquals(12, pagedRows(school, page));
        // Position 11 is the last of 12 rows, the second row of the second page.
        View last = row(page.findViewById(R.id.recyclerview), 11);
        assertEquals("分类积分兑换文具", text(last.findViewById(R.id.tv_name)));
        last.performClick();
        Intent intent = Shadows.shadowOf(school).getNextStartedActivity();
        InformationDetailsActivity details = Robolectric.buildActivity(InformationDetailsActivity.class, intent).setup().get();
        assertEquals("<h3>分类积分兑换文具</h3><p>第12篇校园资讯正文。</p>", shownPage(details));
    }

    @Test
    public void videosPageAndOneIsPlayedWithItsTitle() throws Exception {
        WonderfulVideoActivity videos = Robolectric.setupActivity(WonderfulVideoActivity.class);
        TestBackend.waitForHttp();
        View page = videos.getWindow().getDecorView();
        assertEquals(12, pagedRows(videos, page));
        View second = row(page.findViewById(R.id.recyclerview), 1);
        assertEquals("第2课：可回收物", text(second.findViewById(R.id.tv_video_content)));
        second.performClick();
        Intent intent = Shadows.shadowOf(videos).getNextStartedActivity();
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals("垃圾分类小课堂2", text(player.findViewById(R.id.tv_player_view_title)));
        VideoView video = player.findViewById(R.id.vv_player_view_video);
        // The player's URI is Common.URL_9030 with the clip path appended. The next line checks
        // that the backend really serves that address with status 200.
        assertEquals(Common.URL_9030 + "video/clip.mp4", Shadows.shadowOf(video).getVideoURIString());
        assertEquals(200, TestBackend.status(Shadows.shadowOf(video).getVideoURIString()));
    }

    @Test
    public void aFailedRefreshStopsTheSpinnerOnEachList() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        TestBackend.waitForHttp();
        View tab = communityTab(home).getView();
        SchoolActivity school = Robolectric.setupActivity(SchoolActivity.class);
        WonderfulVideoActivity videos = Robolectric.setupActivity(WonderfulVideoActivity.class);
        TestBackend.waitForHttp();
        // With the server stopped, every refresh below fails when it tries to connect.
        server.stop();
        for (View page : new View[]{tab, school.getWindow().getDecorView(), videos.getWindow().getDecorView()}) {
            SmartRefreshLayout layout = page.findViewById(R.id.smartrefresh);
            // autoRefresh starts through the layout rather than a direct call. The main looper is
            // idled both before and after the HTTP wait so the request starts and the failure
            // toast and finished refresh are delivered.
            layout.autoRefresh();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            TestBackend.waitForHttp();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            // Only the start of the error text is compared.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
            // RefreshState.None means the spinner was stopped after the failure, not left running.
            assertEquals(RefreshState.None, layout.getState());
        }
    }

    @Test
    public void aHomeBannerShowsItsPictureContent() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        TestBackend.waitForHttp();
        Banner<?, ?> banner = home.findViewById(R.id.banner_home);
        // The banner's ViewPager2 keeps its pages in an inner RecyclerView, its first child. The
        // holder at the banner's current item is the page on screen.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        pages.findViewHolderForAdapterPosition(banner.getCurrentItem()).itemView.performClick();
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        HomeFragmentPicContentActivity content = Robolectric.buildActivity(HomeFragmentPicContentActivity.class, intent).setup().get();
        assertEquals("<h3>垃圾分类，从我做起</h3><p>可回收物、厨余垃圾、有害垃圾、其他垃圾分开投放。</p>", shownPage(content));
    }

    /**
     * Inserts a.jpg, b.jpg and c.jpg as JPEGs under DCIM/ before the activity is set up, so its
     * first query can find them. READ_MEDIA_IMAGES is granted only when asked, which lets a test
     * start without it.
     */
    private static ImageSelectActivity imageSelect(Intent intent, boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        }
        for (String name : new String[]{"a", "b", "c"}) {
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
            image.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        }
        return Robolectric.buildActivity(ImageSelectActivity.class, intent).setup().get();
    }

    @Test
    public void picturesPickedFromTheDeviceJoinTheDoorToDoorPhotosAndArePreviewed() {
        DoorToDoorActivity door = Robolectric.setupActivity(DoorToDoorActivity.class);
        RecyclerView photos = door.findViewById(R.id.gv_recycle_photos);
        row(photos, 0).performClick();
        // The first photo row starts the image picker, and its intent is reused so the picker
        // knows which screen it serves.
        ImageSelectActivity select = imageSelect(Shadows.shadowOf(door).getNextStartedActivity(), true);
        RecyclerView images = select.findViewById(R.id.rv_image_select_list);
        assertEquals(3, images.getAdapter().getItemCount());
        // Two of the three images are checked, at positions 0 and 2.
        row(images, 0).findViewById(R.id.fl_image_select_check).performClick();
        row(images, 2).findViewById(R.id.fl_image_select_check).performClick();
        select.findViewById(R.id.fab_image_select_floating).performClick();
        // The test feeds no activity result back, yet the door-to-door grid and counter change
        // right after the confirm click.
        assertTrue(select.isFinishing());
        assertEquals(3, photos.getAdapter().getItemCount());
        assertEquals("2", text(door.findViewById(R.id.tv_feeback_pic_count)));
        // The stored path still carries the DCIM/ relative path given when the image was inserted.
        assertTrue(door.mFeedBackPics.get(1).contains("/DCIM/"));

        row(photos, 1).performClick();
        Intent intent = Shadows.shadowOf(door).getNextStartedActivity();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        // Clicking the second photo opens the preview on it, so the indicator reads position 2 of
        // 2.
        assertEquals("2/2", text(preview.findViewById(R.id.pv_image_preview_indicator)));
        ((ViewPager) preview.findViewById(R.id.vp_image_preview_pager)).setCurrentItem(0);
        // Moving the pager to page 0 must update the indicator to 1/2.
        assertEquals("1/2", text(preview.findViewById(R.id.pv_image_preview_indicator)));

        // The delete control in the first row removes one picture, bringing the counter to 1 and
        // the grid to 2 rows.
        row(photos, 0).findViewById(R.id.feedbackOptionDelete).performClick();
        assertEquals("1", text(door.findViewById(R.id.tv_feeback_pic_count)));
        assertEquals(2, photos.getAdapter().getItemCount());
    }

    @Test
    public void imageSelectAsksForThePermissionAndWantsAPictureBeforeConfirming() {
        ImageSelectActivity select = imageSelect(new Intent(), false);
        RecyclerView images = select.findViewById(R.id.rv_image_select_list);
        // Without the permission the list starts empty, and the activity must have asked for
        // READ_MEDIA_IMAGES.
        assertEquals(0, images.getAdapter().getItemCount());
        String[] asked = Shadows.shadowOf(select).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked[0]);
        // The test answers the request itself with request code 1 and a grant. The three inserted
        // images must then load.
        select.onRequestPermissionsResult(1, asked, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(3, images.getAdapter().getItemCount());
        select.findViewById(R.id.fab_image_select_floating).performClick();
        // Confirming with nothing checked shows the image_select_title string as a toast and keeps
        // the picker open.
        assertEquals(select.getString(R.string.image_select_title), ShadowToast.getTextOfLatestToast());
        assertTrue(!select.isFinishing());
    }

    @Test
    public void doorToDoorAndVisitRecordsWorkWhenStartedDirectly() {
        DoorToDoorActivity door = Robolectric.setupActivity(DoorToDoorActivity.class);
        // The xiyiji section shows by default, and the top bingxiang tab swaps in the bingxiang
        // section.
        assertEquals(View.VISIBLE, door.findViewById(R.id.ll_xiyiji).getVisibility());
        assertEquals(View.GONE, door.findViewById(R.id.ll_bingxiang).getVisibility());
        door.findViewById(R.id.ll_top_bingxiang).performClick();
        assertEquals(View.VISIBLE, door.findViewById(R.id.ll_bingxiang).getVisibility());
        door.findViewById(R.id.ll_bingxiang_type).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu_list);
        // The type menu is a dialog holding a ListView. Picking position 1 must write "书籍" into
        // the type field.
        menu.performItemClick(null, 1, 1);
        assertEquals("书籍", text(door.findViewById(R.id.tv_bingxiang_type)));
        door.findViewById(R.id.ll_address).performClick();
        assertEquals(MyReceiveAddressActivity.class.getName(), Shadows.shadowOf(door).getNextStartedActivity().getComponent().getClassName());

        VisitRecordsActivity visits = Robolectric.setupActivity(VisitRecordsActivity.class);
        RecyclerView list = visits.findViewById(R.id.recyclerview);
        // Visit records fill three rows without any HTTP wait.
        assertEquals(3, list.getAdapter().getItemCount());
        visits.onRefresh(visits.findViewById(R.id.smartrefresh));
        // Refresh and load-more results appear only after the main looper is idled, not after an
        // HTTP wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("刷新完成", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getItemCount());
        visits.onLoadMore(visits.findViewById(R.id.smartrefresh));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRefreshKeepsTheRowsAndAFailedPageIsAskedForAgainOnEachList() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        TestBackend.waitForHttp();
        CommunityFragment tab = communityTab(home);
        SchoolActivity school = Robolectric.setupActivity(SchoolActivity.class);
        WonderfulVideoActivity videos = Robolectric.setupActivity(WonderfulVideoActivity.class);
        TestBackend.waitForHttp();
        OnRefreshLoadMoreListener[] screens = {tab, school, videos};
        View[] pages = {tab.getView(), school.getWindow().getDecorView(), videos.getWindow().getDecorView()};
        // The host is a shared static, so it is saved once and put back inside every pass before
        // the next request.
        String host = Common.URL_HOST_9040;
        for (int i = 0; i < screens.length; i++) {
            SmartRefreshLayout layout = pages[i].findViewById(R.id.smartrefresh);
            RecyclerView list = pages[i].findViewById(R.id.recyclerview);
            // The first row is taken before the failures, so the click below acts on a row that
            // was shown before them.
            View first = row(list, 0);
            // Port 1 on the loopback address makes both the refresh and the load-more below fail.
            Common.URL_HOST_9040 = "http://127.0.0.1:1/"; // the network is down
            screens[i].onRefresh(layout);
            TestBackend.waitForHttp();
            screens[i].onLoadMore(layout);
            TestBackend.waitForHttp();
            Common.URL_HOST_9040 = host;
            // Clicking the row kept from before the failed refresh shows the old rows are still
            // usable.
            first.performClick();
            screens[i].onLoadMore(layout);
            TestBackend.waitForHttp();
            // A single successful load-more now gives 12 rows. This means the failed load did not
            // advance the page: page two was asked for again and appended to the 10 kept rows.
            assertEquals(12, list.getAdapter().getItemCount());
        }
    }
}
