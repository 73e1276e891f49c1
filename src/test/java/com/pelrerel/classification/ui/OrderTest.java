/*
 * Robolectric tests of the points shop: exchanging goods, checking out the cart, receive
 * addresses, order lists and red packets. They run against the backend from TestBackend with a
 * logged-in user and one default address. Screens are built through start, which records each
 * controller so that tearDown can destroy it, and then waits for requests; next opens the screen
 * an activity started last. Results are read back from the backend's JSON arrays (users, orders,
 * bills, addresses, carts, redPackets), and their seed values fix the numbers asserted, such as
 * the user's 1000 points. Address picks reach the pay screen through receiveResult.
 */
package com.pelrerel.classification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.base.BaseFragmentAdapter;
import com.hjq.http.EasyConfig;
import com.jmf.addsubutils.AddSubUtils;
import com.pelrerel.classification.R;
import com.pelrerel.classification.TestBackend;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.http.response.ReceiveAddressBean;
import com.pelrerel.classification.ui.activity.shop.AddReceiveAddressActivity;
import com.pelrerel.classification.ui.activity.shop.CommonListActivity;
import com.pelrerel.classification.ui.activity.shop.EditReceiveAddressActivity;
import com.pelrerel.classification.ui.activity.shop.GoodsDetailsActivity;
import com.pelrerel.classification.ui.activity.shop.MyReceiveAddressActivity;
import com.pelrerel.classification.ui.activity.shop.OrderDetailActivity;
import com.pelrerel.classification.ui.activity.shop.OrderListActivity;
import com.pelrerel.classification.ui.activity.shop.PayOrderActivity;
import com.pelrerel.classification.ui.activity.shop.PayUnpaidOrderActivity;
import com.pelrerel.classification.ui.activity.shop.ProductRedDetailsActivity;
import com.pelrerel.classification.ui.activity.shop.ShoppingCarActivity;
import com.pelrerel.classification.ui.activity.shop.UniPayRedActivity;
import com.pelrerel.classification.ui.adapter.shop.DeliveryAddressAdapter;
import com.pelrerel.classification.ui.fragment.community.OrderListFragment;
import com.pelrerel.classification.ui.fragment.shop.UniPayRedFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private BackendServer server;
    /** The screens a test opened; destroyed after it, so that none stays an EventBus subscriber. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.logIn();
        // Every test starts with 张三 (id 1, phone 13800000001) as the default address.
        addAddress(1, "张三", true);
    }

    @After
    public void tearDown() {
        // Each controller is paused, stopped and destroyed, in the order the screens were started.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * setup runs create, start, post-create and resume. The controller is recorded before the
     * wait, so tearDown still destroys it if the wait fails.
     */
    private <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        TestBackend.waitForHttp();
        return controller;
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        return start(screen, intent).get();
    }

    /** Adds copies of the first item of a state array, numbered from..to in its id field. */
    private void copyFirst(String array, String idField, int from, int to) {
        // Each copy is a deep copy of item 0, so changing one does not touch the original. Both
        // from and to are included, so 4 to 15 adds 12 items.
        JsonArray items = server.data().getAsJsonArray(array);
        for (int id = from; id <= to; id++) {
            JsonObject copy = items.get(0).getAsJsonObject().deepCopy();
            copy.addProperty(idField, id);
            items.add(copy);
        }
    }

    /** The screen the activity started last, opened. */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        // Uses up the next started intent, so a second call sees the start that came after it.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Taps the button (the last view) of the latest dialog that shows this word. */
    private static void tapInDialog(String word) {
        // findViewsWithText matches views whose text contains the word, ignoring case, so the
        // dialog's title or message can match too. That is why the last match is taken.
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
        TestBackend.waitForHttp();
    }

    private void addAddress(int id, String name, boolean isDefault) {
        // The phone number is 1380000000 followed by the id, so id 1 gives 13800000001 and id 7
        // gives 13800000007.
        server.data().getAsJsonArray("addresses").add(JsonParser.parseString("{\"addressId\":" + id + ",\"userId\":\"1\","
                + "\"consigneeName\":\"" + name + "\",\"consigneePhone\":\"1380000000" + id + "\",\"receiveAddress\":"
                + "\"浙江省-杭州市-西湖区\",\"receiveDetailAddress\":\"文三路100号\",\"defaultAddress\":" + isDefault + "}"));
    }

    private static View item(RecyclerView list, int position) {
        // Scrolls, then measures and lays out at 1080x1920, so the holder for position is created
        // and bound before it is looked up.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int points() {
        // Reads the first user in the backend, who is the logged-in one; the seed data gives that
        // user 1000 points, as the refusal test shows.
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("userIntegral").getAsInt();
    }

    private JsonObject last(String array) {
        JsonArray items = server.data().getAsJsonArray(array);
        // Returns the last entry of a backend array, where the tests find what a request has just
        // added.
        return items.get(items.size() - 1).getAsJsonObject();
    }

    /** "Exchange now" on a goods page (a goods without specs) opens the pay screen. */
    private PayOrderActivity exchange(GoodsDetailsActivity goods) {
        // The first tap's request is awaited before the dialog's commit button is looked up; the
        // commit then starts PayOrderActivity.
        goods.findViewById(R.id.tv_pay_jifen).performClick();
        TestBackend.waitForHttp();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_goods_commit).performClick();
        return next(goods, PayOrderActivity.class);
    }

    /** Taps the pay button and confirms the "兑换后不可退换" dialog. */
    private static void payAndConfirm(Activity pay) {
        // Pays, confirms in the dialog and awaits the request, so the backend's points and orders
        // can be read straight away.
        pay.findViewById(R.id.tv_pay_money).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        TestBackend.waitForHttp();
    }

    /** Adds 李四 (7), picks him in the address list, then opens the list again and leaves it without a pick. */
    private void pickSecondAddressThenLeaveTheListWithoutAPick(Activity pay) {
        addAddress(7, "李四", false);
        pay.findViewById(R.id.ll_choose_address).performClick();
        // The list is started for a result, and the same intent is used both to open it and to
        // route results back.
        Intent toList = Shadows.shadowOf(pay).getNextStartedActivityForResult().intent;
        MyReceiveAddressActivity picker = open(MyReceiveAddressActivity.class, toList);
        item(picker.findViewById(R.id.rv_address), 1).performClick();
        // The first result is the pick of row 1 (李四). The second is a cancel with no data, and it
        // must not undo that pick.
        Shadows.shadowOf(pay).receiveResult(toList, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        Shadows.shadowOf(pay).receiveResult(toList, Activity.RESULT_CANCELED, null);
        TestBackend.waitForHttp();
    }

    @Test
    public void aGoodsIsExchangedForPointsAndBecomesAnOrder() {
        GoodsDetailsActivity goods = open(GoodsDetailsActivity.class, new Intent().putExtra("goodId", 1));
        PayOrderActivity pay = exchange(goods);
        assertEquals("张三  13800000001", text(pay, R.id.tv_consignee_name));
        // One item costs 50 points. The plus button (child 2 of AddSubUtils) raises the count to 2
        // and the total to 100.
        assertEquals("50积分", text(pay, R.id.tv_total_price));
        ((AddSubUtils) pay.findViewById(R.id.amount_view)).getChildAt(2).performClick();
        assertEquals("100积分", text(pay, R.id.tv_total_price));
        pickSecondAddressThenLeaveTheListWithoutAPick(pay);
        assertEquals("李四  13800000007", text(pay, R.id.tv_consignee_name));

        // After the exchange both screens close and 1000 - 100 = 900 points remain. The new order
        // and bill are linked: the bill's orderId is the order's billId.
        payAndConfirm(pay);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertTrue(goods.isFinishing());
        assertEquals(900, points());
        JsonObject order = last("orders");
        assertEquals(2, order.get("goodsCount").getAsInt());
        assertEquals("李四", order.get("endLinkMan").getAsString());
        JsonObject bill = last("bills");
        assertEquals(-100, bill.get("billIntegral").getAsInt());
        assertEquals(order.get("billId"), bill.get("orderId"));
    }

    @Test
    public void checkingOutCartRowsTakesTheirPointsAndTheCartLosesThem() {
        ShoppingCarActivity cart = open(ShoppingCarActivity.class, new Intent());
        // Selecting all cart rows gives a total of 420 points.
        cart.findViewById(R.id.ll_select_all).performClick();
        cart.findViewById(R.id.tv_pay_jifen).performClick();
        PayUnpaidOrderActivity pay = next(cart, PayUnpaidOrderActivity.class);
        assertEquals("420积分", text(pay, R.id.tv_total_price));
        pickSecondAddressThenLeaveTheListWithoutAPick(pay);
        assertEquals("李四  13800000007", text(pay, R.id.tv_consignee_name));

        // 1000 - 420 = 580 points remain. The order keeps the cart row's spec text and address 7,
        // and the backend's carts array ends up empty.
        payAndConfirm(pay);
        assertTrue(pay.isFinishing());
        assertEquals(580, points());
        assertEquals("白色,500ml", last("orders").get("goodsModels").getAsString());
        assertEquals(7, last("orders").get("addressId").getAsInt());
        assertEquals(0, server.data().getAsJsonArray("carts").size());
        // The extra wait covers the cart screen's own request before its empty list is checked.
        TestBackend.waitForHttp();
        assertEquals(0, ((RecyclerView) cart.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    /** "Exchange now" on the first goods of the red-packet zone, confirmed. */
    private ProductRedDetailsActivity exchangeRedGoods() {
        // Opens CommonListActivity with typeId "19". Tapping the first row starts
        // ProductRedDetailsActivity, where 立即兑换 is confirmed in a dialog.
        CommonListActivity zone = open(CommonListActivity.class, new Intent().putExtra("typeId", "19"));
        item(zone.findViewById(R.id.rv_goods_list), 0).performClick();
        ProductRedDetailsActivity goods = next(zone, ProductRedDetailsActivity.class);
        goods.findViewById(R.id.tv_pay_jifen).performClick();
        tapInDialog("立即兑换");
        return goods;
    }

    @Test
    public void tooFewPointsAreRefusedWithTheBackendsMessage() {
        // Goods 11 at a count of 2 needs 1600 points, 800 each, which is more than the user's
        // 1000.
        PayOrderActivity pay = exchange(open(GoodsDetailsActivity.class, new Intent().putExtra("goodId", 11)));
        ((AddSubUtils) pay.findViewById(R.id.amount_view)).getChildAt(2).performClick();
        int orders = server.data().getAsJsonArray("orders").size();
        // The refusal shows the backend's message as a toast and keeps the pay screen open; it
        // changes neither the points nor the orders.
        payAndConfirm(pay);
        assertEquals("积分不足，当前积分1000，需要1600", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals(1000, points());
        assertEquals(orders, server.data().getAsJsonArray("orders").size());

        // a red-packet goods: its page shows the message alone, and no packet is applied for
        server.data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("userIntegral", 50);
        int packets = server.data().getAsJsonArray("redPackets").size();
        exchangeRedGoods();
        assertEquals("积分不足，当前积分50，需要100", dialogText(R.id.tv_message_message));
        assertEquals(packets, server.data().getAsJsonArray("redPackets").size());
    }

    /**
     * Returns the adapter's data in the order the list shows it.
     */
    private static List<ReceiveAddressBean> addresses(Activity activity) {
        return ((DeliveryAddressAdapter) ((RecyclerView) activity.findViewById(R.id.rv_address)).getAdapter()).getData();
    }


    /** Picks the first area of the preset region (黑龙江省 哈尔滨市) in the AddressDialog. */
    private static void pickRegion(Activity activity) {
        // Opens the region dialog and picks its first row, using performItemClick at position 0.
        activity.findViewById(R.id.ll_receive_address).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_address)).performItemClick(null, 0, 0);
    }

    @Test
    public void anAddressIsAddedWithTheRegionDialogAndBecomesTheDefault() {
        // Opened with flag "1"; the pay screen opens the same list with flag "0" so that a pick is
        // returned to it.
        ActivityController<MyReceiveAddressActivity> mine = start(MyReceiveAddressActivity.class, new Intent().putExtra("flag", "1"));
        assertEquals(1, addresses(mine.get()).size());
        mine.get().findViewById(R.id.btn_add_address).performClick();
        AddReceiveAddressActivity add = next(mine.get(), AddReceiveAddressActivity.class);
        ((TextView) add.findViewById(R.id.et_consignee_name)).setText("李四");
        ((TextView) add.findViewById(R.id.et_consignee_phone)).setText("13900000002");
        pickRegion(add);
        assertTrue(text(add, R.id.tv_receive_address).startsWith("黑龙江省-哈尔滨市-"));
        ((TextView) add.findViewById(R.id.et_consignee_detail_address)).setText("中央大街1号");
        // The switch marks the new address as the default before saving.
        add.findViewById(R.id.swb_is_default_address).performClick();
        add.findViewById(R.id.tv_save).performClick();
        TestBackend.waitForHttp();
        assertTrue(add.isFinishing());

        // Pausing and resuming reloads the list. The new default comes first and 张三 loses the
        // default.
        mine.pause().resume();
        TestBackend.waitForHttp();
        List<ReceiveAddressBean> list = addresses(mine.get());
        assertEquals(2, list.size());
        assertEquals("李四", list.get(0).getConsigneeName());
        assertTrue(list.get(0).isDefaultAddress());
        assertFalse(list.get(1).isDefaultAddress());
    }

    @Test
    public void withoutAnAddressThePayScreenSendsToTheListAndUsesTheAddressPickedThere() {
        // Replaces the addresses array with an empty one, so the pay screen has no address to
        // show.
        server.data().add("addresses", new JsonArray());
        PayOrderActivity pay = exchange(open(GoodsDetailsActivity.class, new Intent().putExtra("goodId", 1)));
        assertEquals("尚无收货地址", dialogText(R.id.tv_ui_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        ShadowActivity.IntentForResult toList = Shadows.shadowOf(pay).getNextStartedActivityForResult();
        // The dialog's confirm starts the address list for a result, with flag "0".
        assertEquals("0", toList.intent.getStringExtra("flag"));

        // 李四 is added only now, so the list opens with him alone at position 0, and picking him
        // finishes the list with a result.
        addAddress(7, "李四", false);
        MyReceiveAddressActivity picker = open(MyReceiveAddressActivity.class, toList.intent);
        item(picker.findViewById(R.id.rv_address), 0).performClick();
        assertTrue(picker.isFinishing());
        Shadows.shadowOf(pay).receiveResult(toList.intent, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        assertEquals("李四  13800000007", text(pay, R.id.tv_consignee_name));
        payAndConfirm(pay);
        assertEquals(7, last("orders").get("addressId").getAsInt());
    }

    @Test
    public void anAddressIsEditedMadeTheDefaultAndDeleted() {
        // 李四 (id 2) is row 1, under the default 张三.
        addAddress(2, "李四", false);
        MyReceiveAddressActivity mine = open(MyReceiveAddressActivity.class, new Intent().putExtra("flag", "1"));
        RecyclerView list = mine.findViewById(R.id.rv_address);
        item(list, 1).findViewById(R.id.iv_edit_receive_address).performClick();
        EditReceiveAddressActivity edit = next(mine, EditReceiveAddressActivity.class);
        assertEquals("李四", text(edit, R.id.et_consignee_name));
        ((TextView) edit.findViewById(R.id.et_consignee_detail_address)).setText("江南大道9号");
        edit.findViewById(R.id.tv_save).performClick();
        TestBackend.waitForHttp();
        assertTrue(edit.isFinishing());
        // stored is 李四's JsonObject in the backend array, and it is read again below after further
        // requests.
        JsonObject stored = last("addresses");
        assertEquals("江南大道9号", stored.get("receiveDetailAddress").getAsString());
        assertEquals("李四", stored.get("consigneeName").getAsString());

        // Making row 1 the default shows a dialog that is closed with 我知道了. 李四 then moves to row 0
        // and his region stays unchanged.
        item(list, 1).findViewById(R.id.ll_default_address).performClick();
        TestBackend.waitForHttp();
        tapInDialog("我知道了");
        assertEquals("李四", addresses(mine).get(0).getConsigneeName());
        assertTrue(stored.get("defaultAddress").getAsBoolean());
        assertEquals("浙江省-杭州市-西湖区", stored.get("receiveAddress").getAsString());

        // Deleting row 0 (李四) after confirming with 确定 leaves only 张三.
        item(list, 0).findViewById(R.id.tv_delete_receive_address).performClick();
        tapInDialog("确定");
        assertEquals(1, server.data().getAsJsonArray("addresses").size());
        assertEquals("张三", addresses(mine).get(0).getConsigneeName());
    }

    @Test
    public void aMissingAddressFieldIsRefusedInFormOrder() {
        // Saving checks the fields in a fixed order and toasts the first one missing: name, then
        // phone, then region, then detail.
        AddReceiveAddressActivity add = open(AddReceiveAddressActivity.class, new Intent());
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_consignee_name)).setText("李四");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写收货人手机号码", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.et_consignee_phone)).setText("13900000002");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        pickRegion(add);
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        // No address is stored: the backend still holds only setUp's address, and the screen stays
        // open.
        TestBackend.waitForHttp();
        assertEquals(1, server.data().getAsJsonArray("addresses").size());
        assertFalse(add.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static <F> F page(ViewPager pager, int position) {
        return (F) ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(position);
    }

    @Test
    public void theOrderListOpensOnItsTabAndAnOrderShowsInDetail() {
        // selectPoint 1 opens the list on tab 1, which holds one seeded order.
        OrderListActivity orders = open(OrderListActivity.class, new Intent().putExtra("selectPoint", 1));
        ViewPager pager = orders.findViewById(R.id.vp_home_pager);
        assertEquals(1, pager.getCurrentItem());
        OrderListFragment waiting = page(pager, 1);
        RecyclerView list = waiting.getView().findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        item(list, 0).performClick();
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        assertEquals("等待收货", text(detail, R.id.tv_status));
        assertEquals("不锈钢保温杯", text(detail, R.id.tv_goods_name));
        assertEquals("张三 13800000001", text(detail, R.id.tv_consignee_name));
        assertEquals("300积分", text(detail, R.id.tv_total_price));
    }

    @Test
    public void ordersArePagedTenAtATimeAndARowOfALaterPageOpensItsOwnOrder() {
        // Orders 4 to 15 are copies of the first order, making 15 orders together with the seeded
        // ones.
        copyFirst("orders", "billId", 4, 15);
        OrderListActivity orders = open(OrderListActivity.class, new Intent());
        ViewPager pager = orders.findViewById(R.id.vp_home_pager);
        // away to the last tab and back: the first tab's page is made again
        int size = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        // Each switch is measured and laid out at 1080x1080 so that ViewPager actually moves
        // between pages.
        for (int tab : new int[] {3, 0}) {
            pager.setCurrentItem(tab, false);
            pager.measure(size, size);
            pager.layout(0, 0, 1080, 1080);
        }
        TestBackend.waitForHttp();
        OrderListFragment all = page(pager, 0);
        RecyclerView list = all.getView().findViewById(R.id.recyclerview);
        // The first page holds 10 orders. The first load-more brings the last 5, and the second
        // adds nothing, leaving 15.
        assertEquals(10, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = all.getView().findViewById(R.id.smartrefresh);
        all.onLoadMore(refresh);
        TestBackend.waitForHttp();
        all.onLoadMore(refresh);
        TestBackend.waitForHttp();
        assertEquals(15, list.getAdapter().getItemCount());
        // The rows fit an ordering by billId from highest to lowest: positions 0 to 11 hold 15
        // down to 4, so position 10 is order 5 and position 14 is order 1.
        item(list, 10).performClick();
        assertEquals(5, Shadows.shadowOf(orders).getNextStartedActivity().getIntExtra("billID", -1));
        item(list, 14).performClick();
        assertEquals(1, Shadows.shadowOf(orders).getNextStartedActivity().getIntExtra("billID", -1));
    }

    @Test
    public void redPacketTabsCountTheirPacketsAndAUsableOneOpensUnionPayWhereInstalled() {
        UniPayRedActivity red = open(UniPayRedActivity.class, new Intent());
        TabLayout tabs = red.findViewById(R.id.tl_home_tab);
        // The tab titles carry the counts of the seeded packets: 2 unused, 1 under review and 1
        // refused.
        assertEquals("未使用(2)", tabs.getTabAt(0).getText().toString());
        assertEquals("审核中(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("未通过(1)", tabs.getTabAt(2).getText().toString());
        UniPayRedFragment usable = page(red.findViewById(R.id.vp_show_red), 0);
        RecyclerView list = usable.getView().findViewById(R.id.rv_uni_pay_red);
        // Without the UnionPay package installed, the tap shows a toast whose custom view contains
        // the download hint.
        item(list, 0).findViewById(R.id.tv_go_unipay).performClick();
        TestBackend.waitForHttp();
        ArrayList<View> hint = new ArrayList<>();
        ShadowToast.getLatestToast().getView().findViewsWithText(hint, "请先下载云闪付APP", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, hint.size());

        // Installing com.unionpay with a launcher activity makes the same tap launch it. That
        // start is read from the application's shadow, not the activity's.
        ShadowPackageManager packages = Shadows.shadowOf(red.getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.unionpay";
        packages.installPackage(app);
        ComponentName unionPay = new ComponentName("com.unionpay", "com.unionpay.Main");
        packages.addActivityIfNotPresent(unionPay);
        packages.addIntentFilterForActivity(unionPay, new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        item(list, 0).findViewById(R.id.tv_go_unipay).performClick();
        Intent launched = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.unionpay", launched.getComponent().getPackageName());
    }

    @Test
    public void aRefreshWhileTheNextRedPacketPageLoadsShowsTheFirstPageAndPagesOnFromIt() throws Exception {
        // Adds 22 copies of the first packet. The list pages 20 rows at a time, and with the
        // seeded rows the usable list ends at 24.
        copyFirst("redPackets", "redId", 5, 26);
        UniPayRedActivity red = open(UniPayRedActivity.class, new Intent());
        UniPayRedFragment usable = page(red.findViewById(R.id.vp_show_red), 0);
        RecyclerView list = usable.getView().findViewById(R.id.rv_uni_pay_red);
        assertEquals(20, Screens.rows(list).size());
        // the next page is asked for and answered, but its reply waits on the main thread
        Screens.laidOut(list).scrollToPosition(20);
        Screens.laidOut(list);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Once no call is running, page 2's call is done. The main looper is not idled, so its
        // reply has not yet been applied.
        okhttp3.Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
        while (dispatcher.runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(usable.getView().findViewById(R.id.sf_uni_pay_red))).onRefresh();
        TestBackend.waitForHttp();
        // After the refresh, the list shows page 1 only (20 rows) with no page 2 appended, and
        // paging on from there gives 24.
        assertEquals(20, Screens.rows(list).size());
        Screens.scrollToEnd(list);
        assertEquals(24, Screens.rows(list).size());
    }

    @Test
    public void aRedPacketGoodsIsExchangedForPointsAndItsPacketAwaitsReview() {
        ProductRedDetailsActivity goods = exchangeRedGoods();
        // The confirmed exchange shows a message dialog and takes 100 points (1000 - 100 = 900).
        // It adds a packet of redType 1 and money 10 for the user's phone, along with a -100 bill.
        assertEquals("兑换成功，请到个人中心-我的红包查看", dialogText(R.id.tv_message_message));
        assertEquals(900, points());
        JsonObject packet = last("redPackets");
        assertEquals(1, packet.get("redType").getAsInt());
        assertEquals(10, packet.get("money").getAsInt());
        assertEquals("13800000001", packet.get("grantPhone").getAsString());
        assertEquals(-100, last("bills").get("billIntegral").getAsInt());
        // Confirming the dialog closes the goods page. The review tab then counts 2: the seeded
        // packet and this one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        assertTrue(goods.isFinishing());

        UniPayRedActivity red = open(UniPayRedActivity.class, new Intent());
        assertEquals("审核中(2)", ((TabLayout) red.findViewById(R.id.tl_home_tab)).getTabAt(1).getText().toString());
    }

    @Test
    public void aRedPacketGoodsThatFailedToLoadOffersNoExchange() {
        // Goods 99 fails to load, so the exchange tap must open no dialog.
        ProductRedDetailsActivity goods = open(ProductRedDetailsActivity.class, new Intent().putExtra("goodId", 99));
        goods.findViewById(R.id.tv_pay_jifen).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedOrderPageEndsTheLoadingAndIsAskedForAgain() {
        // Copies 4 to 11 make 11 orders, one more than the first page of 10.
        copyFirst("orders", "billId", 4, 11);
        OrderListActivity orders = open(OrderListActivity.class, new Intent());
        OrderListFragment all = page(orders.findViewById(R.id.vp_home_pager), 0);
        SmartRefreshLayout refresh = all.getView().findViewById(R.id.smartrefresh);
        String host = Common.URL_HOST_9040;
        Common.URL_HOST_9040 = "http://127.0.0.1:1/"; // the network is down
        refresh.autoLoadMore();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TestBackend.waitForHttp();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The layout must leave its loading state after the failure.
        assertEquals("None", refresh.getState().name());
        Common.URL_HOST_9040 = host;
        // The retry with the restored host loads the 11th order.
        all.onLoadMore(refresh);
        TestBackend.waitForHttp();
        assertEquals(11, ((RecyclerView) all.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }
}
