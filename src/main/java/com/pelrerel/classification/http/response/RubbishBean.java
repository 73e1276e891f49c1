/*
 * Read-only Gson model of one rubbish search result. Its category is nested as a RubbishTypeBean
 * read from the rubbishType object of the reply.
 */
package com.pelrerel.classification.http.response;

/**
 * 垃圾 (QueryRubbishListApi): a name, its display type and the category it belongs to.
 */
public class RubbishBean {

    private String rubbishName;
    private String displayType;
    private RubbishTypeBean rubbishType;

    public String getRubbishName() {
        return rubbishName;
    }

    public String getDisplayType() {
        return displayType;
    }

    public RubbishTypeBean getRubbishType() {
        return rubbishType;
    }

    /**
     * typeId 1 recyclable, 2 food waste, 3 harmful, 4 other; RubbishDetailsActivity switches on
     * it as text.
     */
    public static class RubbishTypeBean {

        /**
         * Held as an int here. RubbishDetailsActivity turns it into text before switching; for
         * example, 2 becomes "2", which means food waste.
         */
        private int typeId;
        private String typeName;

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
