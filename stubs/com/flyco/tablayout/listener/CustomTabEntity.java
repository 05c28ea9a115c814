// Stand-in for FlycoTabLayout's CustomTabEntity: what a CommonTabLayout tab shows (its title, and its
// icon when selected and when not).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
