/*
 * Shows search hits, each RubbishBean as its name plus its waste type's name in square brackets.
 */
package com.pelrerel.classification.ui.adapter.rubbish;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.http.response.RubbishBean;

public final class SearchRubbishResultAdapter extends MyAdapter<RubbishBean> {



    public SearchRubbishResultAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextView mName;

        private TextView mType;

        private ViewHolder() {
            super(R.layout.item_search_rubbish_result);
            mName = findViewById(R.id.tv_rubbish_name);
            mType=findViewById(R.id.tv_rubbish_type);
        }

        @Override
        public void onBindView(int position) {
            RubbishBean item = getItem(position);
            mName.setText(item.getRubbishName());
            // For a type named X the text reads "[ X ]". The type object is dereferenced directly,
            // so each result must carry a non-null type or this line throws.
            mType.setText("[ "+item.getRubbishType().getTypeName()+" ]");

        }
    }


}
