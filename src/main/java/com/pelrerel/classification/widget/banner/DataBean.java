/*
 * A mutable holder for one banner item's image path, title and view type, all set by the
 * constructor.
 */
package com.pelrerel.classification.widget.banner;

/**
 * 轮播图的一项：图片地址（相对图片服务器）、标题和类型；ImageTitleNumAdapter 只用图片地址
 */
public class DataBean {

    public String imageUrl;
    public String title;
    public int viewType;

    public DataBean(String imageUrl, String title, int viewType) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.viewType = viewType;
    }
}
