/*
 * Read-only Gson model of one lesson. As with news, the first ten characters of publishTime are
 * its "yyyy-MM-dd" date.
 */
package com.pelrerel.classification.http.response;

/**
 * 课堂 (GetSchoolListApi). publishTime starts with "yyyy-MM-dd"; imageNames is a full image
 * address.
 */
public class SchoolDetailsBean {

    private String title;
    private String publishTime;
    private String imageNames;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getImageNames() {
        return imageNames;
    }

    public String getContent() {
        return content;
    }
}
