package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): the
 * legend's settings (shown or not, the form drawn before each label). The callers keep it off.
 */
public class Legend extends ComponentBase {

    public enum LegendForm { SQUARE, LINE }

    private LegendForm mForm = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        mForm = form;
    }
}
