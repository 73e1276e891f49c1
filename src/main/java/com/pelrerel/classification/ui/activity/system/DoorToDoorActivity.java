/*
 * Runs a form screen with four sections, each switched on or off from a header row, plus a photo
 * grid and a link to the address screen. initView binds the views, sets up the grid and shows the
 * first section; initData then puts the "addPhoto" entry into the photo list. Header taps flip one
 * of four boolean flags, and changeStatus redraws all four sections from those flags. Each of the
 * four type rows opens a MenuDialog whose choice is written into that row's label. Grid taps and
 * delete taps edit mFeedBackPics, keep the "addPhoto" entry at its end, and push the whole list
 * back to the adapter.
 */
package com.pelrerel.classification.ui.activity.system;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.ui.activity.shop.MyReceiveAddressActivity;
import com.pelrerel.classification.ui.adapter.system.RecyclePhotosAdapter;
import com.pelrerel.classification.ui.dialog.MenuDialog;
import com.pelrerel.classification.utils.aop.SingleClick;
import com.pelrerel.classification.widget.SnappingStepper;
import com.pelrerel.classification.widget.SnappingStepperValueChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the stepper values, the photo grid items and each photo's delete
 * button, so one instance handles all of these events.
 */
public class DoorToDoorActivity extends MyActivity implements SnappingStepperValueChangeListener, BaseAdapter.OnItemClickListener, BaseAdapter.OnChildClickListener {
    /**
     * One flag per section; any mix of them can be true at once, and changeStatus is the only
     * place they are turned into UI.
     */
    private boolean isXiYiJiChecked;
    private boolean isBingXiangChecked;
    private boolean isKongTiaoChecked;
    private boolean isDianShiJiChecked;
    private ImageView iv_xiyiji;
    private ImageView iv_bingxiang;
    private ImageView iv_kongtiao;
    private ImageView iv_dianshiji;
    private TextView tv_xiyiji;
    private TextView tv_bingxiang;
    private TextView tv_kongtiao;
    private TextView tv_dianshiji;
    private TextView tvFeedBackPicCount;
    private LinearLayout ll_xiyiji;
    private LinearLayout ll_bingxiang;
    private LinearLayout ll_kongtiao;
    private LinearLayout ll_dianshiji;
    private LinearLayout ll_top_xiyiji;
    private LinearLayout ll_top_bingxiang;
    private LinearLayout ll_top_kongtiao;
    private LinearLayout ll_top_dianshiji;
    private LinearLayout ll_xiyiji_type;
    private LinearLayout ll_bingxiang_type;
    private LinearLayout ll_kongtiao_type;
    private LinearLayout ll_dianshiji_type;
    /**
     * Package-private so the anonymous MenuDialog listeners in onClick can set the chosen text
     * through DoorToDoorActivity.this.
     */
    TextView tv_xiyiji_type;
    TextView tv_bingxiang_type;
    TextView tv_kongtiao_type;
    TextView tv_dianshiji_type;
    private SnappingStepper stepperCustom;
    private SnappingStepper stepperCustom2;
    private SnappingStepper stepperCustom3;
    private SnappingStepper stepperCustom4;
    private RecyclePhotosAdapter adapter;
    /**
     * Holds the chosen photo paths followed by an "addPhoto" entry, which is present only while
     * there are fewer than 6 photos, so its size is the photo count plus one in that case.
     */
    public ArrayList<String> mFeedBackPics = new ArrayList<>();
    private RecyclerView mRecyclePhotos;

