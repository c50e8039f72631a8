package com.flyco.tablayout.listener;

/** Stand-in for FlycoTabLayout's CustomTabEntity (not served here): a tab's title and icons (0 = no icon). */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
