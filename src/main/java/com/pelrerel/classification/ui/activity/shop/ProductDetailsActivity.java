/*
 * Shows one goods item and lets the user buy it or add it to the cart. On each resume it reads the
 * goods id and the active flag from the launching intent. When an id is present it loads the goods
 * details into a list header with a banner, and fills the rows with images parsed from the HTML
 * description. Buy and cart clicks pass a repeat-click filter, then fetch the spec groups and open
 * a bottom dialog. Selections arrive as EventBus messages, and a complete selection fetches the
 * spec price. The dialog's confirm button then either starts payment with orderPayBean or posts
 * the item to the cart, with orderPayBean being the shared state that all these steps fill.
 */
package com.pelrerel.classification.ui.activity.shop;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jmf.addsubutils.AddSubUtils;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.model.MessageEvent;
import com.pelrerel.classification.http.request.BuyerCartApi;
import com.pelrerel.classification.http.request.GetSKUApi;
import com.pelrerel.classification.http.request.GetSKUPriceApi;
import com.pelrerel.classification.http.request.QueryCartCountApi;
import com.pelrerel.classification.http.request.QueryGoodsDetailApi;
import com.pelrerel.classification.http.response.AddToShoppingCarRequestBean;
import com.pelrerel.classification.http.response.GoodsDetailBean;
import com.pelrerel.classification.http.response.GoodsSKUBean;
import com.pelrerel.classification.http.response.GoodsSKUPriceBean;
import com.pelrerel.classification.http.response.OrderPayBean;
import com.pelrerel.classification.http.response.ReceiveAddressBean;
import com.pelrerel.classification.http.response.ShoppingCarCountBean;
import com.pelrerel.classification.ui.activity.user.GetVerificationCodeActivity;
import com.pelrerel.classification.ui.adapter.shop.GoodsDetailContentAdapter;
import com.pelrerel.classification.ui.adapter.shop.GoodsSKUAdapter;
import com.pelrerel.classification.utils.aop.SingleClick;
import com.pelrerel.classification.utils.aop.SingleClickAspect;
import com.pelrerel.classification.widget.BottomFullWidthDialog;
import com.pelrerel.classification.widget.banner.DataBean;
import com.pelrerel.classification.widget.banner.ImageTitleNumAdapter;
import com.youth.banner.Banner;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class ProductDetailsActivity extends MyActivity {

    private Banner banner;
    private TextView mProductName;
    /**
     * Rebuilt with exactly three entries from the goods picture URLs each time the details load.
     */
    List<DataBean> imageList = new ArrayList<>();
    private GoodsDetailContentAdapter mRvContentAdapter;
    private TextView mProductIntegral;
    private BottomFullWidthDialog bottomFullWidthDialog;
    private TextView addShoppingCar;
    private ImageView ivShoppingCar;
    //商品详情 Bean
    private GoodsDetailBean.GoodsBean goods;
    /**
     * Recreated on every resume and filled in stages: address from preferences or the address
     * screen, price and code from the details, the spec price, then name, count and spec at
     * confirm.
     */
    private OrderPayBean orderPayBean;//传送给订单详情
    /**
     * Set by the click handler before the specs are fetched; it decides whether the dialog's
     * confirm button pays or adds to the cart.
     */
    private boolean isPay = false;

    private Badge badgeView;
    private GoodsSKUAdapter mAdapter;
    private String loginName;// 登录名
    private TextView tvSpecial;
    private TextView tvAddress;
    private TextView tvPrice;
    /**
     * Spec groups of the current goods; its size is how many selections a complete choice needs.
     */
    private List<GoodsSKUBean.GoodsKeyListBean> specGroups = new ArrayList<>();
    /**
     * Selected value per spec group key, taken from the SKU adapter when a selection event
     * arrives.
     */
    private Map<Integer, String> hashMap = new HashMap<>();
    /**
     * Comma-joined selected values, sent as the models parameter of the price request.
     */
    private StringBuffer stringBuffer;
    private String goodsModels;
    /**
     * Quantity chosen in the dialog; reset to 1 each time a dialog is built.
     */
    private int count = 1;
    /**
     * -1 means no spec price has been received, so no SKU id is sent when adding to the cart.
     */
    private int skuID = -1;
    /**
     * Read from the intent's active extra; when true it hides the cart controls and attaches
     * activityId to payment.
     */
    private boolean active;
    private String activityId = "";

    /***
     * 布局入口
     */
    @Override
    protected int getLayoutId() {

        return R.layout.activity_product_details;
    }

    /***
     * 储存View并初始化
     */
    @Override
    protected void initView() {
        //沉浸式状态栏
        getStatusBarConfig().statusBarDarkFont(true).init();
        //一、商品详情页面Header
        View header = View.inflate(this, R.layout.activity_product_details_header, null);

        banner = header.findViewById(R.id.banner_product_photo);
        mProductName = header.findViewById(R.id.tv_product_name);
        mProductIntegral = header.findViewById(R.id.tv_product_integral);
        tvSpecial = header.findViewById(R.id.tv_specifications);
        tvAddress = header.findViewById(R.id.tv_address);
        RecyclerView contentRecyclerView = findViewById(R.id.iv_good_detail);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRvContentAdapter = new GoodsDetailContentAdapter(R.layout.item_goods_detail);
        // The header with banner, name, price, spec and address sits above the description images
        // in the same list.
        mRvContentAdapter.addHeaderView(header);
        contentRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            }
        });
        contentRecyclerView.setAdapter(mRvContentAdapter);
        //购物车
        ivShoppingCar = findViewById(R.id.iv_shopping_car);
        addShoppingCar = findViewById(R.id.tv_add_to_shopping_car);
        // Badge drawn over the cart icon; its text is set by getShoppingCarCount.
        badgeView = new QBadgeView(this).bindTarget(ivShoppingCar).//绑定View
                setBadgeGravity(Gravity.END | Gravity.TOP).//设置徽章的Gravity
                setBadgePadding(1, true)//设置徽章的内边距大小
                .setGravityOffset(8, 10, true).
                        setBadgeTextSize(12, true);//设置徽章文本大小

        //规格适配器
        mAdapter = new GoodsSKUAdapter(R.layout.item_sku_head);
        /*选择收货地址*/

        View addressView = header.findViewById(R.id.tv_address);
        // Opens the address screen with flag "0" and request code 1; the chosen address comes back
        // through onActivityResult.
        addressView.setOnClickListener(v -> {
            Intent intent = new Intent(this, MyReceiveAddressActivity.class);
            intent.putExtra("flag", "0");
            startActivityForResult(intent, 1);

        });
        // All three ids go to onClick, where the repeat-click filter runs before any action.
        setOnClickListener(R.id.tv_add_to_shopping_car, R.id.tv_pay_jifen, R.id.iv_shopping_car);

    }

    /***
     * 非UI相关数据初始化操作
     */
    @Override
    protected void initData() {
        loginName = SPStaticUtils.getString("loginName");
    }

    /**
     * Posts the goods id as a string. On success it stores the goods in the field read by getSKU,
     * the dialog and the cart request, then fills the header.
     */
    private void getGoodsDetails(int goodId) {
        EasyHttp.post(this)
                .api(new QueryGoodsDetailApi().setGoodsId(goodId + ""))
                .request(new HttpCallback<HttpDataBean<GoodsDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<GoodsDetailBean> data) {
                        if (data.isSuccess()) {
                            goods = data.getObject().getGoods();
                            initDetailView(goods);
                        } else {
                            toast(data.getMessage());

                        }

                    }
                });
    }

    /**
     * Sends the saved login name as loginPhone in a JSON body and turns the returned count into
     * badge text.
     */
    private void getShoppingCarCount() {
        ShoppingCarCountBean shoppingCarCountBean = new ShoppingCarCountBean();
        shoppingCarCountBean.setLoginPhone(SPStaticUtils.getString("loginName"));
        String param = GsonUtils.toJson(shoppingCarCountBean);
        EasyHttp.post(this)
                .api(new QueryCartCountApi().setParam(param))
                .request(new HttpCallback<HttpDataBean<Integer>>(this) {

                    @Override
                    public void onSucceed(HttpDataBean<Integer> data) {
                        if (data.isSuccess()) {
                            Integer cartCount = data.getObject();
                            // Example: 0 hides the badge, 37 shows "37" and 150 shows "99+".
                            if (cartCount==0){
                                badgeView.hide(false);
                            }else if (cartCount>0&cartCount<=99){
                                badgeView.setBadgeText(cartCount + "");

                            }else{
                                badgeView.setBadgeText("99+");

                            }

                        } else {
                            toast(data.getMessage());

                        }

                    }
                });
    }

    private void initDetailView(GoodsDetailBean.GoodsBean goods) {
        mProductName.setText(goods.getGoodsName());
        // Goods without detail entries get one fixed spec text; the other text is later replaced
        // by the spec name returned from getSKUPrice.
        if (goods.getGoodsDetailList().isEmpty()) {
            tvSpecial.setText("无");
        } else {
            tvSpecial.setText("尚未选择");
        }

        mProductIntegral.setText(goods.getGoodsIntegral() + "");
        imageList.clear();
        // Pictures 1 to 3 feed the banner, while picture 0 is used for the dialog icon and the
        // payment bean.
        imageList.add(new DataBean(goods.getGoodsPicUrl1(), null, 1));
        imageList.add(new DataBean(goods.getGoodsPicUrl2(), null, 1));
        imageList.add(new DataBean(goods.getGoodsPicUrl3(), null, 1));
        ImageTitleNumAdapter bannerNumTitleNumAdapter = new ImageTitleNumAdapter(this, imageList);
        banner.setAdapter(bannerNumTitleNumAdapter).addBannerLifecycleObserver(this).setOnBannerListener((data, position) -> {

        });
        // Each image URL found in the description becomes one row below the header.
        List<String> matchString = getMatchString(goods.getGoodsDescription());
        mRvContentAdapter.setNewInstance(matchString);

        // The base price goes into the payment bean here; a later spec price response overwrites
        // it.
        orderPayBean.goodsPrice = goods.getGoodsIntegral();
        orderPayBean.goodsCode = goods.getGoodsCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择收货地址后返回
        if (resultCode == -2 && data != null) {
            ReceiveAddressBean receiveAddressBean = (ReceiveAddressBean) data.getSerializableExtra("receiveAddressBean");
            tvAddress.setText(receiveAddressBean.getReceiveAddress() + receiveAddressBean.getReceiveDetailAddress());

            orderPayBean.address = receiveAddressBean.getReceiveAddress();
            orderPayBean.addressDetail = receiveAddressBean.getReceiveDetailAddress();
            orderPayBean.addressID = receiveAddressBean.getAddressId() + "";
            orderPayBean.userName = receiveAddressBean.getConsigneeName() + "";
            orderPayBean.userPhone = receiveAddressBean.getConsigneePhone() + "";
            // Android calls onActivityResult before onResume, and onResume rebuilds orderPayBean
            // from these preference keys. Saving them here is what keeps the chosen address for
            // payment.
            SPStaticUtils.put("address", receiveAddressBean.getReceiveAddress());
            SPStaticUtils.put("addressDetail", receiveAddressBean.getReceiveDetailAddress());
            SPStaticUtils.put("addressId", receiveAddressBean.getAddressId() + "");
            SPStaticUtils.put("userName", receiveAddressBean.getConsigneeName() + "");
            SPStaticUtils.put("userPhone", receiveAddressBean.getConsigneePhone() + "");
        }
    }

    /*****
     * 商品点击事件
     */
    /******************************* 快速点击事件代码 **********************************/
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Caches the SingleClick annotation of onClick after the first reflective lookup.
     */
    private static Annotation ajc$anno$0;

    static {
        ajc$preClinit();
    }

    /**
     * Runs once at class load to describe onClick(View) of this class as a method-execution join
     * point for the click advice.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("ProductDetailsActivity.java", ProductDetailsActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.pelrerel.classification.ui.activity.shop.ProductDetailsActivity", "android.view.View", "v", "", "void"), 273);
    }

    /**
     * Wraps each click in a join point and passes it, with the aspect instance and the cached
     * annotation, to onClickAdvice.
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) makeJP;
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = ProductDetailsActivity.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                ajc$anno$0 = annotation;
            }
            onClickAdvice(this, view, makeJP, aspectOf, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, leaves onClick unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * 同一个控件在间隔时间内的重复点击将被忽略
     */
    private static void onClickAdvice(ProductDetailsActivity activity, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        // The last View argument found is the one checked; with no View argument nothing runs.
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        if (clickedView != null) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // mLastTime and mLastId live in the aspect instance from aspectOf. If value() were
            // 500, a second tap on the same id 300 ms later is dropped, while a tap on another id
            // passes at once.
            if (currentTime - SingleClickAspect.ajc$inlineAccessFieldGet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastTime(aspect) < singleClick.value()
                    && clickedView.getId() == SingleClickAspect.ajc$inlineAccessFieldGet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastId(aspect)) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            // Time and id are recorded before the body runs, so the tap counts even if the body
            // throws.
            SingleClickAspect.ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastTime(aspect, currentTime);
            SingleClickAspect.ajc$inlineAccessFieldSet$com_pelrerel_classification_utils_aop_SingleClickAspect$com_pelrerel_classification_utils_aop_SingleClickAspect$mLastId(aspect, clickedView.getId());
            onClickBody(activity, view, proceedingJoinPoint);
        }
    }

    /**
     * Both buy buttons fetch specs and differ only in isPay. The cart icon opens the cart, or the
     * verification screen when no login name is saved.
     */
    private static void onClickBody(ProductDetailsActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.tv_add_to_shopping_car:
                activity.isPay = false;
                activity.getSKU();
                break;
            case R.id.tv_pay_jifen:
                activity.isPay = true;
                activity.getSKU();
                break;
            case R.id.iv_shopping_car:
                if (TextUtils.isEmpty(activity.loginName)) {
                    activity.startActivity(new Intent(activity, GetVerificationCodeActivity.class));

                } else {

                    activity.startActivity(ShoppingCarActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * T is erased at runtime, so the cast does nothing and the original throwable is thrown as is.
     * The RuntimeException return type only lets callers write throw rethrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Needs a saved login name and loaded goods. Each success replaces the spec groups and builds
     * a fresh bottom dialog.
     */
    private void getSKU() {
        if (TextUtils.isEmpty(loginName)) {
            startActivity(new Intent(this, GetVerificationCodeActivity.class));
            return;
        }
        // The specs belong to the goods, so nothing happens before the detail response.
        if (goods == null) {
            return;
        }
        EasyHttp.post(this)
                .api(new GetSKUApi().setGoodsId(goods.getGoodsId() + ""))
                .request(new HttpCallback<HttpDataBean<GoodsSKUBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<GoodsSKUBean> data) {
                        if (!data.isSuccess()) {
                            toast(data.getMessage());
                            return;
                        }
                        List<GoodsSKUBean.GoodsKeyListBean> goodsKeyList = data.getObject().goodsKeyList;
                        // The spec groups are kept so that selection completeness can be checked
                        // later. hashMap is cleared so an earlier selection is not reused.
                        specGroups.clear();
                        specGroups.addAll(goodsKeyList);
                        mAdapter.setNewInstance(goodsKeyList);
                        hashMap.clear();
                        initBottomDialog();
                    }
                });
    }

    /**
     * Uses the joined selection in stringBuffer, which finishCurrentActivity builds just before
     * its only call. The response sets the dialog price, the spec label, skuID and the payment
     * price.
     */
    private void getSKUPrice() {
        EasyHttp.post(this)
                .api(new GetSKUPriceApi().setGoodsId(goods.getGoodsId() + "").setModels(stringBuffer.toString()))
                .request(new HttpCallback<HttpDataBean<GoodsSKUPriceBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<GoodsSKUPriceBean> data) {
                        if (data.isSuccess()) {
                            GoodsSKUPriceBean skuPrice = data.getObject();

                            tvPrice.setText(skuPrice.goodsPrice + "积分");
                            goodsModels = skuPrice.goodsModels;
                            tvSpecial.setText(goodsModels);
                            skuID = skuPrice.goodsDetailId;
                            orderPayBean.goodsPrice = skuPrice.goodsPrice;
                        } else {
                            toast(data.getMessage());
                        }

                    }
                });
    }

    /**
     * Handles two EventBus messages on the main thread: one closes this screen, and the other
     * makes it read the SKU adapter's selection map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishCurrentActivity(MessageEvent event) {
        if (event.getMsg().equals("finishProductDetailsActivity")) {
            finish();
        }
        if (event.getMsg().equals("getHashMap")) {
            hashMap = mAdapter.getHashMap();
            // A price is requested only once every group has a value.
            if (hashMap.size() >= specGroups.size()) {
                //选择完成后  开始计算 当前的数量  调取网络

                stringBuffer = new StringBuffer();
                // Example: values "Red" and "XL" give "Red,XL,", and the last comma is cut below
                // to leave "Red,XL". The order follows the map's key iteration.
                for (Integer key : hashMap.keySet()) {
                    String value = hashMap.get(key);

                    stringBuffer.append(value).append(",");
                }
                stringBuffer = stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());

                getSKUPrice();
            }


        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each return to the screen, so the check avoids registering twice;
        // onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /******
     * 初始化BottomDialog
     */
    private void initBottomDialog() {
        // Builds a new dialog on each call with picture 0 loaded from Common.URL_9030, the base
        // price until a spec price arrives, the shared spec adapter and a quantity stepper.
        bottomFullWidthDialog = new BottomFullWidthDialog(ProductDetailsActivity.this, 0);
        count = 1;
        View view = View.inflate(ProductDetailsActivity.this, R.layout.bottom_goods_dialog, null);
        bottomFullWidthDialog.setContentView(view);
        bottomFullWidthDialog.setFullWidth(true);
        ImageView ivIcon = view.findViewById(R.id.iv_goods_icon);

        RequestOptions requestOptions = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(20));

        Glide.with(ProductDetailsActivity.this)
                .load(Common.URL_9030 + goods.getGoodsPicUrl0())
                .apply(requestOptions)
                .into(ivIcon);
        // tvPrice now points at this dialog's label, which getSKUPrice updates.
        tvPrice = view.findViewById(R.id.tv_goods_price);
        tvPrice.setText(goods.getGoodsIntegral() + "积分");
        RecyclerView sizeRv = view.findViewById(R.id.rv_goods_rule);
        sizeRv.setLayoutManager(new LinearLayoutManager(this));
        sizeRv.setAdapter(mAdapter);


        AddSubUtils addSubUtils = view.findViewById(R.id.recycler_item_utils);
        // Every stepper change is stored in the count field, which payment and the cart request
        // read.
        addSubUtils.setOnChangeValueListener((count, isAdd) -> {
            this.count = count;
        });
        View close = view.findViewById(R.id.iv_goods_close);

        close.setOnClickListener(v -> {
            bottomFullWidthDialog.dismiss();
        });
        View commit = view.findViewById(R.id.btn_goods_commit);
        commit.setOnClickListener(v -> {
            // Confirm works when the goods has no spec groups or every group has a selection.
            // goodsModels and skuID then hold the values from the last spec price response, if
            // any.
            if (specGroups.isEmpty() || mAdapter.getHashMap().size() >= specGroups.size()) {
                if (isPay) {
                    bottomFullWidthDialog.dismiss();
                    /**
                     * 立即支付
                     * */
                    orderPayBean.goodsName = goods.getGoodsName();
                    orderPayBean.goodsImg = goods.getGoodsPicUrl0();
                    orderPayBean.goodsCount = count;
                    orderPayBean.goodsSku = goodsModels;
                    orderPayBean.goodsSkuID = skuID + "";
                    // activityId is only attached for goods opened with the active flag.
                    if (active) {
                        orderPayBean.activityId = activityId;
                    }
                    Intent intent = new Intent(this, PayOrderActivity.class);
                    intent.putExtra("orderPayBean", orderPayBean);
                    startActivity(intent);
                } else {
                    /***
                     * 加入进购物车
                     */
                    addToShoppingCar();

                }

            } else {
                toast("请先选择商品规格");

            }
        });

        bottomFullWidthDialog.show();

    }

    /**
     * Builds a JSON body with the login name, goods id and count; skuId is left out while skuID is
     * still -1. The dialog closes on any reply, and a success refreshes the badge.
     */
    private void addToShoppingCar() {
        AddToShoppingCarRequestBean buyerCartBean = new AddToShoppingCarRequestBean();
        buyerCartBean.setLoginPhone(SPStaticUtils.getString("loginName"));
        buyerCartBean.setGoodsId(goods.getGoodsId() + "");
        buyerCartBean.setAmount(count + "");
        if (skuID != -1) {
            buyerCartBean.setSkuId(skuID + "");
        }
        String param = GsonUtils.toJson(buyerCartBean);
        EasyHttp.post(this)
                .api(new BuyerCartApi().setParam(param))
                .request(new HttpCallback<HttpDataBean>(this) {

                    @Override
                    public void onSucceed(HttpDataBean data) {
                        if (data.isSuccess()) {
                            toast("加入成功");
                            getShoppingCarCount();
                        } else {
                            toast(data.getMessage());
                        }
                        bottomFullWidthDialog.dismiss();


                    }
                });

    }

    @Override
    protected void onResume() {
        // The goods details are reloaded and orderPayBean is recreated on every resume, so a bean
        // filled before leaving the screen is replaced.
        super.onResume();
        // Read on every resume, so a login made on the verification screen counts on return.
        loginName = SPStaticUtils.getString("loginName");
        Intent intent = getIntent();
        if (intent != null) {
            // -1 is the default for a missing extra and skips the details request.
            int goodId = intent.getIntExtra("goodId", -1);
            if (goodId != -1) {
                getGoodsDetails(goodId);

            }
            active = intent.getBooleanExtra("active", false);
            // Active goods hide both cart controls and skip the badge request; otherwise the badge
            // is refreshed only for a logged-in user.
            if (active) {
                //Activity 不显示购物车
                ivShoppingCar.setVisibility(View.GONE);
                addShoppingCar.setVisibility(View.GONE);
                activityId = intent.getStringExtra("activityId");
            } else {
                if (!TextUtils.isEmpty(loginName)) {
                    getShoppingCarCount();

                }
            }


        }
        orderPayBean = new OrderPayBean();
        // A saved addressId decides whether the stored address fills both the bean and the label.
        if (!TextUtils.isEmpty(SPStaticUtils.getString("addressId"))) {
            orderPayBean.address = SPStaticUtils.getString("address");
            orderPayBean.addressDetail = SPStaticUtils.getString("addressDetail");
            orderPayBean.addressID = SPStaticUtils.getString("addressId");
            orderPayBean.userName = SPStaticUtils.getString("userName");
            orderPayBean.userPhone = SPStaticUtils.getString("userPhone");
            tvAddress.setText(orderPayBean.address + orderPayBean.addressDetail);
        } else {
            tvAddress.setText("尚未选择");

        }


    }

    private List<String> getMatchString(String content) {
        List<String> pics = new ArrayList<>();
        String regex = "<img.*?>";
        Pattern p_img = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m_img = p_img.matcher(content);
        while (m_img.find()) {
            String img = m_img.group();
            Matcher m = Pattern.compile("\\\"http?(.*?)(\\\"|>|\\\\s+)").matcher(img);
            if (m.find()) {
                String group = m.group();
                pics.add(group.substring(1, group.length() - 1));
            }
        }
        return pics;
    }
}
