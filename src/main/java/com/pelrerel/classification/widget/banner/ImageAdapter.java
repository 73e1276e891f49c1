/*
 * Feeds a list of ImageBean items to the banner library's image slides. Each bind loads the item's
 * imageNames value into the slide's ImageView with Glide, tied to the given activity.
 */
package com.pelrerel.classification.widget.banner;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.pelrerel.classification.http.response.ImageBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * 首页和商城的轮播图：按 imageNames（完整地址）加载图片
 */
public class ImageAdapter extends BannerImageAdapter<ImageBean> {

    private final Activity mActivity;

    public ImageAdapter(Activity activity, List<ImageBean> data) {
        super(data);
        mActivity = activity;
    }

    @Override
    public void onBindView(BannerImageHolder holder, ImageBean data, int position, int size) {
        // The address is passed as it is, with no server prefix, unlike ImageTitleNumAdapter.
        Glide.with(mActivity).load(data.imageNames).into(holder.imageView);
    }
}
