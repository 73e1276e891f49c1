/*
 * Shows one goods item and lets the user exchange it for a red packet. initData reads the stored
 * login name and the "goodId" and "activityId" extras, then requests the goods detail. On success,
 * initDetailView fills the header with the name, the integral and a three-picture banner, and
 * fills the list with image URLs that getMatchString pulls out of the description HTML. A tap on
 * tv_pay_jifen passes through onClick's repeat-tap check before onClickBody asks for confirmation;
 * confirming runs commitOrder, whose reply is shown by initDialog, and accepting that dialog
 * finishes the activity. The goods field, set only by the detail reply, is shared by the click
 * path and the order request.
 */
package com.pelrerel.classification.ui.activity.shop;

import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.BaseListBean;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.request.ConsumeRedIntegralApi;
import com.pelrerel.classification.http.request.QueryGoodsDetailApi;
import com.pelrerel.classification.http.response.GoodsDetailBean;
import com.pelrerel.classification.http.response.ReceiveAddressBean;
import com.pelrerel.classification.ui.adapter.shop.GoodsDetailContentAdapter;
import com.pelrerel.classification.ui.dialog.MessageDialog;
import com.pelrerel.classification.utils.aop.SingleClick;
import com.pelrerel.classification.utils.aop.SingleClickAspect;
import com.pelrerel.classification.widget.banner.NumIndicator;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 红包详情页
 */
public class ProductRedDetailsActivity extends MyActivity {

