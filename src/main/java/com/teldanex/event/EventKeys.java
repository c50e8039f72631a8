/*
 * Holds shared constants: string keys for home-tab, OAID, user-location, user-details and
 * reminder-menu events, plus three integer request codes.
 */
package com.teldanex.event;

/**
 * Des: event list
 */
public class EventKeys {
    public static final String HOME_TAB_POSITION_1 = "event_home_tab_position_1";
    public static final String HOME_TAB_POSITION_2 = "event_home_tab_position_2";
    public static final String UPDATE_OAID="event_update_oaid";
    public static final String UPDATE_USER_LOCATION="event_update_user_location";
    public static final String UPDATE_USER_DETAILS="event_update_user_details";
    public static final String UPDATE_REMINDER_MENU="EVENT_UPDATE_REMINDER_MENU";

    /**
     * The three request codes are consecutive, 100 to 102, so each one stays distinct when
     * compared.
     */
    public final static int REQUEST_CODE_FIRST = 100;
    public final static int REQUEST_CODE_SECOND = 101;
    public final static int REQUEST_CODE_THIRD = 102;

}
