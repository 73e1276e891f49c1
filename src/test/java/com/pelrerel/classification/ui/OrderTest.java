package com.pelrerel.classification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.hjq.base.BaseFragmentAdapter;
import com.jmf.addsubutils.AddSubUtils;
import com.pelrerel.classification.R;
import com.pelrerel.classification.TestBackend;
import com.pelrerel.classification.http.response.OrderPayBean;
import com.pelrerel.classification.http.response.ReceiveAddressBean;
import com.pelrerel.classification.http.response.ShoppingCarItemsBean;
import com.pelrerel.classification.http.response.ReceiveAddressBean;
import com.pelrerel.classification.ui.activity.shop.AddReceiveAddressActivity;
import com.pelrerel.classification.ui.activity.shop.EditReceiveAddressActivity;
import com.pelrerel.classification.ui.activity.shop.MyReceiveAddressActivity;
import com.pelrerel.classification.ui.activity.shop.OrderDetailActivity;
import com.pelrerel.classification.ui.activity.shop.OrderListActivity;
import com.pelrerel.classification.ui.activity.shop.PayOrderActivity;
import com.pelrerel.classification.ui.activity.shop.PayUnpaidOrderActivity;
import com.pelrerel.classification.ui.activity.shop.ProductRedDetailsActivity;
import com.pelrerel.classification.ui.activity.shop.UniPayRedActivity;
import com.pelrerel.classification.ui.adapter.shop.DeliveryAddressAdapter;
import com.pelrerel.classification.ui.fragment.community.OrderListFragment;
import com.pelrerel.classification.ui.fragment.shop.UniPayRedFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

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
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.logIn();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int points() {
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("userIntegral").getAsInt();
    }

    private JsonObject last(String array) {
        JsonArray items = server.data().getAsJsonArray(array);
        return items.get(items.size() - 1).getAsJsonObject();
    }

    /** The pay screen as GoodsDetailsActivity opens it for a goods without specs and no saved address. */
    private static PayOrderActivity pay(String code, String name, int price) {
        OrderPayBean bean = new OrderPayBean();
        bean.goodsCode = code;
        bean.goodsName = name;
        bean.goodsPrice = price;
        bean.goodsCount = 1;
        bean.goodsImg = "img/goods2.png";
        bean.goodsSkuID = "-1";
        Intent intent = new Intent().putExtra("orderPayBean", bean);
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        TestBackend.waitForHttp();
        return pay;
    }

    /** Taps the pay button and confirms the "兑换后不可退换" dialog. */
    private static void payAndConfirm(Activity pay) {
        pay.findViewById(R.id.tv_pay_money).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        TestBackend.waitForHttp();
    }

    @Test
    public void oneGoodsIsExchangedForPointsAndBecomesAnOrder() {
        PayOrderActivity pay = pay("G002", "不锈钢保温杯", 300);
        assertEquals("张三  13800000001", text(pay, R.id.tv_consignee_name));
        assertEquals("300积分", text(pay, R.id.tv_total_price));
        ((AddSubUtils) pay.findViewById(R.id.amount_view)).getChildAt(2).performClick();
        assertEquals("600积分", text(pay, R.id.tv_total_price));

        payAndConfirm(pay);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals(400, points());
        JsonObject order = last("orders");
        assertEquals(2, order.get("goodsCount").getAsInt());
        assertEquals("张三", order.get("endLinkMan").getAsString());
        JsonObject bill = last("bills");
        assertEquals(-600, bill.get("billIntegral").getAsInt());
        assertEquals(order.get("billId"), bill.get("orderId"));
    }

    @Test
    public void tooFewPointsAreRefusedWithTheBackendsMessage() {
        PayOrderActivity pay = pay("G011", "电动牙刷", 800);
        ((AddSubUtils) pay.findViewById(R.id.amount_view)).getChildAt(2).performClick();
        int orders = server.data().getAsJsonArray("orders").size();
        payAndConfirm(pay);
        assertEquals("积分不足，当前积分1000，需要1600", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals(1000, points());
        assertEquals(orders, server.data().getAsJsonArray("orders").size());

        // a red-packet goods: the message alone, and no packet
        server.data().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("userIntegral", 50);
        int packets = server.data().getAsJsonArray("redPackets").size();
        redGoods();
        assertEquals("积分不足，当前积分50，需要100", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_message_message)).getText().toString());
        assertEquals(packets, server.data().getAsJsonArray("redPackets").size());
    }

    @Test
    public void checkingOutCartRowsTakesTheirPointsAndEmptiesThemFromTheCart() {
        JsonObject data = server.data();
        data.add("carts", new JsonArray());
        data.getAsJsonArray("skus").add(JsonParser.parseString(
                "{\"goodsDetailId\":50,\"goodsId\":2,\"goodsModels\":\"红色\",\"goodsPrice\":280,\"goodsCount\":10}"));
        data.getAsJsonArray("carts").add(JsonParser.parseString("{\"loginPhone\":\"13800000001\",\"goodsId\":1,\"amount\":2}"));
        data.getAsJsonArray("carts").add(JsonParser.parseString("{\"loginPhone\":\"13800000001\",\"goodsId\":2,\"skuId\":50,\"amount\":1}"));
        data.getAsJsonArray("carts").add(JsonParser.parseString("{\"loginPhone\":\"13800000001\",\"goodsId\":4,\"amount\":1}"));
        // The two checked rows as ShoppingCarActivity hands them on (queryCart's items).
        ArrayList<ShoppingCarItemsBean> rows = new Gson().fromJson("[{\"amount\":2,\"checked\":true,\"tbGoods\":"
                + "{\"goodsId\":1,\"goodsCode\":\"G001\",\"goodsName\":\"环保购物袋\",\"goodsIntegral\":50}},"
                + "{\"amount\":1,\"checked\":true,\"tbGoods\":{\"goodsId\":2,\"goodsCode\":\"G002\",\"goodsName\":\"不锈钢保温杯\","
                + "\"goodsIntegral\":300,\"skuId\":50,\"goodsModels\":\"红色\",\"goodsPrice\":280}}]",
                new TypeToken<ArrayList<ShoppingCarItemsBean>>() {}.getType());
        Intent intent = new Intent().putExtra("listBeans", rows);
        PayUnpaidOrderActivity pay = Robolectric.buildActivity(PayUnpaidOrderActivity.class, intent).setup().get();
        TestBackend.waitForHttp();
        assertEquals("380积分", text(pay, R.id.tv_total_price));

        payAndConfirm(pay);
        assertTrue(pay.isFinishing());
        assertEquals(620, points());
        assertEquals("红色", last("orders").get("goodsModels").getAsString());
        JsonArray cart = data.getAsJsonArray("carts");
        assertEquals(1, cart.size());
        assertEquals(4, cart.get(0).getAsJsonObject().get("goodsId").getAsInt());
    }

    /** Picks the first area of the preset region (黑龙江省 哈尔滨市) in the AddressDialog. */
    private static void pickRegion(Activity activity) {
        activity.findViewById(R.id.ll_receive_address).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_address)).performItemClick(null, 0, 0);
    }

    /** Taps the button (the last view) of the latest popup that shows this word. */
    private static void tapInDialog(String word) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
        TestBackend.waitForHttp();
    }

    private static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<ReceiveAddressBean> addresses(Activity activity) {
        return ((DeliveryAddressAdapter) ((RecyclerView) activity.findViewById(R.id.rv_address)).getAdapter()).getData();
    }

    private void addAddress(int id, String name) {
        server.data().getAsJsonArray("addresses").add(JsonParser.parseString("{\"addressId\":" + id + ",\"userId\":\"1\","
                + "\"consigneeName\":\"" + name + "\",\"consigneePhone\":\"13900000002\",\"receiveAddress\":\"浙江省-杭州市-滨江区\","
                + "\"receiveDetailAddress\":\"江南大道1号\",\"defaultAddress\":false}"));
    }

    @Test
    public void anAddressIsAddedWithTheRegionDialogAndBecomesTheDefault() {
        ActivityController<MyReceiveAddressActivity> mine = Robolectric.buildActivity(MyReceiveAddressActivity.class,
                new Intent().putExtra("flag", "1")).setup();
        TestBackend.waitForHttp();
        assertEquals(1, addresses(mine.get()).size());
        mine.get().findViewById(R.id.btn_add_address).performClick();
        Intent next = Shadows.shadowOf(mine.get()).getNextStartedActivity();
        AddReceiveAddressActivity add = Robolectric.buildActivity(AddReceiveAddressActivity.class, next).setup().get();
        ((TextView) add.findViewById(R.id.et_consignee_name)).setText("李四");
        ((TextView) add.findViewById(R.id.et_consignee_phone)).setText("13900000002");
        pickRegion(add);
        assertTrue(text(add, R.id.tv_receive_address).startsWith("黑龙江省-哈尔滨市-"));
        ((TextView) add.findViewById(R.id.et_consignee_detail_address)).setText("中央大街1号");
        add.findViewById(R.id.swb_is_default_address).performClick();
        add.findViewById(R.id.tv_save).performClick();
        TestBackend.waitForHttp();
        assertTrue(add.isFinishing());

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
        server.data().add("addresses", new JsonArray());
        PayOrderActivity pay = pay("G001", "环保购物袋", 50);
        assertEquals("尚无收货地址", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        ShadowActivity.IntentForResult toList = Shadows.shadowOf(pay).getNextStartedActivityForResult();
        assertEquals("0", toList.intent.getStringExtra("flag"));

        addAddress(7, "李四");
        MyReceiveAddressActivity picker = Robolectric.buildActivity(MyReceiveAddressActivity.class, toList.intent).setup().get();
        TestBackend.waitForHttp();
        item(picker.findViewById(R.id.rv_address), 0).performClick();
        assertTrue(picker.isFinishing());
        Shadows.shadowOf(pay).receiveResult(toList.intent, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        assertEquals("李四  13900000002", text(pay, R.id.tv_consignee_name));
        payAndConfirm(pay);
        assertEquals(7, last("orders").get("addressId").getAsInt());
    }

    @Test
    public void anAddressIsEditedMadeTheDefaultAndDeleted() {
        addAddress(2, "李四");
        MyReceiveAddressActivity mine = Robolectric.buildActivity(MyReceiveAddressActivity.class,
                new Intent().putExtra("flag", "1")).setup().get();
        TestBackend.waitForHttp();
        RecyclerView list = mine.findViewById(R.id.rv_address);
        item(list, 1).findViewById(R.id.iv_edit_receive_address).performClick();
        Intent next = Shadows.shadowOf(mine).getNextStartedActivity();
        EditReceiveAddressActivity edit = Robolectric.buildActivity(EditReceiveAddressActivity.class, next).setup().get();
        assertEquals("李四", text(edit, R.id.et_consignee_name));
        ((TextView) edit.findViewById(R.id.et_consignee_detail_address)).setText("江南大道9号");
        edit.findViewById(R.id.tv_save).performClick();
        TestBackend.waitForHttp();
        assertTrue(edit.isFinishing());
        JsonObject stored = last("addresses");
        assertEquals("江南大道9号", stored.get("receiveDetailAddress").getAsString());
        assertEquals("李四", stored.get("consigneeName").getAsString());

        item(list, 1).findViewById(R.id.ll_default_address).performClick();
        TestBackend.waitForHttp();
        tapInDialog("我知道了");
        assertEquals("李四", addresses(mine).get(0).getConsigneeName());
        assertTrue(stored.get("defaultAddress").getAsBoolean());
        assertEquals("浙江省-杭州市-滨江区", stored.get("receiveAddress").getAsString());

        item(list, 0).findViewById(R.id.tv_delete_receive_address).performClick();
        tapInDialog("确定");
        assertEquals(1, server.data().getAsJsonArray("addresses").size());
        assertEquals("张三", addresses(mine).get(0).getConsigneeName());
    }

    @Test
    public void aMissingAddressFieldIsRefusedInFormOrder() {
        AddReceiveAddressActivity add = Robolectric.setupActivity(AddReceiveAddressActivity.class);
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
        TestBackend.waitForHttp();
        assertEquals(1, server.data().getAsJsonArray("addresses").size());
        assertFalse(add.isFinishing());
    }

    private static <F> F page(ViewPager pager, int position) {
        return (F) ((BaseFragmentAdapter<?>) pager.getAdapter()).getItem(position);
    }

    @Test
    public void theOrderListOpensOnItsTabAndAnOrderShowsInDetail() {
        Intent intent = new Intent().putExtra("selectPoint", 1);
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        TestBackend.waitForHttp();
        ViewPager pager = orders.findViewById(R.id.vp_home_pager);
        assertEquals(1, pager.getCurrentItem());
        OrderListFragment waiting = page(pager, 1);
        RecyclerView list = waiting.getView().findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        item(list, 0).performClick();
        Intent next = Shadows.shadowOf(orders).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("billID", -1));

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        TestBackend.waitForHttp();
        assertEquals("等待收货", text(detail, R.id.tv_status));
        assertEquals("不锈钢保温杯", text(detail, R.id.tv_goods_name));
        assertEquals("张三 13800000001", text(detail, R.id.tv_consignee_name));
        assertEquals("300积分", text(detail, R.id.tv_total_price));
    }

    @Test
    public void ordersArePagedTenAtATimeAndARowOfALaterPageOpensItsOwnOrder() {
        JsonArray stored = server.data().getAsJsonArray("orders");
        for (int id = 4; id <= 15; id++) {
            JsonObject order = stored.get(0).getAsJsonObject().deepCopy();
            order.addProperty("billId", id);
            stored.add(order);
        }
        OrderListActivity orders = Robolectric.setupActivity(OrderListActivity.class);
        TestBackend.waitForHttp();
        OrderListFragment all = page(orders.findViewById(R.id.vp_home_pager), 0);
        RecyclerView list = all.getView().findViewById(R.id.recyclerview);
        assertEquals(10, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = all.getView().findViewById(R.id.smartrefresh);
        all.onLoadMore(refresh);
        TestBackend.waitForHttp();
        all.onLoadMore(refresh);
        TestBackend.waitForHttp();
        assertEquals(15, list.getAdapter().getItemCount());
        item(list, 14).performClick();
        assertEquals(1, Shadows.shadowOf(orders).getNextStartedActivity().getIntExtra("billID", -1));
    }

    @Test
    public void redPacketTabsCountTheirPacketsAndAUsableOneOpensUnionPayWhereInstalled() {
        UniPayRedActivity red = Robolectric.setupActivity(UniPayRedActivity.class);
        TestBackend.waitForHttp();
        TabLayout tabs = red.findViewById(R.id.tl_home_tab);
        assertEquals("未使用(2)", tabs.getTabAt(0).getText().toString());
        assertEquals("审核中(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("未通过(1)", tabs.getTabAt(2).getText().toString());
        UniPayRedFragment usable = page(red.findViewById(R.id.vp_show_red), 0);
        RecyclerView list = usable.getView().findViewById(R.id.rv_uni_pay_red);
        item(list, 0).findViewById(R.id.tv_go_unipay).performClick();
        TestBackend.waitForHttp();
        ArrayList<View> hint = new ArrayList<>();
        ShadowToast.getLatestToast().getView().findViewsWithText(hint, "请先下载云闪付APP", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, hint.size());

        ShadowPackageManager packages = Shadows.shadowOf(red.getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.unionpay";
        packages.installPackage(app);
        ComponentName unionPay = new ComponentName("com.unionpay", "com.unionpay.Main");
        packages.addActivityIfNotPresent(unionPay);
        packages.addIntentFilterForActivity(unionPay, new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        // blankj's AppUtils starts it from the app its own provider registers on a device
        Utils.init(RuntimeEnvironment.getApplication());
        item(list, 0).findViewById(R.id.tv_go_unipay).performClick();
        Intent launched = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.unionpay", launched.getComponent().getPackageName());
    }

    /** A goods of the red-packet zone (19), as CommonListActivity opens it. */
    private ProductRedDetailsActivity redGoods() {
        server.data().getAsJsonArray("goods").add(JsonParser.parseString("{\"goodsId\":90,\"goodsCode\":\"G090\","
                + "\"goodsTypeId\":19,\"goodsIntegral\":100,\"goodsName\":\"云闪付红包 10元\",\"goodsPicUrl0\":\"img/goods1.png\","
                + "\"goodsDescription\":\"<p>云闪付红包</p>\",\"goodsNum\":100,\"goodsRedMoney\":10,\"isDisplay\":0}"));
        Intent intent = new Intent().putExtra("goodId", 90);
        ProductRedDetailsActivity detail = Robolectric.buildActivity(ProductRedDetailsActivity.class, intent).setup().get();
        TestBackend.waitForHttp();
        detail.findViewById(R.id.tv_pay_jifen).performClick();
        tapInDialog("立即兑换");
        return detail;
    }

    @Test
    public void aRedPacketGoodsIsExchangedForPointsAndItsPacketAwaitsReview() {
        ProductRedDetailsActivity detail = redGoods();
        assertEquals("兑换成功，请到个人中心-我的红包查看", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_message_message)).getText().toString());
        assertEquals(900, points());
        JsonObject packet = last("redPackets");
        assertEquals(1, packet.get("redType").getAsInt());
        assertEquals(10, packet.get("money").getAsInt());
        assertEquals("13800000001", packet.get("grantPhone").getAsString());
        assertEquals(-100, last("bills").get("billIntegral").getAsInt());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        assertTrue(detail.isFinishing());

        UniPayRedActivity red = Robolectric.setupActivity(UniPayRedActivity.class);
        TestBackend.waitForHttp();
        assertEquals("审核中(2)", ((TabLayout) red.findViewById(R.id.tl_home_tab)).getTabAt(1).getText().toString());
    }
}
