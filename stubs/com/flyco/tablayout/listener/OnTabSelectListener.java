// Stand-in for FlycoTabLayout's OnTabSelectListener: a tap on another tab calls onTabSelect, a tap
// on the selected tab calls onTabReselect.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
