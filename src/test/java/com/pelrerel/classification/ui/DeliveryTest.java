/*
 * Robolectric tests that drive the delivery screens against the backend started by TestBackend.
 * Each test edits that backend's JSON state before opening a screen and reads the screen or the
 * state back afterwards. setUp starts the backend and logs in, so every test runs as the logged-in
 * user. addBill and its wrappers append bills to the backend's bills array, and the Screens
 * helpers open activities, lay out lists and read texts. NOW ties added bills to the current time,
 * so the day, week and month series and the current-month grouping can be checked at fixed
 * indices. Tests call TestBackend.waitForHttp after actions that send requests.
 */
package com.pelrerel.classification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.pelrerel.classification.ui.Screens.laidOut;
import static com.pelrerel.classification.ui.Screens.open;
import static com.pelrerel.classification.ui.Screens.row;
import static com.pelrerel.classification.ui.Screens.rows;
import static com.pelrerel.classification.ui.Screens.scrollToEnd;
import static com.pelrerel.classification.ui.Screens.started;
import static com.pelrerel.classification.ui.Screens.text;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hjq.bar.TitleBar;
import com.pelrerel.classification.R;
import com.pelrerel.classification.TestBackend;
import com.pelrerel.classification.http.response.DeliveryRecordGroupByBean;
import com.pelrerel.classification.http.response.PointsDetailsBean;
import com.pelrerel.classification.ui.activity.delivery.DeliveryDetailActivity;
import com.pelrerel.classification.ui.activity.delivery.DeliveryRecordActivity;
import com.pelrerel.classification.ui.activity.delivery.DeliveryRecordNewActivity;
import com.pelrerel.classification.ui.activity.delivery.DeliveryWeightAndCountActivity;
import com.pelrerel.classification.ui.activity.delivery.GenerateScanActivity;
import com.pelrerel.classification.ui.activity.delivery.OnceDeliveryDetailsActivity;
import com.pelrerel.classification.ui.activity.delivery.ViolationDeliveryRecordActivity;
import com.pelrerel.classification.ui.activity.system.ImagePreviewActivity;
import com.pelrerel.classification.ui.fragment.delivery.ChartOneDayFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

    /**
     * Uses the same pattern as billTime. substring(0, 7) gives the month "yyyy-MM", substring(5,
     * 10) gives the "MM-dd" axis label and substring(11, 13) gives the hour.
     */
    private static final String NOW = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));

    /**
     * Kept from setUp so that tests can edit the backend's data() and stop it.
     */
    private BackendServer server;

    /**
     * Runs before each test, so every test begins with TestBackend.start() followed by a login.
     */
    @Before
    public void setUp() {
        server = TestBackend.start();
        TestBackend.logIn();
    }

    /** A bill added to the stand-in's state, as the seed bills are written. */
    private void addBill(String json) {
        // Gson's parseString reads leniently, so callers can write unquoted keys and values such
        // as innerTypeName: 厨余垃圾.
        JsonObject bill = JsonParser.parseString(json).getAsJsonObject();
        // The id is the array's size plus 100 at the moment of the call, so two calls in a row get
        // consecutive ids; with 20 bills present, the new one gets 120.
        bill.addProperty("billId", server.data().getAsJsonArray("bills").size() + 100);
        // Bills belong to userId "1"; the last test removes the user with id 1 so that its next
        // page is refused.
        bill.addProperty("userId", "1");
        // getAsJsonArray returns the array held in data(), so appending to it changes what the
        // backend serves on the next request.
        server.data().getAsJsonArray("bills").add(bill);
    }

    /**
     * Adds a bill for the current time with billType 1, 3 points and the given innerType. The
     * weight is given in kg and the screens show it in grams, so 0.3 appears as 300 g.
     */
    private void addDelivery(int kind, String name, double kg) {
        addBill("{billType: 1, innerType: " + kind + ", innerTypeName: " + name + ", weight: " + kg
                + ", billIntegral: 3, billTime: '" + NOW + "', remark: 投放, addressMap: 阳光小区1号投放点, orderId: -1}");
    }

    /**
     * Works on whichever dialog is the latest one: it sets the year and month pickers, confirms,
     * and then waits for the request that the confirm sends.
     */
    private static void pickMonth(int year, int month) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.rv_date_year)).setValue(year);
        ((NumberPicker) dialog.findViewById(R.id.rv_date_month)).setValue(month);
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        TestBackend.waitForHttp();
    }

    /**
     * Returns the entries of the chart's first data set; the asserts index them by position, so
     * today's hour is at index hour in the day chart.
     */
    private static List<Entry> entries(LineChart chart) {
        return chart.getData().getDataSets().get(0).getEntries();
    }

    @Test
    public void deliveryRecordsShowTheChosenMonthWithItsTotalsAndARowOpensItsDelivery() {
        // A bill at the current time makes the current month the first group when the records
        // screen opens.
        addDelivery(0, "厨余垃圾", 0.3);
        DeliveryRecordNewActivity statistics = open(DeliveryRecordNewActivity.class);
        ((TitleBar) statistics.findViewById(R.id.title_bar)).getRightView().performClick();
        // The title bar's right view starts DeliveryRecordActivity, and that started intent is
        // what gets opened here.
        DeliveryRecordActivity records = open(started(statistics, DeliveryRecordActivity.class), DeliveryRecordActivity.class);
        RecyclerView list = laidOut(records.findViewById(R.id.rv));
        // The first row is the group for the current month, written as "yyyy-MM" and taken from
        // NOW.
        assertEquals(NOW.substring(0, 7), ((DeliveryRecordGroupByBean) rows(list).get(0)).getTime());

        // A tap on the month's header opens the month picker at that month
        list.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        // An ACTION_DOWN at time 0 and an ACTION_UP at 10 ms on the same point (10, 10) make a tap
        // near the list's top-left corner. The list was drawn onto a 1080x1920 bitmap just before
        // the tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        NumberPicker month = ShadowDialog.getLatestDialog().findViewById(R.id.rv_date_month);
        // The picker opens on the month that was tapped, which is the current month parsed from
        // NOW.
        assertEquals(Integer.parseInt(NOW.substring(5, 7)), month.getValue());
        // November 2026 gets its bills from the backend's seed data, so the numbers below are
        // fixed: 8 rows, and a group with 8 deliveries weighing 6600 g in all.
        pickMonth(2026, 11);
        assertEquals(8, rows(list).size());
        assertEquals(8, ((DeliveryRecordGroupByBean) rows(list).get(0)).getTotalCount());
        assertEquals(6600, ((DeliveryRecordGroupByBean) rows(list).get(0)).getTotalWeight());
        View row = row(list, 1);
        assertEquals("垃圾类型：纸张垃圾", text(row, R.id.tv_inner_name));
        assertEquals("+9", text(row, R.id.tv_score));

        // The tap starts OnceDeliveryDetailsActivity with deliveryStatus "normal"; the violation
        // list sends "violation" instead.
        row.performClick();
        Intent once = started(records, OnceDeliveryDetailsActivity.class);
        assertEquals("normal", once.getStringExtra("deliveryStatus"));
        OnceDeliveryDetailsActivity detail = open(once, OnceDeliveryDetailsActivity.class);
        // The detail shows the same bill as row 1, so the +9 in the list and the +9 here must
        // agree.
        assertEquals("900 g", text(detail, R.id.tv_deliver_weight));
        assertEquals("纸张垃圾", text(detail, R.id.tv_rubbish_type));
        assertEquals("+9", text(detail, R.id.tv_deliver_integral));
        assertEquals("2026-11-28 08:20:00", text(detail, R.id.tv_deliver_time));
        assertEquals("阳光小区1号投放点", text(detail, R.id.tv_deliver_address));
        assertEquals("张三", text(detail, R.id.tv_user_name));
    }

    @Test
    public void aMonthWithoutDeliveriesShowsTheNoDataBarWhichOpensThePicker() {
        // Gson's asList is a live view of the array, so removeIf deletes the current month's bills
        // from the backend itself and leaves that month empty.
        server.data().getAsJsonArray("bills").asList()
                .removeIf(bill -> bill.getAsJsonObject().get("billTime").getAsString().startsWith(NOW.substring(0, 7)));
        DeliveryRecordActivity records = open(DeliveryRecordActivity.class);
        // With no group for the current month, the screen shows the no-data bar and labels it with
        // that month.
        assertEquals(View.VISIBLE, records.findViewById(R.id.ll_title_no_data).getVisibility());
        assertEquals(NOW.substring(0, 7), text(records, R.id.tv_delivery_month));

        // The bar itself opens the month picker; picking November 2026 loads its 8 rows and hides
        // the bar again.
        records.findViewById(R.id.ll_title_no_data).performClick();
        pickMonth(2026, 11);
        assertEquals(View.GONE, records.findViewById(R.id.ll_title_no_data).getVisibility());
        assertEquals(8, rows(records.findViewById(R.id.rv)).size());
    }

    @Test
    public void deliveryStatisticsShowCountsWeightsAccuracyAndTheChosenSeries() {
        // Adds two bills at the current hour, giving a count of 2 and a weight of 0.3 + 0.2 kg =
        // 500 g; the hour's entry shows one or the other depending on the mode.
        addDelivery(0, "厨余垃圾", 0.3);
        addDelivery(1, "纸张垃圾", 0.2);
        DeliveryRecordNewActivity statistics = open(DeliveryRecordNewActivity.class);
        // The total is 12 deliveries, 2 of them added above, and the three type counts add up to
        // it: 4 + 6 + 2 = 12.
        assertEquals("12", text(statistics, R.id.tv_total_count_content));
        assertEquals("4", text(statistics, R.id.tv_cy_count));
        assertEquals("6", text(statistics, R.id.tv_khs_count));
        assertEquals("2", text(statistics, R.id.tv_qt_count));
        assertEquals("85.7%", text(statistics, R.id.tv_total_percent));
        LineChart chart = statistics.findViewById(R.id.day_chart);
        // The day series has one entry per hour, 0 to 23, so the added bills land at index hour.
        int hour = Integer.parseInt(NOW.substring(11, 13));
        assertEquals(24, entries(chart).size());
        assertEquals(2f, entries(chart).get(hour).getY(), 0f);

        // Weight while "day" stays chosen: the chart shows the day's weights
        statistics.findViewById(R.id.rl_deliver_weight).performClick();
        // In weight mode the total becomes 9600 g, and 500 g of that comes from the two bills
        // above.
        assertEquals("9600", text(statistics, R.id.tv_total_count_content));
        assertEquals("单位：g", text(statistics, R.id.tv_count_weight));
        assertEquals(500f, entries(chart).get(hour).getY(), 0f);
        // Switching to week keeps weight mode. There are 7 entries, the current day is the last
        // one (index 6), and its label is MM-dd from NOW.
        statistics.findViewById(R.id.rb_week).performClick();
        assertEquals(7, entries(chart).size());
        assertEquals(500f, entries(chart).get(6).getY(), 0f);
        assertEquals(NOW.substring(5, 10), chart.getXAxis().getValueFormatter().getFormattedValue(6));
        // Going back to count and then to month gives 30 entries, with the current day last at
        // index 29 holding the count 2.
        statistics.findViewById(R.id.rl_deliver_count).performClick();
        statistics.findViewById(R.id.rb_month).performClick();
        assertEquals(30, entries(chart).size());
        assertEquals(2f, entries(chart).get(29).getY(), 0f);
    }

    @Test
    public void theScreensNothingStartsShowTheSameStatistics() {
        // Adds one 0.4 kg bill of innerType 2 at the current time.
        addDelivery(2, "金属垃圾", 0.4);
        DeliveryWeightAndCountActivity screen = open(DeliveryWeightAndCountActivity.class);
        // The totals match the statistics screen: 11 deliveries (the same 10 as before plus this
        // one) and 6 in tv_recyclable_rubbish. The ratio is 6 / 11 = 54.5%.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bg).getVisibility());
        assertEquals("11", text(screen, R.id.tv_top_num));
        assertEquals("6", text(screen, R.id.tv_recyclable_rubbish));
        assertEquals("占比54.5%", text(screen, R.id.tv_khs_ratio));
        // The pie's first slice holds that count of 6. The line chart's last entry out of 7 holds
        // the single bill added here.
        assertEquals(6f, ((PieChart) screen.findViewById(R.id.pie_chat2)).getData().getDataSet().getEntries().get(0).getValue(), 0f);
        assertEquals(1f, entries(screen.findViewById(R.id.mvDetailLineChart)).get(6).getY(), 0f);
        screen.findViewById(R.id.rl_deliver_weight).performClick();
        // Weight mode shows 9500 g. That is the same 9100 g base as the 9600 g in the previous
        // test, plus the 400 g from this bill.
        assertEquals("9500", text(screen, R.id.tv_top_num));
        assertEquals("900", text(screen, R.id.tv_metal_rubbish));

        // The fragment is added by hand into the activity's content view. commitNow attaches it at
        // once, so its request can be awaited right after.
        ChartOneDayFragment fragment = ChartOneDayFragment.newInstance(false);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestBackend.waitForHttp();
        LineChart chart = fragment.getView().findViewById(R.id.day_chart);
        assertEquals(1f, entries(chart).get(6).getY(), 0f);
        // The fragment's chart agrees with the activity: the current day sits at index 6 with one
        // delivery and is labelled with MM-dd.
        assertEquals(NOW.substring(5, 10), chart.getXAxis().getValueFormatter().getFormattedValue(6));
    }

    @Test
    public void aBillsDetailAndAViolationsPhotosAreShown() {
        // Built directly with billType 22 and billID "9" as extras, then left to load that bill
        // before anything is read.
        DeliveryDetailActivity reward = Robolectric.buildActivity(DeliveryDetailActivity.class, new Intent()
                .putExtra("billType", 22).putExtra("billID", "9")).setup().get();
        TestBackend.waitForHttp();
        // The title is read as the TextView at child index 1 of the TitleBar.
        assertEquals("奖励详情", ((TextView) ((ViewGroup) reward.findViewById(R.id.title_bar)).getChildAt(1)).getText().toString());
        assertEquals("张三", text(reward, R.id.tv_user_name));
        assertEquals("+20", text(reward, R.id.tv_point));
        assertEquals("202611181000009", text(reward, R.id.tv_number));
        assertEquals("参加垃圾分类宣传活动奖励", text(reward, R.id.tv_describe_detail));

        // The seed data holds two rows for this list. Row 1 opens its detail with deliveryStatus
        // "violation".
        ViolationDeliveryRecordActivity violations = open(ViolationDeliveryRecordActivity.class);
        RecyclerView list = violations.findViewById(R.id.recyclerview);
        assertEquals(2, rows(list).size());
        row(list, 1).performClick();
        Intent intent = started(violations, OnceDeliveryDetailsActivity.class);
        assertEquals("violation", intent.getStringExtra("deliveryStatus"));
        OnceDeliveryDetailsActivity detail = open(intent, OnceDeliveryDetailsActivity.class);
        assertEquals("-10", text(detail, R.id.tv_deliver_integral));
        // The reason is compared after trim, so spaces around the shown text do not matter.
        assertEquals("厨余垃圾中混有塑料袋", text(detail, R.id.tv_violation_reason).trim());
        assertEquals("2", text(detail, R.id.tv_leave_pic_count));
        // Tapping photo 1 in the grid opens the preview at index 1. The preview is also given the
        // list of photo URLs, and the second one ends with violation2.png.
        row(detail.findViewById(R.id.gv_feedback_photos), 1).performClick();
        Intent preview = started(detail, ImagePreviewActivity.class);
        assertEquals(1, preview.getIntExtra("imageIndex", -1));
        assertTrue(preview.getStringArrayListExtra("imageList").get(1).endsWith("files/img/violation2.png"));
    }

    @Test
    public void violationRecordsArePagedAndListOnlyViolations() {
        // Adds ten more bills of type 21, with auditState alternating between 0 and 1 so that both
        // values are present.
        for (int i = 0; i < 10; i++) {
            addBill("{billType: 21, innerType: -1, innerTypeName: 其他垃圾, weight: 0.1, billIntegral: -10, billTime: '2026-10-0"
                    + i + " 08:00:00', remark: 违规投放, addressMap: 阳光小区, orderId: -1, auditState: " + (i % 2) + ", images: []}");
        }
        RecyclerView list = open(ViolationDeliveryRecordActivity.class).findViewById(R.id.recyclerview);
        // The first page holds 10 rows. Scrolling to the end loads the next page, giving 12: the 2
        // seeded rows plus these 10.
        assertEquals(10, rows(list).size());
        scrollToEnd(list);
        assertEquals(12, rows(list).size());
        // Every row from both pages has billType 21.
        for (Object bill : rows(list)) {
            assertEquals(21, ((PointsDetailsBean) bill).getBillType());
        }
    }

    @Test
    public void theQrCodeHoldsTheUsersNumberAndTheTipLeadsToTheViolations() throws Exception {
        GenerateScanActivity scan = open(GenerateScanActivity.class);
        ImageView code = scan.findViewById(R.id.iv_qr_code);
        // the code is drawn by an AsyncTask, then shown from the main thread
        for (int i = 0; i < 500 && code.getDrawable() == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // ZXing decodes the shown bitmap: its ARGB pixels become a luminance source, which is
        // binarized and read as a QR code. The decoded text must be the phone number of the
        // logged-in user.
        Bitmap qr = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("13800000001", new QRCodeReader().decode(image).getText());

        TextView tip = scan.findViewById(R.id.tv_qrcode_notice);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(scan.getColor(R.color.qrcode_blue), tip.getCurrentTextColor());
        // With the two seeded type-21 bills, the tip uses qrcode_blue and shows the count 2, and
        // tapping it starts ViolationDeliveryRecordActivity.
        assertTrue(tip.getText().toString().contains("2"));
        tip.performClick();
        started(scan, ViolationDeliveryRecordActivity.class);
    }

    @Test
    public void theTipCountsTheViolationRecords() {
        // Removing every type-21 bill hides the tip.
        server.data().getAsJsonArray("bills").asList().removeIf(bill -> bill.getAsJsonObject().get("billType").getAsInt() == 21);
        assertEquals(View.GONE, violationTip().getVisibility());
        // With ten such bills the tip turns qrcode_red and shows 10. Adding one more shows 11,
        // because each call opens a new screen that reads the count again.
        for (int i = 0; i < 10; i++) {
            addViolation();
        }
        TextView tip = violationTip();
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(tip.getContext().getColor(R.color.qrcode_red), tip.getCurrentTextColor());
        assertTrue(tip.getText().toString().contains("10"));
        addViolation();
        assertTrue(violationTip().getText().toString().contains("11"));
    }

    /**
     * A minimal bill of type 21 at the current time; only the fields set here are present.
     */
    private void addViolation() {
        addBill("{billType: 21, innerType: -1, billIntegral: -10, billTime: '" + NOW + "', auditState: 1}");
    }

    /**
     * Opens a new GenerateScanActivity on every call, so the tip reflects the backend's bills at
     * that moment.
     */
    private static TextView violationTip() {
        return open(GenerateScanActivity.class).findViewById(R.id.tv_qrcode_notice);
    }

    @Test
    public void failedRequestsEndTheViolationsLoadingAndLeaveTheStatisticsTabsHarmless() {
        // Ten added bills plus the 2 seeded ones make 12, which is more than the first page of 10,
        // so a second page is requested.
        for (int i = 0; i < 10; i++) {
            addViolation();
        }
        ViolationDeliveryRecordActivity violations = open(ViolationDeliveryRecordActivity.class);
        RecyclerView list = violations.findViewById(R.id.recyclerview);
        BaseLoadMoreModule loadMore = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getLoadMoreModule();
        // the next page is refused (the user is gone), then the network is down
        server.data().getAsJsonArray("users").asList().removeIf(user -> user.getAsJsonObject().get("id").getAsInt() == 1);
        scrollToEnd(list);
        assertEquals(LoadMoreStatus.Fail, loadMore.getLoadMoreStatus());
        // With the backend stopped, the refresh request fails. The spinner, set on by hand, must
        // be turned off, and the 10 rows already shown must stay.
        server.stop();
        SwipeRefreshLayout swipe = violations.findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        violations.onRefresh();
        TestBackend.waitForHttp();
        assertFalse(swipe.isRefreshing());
        assertEquals(10, rows(list).size());

        // With the backend still stopped, switching the statistics screen between weight and count
        // must not throw; this part has no assert and fails only on an exception.
        DeliveryRecordNewActivity statistics = open(DeliveryRecordNewActivity.class);
        statistics.findViewById(R.id.rl_deliver_weight).performClick();
        statistics.findViewById(R.id.rl_deliver_count).performClick();
    }
}