    @Override
    protected void initView() {
        getStatusBarConfig().statusBarDarkFont(false).init();
        ll_top_xiyiji = findViewById(R.id.ll_top_xiyiji);
        ll_top_bingxiang = findViewById(R.id.ll_top_bingxiang);
        ll_top_kongtiao = findViewById(R.id.ll_top_kongtiao);
        ll_top_dianshiji = findViewById(R.id.ll_top_dianshiji);
        ll_xiyiji = findViewById(R.id.ll_xiyiji);
        ll_bingxiang = findViewById(R.id.ll_bingxiang);
        ll_kongtiao = findViewById(R.id.ll_kongtiao);
        ll_dianshiji = findViewById(R.id.ll_dianshiji);
        ll_xiyiji_type = findViewById(R.id.ll_xiyiji_type);
        ll_bingxiang_type = findViewById(R.id.ll_bingxiang_type);
        ll_kongtiao_type = findViewById(R.id.ll_kongtiao_type);
        ll_dianshiji_type = findViewById(R.id.ll_dianshiji_type);
        tv_xiyiji_type = findViewById(R.id.tv_xiyiji_type);
        tv_bingxiang_type = findViewById(R.id.tv_bingxiang_type);
        tv_kongtiao_type = findViewById(R.id.tv_kongtiao_type);
        tv_dianshiji_type = findViewById(R.id.tv_dianshiji_type);
        stepperCustom = findViewById(R.id.stepperCustom);
        stepperCustom2 = findViewById(R.id.stepperCustom2);
        stepperCustom3 = findViewById(R.id.stepperCustom3);
        stepperCustom4 = findViewById(R.id.stepperCustom4);
        iv_xiyiji = findViewById(R.id.iv_xiyiji);
        iv_bingxiang = findViewById(R.id.iv_bingxiang);
        iv_kongtiao = findViewById(R.id.iv_kongtiao);
        iv_dianshiji = findViewById(R.id.iv_dianshiji);
        tv_xiyiji = findViewById(R.id.tv_xiyiji);
        tv_bingxiang = findViewById(R.id.tv_bingxiang);
        tv_kongtiao = findViewById(R.id.tv_kongtiao);
        tv_dianshiji = findViewById(R.id.tv_dianshiji);
        tvFeedBackPicCount = findViewById(R.id.tv_feeback_pic_count);
        // All four steppers report to the same onValueChange, so any code added there must tell
        // them apart by the view argument.
        stepperCustom.setOnValueChangeListener(this);
        stepperCustom2.setOnValueChangeListener(this);
        stepperCustom3.setOnValueChangeListener(this);
        stepperCustom4.setOnValueChangeListener(this);
        mRecyclePhotos = findViewById(R.id.gv_recycle_photos);
        adapter = new RecyclePhotosAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnChildClickListener(R.id.feedbackOptionDelete,this);
        // Three columns in a vertical grid, so the 6 photos plus the add entry wrap onto rows of
        // three.
        GridLayoutManager managerRecycle = new GridLayoutManager(this, 3);
        managerRecycle.setOrientation(RecyclerView.VERTICAL);
        mRecyclePhotos.setLayoutManager(managerRecycle);
        mRecyclePhotos.setAdapter(adapter);
        isDianShiJiChecked = false;
        isKongTiaoChecked = false;
        isBingXiangChecked = false;
        // The first section starts selected and the other three hidden; changeStatus must run
        // after the findViewById calls above, or it would touch null views.
        isXiYiJiChecked = true;
        changeStatus();
        setOnClickListener(R.id.ll_xiyiji_type, R.id.ll_bingxiang_type, R.id.ll_kongtiao_type, R.id.ll_dianshiji_type, R.id.ll_top_xiyiji, R.id.ll_top_bingxiang, R.id.ll_top_kongtiao,
                R.id.ll_top_dianshiji,R.id.ll_address);

    }

