/*
 * Sends a set of message ids as JSON to messageController/updateMessageState on the
 * Common.URL_HOST_9040 host; the ids travel as one string that the caller builds.
 */
package com.pelrerel.classification.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public final class UpdateMessageStateApi implements IRequestApi, IRequestServer {

    // Comma-separated message ids
    private String keyIds;

    /**
     * Stores the string as given, with no splitting or trimming here.
     */
    public UpdateMessageStateApi setKeyIds(String keyIds) {
        this.keyIds = keyIds;
        return this;
    }

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public String getHost() {
        return Common.URL_HOST_9040;
    }

    @Override
    public String getApi() {
        return "messageController/updateMessageState";
    }
}
