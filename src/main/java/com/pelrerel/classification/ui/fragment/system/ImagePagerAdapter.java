/*
 * Shows a list of image addresses in a ViewPager, one zoomable PhotoView per page, with each image
 * loaded through Glide. Tapping any page closes the host activity.
 */
package com.pelrerel.classification.ui.fragment.system;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.pelrerel.classification.http.glide.GlideApp;
import com.pelrerel.classification.utils.aop.SingleClick;

import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * The list's size is the page count, and each entry is the load source for its position. The
     * constructor keeps this list itself rather than a copy.
     */
    private final List<String> mData;
    private final Activity mActivity;

    public ImagePagerAdapter(Activity activity, List<String> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the PhotoView itself as the page key, so comparing identity is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mActivity);
        photoView.setOnClickListener(this);
        GlideApp.with(container.getContext())
                .load(mData.get(position))
                .into(photoView);
        // The view is added to the container here and removed again in destroyItem through the
        // same object.
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The guard skips finish when a tap arrives while the activity is already closing.
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
