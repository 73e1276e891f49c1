/*
 * Builds the shop home screen: a pull-to-refresh two-column product grid whose header view holds a
 * banner, a goods-type grid, three product sections and a second single-image banner. initData
 * fires four independent EasyHttp requests, and each callback fills its own adapter or view; a
 * refresh re-runs three of them but not the goods-type request. Products are paged through pageNo
 * and total, which getProductList reads and advances, with load-more calling it again for the next
 * page. Tapping a banner image that carries an activityId checks the login token, asks the server
 * whether the user may join, then opens the activity screen or shows a message dialog.
 */
package com.pelrerel.classification.ui.fragment.shop;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyFragment;
import com.pelrerel.classification.http.model.BaseListBean;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.model.HttpObjectDataBean;
import com.pelrerel.classification.http.request.QueryGoodsListApi;
import com.pelrerel.classification.http.request.QueryGoodsTypeListApi;
import com.pelrerel.classification.http.request.QueryIndexImgListListApi;
import com.pelrerel.classification.http.request.QueryShoppingMallApi;
import com.pelrerel.classification.http.request.ValidateUserApi;
import com.pelrerel.classification.http.response.GoodsTypeBean;
import com.pelrerel.classification.http.response.ImageBean;
import com.pelrerel.classification.http.response.ProductDetailsBean;
import com.pelrerel.classification.http.response.ShoppingMallBean;
import com.pelrerel.classification.ui.activity.shop.CommonListActivity;
import com.pelrerel.classification.ui.activity.shop.GoodsDetailsActivity;
import com.pelrerel.classification.ui.activity.shop.GoodsListActivity;
import com.pelrerel.classification.ui.activity.shop.NewGoodsActivity;
import com.pelrerel.classification.ui.activity.shop.SearchGoodsActivity;
import com.pelrerel.classification.ui.activity.shop.ShoppingCarActivity;
import com.pelrerel.classification.ui.activity.system.HomeActivity;
import com.pelrerel.classification.ui.activity.user.GetVerificationCodeActivity;
import com.pelrerel.classification.ui.adapter.shop.GoodsTypeAdapter;
import com.pelrerel.classification.ui.adapter.shop.LittleCrowAdapter;
import com.pelrerel.classification.ui.adapter.shop.ShoppingGoodsAdapter;
import com.pelrerel.classification.ui.adapter.shop.UniPayAdapter;
import com.pelrerel.classification.ui.dialog.MessageDialog;
import com.pelrerel.classification.utils.aop.SingleClick;
import com.pelrerel.classification.widget.banner.ImageAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城
 */
public class ShoppingMallFragment extends MyFragment<HomeActivity> implements BaseAdapter.OnItemClickListener {

    /**
     * Spinner for the pull-to-refresh gesture; it is stopped in the product, goods-type and
     * banner-image callbacks, whichever returns.
     */
    private SwipeRefreshLayout refreshLayout;
    //banner
    private Banner banner;
    //农友banner
    private Banner bannerFarmer;
    // 用于 Adapter 绑定显示的数据
    private List<ImageBean> imageList = new ArrayList<>();
    /**
     * Kept final because farmerAdapter is built on this exact list; getUniList clears and refills
     * it in place instead of replacing it.
     */
    private final List<ImageBean> farmerList = new ArrayList<>();

    private TextView tvCheckMore;
    private ConstraintLayout clUniPay, clYouPick, clZhenPick;
    private RecyclerView goodsRecyclerView , rvUniPay;
    /**
     * Total product count from the last page reply; compared against the adapter's item count to
     * decide whether another page exists.
     */
    private int total = 0;
    /**
     * Next page to request, starting at 1; it advances only after a page succeeds and more items
     * remain, and a refresh puts it back to 1.
     */
    private int pageNo = 1;
    /**
     * Created on first use by initDialog and reused for every later message.
     */
    private MessageDialog.Builder builder;

