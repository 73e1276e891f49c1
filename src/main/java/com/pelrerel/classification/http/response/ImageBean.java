/*
 * Plain holder with public fields, so both Gson and hand-written code can fill it.
 */
package com.pelrerel.classification.http.response;

/**
 * 轮播图 (QueryIndexImgListListApi), also built by hand for the farmer banner. activityId is
 * null for a banner that belongs to no activity; remark is then the activity title and content
 * the text shown when a home banner is opened.
 */
public class ImageBean {

    public String imageNames;
    /**
     * Integer rather than int, so a missing activity stays null instead of becoming 0.
     */
    public Integer activityId;
    public String remark;
    public String content;
}
