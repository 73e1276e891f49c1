/*
 * Robolectric tests that drive the me tab and the points, invite-code and gift-redeem screens
 * against a BackendServer whose JSON data each test edits in place. Each test logs in through
 * TestBackend and adds rows to server.data() arrays (users, bills, orders, searchTypes,
 * addresses). It then opens a screen with the Screens helpers and clicks its views. Finally it
 * checks texts, started intents, toasts, or the server data the screen changed. Data must be added
 * before the screen that loads it is opened. Any click that sends a request must be followed by
 * TestBackend.waitForHttp before asserting, or the assertions read the view before the response
 * has been applied.
 */
package com.pelrerel.classification.ui;

import static com.pelrerel.classification.ui.Screens.open;
import static com.pelrerel.classification.ui.Screens.row;
import static com.pelrerel.classification.ui.Screens.rows;
import static com.pelrerel.classification.ui.Screens.scrollToEnd;
import static com.pelrerel.classification.ui.Screens.started;
import static com.pelrerel.classification.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrerel.classification.R;
import com.pelrerel.classification.TestBackend;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.http.response.PointsDetailsBean;
import com.pelrerel.classification.http.response.ReceiveAddressBean;
import com.pelrerel.classification.ui.activity.delivery.DeliveryDetailActivity;
import com.pelrerel.classification.ui.activity.delivery.DeliveryRecordNewActivity;
import com.pelrerel.classification.ui.activity.delivery.GenerateScanActivity;
import com.pelrerel.classification.ui.activity.delivery.OnceDeliveryDetailsActivity;
import com.pelrerel.classification.ui.activity.shop.MyReceiveAddressActivity;
import com.pelrerel.classification.ui.activity.shop.OrderDetailActivity;
import com.pelrerel.classification.ui.activity.shop.OrderListActivity;
import com.pelrerel.classification.ui.activity.shop.ShoppingCarActivity;
import com.pelrerel.classification.ui.activity.shop.UniPayRedActivity;
import com.pelrerel.classification.ui.activity.system.HomeActivity;
import com.pelrerel.classification.ui.activity.system.SettingActivity;
import com.pelrerel.classification.ui.activity.user.FriendGoodsCommitActivity;
import com.pelrerel.classification.ui.activity.user.GetVerificationCodeActivity;
import com.pelrerel.classification.ui.activity.user.InviteListActivity;
import com.pelrerel.classification.ui.activity.user.PersonalDataActivity;
import com.pelrerel.classification.ui.activity.user.PointsDetailsActivity;
import com.pelrerel.classification.ui.activity.user.RequestCodeEditActivity;
import com.pelrerel.classification.ui.activity.user.RequestCodeToFriendActivity;
import com.pelrerel.classification.ui.activity.user.RequestToFriendRuleActivity;
import com.pelrerel.classification.ui.activity.user.UserPointDetailActivity;
import com.pelrerel.classification.ui.fragment.user.MeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;
import q.rorbin.badgeview.QBadgeView;

@RunWith(RobolectricTestRunner.class)
public class PointsInviteTest {

    /**
     * Holds the backend of the current test; its data() tree is what the screens' requests read
     * and write, so edits to it show up in later requests.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Runs before every test, so server always refers to the backend started for that test.
        server = TestBackend.start();
    }

    /**
     * Returns the user object at position index of the "users" array. Position 0 is the logged-in
     * user whose referral fields the tests read back.
     */
    private JsonObject user(int index) {
        return server.data().getAsJsonArray("users").get(index).getAsJsonObject();
    }

    /** Users who entered user 1's invitation code. */
    private void addInvitedUsers(int count) {
        // Ids start at 2 and run to count + 1, so count 2 adds users 2 and 3. Each gets loginName
        // "1390000000" + i (user 2 gives 13900000002), realName 好友i and code INV00i. Each also
        // gets referralUserId 1, which ties it to user 1 as an invited friend. The unquoted values
        // rely on Gson's lenient parsing in JsonParser.parseString.
        for (int i = 2; i < count + 2; i++) {
            server.data().getAsJsonArray("users").add(JsonParser.parseString("{id: " + i + ", loginName: '1390000000" + i
                    + "', realName: 好友" + i + ", housesName: 阳光小区, invitationCode: INV00" + i + ", referralUserId: 1}"));
        }
    }

