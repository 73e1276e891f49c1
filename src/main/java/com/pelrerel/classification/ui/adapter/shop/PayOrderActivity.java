/*
 * Shows a confirmation screen for buying one goods item and submits it as an order. initView takes
 * the OrderPayBean from the launching intent and wires the quantity stepper. loadAddress then
 * either shows the address stored on the order or fetches the user's address list and shows its
 * first entry. Picking another address comes back through onActivityResult. Both display paths set
 * addressId and the price labels, and submitOrder reads addressId together with count. Clicks go
 * through onClick, which checks SingleClickAspect's last click time and id before handleClick
 * opens the address screen or a confirm dialog whose ConfirmListener calls submitOrder.
 */
package com.pelrerel.classification.ui.adapter.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import c.d.a.d.f1;
import c.d.a.d.v0;
import c.e.a.o.i_2;
import c.e.a.o.m.d.b0;
import c.e.a.o.m.d.l;
import c.e.a.s.g_2;
import c.l.c.m.h_2;

import com.hjq.base.BaseDialog;
import com.jmf.addsubutils.AddSubUtils;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.response.OrderPayBean;
import com.pelrerel.classification.http.response.ReceiveAddressBean;
import com.pelrerel.classification.ui.activity.shop.MyReceiveAddressActivity;
import com.pelrerel.classification.ui.dialog.MessageDialog;
import com.pelrerel.classification.utils.aop.SingleClickAspect;
import com.project.app.config.AppConfig;
import com.project.app.http.image.ImageLoader;
import com.project.app.http.model.HttpData;
import com.project.app.http.model.MessageEvent;
import com.project.app.http.request.AddressListApi;
import com.project.app.http.request.SubmitOrderApi;
import com.project.app.utils.annotation.SingleClick;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("SetTextI18n")
public class PayOrderActivity extends MyActivity {

    // Join point and cached annotation used by the SingleClick aspect woven into onClick
    public static JoinPoint.StaticPart onClickJoinPoint;

    /**
     * Filled on the first onClick by reflecting on onClick's SingleClick annotation, then reused
     * by later clicks.
     */
    public static Annotation onClickAnnotation;

    static {
        // Runs once at class load, so onClickJoinPoint exists before any onClick builds a join
        // point from it.
        initJoinPoints();
    }

    public LinearLayout wholeBgLayout;
    public TextView consigneeNameView;
    public TextView provinceView;
    public TextView receiveAddressView;

    public ImageView goodsPicView;
    public TextView goodsNameView;
    public AddSubUtils amountView;
    public TextView goodsCountView;
    public TextView skuView;

    public TextView goodsIntegralView;
    public TextView totalPriceView;
    public TextView yuanView;
    public LinearLayout payBgLayout;
    public TextView totalView;

