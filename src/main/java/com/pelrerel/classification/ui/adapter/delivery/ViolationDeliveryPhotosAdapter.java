/*
 * Shows a list of image address strings with one picture per row. Each row loads its string into
 * the row's image view through Glide, using the context kept at construction.
 */
package com.pelrerel.classification.ui.adapter.delivery;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hjq.base.BaseAdapter;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.glide.GlideApp;

public class ViolationDeliveryPhotosAdapter extends MyAdapter<String> {
    private Context context;

    public ViolationDeliveryPhotosAdapter(Context context) {
        super(context);
        this.context=context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        /**
         * This is looked up as a field initializer, which runs after the super constructor has
         * inflated the layout, so the view already exists.
         */
        private ImageView feedbackgridviewIV = findViewById(R.id.feedbackgridviewIV);
        private ViewHolder() {
            super(R.layout.item_ask_for_leave);
        }

        @Override
        public void onBindView(int position) {
            // The string goes to Glide unchanged, with no base address put in front as the shop
            // adapters do.
            final String item = getItem(position);
            GlideApp.with(context)
                    .load(item)
                    .into(feedbackgridviewIV);
        }
    }
}
