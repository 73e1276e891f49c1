/*
 * Updates a user's real name through userInfo/modifyUserRealName on the Common.URL_HOST_9040 host,
 * sending userId and realName as a JSON body.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

/**
 * 修改用户真实姓名
 */
public final class ModifyUserRealNameApi implements IRequestApi, IRequestServer {
    @Override
    public String getHost() {
        return Common.URL_HOST_9040;
    }
    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "userInfo/modifyUserRealName";
    }

    private String userId;
    /**
     * The name is sent as given. No trimming or checks are done here, and it stays null if
     * setRealName is skipped.
     */
    private String realName;

    public ModifyUserRealNameApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ModifyUserRealNameApi setRealName(String realName) {
        this.realName = realName;
        return this;
    }
}
