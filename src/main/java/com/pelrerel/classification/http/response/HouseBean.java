/*
 * Read-only Gson model of one housing estate, an id and a name. Because it is Serializable, it can
 * pass through an Intent extra.
 */
package com.pelrerel.classification.http.response;

import java.io.Serializable;

/**
 * 小区 (QueryHousesListApi). Serializable because SearchHouseActivity returns the picked house as
 * the Intent extra "houseBean".
 */
public class HouseBean implements Serializable {

    private int housesId;
    private String housesName;

    public int getHousesId() {
        return housesId;
    }

    public String getHousesName() {
        return housesName;
    }
}
