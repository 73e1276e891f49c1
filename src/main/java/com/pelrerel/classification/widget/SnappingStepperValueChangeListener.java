/*
 * Receives the stepper itself and its new, already bounded value.
 */
package com.pelrerel.classification.widget;

import android.view.View;

/**
 * SnappingStepper 的值变化监听
 */
public interface SnappingStepperValueChangeListener {

    void onValueChange(View view, int value);
}
