// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.utils.ViewPortHandler (library served by no
// registry): only used as a parameter type.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
