/*
 * Robolectric tests of the shop: the mall fragment on the home screen, activity and zone lists,
 * the goods list tabs, goods search, goods details with the spec dialog, and the cart. Every test
 * starts a backend and logs in first. Screens are built through open, which records their
 * controllers so tearDown can take each one through pause, stop and destroy. Tests reshape what
 * the screens load by editing server.data(), and check writes by reading it back. Started screens
 * are read from recorded intents, and the next screen is built from such an intent when the
 * hand-off itself is under test.
 */
package com.pelrerel.classification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.widget.layout.WrapRecyclerView;
import com.pelrerel.classification.R;
import com.pelrerel.classification.TestBackend;
import com.pelrerel.classification.http.model.MessageEvent;
import com.pelrerel.classification.http.response.OrderPayBean;
import com.pelrerel.classification.http.response.ShoppingCarItemsBean;
import com.pelrerel.classification.ui.activity.shop.CommonListActivity;
import com.pelrerel.classification.ui.activity.shop.GoodsDetailsActivity;
import com.pelrerel.classification.ui.activity.shop.GoodsListActivity;
import com.pelrerel.classification.ui.activity.shop.NewGoodsActivity;
import com.pelrerel.classification.ui.activity.shop.PayOrderActivity;
import com.pelrerel.classification.ui.activity.shop.PayUnpaidOrderActivity;
import com.pelrerel.classification.ui.activity.shop.ProductDetailsActivity;
import com.pelrerel.classification.ui.activity.shop.ProductRedDetailsActivity;
import com.pelrerel.classification.ui.activity.shop.SearchGoodsActivity;
import com.pelrerel.classification.ui.activity.shop.ShoppingCarActivity;
import com.pelrerel.classification.ui.activity.system.HomeActivity;
import com.pelrerel.classification.ui.activity.user.GetVerificationCodeActivity;
import com.pelrerel.classification.ui.fragment.shop.ProductListFragment;
import com.pelrerel.classification.ui.fragment.shop.ShoppingMallFragment;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import q.rorbin.badgeview.QBadgeView;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * The backend started in setUp. Its data() JSON is edited to shape replies and read back to
     * check writes such as cart amounts.
     */
    private BackendServer server;
    /** The screens a test opened; destroyed after it, so that none stays an EventBus subscriber. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Login happens before every test; a test that wants the logged-out path calls
        // TestBackend.start again, which leaves the new backend without a login.
        TestBackend.logIn();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Runs the full lifecycle down to destroy for every screen opened through open,
            // including those opened inside loops.
            controller.pause().stop().destroy();
        }
    }

    private static Intent next(Activity activity) {
        // Consumes the next recorded intent. It returns null when nothing was started, which tests
        // use to prove a click opened no screen.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    private static View row(RecyclerView list, int position) {
        // measure(0, 0) passes unspecified specs, and the 1080x1920 layout makes the list bind its
        // visible rows. A row outside that box has no holder, and this throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The rows of a list's data (without the headers and footers of a BaseQuickAdapter). */
    private static int count(RecyclerView list) {
        // A WrapRecyclerView wraps the real adapter, so the real one is taken first. A
        // BaseQuickAdapter then counts only its data, without the header. For example, the mall
        // list with one header row and 10 goods counts 10.
        RecyclerView.Adapter<?> adapter = list instanceof WrapRecyclerView ? ((WrapRecyclerView) list).getRealAdapter() : list.getAdapter();
        return adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) adapter).getData().size() : adapter.getItemCount();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The controller is recorded before anything is asserted, so tearDown destroys the screen
        // even when a later assertion fails.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        TestBackend.waitForHttp();
        return controller.get();
    }

    private GoodsDetailsActivity details(int goodId) {
        return open(GoodsDetailsActivity.class, new Intent().putExtra("goodId", goodId));
    }

    /** Picks the values (one per spec row, by index) in the open spec dialog. */
    private static Dialog pick(int... values) {
        // Row i of the dialog's spec list gets child values[i] of its flow layout clicked, waiting
        // after each click in case the choice sends a request. pick(0, 1) takes the first value of
        // row 0 and the second of row 1. Passing fewer values than there are rows leaves the later
        // rows unpicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rows = dialog.findViewById(R.id.rv_goods_rule);
        for (int i = 0; i < values.length; i++) {
            ((ViewGroup) row(rows, i).findViewById(R.id.id_flowlayout)).getChildAt(values[i]).performClick();
            TestBackend.waitForHttp();
        }
        return dialog;
    }

    private static void clickBanner(Banner banner, int realPosition) {
        // The banner's pages are offset by one from its real positions, so real position 1 is page
        // 2. Child 0 of the ViewPager2 is its inner RecyclerView, and the row at the current page
        // is clicked.
        banner.setCurrentItem(realPosition + 1, false);
        row((RecyclerView) banner.getViewPager2().getChildAt(0), banner.getCurrentItem()).performClick();
        TestBackend.waitForHttp();
    }

    /** The cart badge of a goods page (QBadgeView draws it on the cart icon). */
    private static String badge(Activity details) throws Exception {
        // getDeclaredField only sees fields declared on the runtime class itself, so a screen
        // without its own mBadge throws NoSuchFieldException.
        Field field = details.getClass().getDeclaredField("mBadge");
        field.setAccessible(true);
        return ((QBadgeView) field.get(details)).getBadgeText();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private ShoppingMallFragment mall() {
        HomeActivity home = open(HomeActivity.class, new Intent());
        ((ViewGroup) home.findViewById(R.id.mainTabBar)).getChildAt(3).performClick();
        TestBackend.waitForHttp();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShoppingMallFragment) {
                return (ShoppingMallFragment) fragment;
            }
        }
        throw new AssertionError("no mall");
    }

    @Test
    public void mallShowsBannerTypesZonesAndGoodsAndItsEntriesOpenTheirScreens() {
        ShoppingMallFragment mall = mall();
        View page = mall.getView();
        RecyclerView goods = page.findViewById(R.id.rv_goods);
        View header = row(goods, 0);
        // getRealCount is the number of banner pictures, not the number of banner pages.
        assertEquals(3, ((Banner) header.findViewById(R.id.banner_shop)).getRealCount());
        assertEquals(View.VISIBLE, header.findViewById(R.id.tv_check_more).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.banner_farmer).getVisibility());
        assertEquals(10, count(goods));
        RecyclerView types = header.findViewById(R.id.rv_shop_function);
        assertEquals("全部", text(row(types, 0), R.id.tv_function));

        // Type row 2 opens the goods list with whichSelect 2, which preselects that tab.
        row(types, 2).performClick();
        Intent list = next(mall.getActivity());
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("whichSelect", 0));
        header.findViewById(R.id.cl_uni_pay).performClick();
        assertEquals("19", next(mall.getActivity()).getStringExtra("typeId"));
        // Row 0 of the goods list is the header, so row 1 is the first goods, id 1.
        row(goods, 1).performClick();
        assertEquals(1, next(mall.getActivity()).getIntExtra("goodId", 0));
        page.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchGoodsActivity.class.getName(), next(mall.getActivity()).getComponent().getClassName());
        page.findViewById(R.id.iv_shopping_car).performClick();
        assertEquals(ShoppingCarActivity.class.getName(), next(mall.getActivity()).getComponent().getClassName());
        // Real banner position 1 is an activity banner and opens NewGoodsActivity for activityId
        // "1".
        clickBanner(header.findViewById(R.id.banner_shop), 1);
        Intent activity = next(mall.getActivity());
        assertEquals(NewGoodsActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals("1", activity.getStringExtra("activityId"));
    }

    @Test
    public void activityGoodsAreOnlyForTheActivityHousesAndOrderWithoutTheCart() {
        View header = row(mall().getView().findViewById(R.id.rv_goods), 0);
        // Real banner position 2 opens no list; a message dialog says the user's estate is outside
        // that activity.
        clickBanner(header.findViewById(R.id.banner_shop), 2);
        assertEquals("您所在的小区不在本次活动范围内", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_message_message));

        // Opened directly with activityId "1", the same extra that banner position 1 passes.
        NewGoodsActivity newGoods = open(NewGoodsActivity.class, new Intent().putExtra("activityId", "1").putExtra("title", "阳光小区专享"));
        RecyclerView list = newGoods.findViewById(R.id.rv_product_list);
        assertEquals(2, count(list));
        row(list, 1).performClick();
        Intent intent = next(newGoods);
        assertEquals(7, intent.getIntExtra("goodId", 0));
        // pulled to refresh: a row still drawn is no goods until the list is back
        View drawn = row(list, 0);
        newGoods.onRefresh(newGoods.findViewById(R.id.smartrefresh));
        // The old row view is clicked after the refresh has started, and next() stays null because
        // no screen opens. After the wait, the list holds its 2 goods again.
        drawn.performClick();
        TestBackend.waitForHttp();
        assertNull(next(newGoods));
        assertEquals(2, count(list));
        // Built from the intent row 1 started, so the details open the way the app opens them. The
        // cart button is hidden, and the exchange puts activityId "1" into the order.
        GoodsDetailsActivity details = open(GoodsDetailsActivity.class, intent);
        assertEquals(View.GONE, details.findViewById(R.id.tv_add_to_shopping_car).getVisibility());
        details.findViewById(R.id.tv_pay_jifen).performClick();
        TestBackend.waitForHttp();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_goods_commit).performClick();
        assertEquals("1", ((OrderPayBean) next(details).getSerializableExtra("orderPayBean")).activityId);
    }

    @Test
    public void zoneListsOpenRedPacketGoodsApartAndCloseWithoutAZone() {
        CommonListActivity red = open(CommonListActivity.class, new Intent().putExtra("typeId", "19"));
        RecyclerView list = red.findViewById(R.id.rv_goods_list);
        assertEquals(4, count(list));
        row(list, 0).performClick();
        assertEquals(ProductRedDetailsActivity.class.getName(), next(red).getComponent().getClassName());
        CommonListActivity preferred = open(CommonListActivity.class, new Intent().putExtra("typeId", "20"));
        row(preferred.findViewById(R.id.rv_goods_list), 0).performClick();
        assertEquals(GoodsDetailsActivity.class.getName(), next(preferred).getComponent().getClassName());
        assertTrue(open(CommonListActivity.class, new Intent()).isFinishing());
    }

    private static Fragment tab(GoodsListActivity screen, String type) {
        // Matches the ProductListFragment by its "type" argument; the tab for every type uses the
        // label "全部" as that argument.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProductListFragment && type.equals(fragment.getArguments().getString("type"))) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void goodsListHasATabPerTypeEachPagingItsGoods() {
        // Ten copies of the first goods, ids 101 to 110, are added so the "全部" tab needs more than
        // one page: 20 come first and the last 2 arrive on scrolling, 22 in all.
        JsonArray goods = server.data().getAsJsonArray("goods");
        for (int id = 101; id <= 110; id++) {
            JsonObject more = goods.get(0).getAsJsonObject().deepCopy();
            more.addProperty("goodsId", id);
            goods.add(more);
        }
        GoodsListActivity screen = open(GoodsListActivity.class, new Intent().putExtra("whichSelect", 2));
        TabLayout tabs = screen.findViewById(R.id.tl_home_tab);
        // Four tabs come from the backend's goods types, and whichSelect 2 preselects the third.
        assertEquals(4, tabs.getTabCount());
        assertEquals(2, tabs.getSelectedTabPosition());
        ViewPager pager = screen.findViewById(R.id.vp_home_pager);
        // Laying out the pager lets it populate its pages, so the selected tab's fragment has a
        // view and has sent its request before waitForHttp.
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 1920);
        TestBackend.waitForHttp();
        RecyclerView list = tab(screen, "2").getView().findViewById(R.id.rv_product_list);
        assertEquals(4, count(list));
        row(list, 0).performClick();
        assertEquals(2, next(screen).getIntExtra("goodId", 0));

        // Switching to tab 0 needs another layout pass before the pager populates that page.
        pager.setCurrentItem(0);
        pager.measure(0, 0);
        pager.layout(0, 0, 1080, 1920);
        TestBackend.waitForHttp();
        RecyclerView all = tab(screen, "全部").getView().findViewById(R.id.rv_product_list);
        assertEquals(20, count(all));
        Screens.scrollToEnd(all);
        assertEquals(22, count(all));

        // With an empty goodsTypes, a newly opened list shows no tabs.
        server.data().add("goodsTypes", new JsonArray());
        screen = open(GoodsListActivity.class, new Intent().putExtra("whichSelect", 2));
        assertEquals(0, ((TabLayout) screen.findViewById(R.id.tl_home_tab)).getTabCount());
    }

    @Test
    public void theOtherGoodsListOpensWithNoTabsWhenTheServerHasNoTypes() {
        server.data().add("goodsTypes", new JsonArray());
        // The fully qualified name picks the GoodsListActivity in the adapter.shop package, a
        // different class from the one imported above.
        Activity screen = open(com.pelrerel.classification.ui.adapter.shop.GoodsListActivity.class, new Intent());
        assertEquals(0, ((TabLayout) screen.findViewById(R.id.tl_home_tab)).getTabCount());
    }

    @Test
    public void searchShowsGoodsWhoseNamesMatchAndAnEmptySearchClearsThem() {
        SearchGoodsActivity search = open(SearchGoodsActivity.class, new Intent());
        TextView box = search.findViewById(R.id.et_search_content);
        // setText alone starts the search, with no submit action. The two goods whose names
        // contain the term come back, the stainless cup first.
        box.setText("杯");
        TestBackend.waitForHttp();
        RecyclerView results = search.findViewById(R.id.rv_searchrubbishactivity_searchresult);
        assertEquals(2, count(results));
        assertEquals("不锈钢保温杯", text(row(results, 0), R.id.tv_goods_name));
        row(results, 1).performClick();
        assertEquals(7, next(search).getIntExtra("goodId", 0));
        // Clearing the box empties the results at once, without waiting for a reply.
        box.setText("");
        assertEquals(0, count(results));
        // cleared while the search is under way: its late reply is dropped
        box.setText("杯");
        box.setText("");
        TestBackend.waitForHttp();
        assertEquals(0, count(results));
    }

    @Test
    public void goodsDetailsShowTheGoodsAndAddTheChosenSpecToTheCart() throws Exception {
        GoodsDetailsActivity details = details(2);
        RecyclerView content = details.findViewById(R.id.rv_good_detail);
        View header = row(content, 0);
        assertEquals("不锈钢保温杯", text(header, R.id.tv_product_name));
        assertEquals("300", text(header, R.id.tv_product_integral));
        assertEquals(3, ((Banner) header.findViewById(R.id.banner_product_photo)).getRealCount());
        List<?> pictures = ((BaseQuickAdapter<?, ?>) content.getAdapter()).getData();
        // The adapter's data holds the detail pictures as URLs built from the backend port, so the
        // header row with name, points and banner lies outside getData.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/files/img/goods2.png", pictures.get(0));
        // The cart badge shows 3 before anything is added.
        assertEquals("3", badge(details));

        details.findViewById(R.id.tv_add_to_shopping_car).performClick();
        TestBackend.waitForHttp();
        // The first value of row 0 and the second of row 1 set the price to 320, and the chosen
        // spec text also appears in the page header.
        Dialog dialog = pick(0, 1);
        assertEquals("320积分", text(dialog.getWindow().getDecorView(), R.id.tv_goods_price));
        assertEquals("白色,500ml", text(header, R.id.tv_specifications));
        dialog.findViewById(R.id.btn_goods_commit).performClick();
        TestBackend.waitForHttp();
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", badge(details));
        // Read from the server's own data, so the add reached the backend and didn't only move the
        // badge from 3 to 4.
        assertEquals(2, server.data().getAsJsonArray("carts").get(1).getAsJsonObject().get("amount").getAsInt());
    }

    @Test
    public void exchangeNowOpensPayOrderWithTheChosenGoods() {
        GoodsDetailsActivity details = details(2);
        details.findViewById(R.id.tv_pay_jifen).performClick();
        TestBackend.waitForHttp();
        // pick(1, 0) takes the second value of row 0 and the first of row 1. The order gets sku
        // "3", "黑色,350ml" and 310 points, with a count of 1 since the quantity was never touched.
        pick(1, 0).findViewById(R.id.btn_goods_commit).performClick();
        Intent pay = next(details);
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        OrderPayBean order = (OrderPayBean) pay.getSerializableExtra("orderPayBean");
        assertEquals("G002", order.goodsCode);
        assertEquals("3", order.goodsSkuID);
        assertEquals("黑色,350ml", order.goodsSku);
        assertEquals(310, order.goodsPrice);
        assertEquals(1, order.goodsCount);
    }

    @Test
    public void productDetailsStartedDirectlyRunsTheSameWay() {
        ProductDetailsActivity details = open(ProductDetailsActivity.class, new Intent().putExtra("goodId", 1));
        // This screen's list id is iv_good_detail. Its header holds the goods name, like the one
        // on GoodsDetailsActivity.
        assertEquals("环保购物袋", text(row(details.findViewById(R.id.iv_good_detail), 0), R.id.tv_product_name));
        details.findViewById(R.id.tv_pay_jifen).performClick();
        TestBackend.waitForHttp();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_goods_commit).performClick();
        // Committed without picking any spec, the order carries sku id "-1" and the price 50.
        OrderPayBean order = (OrderPayBean) next(details).getSerializableExtra("orderPayBean");
        assertEquals("G001", order.goodsCode);
        assertEquals("-1", order.goodsSkuID);
        assertEquals(50, order.goodsPrice);
    }

    @Test
    public void goodsDetailsNeedALoginAllSpecsAndStockAndKeepThreePicturesAndCloseAfterAnExchange() {
        GoodsDetailsActivity details = details(2);
        details.findViewById(R.id.tv_add_to_shopping_car).performClick();
        TestBackend.waitForHttp();
        // Only one of the two spec rows has a value, so the commit is refused with a toast until
        // every row is picked.
        pick(1).findViewById(R.id.btn_goods_commit).performClick();
        assertEquals("请先选择商品规格", ShadowToast.getTextOfLatestToast());
        pick(1, 1).findViewById(R.id.btn_goods_commit).performClick();
        TestBackend.waitForHttp();
        details.findViewById(R.id.tv_add_to_shopping_car).performClick();
        TestBackend.waitForHttp();
        // The same choice added a second time is refused with the stock toast.
        pick(1, 1).findViewById(R.id.btn_goods_commit).performClick();
        TestBackend.waitForHttp();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());

        ActivityController<GoodsDetailsActivity> controller = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("goodId", 1)).setup();
        opened.add(controller);
        TestBackend.waitForHttp();
        // After a restart the page has loaded again, yet the banner still holds 3 pictures, not 6,
        // so a reload replaces the pictures rather than appending them.
        controller.pause().stop().restart().start().resume();
        TestBackend.waitForHttp();
        assertEquals(3, ((Banner) row(controller.get().findViewById(R.id.rv_good_detail), 0).findViewById(R.id.banner_product_photo)).getRealCount());
        // Posting this event on the default EventBus finishes the page, which must therefore be
        // registered while resumed.
        EventBus.getDefault().post(new MessageEvent("finishProductDetailsActivity"));
        assertTrue(controller.get().isFinishing());

        // Unknown goods id 99 ends with the not-found toast.
        details(99);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        // The backend is started again without logIn, so adding to the cart sends the user to the
        // verification code screen.
        TestBackend.start();
        GoodsDetailsActivity loggedOut = details(1);
        loggedOut.findViewById(R.id.tv_add_to_shopping_car).performClick();
        assertEquals(GetVerificationCodeActivity.class.getName(), next(loggedOut).getComponent().getClassName());
    }

    @Test
    public void detailPagesSeeALoginMadeMeanwhileAndAskSpecsOnlyOfGoodsThatAreThere() {
        for (Class<? extends Activity> screen : Arrays.asList(GoodsDetailsActivity.class, ProductDetailsActivity.class)) {
            // Each screen gets a newly started backend with no login, so the test covers a login
            // made while the page is already open.
            BackendServer backend = TestBackend.start();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, new Intent().putExtra("goodId", 1)).setup();
            opened.add(controller);
            TestBackend.waitForHttp();
            Activity page = controller.get();
            page.findViewById(R.id.tv_add_to_shopping_car).performClick();
            assertEquals(GetVerificationCodeActivity.class.getName(), next(page).getComponent().getClassName());
            // logged in on the code screen, then back on the page
            TestBackend.logIn();
            // Back on the page, the resume cycle must pick up the new login. The exchange click
            // then opens the spec dialog instead of the code screen, so next() is null.
            controller.pause().stop().restart().start().resume();
            TestBackend.waitForHttp();
            page.findViewById(R.id.tv_pay_jifen).performClick();
            TestBackend.waitForHttp();
            assertNull(next(page));

            // the goods is gone: its specs are refused, and a page opened now has no goods
            backend.data().getAsJsonArray("goods").remove(0);
            page.findViewById(R.id.tv_add_to_shopping_car).performClick();
            TestBackend.waitForHttp();
            assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
            Activity gone = open(screen, new Intent().putExtra("goodId", 1));
            gone.findViewById(R.id.tv_pay_jifen).performClick();
            TestBackend.waitForHttp();
            assertNull(next(gone));
        }
    }

    @Test
    public void cartChecksOutTheChosenRowsWithTheirQuantitiesAndOpensAGoods() {
        ShoppingCarActivity cart = open(ShoppingCarActivity.class, new Intent());
        RecyclerView list = cart.findViewById(R.id.recyclerview);
        // The cart data holds two rows.
        assertEquals(2, count(list));
        View sku = row(list, 1);
        assertEquals("白色,500ml", text(sku, R.id.tv_sku));
        assertEquals("320 积分", text(sku, R.id.tv_goods_integral));
        row(list, 0).findViewById(R.id.rl_check).performClick();
        ((ViewGroup) row(list, 0).findViewById(R.id.recycler_item_utils)).getChildAt(2).performClick();
        cart.findViewById(R.id.tv_pay_jifen).performClick();
        Intent pay = next(cart);
        assertEquals(PayUnpaidOrderActivity.class.getName(), pay.getComponent().getClassName());
        // Only the ticked row is passed, as a serializable list.
        List<?> rows = (List<?>) pay.getSerializableExtra("listBeans");
        assertEquals(1, rows.size());
        assertEquals(3, ((ShoppingCarItemsBean) rows.get(0)).getAmount());
        assertEquals("G001", ((ShoppingCarItemsBean) rows.get(0)).getTbGoods().getGoodsCode());
        // A click on row 1 itself opens its goods, id 2.
        row(list, 1).performClick();
        assertEquals(2, next(cart).getIntExtra("goodId", 0));
    }

    @Test
    public void cartDeletesASingleRowAndTheSelectedRowsAndRefusesWithNoneChosen() {
        ShoppingCarActivity cart = open(ShoppingCarActivity.class, new Intent());
        RecyclerView list = cart.findViewById(R.id.recyclerview);
        // every row ticked one by one, then 全选 clears them all
        row(list, 0).findViewById(R.id.rl_check).performClick();
        row(list, 1).findViewById(R.id.rl_check).performClick();
        cart.findViewById(R.id.ll_select_all).performClick();
        cart.findViewById(R.id.tv_delete_order).performClick();
        // With nothing ticked, both delete and pay are refused with toasts.
        assertEquals("请先选择要删除的订单！", ShadowToast.getTextOfLatestToast());
        cart.findViewById(R.id.tv_pay_jifen).performClick();
        assertEquals("请先选择要支付的订单！", ShadowToast.getTextOfLatestToast());

        // 全选 again; the row's delete reloads the cart, whose rows and 全选 come back unticked
        cart.findViewById(R.id.ll_select_all).performClick();
        row(list, 1).findViewById(R.id.rl_delete_order).performClick();
        // The single-row delete asks for confirmation first. Confirming removes the row for goods
        // 2 on the server, and the reloaded list shows 1 row.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        TestBackend.waitForHttp();
        JsonArray carts = server.data().getAsJsonArray("carts");
        assertEquals(1, carts.size());
        assertEquals(1, carts.get(0).getAsJsonObject().get("goodsId").getAsInt());
        assertEquals(1, count(list));

        cart.findViewById(R.id.ll_select_all).performClick();
        ImageView all = cart.findViewById(R.id.iv_select_all);
        // 全选 now ticks every row, which the checked icon's resource id shows.
        assertEquals(R.mipmap.checked, Shadows.shadowOf(all.getDrawable()).getCreatedFromResId());
        cart.findViewById(R.id.tv_delete_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        TestBackend.waitForHttp();
        // carts is the live array from the server data, so it shows the deletion without being
        // fetched again.
        assertEquals(0, carts.size());
        assertEquals("还没有添加任何商品到购物车", ShadowToast.getTextOfLatestToast());
        // An empty cart shows a toast and hides the bottom bar, but the screen stays open.
        assertEquals(View.GONE, cart.findViewById(R.id.ll_bottom).getVisibility());
        assertFalse(cart.isFinishing());
    }
}
