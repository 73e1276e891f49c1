/*
 * Shows a grid of photo entries given as strings. The entry "addPhoto" draws an add-picture icon
 * with the delete button hidden. Any other string is loaded as an image through GlideApp and shows
 * the delete icon. Each holder looks up its views once from item_feedback_gridview, and onBindView
 * sets the delete visibility on every bind because holders are reused.
 */
package com.pelrerel.classification.ui.adapter.system;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.glide.GlideApp;

/**
 * 显示图片
 */

public final class RecyclePhotosAdapter extends MyAdapter<String> {

    public RecyclePhotosAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclePhotosAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends com.hjq.base.BaseAdapter<?>.ViewHolder {

        private RelativeLayout rlWholeItem;
        private AppCompatImageView ivPhoto;
        private ImageView ivDelete;

        private ViewHolder() {
            super(R.layout.item_feedback_gridview);
            rlWholeItem = findViewById(R.id.rl_whole_item);
            ivPhoto = findViewById(R.id.feedbackgridviewIV);
            ivDelete = findViewById(R.id.feedbackOptionDelete);
        }

        @Override
        public void onBindView(int position) {
            String imgUrl = getItem(position);
            // The match is exact and case-sensitive. A null entry throws NullPointerException
            // here, because equals is called on the item.
            if (imgUrl.equals("addPhoto")) {
                ivDelete.setVisibility(View.GONE);
                ivPhoto.setImageResource(R.mipmap.opinion_increase);
            } else {
                // Visibility is reset here because a holder that last showed the add entry would
                // still have the delete icon hidden.
                ivDelete.setVisibility(View.VISIBLE);
                GlideApp.with(getContext())
                        .load(imgUrl)
                        .into(ivPhoto);
            }
        }
    }
}
