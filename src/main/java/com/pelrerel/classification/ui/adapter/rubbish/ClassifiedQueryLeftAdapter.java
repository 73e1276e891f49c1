/*
 * Renders a list of classification categories, each row showing a category name and a background
 * that depends on the bean's checked flag. Which row is checked lives only in the beans, so the
 * caller must change those flags and refresh the adapter for the highlight to move.
 */
package com.pelrerel.classification.ui.adapter.rubbish;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.response.ClassificationBean;

public class ClassifiedQueryLeftAdapter extends MyAdapter<ClassificationBean> {


    public ClassifiedQueryLeftAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        /**
         * Both views are looked up once in the constructor and reused at every bind.
         */
        private TextView mClassificationName;
        private RelativeLayout rlItemBg;

        private ViewHolder() {
            super(R.layout.item_left_recycler_view);
            mClassificationName = findViewById(R.id.tv_classification_name);
            rlItemBg=findViewById(R.id.rl_item_bg);
        }

        @Override
        public void onBindView(int position) {
            ClassificationBean item = getItem(position);
            mClassificationName.setText(item.getClassificationName());
            // Both branches set a colour, so a recycled row never keeps the previous item's
            // highlight: checked rows get the fixed fill colour and all others white.
            if (item.isChecked()){
                rlItemBg.setBackgroundColor(Color.parseColor("#f4f6fa"));
            }else {
                rlItemBg.setBackgroundColor(getResources().getColor(com.chinaums.pppay.R.color.white));
            }

        }
    }


}