    /** The points list of the month picked with the month picker. */
    private static void pickMonth(PointsDetailsActivity points, int year, int month) {
        // Opens the month picker; child 0 of timepicker is taken as the year wheel and child 1 as
        // the month wheel.
        points.findViewById(R.id.tv_date).performClick();
        ViewGroup wheels = points.findViewById(R.id.timepicker);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        // Finishing the picker reloads the list for the chosen month, so the wait lets the caller
        // read the new rows.
        points.findViewById(R.id.tv_finish).performClick();
        TestBackend.waitForHttp();
    }

    /**
     * Precondition: the latest dialog is the confirmation dialog just opened by a click such as
     * tv_pay_money.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        // The redeem request answers asynchronously; toasts and finishing only appear after this
        // wait.
        TestBackend.waitForHttp();
    }

    /**
     * The first half runs logged out: tab 4 shows the log-in label, and a points click goes to the
     * verification-code screen. After logging in the activity is opened again so the tab loads the
     * user.
     */
    @Test
    public void meTabOffersLogInAndShowsTheUserWhoseEntriesOpenTheirScreens() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        ((ViewGroup) home.findViewById(R.id.mainTabBar)).getChildAt(4).performClick();
        TestBackend.waitForHttp();
        assertEquals("注册/登录", text(home, R.id.tv_user_name));
        home.findViewById(R.id.ll_my_points).performClick();
        started(home, GetVerificationCodeActivity.class);

        TestBackend.logIn();
        home = open(HomeActivity.class);
        ((ViewGroup) home.findViewById(R.id.mainTabBar)).getChildAt(4).performClick();
        TestBackend.waitForHttp();
        assertEquals("张三", text(home, R.id.tv_user_name));
        assertEquals("INV001", text(home, R.id.tv_user_code));
        assertEquals("1", undeliveredBadge(home));
        // entries and screens are parallel arrays; the i-th entry must start the i-th screen, so
        // both must keep the same length and order.
        int[] entries = {R.id.ll_personal_data, R.id.ll_my_points, R.id.ll_deliver_record, R.id.ll_scan_qrcode, R.id.ll_red,
                R.id.ll_my_address, R.id.rl_order_unpaid, R.id.rl_order_all, R.id.ll_accept_code, R.id.ll_settings};
        Class<?>[] screens = {PersonalDataActivity.class, PointsDetailsActivity.class, DeliveryRecordNewActivity.class,
                GenerateScanActivity.class, UniPayRedActivity.class, MyReceiveAddressActivity.class, ShoppingCarActivity.class,
                OrderListActivity.class, RequestCodeEditActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each loop pass sees only the
            // activity started by its own click.
            Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
        // An order with billStatus 1 for user '1' raises the 待收货 badge from 1 to 2. The home
        // screen is opened again because the count is loaded when the tab is shown.
        server.data().getAsJsonArray("orders").add(JsonParser.parseString("{billId: 99, userId: '1', billStatus: 1}"));
        home = open(HomeActivity.class);
        ((ViewGroup) home.findViewById(R.id.mainTabBar)).getChildAt(4).performClick();
        TestBackend.waitForHttp();
        assertEquals("2", undeliveredBadge(home));
    }

