/*
 * Carries a phone number with the old and new password to loginController/updateUserPwd, using the
 * request library's default host and body type because it lacks IRequestServer.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;

public final class UpdateUserPwdApi implements IRequestApi{

    private String oldPwd;
    private String newPwd;
    private String phone;

    public UpdateUserPwdApi setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
        return this;
    }

    public UpdateUserPwdApi setNewPwd(String newPwd) {
        this.newPwd = newPwd;
        return this;
    }

    public UpdateUserPwdApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "loginController/updateUserPwd";
    }
}
