// Stand-in for MPAndroidChart v3.1 (com.github.mikephil.charting, not served): the radar chart members
// the app uses; the chart draws its web and the filled data polygon on a plain View.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter valueFormatter;
    protected float axisMinimum = Float.NaN;
    protected float axisMaximum = Float.NaN;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected boolean drawLabels = true;
    protected float axisLineWidth = 1f;

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * The library clamps the count to between 2 and 25. This stub stores it as given.
     */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setAxisLineWidth(float width) {
        this.axisLineWidth = width;
    }
}
