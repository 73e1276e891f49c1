/*
 * Read-only holder for one entry of the video list: a name and brief for display, plus video and
 * cover paths that callers must prefix with a base address before loading.
 */
package com.pelrerel.classification.http.response;

/**
 * 精彩视频 (GetVideoListApi). videoUrl and videoImgUrl are paths under Common.URL_9030.
 */
public class WonderfulVideoDetailsBean {

    private String videoName;
    private String videoBrief;
    private String videoUrl;
    private String videoImgUrl;

    public String getVideoName() {
        return videoName;
    }

    public String getVideoBrief() {
        return videoBrief;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }
}
