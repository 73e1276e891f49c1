/*
 * Lists past search records stored as SearchRubbishRecordBean entities, each showing its name and
 * a delete icon. Icon visibility follows one adapter-wide flag, not a per-item value. The flag is
 * set at construction and changed only through setData, which swaps rows and flag together and
 * then redraws every row, so all icons show or hide at once.
 */
package com.pelrerel.classification.ui.adapter.rubbish;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.base.BaseAdapter;
import com.pelrerel.classification.R;
import com.pelrerel.classification.base.MyAdapter;
import com.pelrerel.classification.greendao.entity.SearchRubbishRecordBean;

import java.util.List;

public final class SearchRubbishRecordAdapter extends MyAdapter<SearchRubbishRecordBean> {


    /**
     * One flag shared by all rows: true shows every row's delete icon, false hides them all.
     */
    private boolean isDelete;

    public SearchRubbishRecordAdapter(Context context, boolean isDelete) {
        super(context);
        this.isDelete = isDelete;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Replaces the rows and the delete mode and redraws them, so the icons appear or vanish together.
     */
    public void setData(List<SearchRubbishRecordBean> data, boolean isDelete) {
        super.setData(data);
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private TextView mName;
        private ImageView mDelete;

        private ViewHolder() {
            super(R.layout.item_search_rubbish_record);
            mName = findViewById(R.id.tv_rubbish_name);
            mDelete=findViewById(R.id.iv_delete);
        }

        @Override
        public void onBindView(int position) {
            SearchRubbishRecordBean item = getItem(position);
            mName.setText(item.getRubbishName());
            // Both branches set visibility, so a recycled row can't keep the icon from an earlier
            // mode; GONE also removes the icon's space from the row.
            if (isDelete){
                mDelete.setVisibility(View.VISIBLE);
            }else {
                mDelete.setVisibility(View.GONE);
            }
        }
    }


}