    /** 商品类型适配器 */
    private GoodsTypeAdapter mAdapter;

    /**
     * Replaced wholesale by the goods-type reply and handed to mAdapter.
     */
    List<GoodsTypeBean> goodsTypeBeanList = new ArrayList<>();

    private UniPayAdapter uniPayAdapter;
    /**
     * Two separate instances of the same adapter type, one for each of the two-column product
     * sections in the header.
     */
    private LittleCrowAdapter youPickAdapter, zhenPickAdapter;
    /** 商品列表适配器 */
    private ShoppingGoodsAdapter mProductAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_mall;
    }

    @Override
    protected void initView() {
        // Dark status bar icons so they show on the light page background.
        getStatusBarConfig().statusBarDarkFont(true).init();
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(getColor(com.hjq.base.R.color.red), getColor(com.hjq.base.R.color.green));
        // Resetting pageNo to 1 first makes getProductList clear the grid before adding the new
        // first page; the goods types are not refetched here.
        refreshLayout.setOnRefreshListener(() -> {
            pageNo = 1;
            getPic();
            getProductList();
            getUniList();
        });
        goodsRecyclerView = findViewById(R.id.rv_goods);
        goodsRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            }
        });
        // Inflated without a parent, then attached as the product adapter's header, so the banners
        // and sections scroll together with the product grid.
        View headView = View.inflate(getContext(), R.layout.fragment_shopping_mall_header, null);
        banner = headView.findViewById(R.id.banner_shop);
        bannerFarmer = headView.findViewById(R.id.banner_farmer);
        clUniPay = headView.findViewById(R.id.cl_uni_pay);
        // These typeId strings match the numeric typeId values that getUniList checks when it
        // fills each section, so a header section and its full list use the same id.
        clUniPay.setOnClickListener(v -> startActivity(new Intent(getContext(), CommonListActivity.class).putExtra("typeId", "19")));
        clYouPick = headView.findViewById(R.id.cl_preferred);
        clYouPick.setOnClickListener(v -> startActivity(new Intent(getContext(), CommonListActivity.class).putExtra("typeId", "20")));
        clZhenPick = headView.findViewById(R.id.cl_select);
        clZhenPick.setOnClickListener(v -> startActivity(new Intent(getContext(), CommonListActivity.class).putExtra("typeId", "21")));
        rvUniPay = headView.findViewById(R.id.rv_unipay);
        //优选
        RecyclerView youPickRecyclerView = headView.findViewById(R.id.rv_preferred);
        youPickRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        youPickAdapter = new LittleCrowAdapter(new ArrayList<>());
        youPickAdapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(getContext(), CommonListActivity.class).putExtra("typeId", "20"));
        });
        youPickRecyclerView.setAdapter(youPickAdapter);
        findViewById(R.id.iv_shopping_car).setOnClickListener(v -> startActivity(ShoppingCarActivity.class));
        //臻选
        RecyclerView zhenRecyclerView = headView.findViewById(R.id.rv_zhenxuan);
        zhenRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        zhenPickAdapter = new LittleCrowAdapter(new ArrayList<>());
        zhenPickAdapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(getContext(), CommonListActivity.class).putExtra("typeId", "21"));
        });
        zhenRecyclerView.setAdapter(zhenPickAdapter);
        tvCheckMore = headView.findViewById(R.id.tv_check_more);
        tvCheckMore.setOnClickListener(v -> startActivity(new Intent(getContext(), CommonListActivity.class).putExtra("typeId", "19")));
        uniPayAdapter = new UniPayAdapter(new ArrayList<>());
        // Four columns for the section whose "check more" link appears at four or more goods.
        GridLayoutManager bucketGridLayoutManager = new GridLayoutManager(getContext(), 4);
        rvUniPay.setLayoutManager(bucketGridLayoutManager);
        uniPayAdapter.setOnItemClickListener((adapter, view, position) -> {
            startActivity(new Intent(getContext(), CommonListActivity.class).putExtra("typeId", "19"));
        });
        rvUniPay.setAdapter(uniPayAdapter);
        ImageAdapter adapter = new ImageAdapter(getAttachActivity(), imageList);
        ImageAdapter farmerAdapter = new ImageAdapter(getAttachActivity(), farmerList);
        // A banner image only reacts if it has an activityId; with a non-empty Common.token the
        // server check in canGetActive runs, otherwise the verification-code screen opens instead.
        banner.setAdapter(adapter).addBannerLifecycleObserver(getAttachActivity())
                        .setIndicator(new RectangleIndicator(getContext()))
                        .setOnBannerListener((data, position) -> {
                            // Reads the imageList field, which getPic replaces with each new
                            // reply, so position indexes the list the banner is currently showing.
                            ImageBean bean = imageList.get(position);
                            if (bean.activityId != null) {
                                if (!TextUtils.isEmpty(Common.token)){
                                    canGetActive(bean.activityId+"", bean.remark);
                                }else {
                                    startActivity(GetVerificationCodeActivity.class);
                                }
                            }
                        });
        bannerFarmer.setAdapter(farmerAdapter).addBannerLifecycleObserver(getAttachActivity())
                .setIndicator(new RectangleIndicator(getContext()))
                .setOnBannerListener((data, position) -> startActivity(new Intent(getContext(), CommonListActivity.class).putExtra("typeId", "18")));
        // shopRecyclerView 的内容
        RecyclerView shopRecyclerView = headView.findViewById(R.id.rv_shop_function);
        // Five columns for the goods-type entries.
        shopRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mAdapter = new GoodsTypeAdapter(R.layout.item_bucketful_inner);
        mAdapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent intent = new Intent(getAttachActivity(), GoodsListActivity.class);
            // Sends the tapped position, not a type id, so the receiving screen depends on the
            // goods types staying in the order this reply returned them.
            intent.putExtra("whichSelect", position);
            startActivity(intent);
        });
        shopRecyclerView.setAdapter(mAdapter);

        // Staggered layout lets product cards of different heights pack into two columns.
        goodsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        // 商品列表
        mProductAdapter = new ShoppingGoodsAdapter(R.layout.item_shopping_mall_products);
        mProductAdapter.setOnItemClickListener((quickAdapter, view, position) -> {
            Intent intent = new Intent(getAttachActivity(), GoodsDetailsActivity.class);
            // The goods id is read from the adapter's current data at the tapped position and
            // passed on as "goodId".
            intent.putExtra("goodId", mProductAdapter.getData().get(position).getGoodsId());
            startActivity(intent);
        });
        mProductAdapter.addHeaderView(headView);
        // Load-more calls getProductList with whatever pageNo the last successful page left
        // behind.
        mProductAdapter.getLoadMoreModule().setOnLoadMoreListener(this::getProductList);
        goodsRecyclerView.setAdapter(mProductAdapter);
        // Routes the search bar and the floating button to onClick.
        setOnClickListener(R.id.ll_search, R.id.fab);
    }

    @Override
    protected void initData() {
        // The goods-type list is fetched only here; the other three calls repeat on each
        // pull-to-refresh.
        getGoodsTypeList();
        getPic();
        getProductList();
        getUniList();
    }

    /**
     * 获取商品列表数据
     */
    private void getProductList(){
        // pageNo is sent as currentPage; each page holds a fixed 10 items.
        final int page = pageNo;
        // Example with a server total of 25: page 1 shows 10 items and pageNo becomes 2, page 2
        // brings the count to 20 and pageNo becomes 3, and page 3 reaches 25, which ends loading.
        EasyHttp.post(this).api(new QueryGoodsListApi().setPageSize("10").setCurrentPage(""+pageNo))
                .request(new HttpCallback<HttpListDataBean<ProductDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<ProductDetailsBean> result) {
                        // A reply for a page no longer asked for (a refresh came meanwhile) is dropped.
                        if (page != pageNo) return;
                        refreshLayout.setRefreshing(false);
                        if (result.isSuccess()) {
                            HttpObjectDataBean<ProductDetailsBean> listData = result.getObject();
                            if (listData == null) return;
                            // Only a first-page reply wipes the list, so a refresh replaces the
                            // grid while load-more appends to it.
                            if (pageNo == 1) {
                                mProductAdapter.getData().clear(); // 清除原有的数据
                            }
                            mProductAdapter.addData(listData.getList());
                            total = listData.getTotal();
                            // When total exceeds the items held, more pages exist, so loading is
                            // marked complete and pageNo moves on; otherwise the end-of-list
                            // footer is shown and pageNo stays put.
                            if (total > mProductAdapter.getData().size()){
                                mProductAdapter.getLoadMoreModule().loadMoreComplete();
                                pageNo++;
                            }else {
                                mProductAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }else {
                            toast(result.getMessage());
                            // pageNo is not advanced on failure, so retrying load-more requests
                            // the same page again.
                            mProductAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Network errors also stop the spinner and mark load-more as failed,
                        // matching the server-error branch.
                        toast(e.getMessage());
                        refreshLayout.setRefreshing(false);
                        mProductAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    /**
     * 获取商城各分区（19、20、21、18）的数据
     */
    private void getUniList(){
        // One unpaged request returns every section; each entry is routed by its typeId.
        EasyHttp.post(this).api(new QueryShoppingMallApi())
                .request(new HttpCallback<BaseListBean<ShoppingMallBean>>(this) {

                    @Override
                    public void onSucceed(BaseListBean<ShoppingMallBean> result) {
                        if (result.isSuccess()){
                            List<ShoppingMallBean> shoppingMallBeans = result.getObject();
                            if (shoppingMallBeans != null){
                                for (ShoppingMallBean shoppingMallBean : shoppingMallBeans) {
                                    if (shoppingMallBean.typeId == 19){
                                        // This section is made visible only when it has goods; an
                                        // empty list leaves its visibility and its adapter as they
                                        // were.
                                        if (!shoppingMallBean.goodsList.isEmpty()){
                                            clUniPay.setVisibility(View.VISIBLE);
                                            // The link shows from four goods up, matching the
                                            // four-column grid: three goods hide it, and four show
                                            // it.
                                            if (shoppingMallBean.goodsList.size() >= 4){
                                                tvCheckMore.setVisibility(View.VISIBLE);
                                            }else {
                                                tvCheckMore.setVisibility(View.GONE);
                                            }
                                            uniPayAdapter.setList(shoppingMallBean.goodsList);
                                        }
                                    }else if(shoppingMallBean.typeId == 20){
                                        // Unlike the first section, these two are hidden when
                                        // empty, and their adapters always receive the list, even
                                        // an empty one.
                                        if (!shoppingMallBean.goodsList.isEmpty()){
                                            clYouPick.setVisibility(View.VISIBLE);
                                        }else{
                                            clYouPick.setVisibility(View.GONE);
                                        }
                                        youPickAdapter.setList(shoppingMallBean.goodsList);
                                    }else if (shoppingMallBean.typeId == 21){
                                        if (!shoppingMallBean.goodsList.isEmpty()){
                                            clZhenPick.setVisibility(View.VISIBLE);
                                        }else{
                                            clZhenPick.setVisibility(View.GONE);
                                        }
                                        zhenPickAdapter.setList(shoppingMallBean.goodsList);
                                    }else if (shoppingMallBean.typeId == 18){
                                        // This entry carries an image path rather than goods; a
                                        // non-empty path becomes the single image of the second
                                        // banner.
                                        if (!TextUtils.isEmpty(shoppingMallBean.images)){
                                            ImageBean bean = new ImageBean();
                                            // The relative path from the server is prefixed with
                                            // Common.URL_9030 to form the image address.
                                            bean.imageNames = Common.URL_9030 + shoppingMallBean.images;
                                            // Clearing first keeps the banner to one image no
                                            // matter how often the page is refreshed.
                                            farmerList.clear();
                                            farmerList.add(bean);
                                            bannerFarmer.setDatas(farmerList);
                                            bannerFarmer.setVisibility(View.VISIBLE);
                                        }else{
                                            bannerFarmer.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }
    /**
     * 获取商品类型列表数据
     */
    private void getGoodsTypeList(){
        // A single fixed request for page 1 with up to 20 types; no further pages are requested.
        EasyHttp.post(this).api(new QueryGoodsTypeListApi().setCurrentPage("1").setPageSize("20"))
                .request(new HttpCallback<HttpListDataBean<GoodsTypeBean>>(this) {

                    @Override
                    public void onSucceed(HttpListDataBean<GoodsTypeBean> result) {
                        // Also stops the refresh spinner, although this request runs only from
                        // initData.
                        refreshLayout.setRefreshing(false);
                        if (result.isSuccess()) {
                            HttpObjectDataBean<GoodsTypeBean> listData = result.getObject();
                            if (listData == null) return;
                            // The reply's list becomes both the field and the adapter's data
                            // through setNewInstance.
                            goodsTypeBeanList = listData.getList();
                            mAdapter.setNewInstance(goodsTypeBeanList);
                        }else {
                            toast(result.getMessage());
                        }
                    }
                });
    }

    private void getPic() {
        // Requests the banner images with image type "1".
        EasyHttp.post(this).api(new QueryIndexImgListListApi()
                        .setImgType("1"))
                .request(new HttpCallback<HttpListDataBean<ImageBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<ImageBean> result) {
                        refreshLayout.setRefreshing(false);
                        // With no object or a null list, the banner keeps the images it already
                        // shows.
                        if (result.getObject() == null) return;
                        if (result.getObject().getList() != null) {
                            imageList = result.getObject().getList();
                            banner.setDatas(imageList);
                        }
                    }
                });
    }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search: // 打开搜索界面
                startActivity(SearchGoodsActivity.class);
                break;
            case R.id.fab: // 滚动列表到顶部
                // Position 0 is the header view, so this returns to the very top, banners
                // included.
                goodsRecyclerView.scrollToPosition(0);
                break;
            default:
                break;
        }
    }
    /**
     * Handles item clicks only for a list with the id rv_status_list, opening the goods list at
     * the tapped position; any other list is ignored.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        int id = recyclerView.getId();
        if (id == R.id.rv_status_list) {
            Intent intent = new Intent(getAttachActivity(), GoodsListActivity.class);
            intent.putExtra("whichSelect", position);
            startActivity(intent);
        }
    }
    /**
     * Sends the stored "userId" and the tapped activity id; on success the activity screen opens
     * with that id and the banner's remark as its title, and otherwise the server's message is
     * shown in a dialog.
     */
    private void canGetActive(String activityID, String title){
        EasyHttp.post(this)
                .api(new ValidateUserApi()
                .setUserId(SPStaticUtils.getString("userId") )
                .setActivityId(activityID))
                .request(new HttpCallback<BaseListBean<String>>(this) {
                    @Override
                    public void onSucceed(BaseListBean<String> result) {
                        if (result.isSuccess()){
                            startActivity(new Intent(getContext(), NewGoodsActivity.class)
                                    .putExtra("activityId", activityID)
                                    .putExtra("title", title));
                        }else{
                            initDialog(result.getMessage());
                        }
                    }
                });
    }
    /**
     * Each call resets the message and shows the dialog with a single confirm button, no cancel
     * button and no listener, so it only informs the user.
     */
    private void initDialog(String message){
        if (builder == null) {
            builder = new MessageDialog.Builder(getContext());
        }
        builder.setTitle("提示")
                .setMessage(message)
                .setConfirm("知道了")
                .setCancel(null)
                .setListener(null)
                .show();
    }
}
