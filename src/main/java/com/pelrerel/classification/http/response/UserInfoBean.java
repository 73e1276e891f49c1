/*
 * Read-only holder for the user profile returned by the user-info request; with no setters or
 * constructor, every field keeps its default (null or 0) unless whatever builds the object writes
 * the field directly.
 */
package com.pelrerel.classification.http.response;

/**
 * 用户信息 (GetUserInfoApi). The flags and counts are primitive ints: the screens compare or
 * assign them as int, and a missing key then reads 0 instead of throwing on unboxing.
 */
public class UserInfoBean {

    /**
     * Like the other String fields, photo stays null when its key is absent, while the int fields
     * read 0.
     */
    private String photo;
    private String realName;
    private String loginName;
    private int userSex;
    private String userBirth;
    private int housesId;
    private String housesName;
    private String addr;
    private String invitationCode;
    private int waitCounts;
    private int wgCounts;
    private int hlFlag;
    private int referralFlag;

    public String getPhoto() {
        return photo;
    }

    public String getRealName() {
        return realName;
    }

    public String getLoginName() {
        return loginName;
    }

    public int getUserSex() {
        return userSex;
    }

    public String getUserBirth() {
        return userBirth;
    }

    public int getHousesId() {
        return housesId;
    }

    public String getHousesName() {
        return housesName;
    }

    public String getAddr() {
        return addr;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public int getWaitCounts() {
        return waitCounts;
    }

    public int getWgCounts() {
        return wgCounts;
    }

    public int getHlFlag() {
        return hlFlag;
    }

    public int getReferralFlag() {
        return referralFlag;
    }
}