    /** The 待收货 badge of the me tab (QBadgeView draws it on the entry). */
    private static String undeliveredBadge(HomeActivity home) throws Exception {
        // Reads MeFragment's private badgeView by reflection; renaming that field makes this throw
        // NoSuchFieldException.
        Field field = MeFragment.class.getDeclaredField("badgeView");
        field.setAccessible(true);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return ((QBadgeView) field.get(fragment)).getBadgeText();
            }
        }
        // Reached when no MeFragment is attached, which then fails the caller's badge assertion.
        return null;
    }

    /**
     * November 2026 holds 12 bills: the first load shows 10, and scrolling to the end loads the
     * remaining 2, so pages hold 10 bills.
     */
    @Test
    public void pointsDetailsShowTheMonthsBillsPagedAndFilteredAndThePointsPerKind() {
        TestBackend.logIn();
        PointsDetailsActivity points = open(PointsDetailsActivity.class);
        assertEquals("1000", text(points, R.id.tv_current_point));
        pickMonth(points, 2026, 11);
        RecyclerView list = points.findViewById(R.id.recyclerview);
        assertEquals(10, rows(list).size());
        assertEquals("投放：86 兑换：65", text(points, R.id.tv_rv_total));
        assertEquals("参加垃圾分类宣传活动奖励", text(row(list, 3), R.id.tv_name));
        row(list, 3).performClick();
        // The reward bill passes billType 22 as an int and its id "9" as a String.
        Intent reward = started(points, DeliveryDetailActivity.class);
        assertEquals(22, reward.getIntExtra("billType", 0));
        assertEquals("9", reward.getStringExtra("billID"));
        scrollToEnd(list);
        assertEquals(12, rows(list).size());

        points.findViewById(R.id.tv_status).performClick();
        TestBackend.waitForHttp();
        // The filter dialog keeps its type list as the first child of pageView.
        RecyclerView types = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.pageView)).getChildAt(0);
        assertEquals("兑换商品", text(row(types, 6), R.id.tv_item_bottom_dialog));
        row(types, 6).performClick();
        TestBackend.waitForHttp();
        // Picking 兑换商品 leaves one bill. Its click opens the order detail with billID as an int,
        // unlike the String billID sent to the delivery detail.
        assertEquals(1, rows(list).size());
        row(list, 0).performClick();
        assertEquals(1, started(points, OrderDetailActivity.class).getIntExtra("billID", 0));

        points.findViewById(R.id.tv_total).performClick();
        UserPointDetailActivity kinds = open(started(points, UserPointDetailActivity.class), UserPointDetailActivity.class);
        // The per-kind screen totals 91 points and shows each kind's share, such as 41% for the
        // first kind and 19% for 其他垃圾.
        assertEquals("91", text(kinds, R.id.tv_total_points));
        RecyclerView grid = kinds.findViewById(R.id.recycler_progress);
        assertEquals("41%", text(row(grid, 0), R.id.tv_progress));
        assertEquals("其他垃圾", text(row(grid, 1), R.id.tv_name));
        assertEquals("19%", text(row(grid, 1), R.id.tv_progress));
    }

    @Test
    public void eachKindOfBillOpensItsOwnDetail() {
        TestBackend.logIn();
        PointsDetailsActivity points = open(PointsDetailsActivity.class);
        // December's first three bills cover a normal delivery, a violation, and a kind with no
        // detail screen.
        pickMonth(points, 2026, 12);
        RecyclerView list = points.findViewById(R.id.recyclerview);
        row(list, 0).performClick();
        assertEquals("normal", started(points, OnceDeliveryDetailsActivity.class).getStringExtra("deliveryStatus"));
        row(list, 1).performClick();
        assertEquals("violation", started(points, OnceDeliveryDetailsActivity.class).getStringExtra("deliveryStatus"));
        row(list, 2).performClick();
        // The third kind starts nothing and only shows the no-detail toast.
        assertNull(Shadows.shadowOf(points).getNextStartedActivity());
        assertEquals("暂无详情可供查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingTheTypeFilterWithoutAPickKeepsThePaging() {
        TestBackend.logIn();
        // Adds 15 reward bills (i = 10 to 24) timed 08:10 to 08:24 on 1 November, so the month has
        // 12 + 15 = 27 bills. Two-digit i keeps the minutes well formed.
        for (int i = 10; i < 25; i++) {
            server.data().getAsJsonArray("bills").add(JsonParser.parseString("{billId: " + (100 + i)
                    + ", userId: '1', billType: 22, innerType: -1, billIntegral: 1, billTime: '2026-11-01 08:" + i + ":00', remark: 奖励, orderId: -1}"));
        }
        PointsDetailsActivity points = open(PointsDetailsActivity.class);
        pickMonth(points, 2026, 11);
        RecyclerView list = points.findViewById(R.id.recyclerview);
        scrollToEnd(list);
        // Two pages of 10 are loaded before the filter dialog is opened.
        assertEquals(20, rows(list).size());
        points.findViewById(R.id.tv_status).performClick();
        TestBackend.waitForHttp();
        // Closing with iv_close picks no type, so paging must continue from page 3 rather than
        // restart.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        scrollToEnd(list);
        Set<Integer> bills = new HashSet<>();
        // rows returns the adapter's PointsDetailsBean items; collecting their ids shows whether
        // any page was loaded twice.
        for (Object bill : rows(list)) {
            bills.add(((PointsDetailsBean) bill).getBillId());
        }
        assertEquals(27, rows(list).size());
        // 27 distinct ids for 27 rows means no bill was repeated and none was skipped.
        assertEquals(27, bills.size());
    }

    @Test
    public void theTypeFilterShowsEveryTypeAfterPagingBack() {
        TestBackend.logIn();
        for (int i = 0; i < 4; i++) {
            // Adds four search types with dictOrder and billType 30 to 33, making the type list
            // long enough to scroll sideways.
            server.data().getAsJsonArray("searchTypes").add(JsonParser.parseString("{dictName: integral_bill_search_type, dictValue: 类型"
                    + i + ", dictOrder: " + (30 + i) + ", billType: '" + (30 + i) + "'}"));
        }
        PointsDetailsActivity points = open(PointsDetailsActivity.class);
        points.findViewById(R.id.tv_status).performClick();
        TestBackend.waitForHttp();
        RecyclerView types = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.pageView)).getChildAt(0);
        // Gives the list a size so that scrollBy really scrolls and recycles views.
        Screens.laidOut(types);
        for (int i = 0; i < 6; i++) {
            // Three scrolls of 360 to the right, then three back, return the list to its start
            // after views were recycled.
            types.scrollBy(i < 3 ? 360 : -360, 0);
        }
        for (int i = 0; i < 9; i++) {
            // Every label among the first nine types must be visible; a recycled item must not
            // keep a label hidden from an earlier binding.
            assertEquals(View.VISIBLE, row(types, i).findViewById(R.id.tv_item_bottom_dialog).getVisibility());
        }
    }

    @Test
    public void inviteFriendsShowsTheCodeTheGiftsProgressTheRulesAndTheInvitedUsers() {
        TestBackend.logIn();
        addInvitedUsers(2);
        RequestCodeToFriendActivity invite = open(RequestCodeToFriendActivity.class);
        invite.findViewById(R.id.iv_request_top).performClick();
        Dialog code = ShadowDialog.getLatestDialog();
        // The code dialog's view is looked up through its decor view, and it shows the logged-in
        // user's code.
        assertEquals("INV001", text(code.getWindow().getDecorView(), R.id.tv_code));
        code.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("INV001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        RecyclerView gifts = invite.findViewById(R.id.rv_request_goods_list);
        assertEquals(3, rows(gifts).size());
        // With 2 invited users, gift 0 needs 1 and shows "2/1"; its progress is 100, not 200, so
        // progress stops at full.
        assertEquals("2/1", text(row(gifts, 0), R.id.tv_request_goods_count));
        assertEquals(100, ((SeekBar) row(gifts, 0).findViewById(R.id.sb_request_goods_progress)).getProgress());
        assertEquals("2/5", text(row(gifts, 2), R.id.tv_request_goods_count));
        // Gift 2 needs 5: 2 of 5 gives 40.
        assertEquals(40, ((SeekBar) row(gifts, 2).findViewById(R.id.sb_request_goods_progress)).getProgress());
        assertEquals("邀请码：INV001", text(row(gifts, 2), R.id.tv_request_goods_code));

        invite.findViewById(R.id.tv_invite_rule).performClick();
        RequestToFriendRuleActivity rule = open(started(invite, RequestToFriendRuleActivity.class), RequestToFriendRuleActivity.class);
        // The rule screen loads its HTML through loadDataWithBaseURL, and the check only needs the
        // 邀请规则 heading in that data.
        String shown = Shadows.shadowOf((WebView) rule.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(shown.contains("邀请规则"));

        row(gifts, 1).performClick();
        InviteListActivity invited = open(started(invite, InviteListActivity.class), InviteListActivity.class);
        RecyclerView people = invited.findViewById(R.id.rv_invite_person);
        assertEquals(2, rows(people).size());
        // Name and phone are joined by two spaces; user 2's phone comes from addInvitedUsers.
        assertEquals("好友2  13900000002", text(row(people, 0), R.id.tv_invite_user_name_phone));
        assertEquals("阳光小区", text(row(people, 0), R.id.tv_invite_user_location));
    }

    @Test
    public void theInvitedUsersArePagedByTen() {
        TestBackend.logIn();
        // With 12 invited users the list shows 10, then all 12 after scrolling, so it pages by
        // ten.
        addInvitedUsers(12);
        RecyclerView people = open(InviteListActivity.class).findViewById(R.id.rv_invite_person);
        assertEquals(10, rows(people).size());
        scrollToEnd(people);
        assertEquals(12, rows(people).size());
    }

    @Test
    public void aFriendsCodeLinksTheUsersAndAWrongCodeIsRefused() {
        TestBackend.logIn();
        // referralFlag 1 on the logged-in user is expected to read 0 after a code is accepted.
        user(0).addProperty("referralFlag", 1);
        addInvitedUsers(1);
        // User 2 is added without a referral to user 1, so its code INV002 can be entered by user
        // 1.
        user(1).remove("referralUserId");
        RequestCodeEditActivity edit = open(RequestCodeEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_invite_code)).setText("WRONG");
        edit.findViewById(R.id.tv_invite_commit).performClick();
        TestBackend.waitForHttp();
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        // A refused code must leave the user on the edit screen.
        assertNull(Shadows.shadowOf(edit).getNextStartedActivity());

        ((EditText) edit.findViewById(R.id.et_invite_code)).setText("INV002");
        edit.findViewById(R.id.tv_invite_commit).performClick();
        TestBackend.waitForHttp();
        started(edit, HomeActivity.class);
        // Accepting INV002 stores user 2's id as the logged-in user's referralUserId.
        assertEquals(2, user(0).get("referralUserId").getAsInt());
        assertEquals(0, user(0).get("referralFlag").getAsInt());
    }

    /** The redeem screen of one gift, opened from its row on the invite screen. */
    private FriendGoodsCommitActivity redeem(int gift) {
        RequestCodeToFriendActivity invite = open(RequestCodeToFriendActivity.class);
        row(invite.findViewById(R.id.rv_request_goods_list), gift).findViewById(R.id.tv_request_goods_can).performClick();
        return open(started(invite, FriendGoodsCommitActivity.class), FriendGoodsCommitActivity.class);
    }

    /** Chooses the user's first address on the address screen, as its result hands it back. */
    private void chooseAddress(FriendGoodsCommitActivity commit) {
        commit.findViewById(R.id.ll_choose_address).performClick();
        Intent choose = started(commit, MyReceiveAddressActivity.class);
        assertEquals("0", choose.getStringExtra("flag"));
        ReceiveAddressBean address = new Gson().fromJson(server.data().getAsJsonArray("addresses").get(0), ReceiveAddressBean.class);
        Shadows.shadowOf(commit).receiveResult(choose, -2, new Intent().putExtra("receiveAddressBean", address));
    }

    /**
     * Address 7 is the id the redeem test later finds stored with the redemption.
     */
    private void addAddress() {
        server.data().getAsJsonArray("addresses").add(JsonParser.parseString("{addressId: 7, userId: '1', consigneeName: 张三, "
                + "consigneePhone: '13800000001', receiveAddress: 浙江省-杭州市-西湖区, receiveDetailAddress: 文三路1号, defaultAddress: true}"));
    }

    @Test
    public void anEarnedGiftIsRedeemedToTheChosenAddress() {
        TestBackend.logIn();
        addInvitedUsers(1);
        addAddress();
        FriendGoodsCommitActivity commit = redeem(0);
        assertEquals("环保购物袋", text(commit, R.id.tv_goods_name));
        chooseAddress(commit);
        assertEquals("张三  13800000001", text(commit, R.id.tv_consignee_name));
        assertEquals("文三路1号", text(commit, R.id.tv_receive_address));
        commit.findViewById(R.id.tv_pay_money).performClick();
        confirm();
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(commit.isFinishing());
        // The redemption is stored under gifts[0].childList[0], the first child of the first gift.
        JsonObject gift = server.data().getAsJsonArray("gifts").get(0).getAsJsonObject().getAsJsonArray("childList").get(0).getAsJsonObject();
        assertEquals("7", gift.getAsJsonArray("redemptions").get(0).getAsJsonObject().get("addressId").getAsString());
    }

    @Test
    public void aGiftIsRefusedWithoutAnAddressBeforeItIsEarnedAndAfterItWasRedeemed() {
        TestBackend.logIn();
        addInvitedUsers(1);
        FriendGoodsCommitActivity commit = redeem(0);
        commit.findViewById(R.id.tv_pay_money).performClick();
        confirm();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(commit.isFinishing());

        addAddress();
        // Gift 1 needs more invites than the single invited user, so the server refuses it even
        // with an address.
        commit = redeem(1);
        chooseAddress(commit);
        commit.findViewById(R.id.tv_pay_money).performClick();
        confirm();
        assertEquals("邀请人数不足，暂不能兑换", ShadowToast.getTextOfLatestToast());

        // The first pass redeems gift 0 and the second tries it again; commit is left pointing at
        // the second screen.
        for (int time = 0; time < 2; time++) {
            commit = redeem(0);
            chooseAddress(commit);
            commit.findViewById(R.id.tv_pay_money).performClick();
            confirm();
        }
        assertEquals("该礼品已兑换过", ShadowToast.getTextOfLatestToast());
        // A refused repeat redeem keeps the commit screen open.
        assertFalse(commit.isFinishing());
    }
}
