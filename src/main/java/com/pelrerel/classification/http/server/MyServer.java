/*
 * Supplies the request library with the host from Common.URL_HOST_9040 and has it send request
 * bodies as form fields.
 */
package com.pelrerel.classification.http.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.pelrerel.classification.base.Common;

public class MyServer implements IRequestServer {

    @Override
    public String getHost() {
        return Common.URL_HOST_9040;
    }
    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }
}
