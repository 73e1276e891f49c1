/*
 * Shows one goods item loaded by the "goodId" intent extra and lets the user either exchange it
 * for points or add it to the cart. Each resume reloads the details into a header (banner, name,
 * points, spec, address) that sits above a list of image URLs pulled from the description HTML.
 * Both bottom buttons fetch the goods' spec groups and open a bottom dialog. A "getHashMap"
 * MessageEvent prices the selection once every group has a choice. The dialog's commit button then
 * either opens PayOrderActivity with orderPayBean or posts a cart request and refreshes the badge;
 * goods must be loaded before any of this runs.
 */
package com.pelrerel.classification.ui.activity.shop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.pelrerel.classification.widget.BottomFullWidthDialog;
import com.pelrerel.classification.widget.banner.NumIndicator;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 商品详情
 */
public class GoodsDetailsActivity extends MyActivity {

    //banner
    private Banner banner;
    /**
     * Holds exactly the three banner picture paths from the goods detail; each path is prefixed
     * with Common.URL_9030 when the banner binds it.
     */
    private List<String> imageList;
    //商品名称
    private TextView mProductName;
    //商品积分
    private TextView mProductIntegral;
    //商品规格
    private TextView tvSpecial;
    //规格价格
    private TextView tvPrice;
    //收货地址
    private TextView tvAddress;
    //内容详情
    private GoodsDetailContentAdapter mRvContentAdapter;
    /**
     * Null until the first detail response arrives; getSKU does nothing while it is null, and the
     * dialog, the price request and the cart request all read it.
     */
    private GoodsDetailBean.GoodsBean goods;
    //标记是兑换还是加入购物车
    private boolean isPay = false;
    /**
     * One spec adapter is reused by every dialog: getSKU replaces its list, initBottomDialog
     * attaches it, and the event handler and commit button read its selection map.
     */
    private GoodsSKUAdapter mAdapter;
    /**
     * Copy of the latest spec groups; its size is the number of choices needed before pricing runs
     * or the commit button is accepted.
     */
    private final List<GoodsSKUBean.GoodsKeyListBean> data = new ArrayList<>();
    private BottomFullWidthDialog bottomFullWidthDialog;
    /**
     * Maps a spec group key to the chosen value; it is replaced by the adapter's map on each
     * "getHashMap" event, and its values are joined in iteration order.
     */
    private Map<Integer, String> hashMap = new HashMap<>();
    /**
     * Quantity chosen in the dialog; reset to 1 whenever the dialog is built, so a new dialog
     * never starts with the last amount.
     */
    private int count = 1;
    /**
     * Rebuilt on every resume, then filled in stages: address from prefs, price and code from the
     * detail, price from the spec response, and the remaining fields at commit.
     */
    private OrderPayBean orderPayBean;
    private ImageView ivShoppingCar;
    private Badge mBadge;
    private TextView addShoppingCar;
    /**
     * Stays -1 until a spec price response sets it; the cart request sends a sku id only when it
     * is not -1.
     */
    private int skuID = -1;
    private String goodsModels;
    /**
     * Comma-joined spec choices built by the event handler and read by getSKUPrice as the models
     * parameter.
     */
    private StringBuffer stringBuffer;
    /**
     * Read in initData and again on every resume, so a login made meanwhile counts. Empty means
     * not logged in.
     */
    private String loginName;
    //是否活动商品(true：是 false：否)
    private boolean active;
    //活动id
    private String activityId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void initView() {

        getStatusBarConfig().statusBarDarkFont(true).init();

        // The header is a separate layout, so its views are looked up on the inflated view rather
        // than on the activity before it is added to the adapter.
        View inflate = View.inflate(this, R.layout.activity_product_details_header, null);
        banner = inflate.findViewById(R.id.banner_product_photo);
        mProductName = inflate.findViewById(R.id.tv_product_name);
        mProductIntegral = inflate.findViewById(R.id.tv_product_integral);
        tvSpecial = inflate.findViewById(R.id.tv_specifications);
        tvAddress = inflate.findViewById(R.id.tv_address);

        RecyclerView recyclerView = findViewById(R.id.rv_good_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRvContentAdapter = new GoodsDetailContentAdapter(R.layout.item_goods_detail);
        mRvContentAdapter.addHeaderView(inflate);
        imageList = new ArrayList<>();
        recyclerView.setAdapter(mRvContentAdapter);
        ivShoppingCar = findViewById(R.id.iv_shopping_car);
        addShoppingCar = findViewById(R.id.tv_add_to_shopping_car);
        // Badge drawn on the cart icon's top-right corner; getShoppingCarCount later sets or hides
        // its text.
        mBadge = new QBadgeView(this)
                .bindTarget(ivShoppingCar)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgePadding(1, true)
                .setGravityOffset(8, 10, true)
                .setBadgeTextSize(12, true);

        // Created here but shown only when initBottomDialog attaches it to the dialog's list.
        mAdapter = new GoodsSKUAdapter(R.layout.item_sku_head);

        inflate.findViewById(R.id.tv_address).setOnClickListener(v -> {
            //进入地址管理界面
            Intent intent = new Intent(GoodsDetailsActivity.this, MyReceiveAddressActivity.class);
            // The address screen is opened with request code 1; onActivityResult only checks for
            // result code -2 and ignores the request code.
            intent.putExtra("flag", "0");
            startActivityForResult(intent, 1);
        });

        // Registers the two bottom buttons and the cart icon so their clicks reach onClick.
        setOnClickListener(R.id.tv_add_to_shopping_car
                , R.id.tv_pay_jifen
                , R.id.iv_shopping_car);
    }

    @Override
    protected void initData() {
        loginName = SPStaticUtils.getString("loginName");
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginName = SPStaticUtils.getString("loginName");
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives -1, in which case no detail request is made and goods keeps
            // its previous value.
            int goodId = intent.getIntExtra("goodId", -1);
            if (goodId != -1) {
                // Runs on every resume, so returning from another screen reloads the header and
                // resets orderPayBean's price and code to the goods defaults.
                getGoodsDetails(goodId);
            }
            //用于判断是否为参加活动的商品
            active = intent.getBooleanExtra("active", false);
            // Activity goods hide the cart icon and the add-to-cart button and skip the cart
            // count; the activity id is kept for the order.
            if (active) {
                //不需要显示购物车
                ivShoppingCar.setVisibility(View.GONE);
                addShoppingCar.setVisibility(View.GONE);
                activityId = intent.getStringExtra("activityId");
            } else {
                if (!TextUtils.isEmpty(loginName)) {
                    //查询购物车商品数量
                    getShoppingCarCount();
                }
            }
        }

        // A fresh bean on each resume. Address fields are restored from prefs, and
        // onActivityResult runs before onResume and writes those prefs, so an address picked just
        // now survives this reset.
        orderPayBean = new OrderPayBean();

        //重新初始化地址信息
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

    private void getGoodsDetails(int goodsId) {
        // The id is sent as a string; on success the goods bean is kept and the header filled,
        // otherwise the server message is toasted.
        EasyHttp.post(this)
                .api(new QueryGoodsDetailApi()
                        .setGoodsId("" + goodsId))
                .request(new HttpCallback<HttpDataBean<GoodsDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<GoodsDetailBean> model) {
                        if (model.isSuccess()) {
                            goods = model.getObject().getGoods();
                            initDetailView(goods);
                        } else {
                            toast(model.getMessage());
                        }
                    }
                });
    }

    private void getShoppingCarCount() {
        // The request body is the JSON of a bean carrying the login phone read from prefs.
        ShoppingCarCountBean shoppingCarCountBean = new ShoppingCarCountBean();
        shoppingCarCountBean.setLoginPhone(SPStaticUtils.getString("loginName"));
        String param = GsonUtils.toJson(shoppingCarCountBean);
        EasyHttp.post(this)
                .api(new QueryCartCountApi()
                        .setParam(param)
                )
                .request(new HttpCallback<HttpDataBean<Integer>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<Integer> model) {
                        if (model.isSuccess()) {
                            Integer cartCount = model.getObject();
                            // Zero hides the badge, 1 to 99 shows the number, and larger counts
                            // show a cap; for example 5 shows "5" and 150 shows "99+".
                            if (cartCount == 0) {
                                mBadge.hide(false);
                            } else {
                                if (cartCount > 0 & cartCount <= 99) {
                                    mBadge.setBadgeText("" + cartCount);
                                } else {
                                    mBadge.setBadgeText("99+");
                                }
                            }
                        } else {
                            toast(model.getMessage());
                        }
                    }
                });
    }

    private void initDetailView(GoodsDetailBean.GoodsBean bean) {
        mProductName.setText(bean.getGoodsName());
        // An empty detail list means the goods has no specs, so a fixed label is shown instead of
        // the prompt to choose.
        if (bean.getGoodsDetailList().isEmpty()) {
            tvSpecial.setText("无");
        } else {
            tvSpecial.setText("尚未选择");
        }
        mProductIntegral.setText(bean.getGoodsIntegral() + "");
        // Cleared first so repeated resumes keep exactly three entries; picture 0 is used only for
        // the dialog image.
        imageList.clear();
        imageList.add(bean.getGoodsPicUrl1());
        imageList.add(bean.getGoodsPicUrl2());
        imageList.add(bean.getGoodsPicUrl3());
        //设置轮播图
        banner.setAdapter(new BannerImageAdapter<String>(imageList) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                //使用 glide
                Glide.with(holder.itemView)
                        .asBitmap()
                        .load(Common.URL_9030 + data)
                        .placeholder(R.mipmap.default_f)
                        .error(R.mipmap.default_f)
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this).setIndicator(new NumIndicator(this));

        // The description HTML is reduced to the image URLs it contains, and each URL becomes one
        // row of the list.
        List<String> matchString = getMatchString(bean.getGoodsDescription());

        mRvContentAdapter.setNewInstance(matchString);

        // The goods points act as the default price until a spec price response overwrites it.
        orderPayBean.goodsPrice = bean.getGoodsIntegral();
        orderPayBean.goodsCode = bean.getGoodsCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result -2 carries the chosen ReceiveAddressBean. Both the bean and prefs are updated,
        // because onResume rebuilds orderPayBean from prefs right after this returns.
        if (resultCode == -2) {
            if (data != null) {
                ReceiveAddressBean receiveAddressBean = (ReceiveAddressBean) data.getSerializableExtra("receiveAddressBean");
                tvAddress.setText(receiveAddressBean.getReceiveAddress() + receiveAddressBean.getReceiveDetailAddress());
                orderPayBean.address = receiveAddressBean.getReceiveAddress();
                orderPayBean.addressDetail = receiveAddressBean.getReceiveDetailAddress();
                orderPayBean.addressID = receiveAddressBean.getAddressId() + "";
                orderPayBean.userName = receiveAddressBean.getConsigneeName() + "";
                orderPayBean.userPhone = receiveAddressBean.getConsigneePhone() + "";

                SPStaticUtils.put("address", receiveAddressBean.getReceiveAddress());
                SPStaticUtils.put("addressDetail", receiveAddressBean.getReceiveDetailAddress());
                SPStaticUtils.put("addressId", receiveAddressBean.getAddressId() + "");
                SPStaticUtils.put("userName", receiveAddressBean.getConsigneeName() + "");
                SPStaticUtils.put("userPhone", receiveAddressBean.getConsigneePhone() + "");
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Both bottom buttons take the same path through getSKU; isPay only decides what the
        // dialog's commit button does later.
        switch (v.getId()) {
            case R.id.tv_add_to_shopping_car:
                isPay = false;
                getSKU();
                break;
            case R.id.tv_pay_jifen:
                isPay = true;
                getSKU();
                break;
            case R.id.iv_shopping_car:
                // The cart screen needs a login; an empty login name opens the verification code
                // screen instead.
                if (TextUtils.isEmpty(loginName)) {
                    startActivity(new Intent(GoodsDetailsActivity.this, GetVerificationCodeActivity.class));
                    return;
                }
                startActivity(ShoppingCarActivity.class);
                break;
            default:
                break;
        }
    }

    private void getSKU() {
        // Same login gate as the cart icon: without a login name no spec request is made.
        if (TextUtils.isEmpty(loginName)) {
            startActivity(new Intent(GoodsDetailsActivity.this, GetVerificationCodeActivity.class));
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
                    public void onSucceed(HttpDataBean<GoodsSKUBean> model) {
                        if (!model.isSuccess()) {
                            toast(model.getMessage());
                            return;
                        }
                        // The field list and the adapter receive the same groups, and the field
                        // map is cleared so an earlier selection does not count toward the new
                        // dialog.
                        List<GoodsSKUBean.GoodsKeyListBean> goodsKeyList = model.getObject().goodsKeyList;
                        data.clear();
                        data.addAll(goodsKeyList);
                        mAdapter.setNewInstance(goodsKeyList);
                        // 初始化hashMap，清空规格
                        hashMap.clear();
                        // A new dialog is built only after the specs arrive, so each tap creates
                        // its own dialog.
                        initBottomDialog();
                    }
                });
    }

    private void getSKUPrice() {
        // Needs goods and stringBuffer to be set; it is only called from the event handler after
        // every group has a choice.
        EasyHttp.post(this)
                .api(new GetSKUPriceApi().setGoodsId(goods.getGoodsId() + "")
                        .setModels(stringBuffer.toString()))
                .request(new HttpCallback<HttpDataBean<GoodsSKUPriceBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<GoodsSKUPriceBean> model) {
                        if (model.isSuccess()) {
                            GoodsSKUPriceBean goodsSKUPriceBean = model.getObject();
                            // Shows the spec price in the dialog and the spec text in the header,
                            // and stores the sku id, sku text and price for the order or cart
                            // request.
                            tvPrice.setText(goodsSKUPriceBean.goodsPrice + "积分");
                            goodsModels = goodsSKUPriceBean.goodsModels;
                            tvSpecial.setText(goodsSKUPriceBean.goodsModels);
                            skuID = goodsSKUPriceBean.goodsDetailId;
                            orderPayBean.goodsPrice = goodsSKUPriceBean.goodsPrice;
                        } else {
                            toast(model.getMessage());
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishCurrentActivity(MessageEvent event) {
        // "finishProductDetailsActivity" (sent after an exchange) closes this page; "getHashMap"
        // prices the chosen spec; any other message is ignored.
        if (event.getMsg().equals("finishProductDetailsActivity")) {
            finish();
        }
        if (event.getMsg().equals("getHashMap")) {
            // The adapter's current selection replaces the field map before the completeness
            // check.
            hashMap = mAdapter.getHashMap();
            // Waits until every group has a choice; for example, with two groups and one choice it
            // returns without pricing.
            if (hashMap.size() < data.size()) {
                return;
            }
            // Joins the choices with commas; for example {0:"red", 1:"L"} gives "red,L," and the
            // next step trims it to "red,L".
            stringBuffer = new StringBuffer();
            for (Integer key : hashMap.keySet()) {
                stringBuffer.append(hashMap.get(key)).append(",");
            }
            // Removes the trailing comma left by the loop.
            stringBuffer = stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
            getSKUPrice();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the page returns to view, so the check prevents a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered only on destroy, so events are still received while the page sits behind
        // another screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void initBottomDialog() {
        // A new dialog on every call; count returns to 1 so the quantity widget and field agree.
        bottomFullWidthDialog = new BottomFullWidthDialog(this, 0);
        count = 1;
        View view = View.inflate(this, R.layout.bottom_goods_dialog, null);
        bottomFullWidthDialog.setContentView(view);
        bottomFullWidthDialog.setFullWidth(true);
        ImageView ivGoodsImage = view.findViewById(R.id.iv_goods_icon);
        // The dialog image uses picture 0, center-cropped and then rounded with a 20 pixel radius.
        Glide.with(this)
                .load(Common.URL_9030 + goods.getGoodsPicUrl0())
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(20)))
                .into(ivGoodsImage);
        tvPrice = view.findViewById(R.id.tv_goods_price);
        // Starts at the goods points; a later spec price response replaces this text.
        tvPrice.setText(goods.getGoodsIntegral() + "积分");
        RecyclerView rvGoodsRule = view.findViewById(R.id.rv_goods_rule);
        rvGoodsRule.setLayoutManager(new LinearLayoutManager(this));
        rvGoodsRule.setAdapter(mAdapter);
        AddSubUtils addSub = view.findViewById(R.id.recycler_item_utils);
        // Keeps count in step with the add/sub widget; count is read at commit time.
        addSub.setOnChangeValueListener((newVal, tag) -> count = newVal);
        view.findViewById(R.id.iv_goods_close).setOnClickListener(v -> bottomFullWidthDialog.dismiss());
        view.findViewById(R.id.btn_goods_commit).setOnClickListener(v -> {
            // Goods with spec groups need one choice per group before commit; goods with no groups
            // skip the check entirely.
            if (!data.isEmpty()) {
                if (mAdapter.getHashMap().size() < data.size()) {
                    toast("请先选择商品规格");
                    return;
                }
            }
            // The exchange path closes the dialog, completes orderPayBean and opens the payment
            // page; the activity id is added only for activity goods.
            if (isPay) {
                bottomFullWidthDialog.dismiss();
                orderPayBean.goodsName = goods.getGoodsName();
                orderPayBean.goodsImg = goods.getGoodsPicUrl0();
                orderPayBean.goodsCount = count;
                orderPayBean.goodsSku = goodsModels;
                orderPayBean.goodsSkuID = skuID + "";
                if (active) {
                    orderPayBean.activityId = activityId;
                }
                Intent intent = new Intent(GoodsDetailsActivity.this, PayOrderActivity.class);
                intent.putExtra("orderPayBean", orderPayBean);
                startActivity(intent);
            } else {
                // The cart path leaves the dialog open until the cart response arrives.
                addToShoppingCar();
            }
        });
        bottomFullWidthDialog.show();
    }

    private void addToShoppingCar() {
        AddToShoppingCarRequestBean addToShoppingCarRequestBean = new AddToShoppingCarRequestBean();
        // The login phone is read from prefs again here instead of from the loginName field.
        addToShoppingCarRequestBean.setLoginPhone(SPStaticUtils.getString("loginName"));
        addToShoppingCarRequestBean.setGoodsId(goods.getGoodsId() + "");
        addToShoppingCarRequestBean.setAmount(count + "");
        if (skuID != -1) {
            addToShoppingCarRequestBean.setSkuId(skuID + "");
        }
        String param = GsonUtils.toJson(addToShoppingCarRequestBean);
        EasyHttp.post(this)
                .api(new BuyerCartApi()
                        .setParam(param)
                )
                .request(new HttpCallback<HttpDataBean>(this) {
                    @Override
                    public void onSucceed(HttpDataBean model) {
                        if (model.isSuccess()) {
                            toast("加入成功");
                            // A successful add refreshes the badge count; the dialog closes
                            // whether or not the add succeeded.
                            getShoppingCarCount();
                        } else {
                            toast(model.getMessage());
                        }
                        bottomFullWidthDialog.dismiss();
                    }
                });
    }

    /**
     * 提取内容中每个<img>标签里的图片地址
     *
     * @param content 内容
     * @return 返回list集合
     */
    private List<String> getMatchString(String content) {
        List<String> list = new ArrayList<>();

        // 获取image的url
        String img = "<img.*?>";
        // Lazy and case-insensitive, so each tag match stops at its own first '>'.
        Pattern p_image = Pattern.compile(img, Pattern.CASE_INSENSITIVE);
        Matcher m_image = p_image.matcher(content);
        while (m_image.find()) {
            // 获得<img />数据,也就是所有数据
            String tags = m_image.group();
            // 取标签中第一个以"http开头的地址
            String pattern = "\\\"http?(.*?)(\\\"|>|\\\\s+)";
            // Searches only inside the current tag, from a double quote followed by the http
            // prefix, and only the first such address is used.
            Matcher m = Pattern.compile(pattern).matcher(tags);
            if (m.find()) {
                // 得到图片路径
                String substring = m.group().substring(1, m.group().length() - 1);
                list.add(substring);
            }
        }
        return list;
    }

}
