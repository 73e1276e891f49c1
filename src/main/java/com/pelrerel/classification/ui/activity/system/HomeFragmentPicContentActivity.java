/*
 * Reuses the HTML detail screen for a home carousel picture, changing only the layout and the
 * extra the HTML is read from.
 */
package com.pelrerel.classification.ui.activity.system;

import com.pelrerel.classification.R;
import com.pelrerel.classification.ui.activity.community.InformationDetailsActivity;

/**
 * 首页轮播图的详情：显示图片带的 HTML 内容
 */
public final class HomeFragmentPicContentActivity extends InformationDetailsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homefragment_pic_content;
    }

    @Override
    protected String getContent() {
        // Reads "picContent" instead of "newsContent"; a missing extra still gives a blank page
        // through the parent's fallback.
        return getIntent().getStringExtra("picContent");
    }
}