    /**
     * Banner source, filled with the three picture paths in initDetailView; each path is prefixed
     * with Common.URL_9030 only when it is bound.
     */
    private final List<String> imageList = new ArrayList<>();
    /**
     * Overwritten in initData by the "activityId" extra whenever an intent exists, so it is null
     * if that extra is missing; commitOrder sends it as it is.
     */
    private String activityId = "";
    /**
     * Read in initData from SPStaticUtils under "loginName" and sent with the order as the grant
     * phone.
     */
    private String loginName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_red_details;
    }

    private TextView mProductName, mProductIntegral;
    private Banner banner;

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(true).init();
        //添加头部控件
        View headerView = View.inflate(this, R.layout.activity_product_details_red_header, null);
        // The header is inflated with no parent and handed to the adapter as its header row, so
        // the banner, name and integral scroll with the description list; these three fields must
        // be set before initDetailView runs.
        banner = headerView.findViewById(R.id.banner_product_photo);
        mProductName = headerView.findViewById(R.id.tv_product_name);
        mProductIntegral = headerView.findViewById(R.id.tv_product_integral);

        RecyclerView mRvContent = findViewById(R.id.rv_good_detail);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContentAdapter = new GoodsDetailContentAdapter(R.layout.item_goods_detail);
        mRvContentAdapter.addHeaderView(headerView);
        mRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            }
        });
        mRvContent.setAdapter(mRvContentAdapter);
        // This is the only registered id, which is why onClickBody tests for tv_pay_jifen alone.
        setOnClickListener(R.id.tv_pay_jifen);
    }

    @Override
    protected void initData() {
        loginName = SPStaticUtils.getString("loginName");
        Intent intent = getIntent();
        if (intent != null) {
            // -1 marks a missing goodId; in that case no detail request is made, goods stays null
            // and the exchange button does nothing.
            int goodId = intent.getIntExtra("goodId", -1);
            if (goodId != -1) {
                getGoodsDetails(goodId);
            }
            // The detail request is asynchronous, so activityId is already set long before any
            // order can be confirmed.
            activityId = intent.getStringExtra("activityId");
        }
    }

    private void getGoodsDetails(int goodId) {
        // The id is sent as text, for example 12 becomes "12".
        EasyHttp.post(this).api(new QueryGoodsDetailApi().setGoodsId(goodId + "")).request(new HttpCallback<HttpDataBean<GoodsDetailBean>>(this) {
            @Override
            public void onSucceed(HttpDataBean<GoodsDetailBean> response) {
                if (response.isSuccess()) {
                    // Storing goods here is what enables the exchange button; a failed reply
                    // leaves it null and only toasts the server message.
                    goods = response.getObject().getGoods();
                    initDetailView(goods);
                } else {
                    toast(response.getMessage());
                }
            }
        });
    }

    private GoodsDetailBean.GoodsBean goods;
    private GoodsDetailContentAdapter mRvContentAdapter;

    /**
     * The integral is turned into text by string concatenation, for example 500 becomes "500". The
     * three picture paths are always added in order 1, 2, 3.
     */
    private void initDetailView(GoodsDetailBean.GoodsBean data) {
        mProductName.setText(data.getGoodsName());
        mProductIntegral.setText(data.getGoodsIntegral() + "");
        imageList.add(data.getGoodsPicUrl1());
        imageList.add(data.getGoodsPicUrl2());
        imageList.add(data.getGoodsPicUrl3());
        banner.setAdapter(new BannerImageAdapter<String>(imageList) {
                    @Override
                    public void onBindView(BannerImageHolder holder, String imageUrl, int position, int size) {
                        // Each slide loads as a bitmap from Common.URL_9030 plus the stored path,
                        // and default_f serves as both the placeholder and the error image.
                        Glide.with(holder.itemView)
                                .asBitmap()
                                .load(Common.URL_9030 + imageUrl)
                                .placeholder(R.mipmap.default_f)
                                .error(R.mipmap.default_f)
                                .into(holder.imageView);
                    }
                }).addBannerLifecycleObserver(this)//添加生命周期自动处理解除轮播图
                .setIndicator(new NumIndicator(this));//设置指示器
        // List rows are only the image URLs found in the description's img tags; text outside
        // those tags is not shown.
        List<String> match = getMatchString(data.getGoodsDescription());
        mRvContentAdapter.setNewInstance(match);
    }

    /**
     * SingleClick annotation of onClick. It is looked up by reflection on the first click and
     * reused after that; because it is static, every instance shares it.
     */
    private static Annotation clickAnnotation;
    /**
     * Describes onClick's signature. The static initializer sets it once through initJoinPoints,
     * and Factory.makeJP needs it before any click.
     */
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Wraps each click in a join point that carries this activity and the view. It passes that
     * join point, the aspect instance from aspectOf and the cached annotation to onClickAdvice,
     * which decides whether onClickBody runs. Any Throwable goes back out unchanged through
     * rethrow, so checked exceptions are not wrapped.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = null;
        try {
            joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation;
            if ((annotation = clickAnnotation) == null) {
                annotation = ProductRedDetailsActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                clickAnnotation = annotation;
            }
            onClickAdvice(this, v, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void onClickBody(ProductRedDetailsActivity activity, View v, JoinPoint thisJoinPoint) {
        // Nothing to order until the goods detail has arrived.
        if (v.getId() == R.id.tv_pay_jifen && activity.goods != null) {
            // The cancel listener is null, so cancelling only closes the popup; the final false
            // keeps the cancel button shown.
            new XPopup.Builder(activity)
                    .asConfirm("提示", "是否立即兑换" + activity.goods.getGoodsName(), "取消", "立即兑换", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            activity.commitOrder();
                        }
                    }, null, false)
                    .show();

        }
    }

    // 同一控件在间隔时间内的重复点击直接忽略
    private static void onClickAdvice(ProductRedDetailsActivity activity, View v, JoinPoint thisJoinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint, SingleClick singleClick) {
        // The checked view is the last View among the join point's arguments; for onClick(View)
        // that is v.
        Object[] args = joinPoint.getArgs();
        View view = null;

        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }

        // With no View argument, the body is not called at all.
        if (view != null) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Example: say value() is 1000 ms and the last accepted tap on the same id was at
            // 5000. A tap at 5600 gives 600 < 1000 and is dropped. The stored time is not updated,
            // so a tap at 6200 gives 1200 and is accepted, and 6200 is recorded. A tap on a
            // different id always passes.
            if (currentTime - SingleClickAspect.ajc$inlineAccessFieldGet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastTime(singleClickAspect) < singleClick.value()
                    && view.getId() == SingleClickAspect.ajc$inlineAccessFieldGet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastId(singleClickAspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // The last time and id live on the aspect instance, not on this activity, and are
            // written only for accepted taps.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastTime(singleClickAspect, currentTime);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastId(singleClickAspect, view.getId());
            onClickBody(activity, v, joinPoint);
        }
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ProductRedDetailsActivity.java", ProductRedDetailsActivity.class);
        // Names the public void onClick(View v) of this class, matching the method that makeJP is
        // called from.
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.pelrerel.classification.ui.activity.shop.ProductRedDetailsActivity", "android.view.View", "v", "", "void"), 150);
    }

    /**
     * The unchecked cast to T is erased, so the original Throwable is thrown as it is. The
     * RuntimeException return type lets callers write "throw rethrow(t)" so that their flow
     * visibly ends there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 截取正则表达式匹配到的字符串
     */
    private List<String> getMatchString(String content) {
        // Works in two passes. Each img tag, matched case-insensitively up to its first '>', is
        // searched for its first quoted value that starts with "htt" (this second pattern is
        // case-sensitive). Tags with no such value add nothing.
        List<String> results = new ArrayList<String>();
        String reg = "<img.*?>";
        String reg2 = "\\\"http?(.*?)(\\\"|>|\\\\s+)";

        Pattern p_parent = Pattern.compile(reg, Pattern.CASE_INSENSITIVE);
        Matcher m_parent = p_parent.matcher(content);

        while (m_parent.find()) {
            String match1 = m_parent.group();
            Pattern p_str = Pattern.compile(reg2);
            Matcher m_tag = p_str.matcher(match1);
            if (m_tag.find()) {
                String res = m_tag.group();
                res = res.substring(1, res.length() - 1);
                results.add(res);
            }

        }
        return results;
    }

    /**
     * 生成红包订单
     */
    final void commitOrder() {
        // Orders one unit with empty address and detail ids, the current time from TimeUtils and
        // the stored "userId". goods must be non-null, which holds because only the confirm popup
        // calls this and onClickBody shows that popup only once goods is set.
        ConsumeRedIntegralApi api = new ConsumeRedIntegralApi();
        api.setConsumeTime(TimeUtils.getNowString());
        api.setPurchaseCount("1");
        api.setAddressId("");
        api.setGoodsCode(goods.getGoodsCode());
        api.setUserId(SPStaticUtils.getString("userId"));
        api.setGoodsDetailId("");
        api.setActivityId(activityId);
        api.setGrantPhone(loginName);

        // The reply is typed as a list of ReceiveAddressBean, but only its success flag and
        // message are used; both outcomes end in initDialog.
        EasyHttp.post(this)
                .api(api).request(new HttpCallback<BaseListBean<ReceiveAddressBean>>(this) {
            @Override
            public void onSucceed(BaseListBean<ReceiveAddressBean> response) {
                if (response.isSuccess()) {
                    // On success a hint is appended after the server message, with no separator.
                    initDialog(response.getMessage() + "请到个人中心-我的红包查看");
                } else {
                    initDialog(response.getMessage());
                }
            }
        });
    }

    /**
     * Created on first use and reused for every later message.
     */
    private MessageDialog.Builder builder;

    /**
     * Whatever the outcome, pressing the confirm button finishes the activity; only the confirm
     * text is set, and the cancel text is null.
     */
    private void initDialog(String message) {
        if (builder == null) {
            builder = new MessageDialog.Builder(getContext());
        }
        builder.setTitle("提示")
                .setMessage(message)
                .setConfirm("知道了")
                .setCancel(null)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        finish();
                    }
                })
                .show();
    }

}