    /**
     * Each of the four blocks sets its own icon, text color and detail-panel visibility from its
     * own flag only, so calling this after any single flag change redraws every section
     * consistently.
     */
    private void changeStatus() {
        if (isXiYiJiChecked) {
            iv_xiyiji.setImageResource(R.mipmap.xiyiji_checked);
            tv_xiyiji.setTextColor(getResources().getColor(R.color.theme_color));
            ll_xiyiji.setVisibility(View.VISIBLE);
        } else {
            iv_xiyiji.setImageResource(R.mipmap.xiyiji);
            tv_xiyiji.setTextColor(getResources().getColor(R.color.door_to_door_text));
            ll_xiyiji.setVisibility(View.GONE);
        }
        if (isBingXiangChecked) {
            iv_bingxiang.setImageResource(R.mipmap.bingxiang_checked);
            tv_bingxiang.setTextColor(getResources().getColor(R.color.theme_color));
            ll_bingxiang.setVisibility(View.VISIBLE);
        } else {
            iv_bingxiang.setImageResource(R.mipmap.bingxiang);
            tv_bingxiang.setTextColor(getResources().getColor(R.color.door_to_door_text));
            ll_bingxiang.setVisibility(View.GONE);
        }
        if (isKongTiaoChecked) {
            iv_kongtiao.setImageResource(R.mipmap.kongtiao_checked);
            tv_kongtiao.setTextColor(getResources().getColor(R.color.theme_color));
            ll_kongtiao.setVisibility(View.VISIBLE);
        } else {
            iv_kongtiao.setImageResource(R.mipmap.kongtiao);
            tv_kongtiao.setTextColor(getResources().getColor(R.color.door_to_door_text));
            ll_kongtiao.setVisibility(View.GONE);
        }
        if (isDianShiJiChecked) {
            iv_dianshiji.setImageResource(R.mipmap.dianshiji_checked);
            tv_dianshiji.setTextColor(getResources().getColor(R.color.theme_color));
            ll_dianshiji.setVisibility(View.VISIBLE);
        } else {
            iv_dianshiji.setImageResource(R.mipmap.dianshiji);
            tv_dianshiji.setTextColor(getResources().getColor(R.color.door_to_door_text));
            ll_dianshiji.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        // The list starts with only the "addPhoto" entry, so the grid first shows just the add
        // button; this relies on the adapter created in initView.
        mFeedBackPics.add("addPhoto");
        adapter.setData(mFeedBackPics);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_door_to_door;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Tapping the "addPhoto" entry opens the picker, and tapping any other item opens the
        // preview.
        if (mFeedBackPics.get(position).equals("addPhoto")) {
            // The limit 7 - size counts the add entry as one slot of seven, which leaves room for
            // 6 photos: with 2 photos the list size is 3, so up to 4 more can be picked.
            ImageSelectActivity.start(this, (7 - mFeedBackPics.size()), new ImageSelectActivity.OnPhotoSelectListener() {
                @Override
                public void onSelected(List<String> data) {
                    // Removes the trailing "addPhoto" entry before appending the picks, so the new
                    // paths follow the old photos and the entry can be added back at the end.
                    mFeedBackPics.remove(mFeedBackPics.size() - 1);
                    mFeedBackPics.addAll(data);
                    // Read before the add entry is put back, so it shows the number of real
                    // photos, for example 2 old plus 3 new gives 5.
                    tvFeedBackPicCount.setText(mFeedBackPics.size() + "");
                    // The add entry comes back only when the list is not full: 2 old plus 4 new
                    // gives 6, so no "addPhoto" is added and the grid shows no add button.
                    if (mFeedBackPics.size() != 6) {
                        mFeedBackPics.add("addPhoto");
                    }
                    adapter.setData(mFeedBackPics);
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            // The placeholder is left out of the preview and put back only if it was there
            boolean hasAddPhoto = mFeedBackPics.contains("addPhoto");
            if (hasAddPhoto) {
                // The add entry is always last when present, so removing the last index takes out
                // just that entry and the preview positions match the photos.
                mFeedBackPics.remove(mFeedBackPics.size() - 1);
            }
            ImagePreviewActivity.start(this, mFeedBackPics, position);
            if (hasAddPhoto) {
                mFeedBackPics.add("addPhoto");
            }
        }
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        switch (childView.getId()) {
            case R.id.feedbackOptionDelete:

                // With "addPhoto" still in the list, the photo count is the size minus that entry:
                // 4 photos plus the entry, delete one, size 4, shown count 3.
                if (mFeedBackPics.contains("addPhoto")) {
                    mFeedBackPics.remove(position);
                    tvFeedBackPicCount.setText((mFeedBackPics.size() - 1) + "");
                } else {
                    // Without "addPhoto" the list was full at 6; after the delete the size is the
                    // real count, here 5, and then the add entry is appended so more photos can be
                    // picked.
                    mFeedBackPics.remove(position);
                    tvFeedBackPicCount.setText(mFeedBackPics.size() + "");
                    mFeedBackPics.add("addPhoto");
                }
                // The whole list is handed back to the adapter after each change, so the grid is
                // rebuilt from mFeedBackPics and never edited in place.
                adapter.setData(mFeedBackPics);
                break;
            default:
                break;
        }
    }

    @Override
    public void onValueChange(View view, int value) {

    }


    /**
     * Routes the header rows, the four type rows and the address row set up at the end of
     * initView; any id not listed there never reaches this switch.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_top_xiyiji:
                // Each header tap flips only its own flag, so sections open and close
                // independently rather than as a single choice.
                isXiYiJiChecked = !isXiYiJiChecked;
                changeStatus();
                break;
            case R.id.ll_top_bingxiang:
                isBingXiangChecked = !isBingXiangChecked;
                changeStatus();
                break;
            case R.id.ll_top_kongtiao:
                isKongTiaoChecked = !isKongTiaoChecked;
                changeStatus();
                break;
            case R.id.ll_top_dianshiji:
                isDianShiJiChecked = !isDianShiJiChecked;
                changeStatus();
                break;
            case R.id.ll_xiyiji_type:
                // Each type row builds a fixed list of labels on every tap and shows it in a
                // MenuDialog; the chosen string goes into the matching type TextView.
                List<String> appliances = new ArrayList<>();
                appliances.add("电视");
                appliances.add("冰箱");
                appliances.add("洗衣机");
                appliances.add("空调");
                appliances.add("电脑显示器");
                new MenuDialog.Builder(this)
                        .setList(appliances)
                        .setListener(new MenuDialog.OnListener<String>() {

                            @Override
                            public void onSelected(BaseDialog dialog, int position, String s) {
                            // Only the text of the chosen item is kept; the position argument is
                            // ignored.
                            DoorToDoorActivity.this.tv_xiyiji_type.setText(s);
                            }
                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }

                        })
                        .show();
                break;
            case R.id.ll_bingxiang_type:
                // This row's menu has its own label list, separate from the first row's.
                List<String> papers = new ArrayList<>();
                papers.add("报刊");
                papers.add("书籍");
                papers.add("纸壳");
                papers.add("纸张");
                new MenuDialog.Builder(this)
                        .setList(papers)
                        .setListener(new MenuDialog.OnListener<String>() {

                            @Override
                            public void onSelected(BaseDialog dialog, int position, String s) {
                                DoorToDoorActivity.this.tv_bingxiang_type.setText(s);

                            }
                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }

                        })
                        .show();
                break;
            case R.id.ll_kongtiao_type:
                // This menu offers two labels, which is the shortest list of the four.
                List<String> furniture = new ArrayList<>();
                furniture.add("办公座椅");
                furniture.add("废旧沙发");
                new MenuDialog.Builder(this)
                        .setList(furniture)
                        .setListener(new MenuDialog.OnListener<String>() {

                            @Override
                            public void onSelected(BaseDialog dialog, int position, String s) {
                                DoorToDoorActivity.this.tv_kongtiao_type.setText(s);
                            }
                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }

                        })
                        .show();
                break;
            case R.id.ll_dianshiji_type:
                // The four lists share nothing, so a label chosen here cannot show up in any other
                // row.
                List<String> metals = new ArrayList<>();
                metals.add("铜");
                metals.add("铁");
                metals.add("铝");
                metals.add("其他可回收金属");
                new MenuDialog.Builder(this)
                        .setList(metals)
                        .setListener(new MenuDialog.OnListener<String>() {

                            @Override
                            public void onSelected(BaseDialog dialog, int position, String s) {
                                DoorToDoorActivity.this.tv_dianshiji_type.setText(s);
                            }
                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }

                        })
                        .show();
                break;
            case R.id.ll_address:
               // Opens the address screen without waiting for a result, so nothing chosen there
               // flows back into this form.
               startActivity(MyReceiveAddressActivity.class);
                break;
        }
    }
}