    /**
     * Written as text by showAddress or showOrder; submitOrder sends whichever value was written
     * last.
     */
    public String addressId;
    public OrderPayBean orderPayBean;
    /**
     * Starts at 1, but initView overwrites it with the order's goodsCount. The quantity callback
     * keeps it current, and both the price labels and submitOrder read it.
     */
    public int count = 1;
    /**
     * Holds the last list fetched by loadDefaultAddress; only its first element is displayed.
     */
    public List<ReceiveAddressBean> addressList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_order;
    }

    @Override
    public void loadAddress() {
        // An order that already carries an address id is shown as is. One without it triggers a
        // fetch of the user's addresses, which then shows the first one or asks the user to add
        // one.
        if (TextUtils.isEmpty(orderPayBean.addressID)) {
            loadDefaultAddress();
        } else {
            showOrder(orderPayBean);
        }
    }

    @Override
    public void initView() {
        getStatusBarConfig().p(true).l();
        // Must come first, because every later step in initView and all show and submit methods
        // dereference orderPayBean.
        orderPayBean = (OrderPayBean) getIntent().getSerializableExtra("orderPayBean");

        goodsPicView = findViewById(R.id.iv_goods_pic);
        goodsNameView = findViewById(R.id.tv_goods_name);
        goodsIntegralView = findViewById(R.id.tv_goods_integral);
        skuView = findViewById(R.id.tv_sku);
        goodsCountView = findViewById(R.id.tv_goods_count);

        consigneeNameView = findViewById(R.id.tv_consignee_name);
        provinceView = findViewById(R.id.tv_province);
        receiveAddressView = findViewById(R.id.tv_receive_address);

        totalPriceView = findViewById(R.id.tv_total_price);
        yuanView = findViewById(R.id.tv_yuan);
        wholeBgLayout = findViewById(R.id.ll_whole_bg);
        payBgLayout = findViewById(R.id.rl_pay_bg);
        amountView = findViewById(R.id.amount_view);
        totalView = findViewById(R.id.tv_total);

        // Seeds the stepper, count and the quantity label from the order, so the first totals
        // shown match the requested quantity.
        int goodsCount = orderPayBean.goodsCount;
        amountView.c(goodsCount);
        count = goodsCount;
        goodsCountView.setText("数量 X " + goodsCount);
        amountView.a(new AddSubUtils.a_2() {
            @Override
            public void a(int tempNum, int changNum) {
                // Recomputes the totals as goodsPrice times tempNum. For example, price 50 and
                // tempNum 3 give 共3件, 150积分 and 150.
                goodsCountView.setText("数量 X " + tempNum);
                count = tempNum;

                totalView.setText("共" + tempNum + "件");
                totalPriceView.setText(orderPayBean.goodsPrice * tempNum + "积分");
                yuanView.setText(orderPayBean.goodsPrice * tempNum + "");

            }
        });

        // Both clicks go to onClick and, after the rapid-click check, on to handleClick.
        setOnClickListener(R.id.ll_choose_address, R.id.tv_pay_money);
    }

    /**
     * Fills the screen from an address bean that was chosen or fetched separately, while the goods
     * part still comes from orderPayBean; it also makes both layouts visible.
     */
    private void showAddress(ReceiveAddressBean receiveAddressBean) {
        wholeBgLayout.setVisibility(View.VISIBLE);
        payBgLayout.setVisibility(View.VISIBLE);
        consigneeNameView.setText(receiveAddressBean.getConsigneeName() + "  " + receiveAddressBean.getConsigneePhone());
        provinceView.setText(receiveAddressBean.getReceiveAddress());
        receiveAddressView.setText(receiveAddressBean.getReceiveDetailAddress());
        // Stored as a string because submitOrder passes it straight to setAddressId.
        addressId = receiveAddressBean.getAddressId() + "";
        ImageLoader.with(this)
                .a(AppConfig.IMAGE_URL + orderPayBean.goodsImg)
                .a(new g_2().b(new i_2[]{new l(), new b0(20)}))
                .a(goodsPicView);
        goodsNameView.setText(orderPayBean.goodsName);
        // INVISIBLE rather than GONE keeps the SKU row's space when the order has no SKU text.
        if (TextUtils.isEmpty(orderPayBean.goodsSku)) {
            skuView.setVisibility(View.INVISIBLE);
        } else {
            skuView.setVisibility(View.VISIBLE);
        }
        skuView.setText(orderPayBean.goodsSku);
        goodsIntegralView.setText(orderPayBean.goodsPrice + " 积分");
        // Totals use the current count, so a quantity changed before the address arrives is kept.
        yuanView.setText(orderPayBean.goodsPrice * count + "");
        totalPriceView.setText(orderPayBean.goodsPrice * count + "积分");
    }

    /**
     * Same display as showAddress, but the consignee, address and address id come from the order's
     * own fields.
     */
    private void showOrder(OrderPayBean orderPayBean) {
        wholeBgLayout.setVisibility(View.VISIBLE);
        payBgLayout.setVisibility(View.VISIBLE);
        consigneeNameView.setText(orderPayBean.userName + "  " + orderPayBean.userPhone);
        provinceView.setText(orderPayBean.address);
        receiveAddressView.setText(orderPayBean.addressDetail);
        addressId = orderPayBean.addressID + "";
        ImageLoader.with(this)
                .a(AppConfig.IMAGE_URL + orderPayBean.goodsImg)
                .a(new g_2().b(new i_2[]{new l(), new b0(20)}))
                .a(goodsPicView);
        goodsNameView.setText(orderPayBean.goodsName);
        if (TextUtils.isEmpty(this.orderPayBean.goodsSku)) {
            skuView.setVisibility(View.INVISIBLE);
        } else {
            skuView.setVisibility(View.VISIBLE);
        }
        skuView.setText(orderPayBean.goodsSku);
        goodsIntegralView.setText(orderPayBean.goodsPrice + " 积分");
        yuanView.setText(orderPayBean.goodsPrice * count + "");
        totalPriceView.setText(orderPayBean.goodsPrice * count + "积分");
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // Builds a join point for this call and fetches the aspect instance and the cached
        // SingleClick annotation. onClickAspect then decides whether the click reaches
        // handleClick.
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = onClickAnnotation;
            if (annotation == null) {
                annotation = PayOrderActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            onClickAspect(this, v, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves onClick unchanged and without a throws clause.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of -2 with data carries the picked address in the receiveAddressBean
        // extra. Any other return, including one without data, fetches the address list again and
        // shows its first entry.
        if (resultCode == -2 && data != null) {
            ReceiveAddressBean receiveAddressBean = (ReceiveAddressBean) data.getSerializableExtra("receiveAddressBean");
            showAddress(receiveAddressBean);
        } else {
            loadDefaultAddress();
        }
    }

    private void loadDefaultAddress() {
        // Requests the address list for the user id taken from v0.f("userId"); the reply is
        // handled in the callback below.
        AddressListApi request = new AddressListApi();
        String userId = v0.f("userId");
        request.setUserId(userId);
        ((h_2) c.l.c.c_2.g(this)
                .a(request))
                .a(new c.l.c.k.a_2<HttpData<ReceiveAddressBean>>(this) {
                    @Override
                    public void a(HttpData<ReceiveAddressBean> data) {
                        if (data.isSuccess()) {
                            addressList = data.getData();
                            // A successful reply with a null or empty list opens a dialog.
                            // Confirming opens MyReceiveAddressActivity with flag 0 and request
                            // code 1, so the pick returns through onActivityResult; cancelling
                            // closes this screen.
                            if (addressList == null || addressList.size() == 0) {

                                new MessageDialog.Builder(PayOrderActivity.this)
                                        .setTitle("尚无收货地址")
                                        .setMessage("去添加")
                                        .c(false)
                                        .setConfirm(getString(R.string.common_confirm))
                                        .setCancel(getString(R.string.common_cancel))
                                        .d(true)
                                        .setListener(new MessageDialog.OnDialogButtonListener() {
                                            @Override
                                            public void onConfirm(BaseDialog baseDialog) {
                                                Intent intent = new Intent(PayOrderActivity.this, MyReceiveAddressActivity.class);
                                                intent.putExtra("flag", "0");
                                                startActivityForResult(intent, 1);
                                            }

                                            @Override
                                            public void onCancel(BaseDialog baseDialog) {
                                                finish();
                                            }
                                        })
                                        .g();

                            } else {
                                // With at least one address, the first entry is used as the
                                // default.
                                ReceiveAddressBean receiveAddressBean = addressList.get(0);
                                showAddress(receiveAddressBean);
                            }
                        } else {
                            // A failed request only shows the server message; the address section
                            // stays as it was.
                            PayOrderActivity.this.toast(data.getMessage());
                        }
                    }
                });
    }

    private void submitOrder() {
        SubmitOrderApi request = new SubmitOrderApi();
        // Sends the last stored addressId, the goods code, the current count as text, and the
        // value of f1.d() as the time.
        request.setUserId(v0.f("userId"))
                .setAddressId(addressId)
                .setGoodsCode(orderPayBean.goodsCode)
                .setGoodsNum(count + "")
                .setTime(f1.d());
        // The SKU id is added only when it differs from the text -1; otherwise the field is left
        // unset.
        if (!orderPayBean.goodsSkuID.equals(-1 + "")) {
            request.setGoodsSkuId(orderPayBean.goodsSkuID);
        }
        ((h_2) c.l.c.c_2.g(this)
                .a(request))
                .a(new c.l.c.k.a_2<HttpData<ReceiveAddressBean>>(this) {
                    @Override
                    public void a(HttpData<ReceiveAddressBean> data) {
                        // On success, the message is shown, a MessageEvent named
                        // finishProductDetailsActivity is passed to i.d.a.c_2.f().c, and this
                        // screen finishes. On failure, only the message is shown and the screen
                        // stays open.
                        if (data.isSuccess()) {
                            PayOrderActivity.this.toast(data.getMessage());
                            i.d.a.c_2.f().c(new MessageEvent("finishProductDetailsActivity"));
                            PayOrderActivity.this.finish();
                        } else {
                            PayOrderActivity.this.toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Static entry point that ConfirmListener uses to reach the private submitOrder.
     */
    public static void doSubmitOrder(PayOrderActivity activity) {
        activity.submitOrder();
    }

    public static void initJoinPoints() {
        // Describes the public void onClick(View) method as the static join point shared by every
        // onClick call.
        Factory factory = new Factory("PayOrderActivity.java", PayOrderActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.pelrerel.classification.ui.adapter.shop.PayOrderActivity",
                        "android.view.View", "v", "", "void"), 256);
    }

    // Drops a click on the same view that comes sooner than the annotation's interval
    public static final void onClickAspect(PayOrderActivity activity, View clickedView, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // Takes the last View among the join point's arguments; with none, the click is dropped
        // and handleClick is not called.
        View view = null;
        Object[] args = proceedingJoinPoint.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        if (view != null) {
            long now = Calendar.getInstance().getTimeInMillis();
            // A click is dropped only when it comes within value() milliseconds of the last
            // accepted click and is on the same view id. If value() were 500, taps on the pay
            // button at 1000 and 1300 ms would drop the second, since 300 < 500. A dropped click
            // does not move the stored time, so a tap at 1600 ms passes, being 600 ms after 1000.
            if (now - SingleClickAspect.ajc$inlineAccessFieldGet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastTime(aspect) < singleClick.value()
                    && view.getId() == SingleClickAspect.ajc$inlineAccessFieldGet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // Time and id are stored before handleClick runs, so a click on another view starts a
            // new window for that view.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastTime(aspect, now);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastId(aspect, view.getId());
            handleClick(activity, clickedView, proceedingJoinPoint);
        }
    }

    public static final void handleClick(PayOrderActivity activity, View view, JoinPoint joinPoint) {
        // The address row opens MyReceiveAddressActivity with flag 0 and request code 1. The pay
        // button opens a confirm dialog whose confirm button calls submitOrder through
        // ConfirmListener. Any other id does nothing.
        int id = view.getId();
        if (id != R.id.ll_choose_address) {
            if (id == R.id.tv_pay_money) {
                new MessageDialog.Builder(activity)
                        .setTitle("兑换后不可退换")
                        .setMessage("确定支付！")
                        .setConfirm(activity.getString(R.string.common_confirm))
                        .setCancel(activity.getString(R.string.common_cancel))
                        .setListener(new ConfirmListener(activity))
                        .g();
            }
        } else {
            Intent intent = new Intent(activity, MyReceiveAddressActivity.class);
            intent.putExtra("flag", "0");
            activity.startActivityForResult(intent, 1);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast compiles and
        // the original throwable propagates unchanged; the declared return value is never
        // produced.
        throw (T) thrown;
    }
}
