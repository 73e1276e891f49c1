/*
 * Builds a home screen with a banner, a notice line, shortcut tiles, two video thumbnails,
 * per-user totals and a paged two-column goods grid, all filled by POST requests through EasyHttp.
 * initView inflates a header layout and attaches it to the goods adapter so the header scrolls
 * with the grid, and initData fires the public loads and wires swipe-refresh and load-more.
 * onResume and onHiddenChanged re-read the stored userId and token and fire the user-specific
 * loads. Response callbacks write into shared fields such as pageNo, token and the image and video
 * lists, which click handlers read later, so a tap only acts on data that has already arrived.
 */
package com.pelrerel.classification.ui.fragment.system;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPStaticUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.Common;
import com.pelrerel.classification.base.MyFragment;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.http.model.HttpDataBean;
import com.pelrerel.classification.http.model.HttpListDataBean;
import com.pelrerel.classification.http.model.HttpObjectDataBean;
import com.pelrerel.classification.http.model.MessageEvent;
import com.pelrerel.classification.http.request.GetUserWeightSumApi;
import com.pelrerel.classification.http.request.GetVideoListApi;
import com.pelrerel.classification.http.request.QueryGoodsListApi;
import com.pelrerel.classification.http.request.QueryHLFunctionApi;
import com.pelrerel.classification.http.request.QueryIndexImgListListApi;
import com.pelrerel.classification.http.request.QueryMessageCountApi;
import com.pelrerel.classification.http.request.QueryNoticeListApi;
import com.pelrerel.classification.http.response.ImageBean;
import com.pelrerel.classification.http.response.NoticeBean;
import com.pelrerel.classification.http.response.ProductDetailsBean;
import com.pelrerel.classification.http.response.UserWeightBean;
import com.pelrerel.classification.http.response.WonderfulVideoDetailsBean;
import com.pelrerel.classification.ui.activity.community.VideoPlayActivity;
import com.pelrerel.classification.ui.activity.community.WonderfulVideoActivity;
import com.pelrerel.classification.ui.activity.delivery.DeliveryRecordNewActivity;
import com.pelrerel.classification.ui.activity.rubbish.ClassifiedQueryActivity;
import com.pelrerel.classification.ui.activity.rubbish.FoodWasteRubbishDetailsActivity;
import com.pelrerel.classification.ui.activity.rubbish.HarmfulRubbishDetailsActivity;
import com.pelrerel.classification.ui.activity.rubbish.OthersRubbishDetailsActivity;
import com.pelrerel.classification.ui.activity.rubbish.RecyclableRubbishDetailsActivity;
import com.pelrerel.classification.ui.activity.rubbish.SearchRubbishActivity;
import com.pelrerel.classification.ui.activity.shop.GoodsDetailsActivity;
import com.pelrerel.classification.ui.activity.system.HomeActivity;
import com.pelrerel.classification.ui.activity.system.HomeFragmentPicContentActivity;
import com.pelrerel.classification.ui.activity.system.MessageActivity;
import com.pelrerel.classification.ui.activity.user.GetVerificationCodeActivity;
import com.pelrerel.classification.ui.activity.user.PointsDetailsActivity;
import com.pelrerel.classification.ui.activity.user.RequestCodeToFriendActivity;
import com.pelrerel.classification.ui.adapter.shop.HomeProductAdapter;
import com.pelrerel.classification.widget.MarqueeText;
import com.pelrerel.classification.widget.banner.ImageAdapter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class HomeFragment extends MyFragment<HomeActivity> {

    private Banner banner;

    private MarqueeText mNotice;
    private RecyclerView mRecyclerView;
    private HomeProductAdapter mProductAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Total goods count from the latest goods reply, compared against how many items the adapter
     * already holds.
     */
    private int total = 0;
    /**
     * Next goods page to request: swipe-refresh resets it to 1 and getProductList increments it
     * only after a successful reply that leaves items still to load.
     */
    private int pageNo = 1;
    /**
     * Holds only the most recent page and is replaced on every goods reply; the adapter keeps the
     * accumulated items.
     */
    private List<ProductDetailsBean> productList = new ArrayList<>();
    /**
     * Cached from SPStaticUtils in onResume. When empty, the points and door-to-door tiles open
     * GetVerificationCodeActivity instead, and swipe-refresh skips the weight and message-count
     * requests.
     */
    private String token;
    private String userId;
    /**
     * Replaced by getPic. The banner click handler reads this field at tap time, so a position
     * indexes whichever list the banner was last given.
     */
    private List<ImageBean> imageList = new ArrayList<>();
    /**
     * Starts empty, so the two video tiles ignore taps until getVideoList has answered.
     */
    private List<WonderfulVideoDetailsBean> wonderfulVideoDetailsList = new ArrayList<>();


    private AppCompatImageView ivVideoImage1;
    private AppCompatImageView ivVideoImage2;

    private TextView tvKf;
    private TextView tvJy;
    private TextView tvPf;
    private TextView tvTd;
    private Badge badgeView;
    /**
     * Kept as fields because getHLFlag toggles their visibility from its callback, after
     * initViewClick has looked them up.
     */
    private TextView rlShoppingMal;
    private TextView rlRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // Dark status-bar icons for the light header background.
        getStatusBarConfig().statusBarDarkFont(true).init();

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(getColor(com.hjq.base.R.color.red), getColor(com.hjq.base.R.color.green));
        ImageView iv_add = findViewById(R.id.iv_add);

        // Badge drawn at the top-end corner of the message icon. It stays empty until
        // getUnReadMessageCount sets or hides its text.
        badgeView = new QBadgeView(getContext())
                .bindTarget(iv_add)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgePadding(1, true)
                .setBadgeTextSize(10, true);

        iv_add.setOnClickListener(this);
        // Inflated with no parent so it can be handed to the adapter as a header below. Its child
        // views must therefore be found on headerView, because the fragment's findViewById only
        // searches the fragment layout.
        View headerView = View.inflate(getContext(), R.layout.fragment_home_header, null);

        banner = headerView.findViewById(R.id.banner_home);
        mNotice = headerView.findViewById(R.id.mtv_notice);

        // Unlike its neighbours, the grid sits in the fragment layout, not in the header.
        mRecyclerView = findViewById(R.id.recyclerview);
        tvKf = headerView.findViewById(R.id.tv_kf);
        tvJy = headerView.findViewById(R.id.tv_jy);
        tvPf = headerView.findViewById(R.id.tv_pf);
        tvTd = headerView.findViewById(R.id.tv_td);
        ivVideoImage1 = headerView.findViewById(R.id.iv_video_image1);
        ivVideoImage2 = headerView.findViewById(R.id.iv_video_image2);
        initViewClick(headerView);
        // The adapter starts with the empty initial list; getPic later passes the server list in
        // through banner.setDatas.
        ImageAdapter adapter = new ImageAdapter(getAttachActivity(), imageList);
        // The lifecycle observer ties the banner to the host activity's lifecycle.
        banner.addBannerLifecycleObserver(getAttachActivity())
                .setAdapter(adapter)
                .setIndicator(new RectangleIndicator(getContext()))
                .setOnBannerListener((data, position) -> {
                    Intent intent = new Intent(getAttachActivity(), HomeFragmentPicContentActivity.class);
                    // Indexes the imageList field, which matches the data last passed to the
                    // banner.
                    intent.putExtra("picContent",imageList.get(position).content);
                    startActivity(intent);
                });
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        mProductAdapter = new HomeProductAdapter(R.layout.item_home_hot_products);
        mProductAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mProductAdapter);
        // Routes these three ids to onClick.
        setOnClickListener(R.id.rl_search_rubbish, R.id.iv_add, R.id.fab);
    }


    /**
     * Called from initView while the header is still detached, so every lookup goes through
     * headerView.
     */
    private void initViewClick(View headerView) {
        /*头部业务办理块监听事件*/
        View rlClassify = headerView.findViewById(R.id.rl_classify_query);
        View rlPointsQuery = headerView.findViewById(R.id.rl_points_query);
        rlShoppingMal = headerView.findViewById(R.id.rl_shopping_mall);
        rlRequest = headerView.findViewById(R.id.rl_request);
        View rlDoorToDoorRecovery = headerView.findViewById(R.id.rl_door_to_door_recovery);
        View rlWonderfulVideo = headerView.findViewById(R.id.rl_wonderful_video);

        //分类查询
        rlClassify.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), ClassifiedQueryActivity.class);
            // Opens the classified query screen with rubbishType "0".
            intent.putExtra("rubbishType", "0");
            startActivity(intent);
        });
        //商城
        rlShoppingMal.setOnClickListener(view -> {
            // Posts a MessageEvent on the default EventBus instead of starting an activity; the
            // fragment itself does not change screens here.
            EventBus.getDefault().post(new MessageEvent("changeToShoppingMall"));
        });

        rlRequest.setOnClickListener(view -> {
            startActivity(new Intent(getContext(), RequestCodeToFriendActivity.class));
        });

        //积分查询
        rlPointsQuery.setOnClickListener(view -> {
            // Uses the token as last read in onResume, so a login completed elsewhere counts once
            // this fragment resumes.
            if (!TextUtils.isEmpty(token)) {
                startActivity(PointsDetailsActivity.class);
            } else {
                startActivity(new Intent(getContext(), GetVerificationCodeActivity.class));
            }
        });

        //上门回收
        rlDoorToDoorRecovery.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(token)) {
                startActivity(DeliveryRecordNewActivity.class);
            } else {
                startActivity(new Intent(getContext(), GetVerificationCodeActivity.class));
            }
        });

        /*精彩视频跳转事件监听*/
        rlWonderfulVideo.setOnClickListener(view -> {
            startActivity(WonderfulVideoActivity.class);
        });
        headerView.findViewById(R.id.tv_check_more_info).setOnClickListener(view -> {
            // Same event pattern as the mall tile, tagged "changeToCommunity".
            EventBus.getDefault().post(new MessageEvent("changeToCommunity"));
        });
        headerView.findViewById(R.id.ll_recyclable_rubbish).setOnClickListener(view -> {
            startActivity(new Intent(getAttachActivity(), RecyclableRubbishDetailsActivity.class));
        });
        headerView.findViewById(R.id.ll_food_waste_rubbish).setOnClickListener(view -> {
            startActivity(new Intent(getAttachActivity(), FoodWasteRubbishDetailsActivity.class));
        });
        headerView.findViewById(R.id.ll_harmful_rubbish).setOnClickListener(view -> {
            startActivity(new Intent(getAttachActivity(), HarmfulRubbishDetailsActivity.class));
        });
        headerView.findViewById(R.id.ll_other_rubbish).setOnClickListener(view -> {
            startActivity(new Intent(getAttachActivity(), OthersRubbishDetailsActivity.class));
        });
        headerView.findViewById(R.id.rl_video1).setOnClickListener(view -> {
            // Guards against the list being empty or not yet loaded.
            if (wonderfulVideoDetailsList.size() > 0) {
                // The server returns a relative path, which is appended to Common.URL_9030 to form
                // the playable address.
                VideoPlayActivity.start(getAttachActivity(), Common.URL_9030 + wonderfulVideoDetailsList.get(0).getVideoUrl(), wonderfulVideoDetailsList.get(0).getVideoName());
            }
        });
        headerView.findViewById(R.id.rl_video2).setOnClickListener(view -> {
            // Needs at least two entries because it reads index 1.
            if (wonderfulVideoDetailsList.size() > 1) {
                VideoPlayActivity.start(getAttachActivity(), Common.URL_9030 + wonderfulVideoDetailsList.get(1).getVideoUrl(), wonderfulVideoDetailsList.get(1).getVideoName());
            }
        });
    }

    @Override
    protected void initData() {
        // Initial load of the four requests that need no user; the user-specific ones are issued
        // from onResume.
        getPic();
        getProductList();
        getVideoList();
        getNotice();
        mProductAdapter.setOnItemClickListener(((adapter, view, position) -> {
            Intent intent = new Intent(getAttachActivity(), GoodsDetailsActivity.class);
            // Reads the goods id from the adapter's own data, which holds every page loaded so
            // far.
            intent.putExtra("goodId", mProductAdapter.getData().get(position).getGoodsId());
            startActivity(intent);
        }));
        refreshLayout.setOnRefreshListener(() -> {
            // Reset before getProductList so the reply counts as page 1 and clears the grid. A
            // load-more reply for a later page still in flight no longer matches pageNo and is
            // dropped.
            pageNo = 1;
            getPic();
            getProductList();
            getVideoList();
            getNotice();
            // Token as read in the last onResume.
            if (!TextUtils.isEmpty(token)) {
                getUserWeight();
                getUnReadMessageCount();
            }
        });

        // Load-more reuses getProductList, which reads the current pageNo, so each scroll to the
        // bottom requests the next page.
        mProductAdapter.getLoadMoreModule().setOnLoadMoreListener(this::getProductList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a login or logout done in another screen takes effect on
        // return.
        userId = SPStaticUtils.getString("userId");
        if (!TextUtils.isEmpty(userId)) {
            getHLFlag();
        }
        token = SPStaticUtils.getString("token");
        if (!TextUtils.isEmpty(token)) {
            getUserWeight();
            getUnReadMessageCount();
        }
    }

    /**
     * Sets the badge from the unread count returned as a string. For example "0" hides it, "42"
     * shows 42 and "150" shows "99+".
     */
    private void getUnReadMessageCount() {
        EasyHttp.post(this)
                .api(new QueryMessageCountApi().setReceiverUserId(SPStaticUtils.getString("userId")))
                .request(new HttpCallback<HttpDataBean<String>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<String> data) {
                        if (data.isSuccess()) {
                            String object = data.getObject();
                            if (object != null) {
                                // Integer.parseInt throws if the string is not a decimal integer.
                                int count = Integer.parseInt(object);
                                if (count == 0) {
                                    badgeView.hide(false);
                                } else if (count > 0 & count <= 99) {
                                    badgeView.setBadgeText(object);
                                } else {
                                    badgeView.setBadgeText("99+");
                                }
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }


    /**
     * Requests page 1 with page size 2, exactly enough for the two thumbnails in the header.
     */
    private void getVideoList() {
        EasyHttp.post(this)
                .api(new GetVideoListApi().setPageSize("2").setCurrentPage("1"))
                .request(new HttpCallback<HttpListDataBean<WonderfulVideoDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<WonderfulVideoDetailsBean> data) {
                        // Any of the loaders can stop the refresh spinner; see getPic.
                        refreshLayout.setRefreshing(false);
                        if (data.isSuccess()) {
                            // Replaces the shared list, so the rl_video1 and rl_video2 handlers
                            // play whatever this reply returned.
                            wonderfulVideoDetailsList = data.getObject().getList();
                            if (wonderfulVideoDetailsList.size() > 0) {
                                GlideApp.with(getAttachActivity())
                                        .load(Common.URL_9030 + wonderfulVideoDetailsList.get(0).getVideoImgUrl())
                                        .placeholder(R.mipmap.default_c)
                                        .into(ivVideoImage1);
                            }
                            // A one-item reply leaves the second thumbnail showing its previous
                            // image.
                            if (wonderfulVideoDetailsList.size() > 1) {
                                GlideApp.with(getAttachActivity())
                                        .load(Common.URL_9030 + wonderfulVideoDetailsList.get(1).getVideoImgUrl())
                                        .placeholder(R.mipmap.default_c)
                                        .into(ivVideoImage2);
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Reads userId straight from SPStaticUtils, not from the field.
     */
    private void getUserWeight() {
        EasyHttp.post(this)
                .api(new GetUserWeightSumApi().setUserId(SPStaticUtils.getString("userId")))
                .request(new HttpCallback<HttpDataBean<UserWeightBean>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<UserWeightBean> data) {
                        refreshLayout.setRefreshing(false);
                        if (data.isSuccess()) {
                            UserWeightBean object = data.getObject();
                            // Each value gets a unit suffix appended before display.
                            tvJy.setText(object.getJy() + "吨");
                            tvKf.setText(object.getKf() + "棵");
                            tvPf.setText(object.getPf() + "吨");
                            tvTd.setText(object.getTd() + "m³");
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Loads one page of goods into the grid. pageNo holds the next page number
     * to request; the page length is fixed at 10. For example, with a total of 25, pages 1, 2 and
     * 3 load 10, 20 and then 25 items, and the third response ends load-more.
     */
    private void getProductList() {
        // The page this request asks for; a reply overtaken by a refresh no longer matches pageNo.
        final int page = pageNo;
        // The page number is sent as a string, built from the captured page rather than the live
        // field.
        EasyHttp.post(this)
                .api(new QueryGoodsListApi().setPageSize("10").setCurrentPage("" + page))
                .request(new HttpCallback<HttpListDataBean<ProductDetailsBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<ProductDetailsBean> data) {
                        // For example, a load-more for page 3 is in flight when a refresh sets
                        // pageNo to 1; the page-3 reply then arrives with page 3 against pageNo 1
                        // and is ignored.
                        if (page != pageNo) {
                            return;
                        }
                        refreshLayout.setRefreshing(false);
                        if (data.isSuccess()) {
                            HttpObjectDataBean<ProductDetailsBean> object = data.getObject();
                            if (object != null) {
                                productList = object.getList();
                                // Only the first page clears the adapter, so a refresh replaces
                                // the grid instead of appending to it.
                                if (pageNo == 1)
                                    mProductAdapter.getData().clear();
                                mProductAdapter.addData(productList);
                                total = object.getTotal();
                                // pageNo advances only on this branch, so a page that failed is
                                // requested again, with the same number, by the next load-more.
                                if (total > mProductAdapter.getData().size()) {
                                    mProductAdapter.getLoadMoreModule().loadMoreComplete();
                                    pageNo++;
                                } else {
                                    mProductAdapter.getLoadMoreModule().loadMoreEnd();
                                }
                            }
                        } else {
                            toast(data.getMessage());
                            // loadMoreFail lets the load-more footer offer a retry instead of
                            // ending.
                            mProductAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        refreshLayout.setRefreshing(false);
                        mProductAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    /**
     * Shows only the first notice returned; an empty list leaves the previous text in the marquee.
     */
    private void getNotice() {
        EasyHttp.post(this)
                .api(new QueryNoticeListApi())
                .request(new HttpCallback<HttpListDataBean<NoticeBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<NoticeBean> data) {
                        refreshLayout.setRefreshing(false);
                        if (data.isSuccess()) {
                            List<NoticeBean> list = data.getObject().getList();
                            if (!list.isEmpty()) {
                                String noticeContent = list.get(0).getNoticeContent();
                                // Html.fromHtml turns the notice's HTML markup into styled text.
                                mNotice.setText(Html.fromHtml(noticeContent));
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * The spinner is cleared when the reply arrives. The other loaders clear it in their own
     * callbacks too, so the first of them to answer stops the refresh animation.
     */
    private void getPic() {
        EasyHttp.post(this)
                .api(new QueryIndexImgListListApi().setImgType("0"))
                .request(new HttpCallback<HttpListDataBean<ImageBean>>(this) {
                    @Override
                    public void onSucceed(HttpListDataBean<ImageBean> data) {
                        refreshLayout.setRefreshing(false);
                        // A null object or list leaves the banner showing its previous images.
                        if (data.getObject() != null) {
                            imageList = data.getObject().getList();
                            if (imageList != null) {
                                banner.setDatas(imageList);
                            }
                        }
                    }
                });
    }

    /**
     * Returns the opposite of the base class setting.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

    /**
     * Handles the three ids registered in initView.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_search_rubbish) {
            startActivity(SearchRubbishActivity.class);
        } else if (v.getId() == R.id.iv_add) {
            startActivity(MessageActivity.class);
        } else if (v.getId() == R.id.fab) {
            // Position 0 is the header, so this jumps to the top of the whole screen.
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Showing or hiding a fragment by transaction does not call onResume, so this re-checks the
     * flag when the fragment is shown again. Unlike onResume, it does not re-read the token or
     * reload the weight and badge.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            userId = SPStaticUtils.getString("userId");
            if (!TextUtils.isEmpty(userId)) {
                getHLFlag();
            }
        }
    }


    /**
     * Uses the userId field, which both callers set just before calling.
     */
    private void getHLFlag() {
        EasyHttp.post(this)
                .api(new QueryHLFunctionApi().setUserId(userId))
                .request(new HttpCallback<HttpDataBean<Integer>>(this) {
                    @Override
                    public void onSucceed(HttpDataBean<Integer> data) {
                        if (data.isSuccess()) {
                            int hlFlag = data.getObject();
                            // 0 shows the mall tile and hides the request tile, 1 does the
                            // reverse, and any other value leaves both unchanged.
                            if (hlFlag == 0) {
                                rlRequest.setVisibility(View.GONE);
                                rlShoppingMal.setVisibility(View.VISIBLE);
                            } else if (hlFlag == 1) {
                                rlRequest.setVisibility(View.VISIBLE);
                                rlShoppingMal.setVisibility(View.GONE);
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });

    }
}
