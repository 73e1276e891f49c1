/*
 * Row of the category column. The name is fixed at construction, and only checked can change,
 * through setChecked.
 */
package com.pelrerel.classification.http.response;

/**
 * One entry of the category column in ClassifiedQueryActivity, built on the client.
 */
public class ClassificationBean {

    private String classificationName;
    private boolean checked;

    public ClassificationBean(String classificationName, boolean checked) {
        this.classificationName = classificationName;
        this.checked = checked;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
