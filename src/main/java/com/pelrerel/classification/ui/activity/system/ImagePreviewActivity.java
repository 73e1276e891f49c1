/*
 * Full-screen pager over a list of image addresses passed in the intent, opened at a given index,
 * with an index/total label kept in step by a page listener. The single-URL start wraps its
 * argument in a one-item list, so both entry points share the same intent format.
 */
package com.pelrerel.classification.ui.activity.system;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyActivity;
import com.pelrerel.classification.ui.fragment.system.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右翻页，顶部显示 第几张/共几张，点图片关闭
 */
public final class ImagePreviewActivity extends MyActivity {

    private static final String INTENT_KEY_IN_IMAGE_LIST = "imageList";
    private static final String INTENT_KEY_IN_IMAGE_INDEX = "imageIndex";

    public static void start(Context context, String url) {
        List<String> images = new ArrayList<>();
        images.add(url);
        start(context, images, 0);
    }

    public static void start(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // 复制一份：调用方之后还会改它自己的列表
        intent.putStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST, new ArrayList<>(urls));
        intent.putExtra(INTENT_KEY_IN_IMAGE_INDEX, position);
        context.startActivity(intent);
    }

    private TextView mIndicatorView;
    private List<String> mImages;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initView() {
        mIndicatorView = findViewById(R.id.pv_image_preview_indicator);
        // The list comes only from the intent extra, so the screen must be opened through start;
        // showIndicator uses its size as the total.
        mImages = getIntent().getStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST);
        ViewPager viewPager = findViewById(R.id.vp_image_preview_pager);
        viewPager.setAdapter(new ImagePagerAdapter(this, mImages));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int position = getIntent().getIntExtra(INTENT_KEY_IN_IMAGE_INDEX, 0);
        // Setting the item on a fresh pager may not fire onPageSelected, for example at index 0,
        // so the label is set directly as well.
        viewPager.setCurrentItem(position);
        showIndicator(position);
    }

    @Override
    protected void initData() {

    }

    private void showIndicator(int position) {
        // Turns the zero-based page into one-based text: position 2 in a list of 5 shows "3/5".
        mIndicatorView.setText((position + 1) + "/" + mImages.size());
    }
}
