/*
 * Uploads a new profile image for a user to userInfo/modifyUserPhoto on the Common.URL_HOST_9040
 * host. It pairs userId with a File in one form request.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

import java.io.File;

/**
 * 修改头像
 */
public final class ModifyUserPhotoApi implements IRequestApi, IRequestServer {
    @Override
    public String getHost() {
        return Common.URL_HOST_9040;
    }
    @Override
    public BodyType getType() {
        // FORM instead of the JSON used elsewhere, because the File field below has to go out as
        // form data; a JSON body cannot carry it.
        return BodyType.FORM;
    }

    @Override
    public String getApi() {
        return "userInfo/modifyUserPhoto";
    }

    private String userId;
    private File image;

    public ModifyUserPhotoApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ModifyUserPhotoApi setImage(File image) {
        this.image = image;
        return this;
    }
}
