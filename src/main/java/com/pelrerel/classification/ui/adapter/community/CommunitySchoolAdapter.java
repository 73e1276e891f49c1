/*
 * Binds school content items into list rows that show a title, the first ten characters of the
 * publish time and a cover image loaded with Glide. Each holder inflates its row layout and finds
 * its views once, and onBindView fills them from the item at that position.
 */
package com.pelrerel.classification.ui.adapter.community;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.hjq.base.BaseAdapter;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.response.SchoolDetailsBean;

public final class CommunitySchoolAdapter extends MyAdapter<SchoolDetailsBean> {
    /**
     * Context used to start Glide image loads when rows are bound.
     */
    private final Context context;

    public CommunitySchoolAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @NonNull
    @Override
    public CommunitySchoolAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommunitySchoolAdapter.ViewHolder();
    }


    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private TextView mName;
        private TextView mTime;
        private ImageView mCoverPic;

        private ViewHolder() {
            super(R.layout.item_school_content_sls);
            mName = findViewById(R.id.tv_name);
            mTime=findViewById(R.id.tv_publish_time);
            mCoverPic=findViewById(R.id.iv_cover_pic);
        }

        @Override
        public void onBindView(int position) {
            final SchoolDetailsBean itemBean = getItem(position);
            mName.setText(itemBean.getTitle());
            // Keeps only the first ten characters of the publish time; a shorter string would make
            // substring throw.
            mTime.setText(itemBean.getPublishTime().substring(0,10));
            // One default image covers both the loading state and a failed load.
            Glide.with(context).load(itemBean.getImageNames()).placeholder(R.mipmap.default_c).error(R.mipmap.default_c).into(mCoverPic);

        }
    }



}
