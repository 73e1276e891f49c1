/*
 * Shows the waste items of a category as plain rows, writing each RubbishBean's name into a single
 * text view.
 */
package com.pelrerel.classification.ui.adapter.rubbish;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.response.RubbishBean;

public class ClassifiedQueryRightAdapter extends MyAdapter<RubbishBean> {


    public ClassifiedQueryRightAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextView mClassificationName;

        private ViewHolder() {
            super(R.layout.item_right_recycler_view);
            // The lookup happens once per holder after the layout is inflated, and the same view
            // is reused each time the holder is bound to another item.
            mClassificationName = findViewById(R.id.tv_classification_name);
        }

        @Override
        public void onBindView(int position) {
            RubbishBean  item = getItem(position);
            mClassificationName.setText(item.getRubbishName());

        }
    }


}
