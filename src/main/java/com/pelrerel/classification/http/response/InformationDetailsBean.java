/*
 * Read-only Gson model of one news item. The "yyyy-MM-dd" date at the start of publishTime is
 * exactly its first ten characters.
 */
package com.pelrerel.classification.http.response;

/**
 * 资讯 (GetNewsListApi). publishTime starts with "yyyy-MM-dd"; imageNames is a full image
 * address.
 */
public class InformationDetailsBean {

    private String newsTitle;
    private String publishTime;
    private String imageNames;
    private String newsContent;

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getImageNames() {
        return imageNames;
    }

    public String getNewsContent() {
        return newsContent;
    }
}
