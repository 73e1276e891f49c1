/*
 * Rows for a sectioned SKU list. The one-argument constructor makes a content row holding content,
 * and the two-argument one makes a header row holding title.
 */
package com.pelrerel.classification.ui.adapter.shop;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class SKUBeanSection extends JSectionEntity {
    public boolean isHeader = false;
    public String title;
    public String content;
    /**
     * Neither constructor sets this, so it starts false.
     */
    public boolean isCheck;
    public SKUBeanSection(String content) {
        this.content=content;
    }
    public SKUBeanSection(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.title = header;
    }
    /**
     * JSectionEntity reads this to tell header rows from content rows.
     */
    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
