package com.app.utils;

public class AppConstants {
	/** 首次启动标志 **/
	public static final String FIRST_LAUNCHER_FLAG = "first_launcher";
	public static final String ROUTE_LOGIN = "app://users/login";
	public static final String ROUTE_MAIN_CLOSE = "app://main/close";
	public static final String ROUTE_MAIN_SHARE_HISTORY = "app://main/share_history";
	public static final String ROUTE_MAIN_USER = "app://main/user";
	public static final String ROUTE_MAIN_HOME = "app://main/home";
	/**
	 * These are not final, so any class can reassign them at runtime; until then the default size
	 * is 720 by 1280 pixels.
	 */
	public static int SCREEN_WIDTH_DEFAULT = 720;
	public static int SCREEN_HEIGHT_DEFAULT = 1280;
	public static final String ROUTE_MAIN_HOME_HOT_ROOM = "app://main/home_hot_room";
	public static final String ROUTE_COURSE_ROOM = "app://courses/room";
	public static final String ROUTE_CHAPTER_DETAIL = "app://chapters/detail";
	public static final String ROUTE_TEACHER_COURSE_DETAIL = "app://teachers/course_detail";
	public static final String ROUTE_TEACHER_CHAPTER_DETAIL = "app://teachers/chapter_detail";
	public static final String ROUTE_SHARE_SPELL_COURSE = "app://shares/spell_course";
	public static final String ROUTE_QUESTION_DETAIL = "app://questions/detail";
	public static final String ROUTE_BOOK_CHAPTERS = "app://books/chapters";
	public static final String ROUTE_BOOK_CHAPTER_DETAIL = "app://book_chapters/detail";
	public static final String ROUTE_LIVE_HOME = "app://live/home";
	public static final String ROUTE_FIRST_LOGIN_BIND_PHONE = "app://users/first_login_bind_phone";
	/** 编辑用户信息 */
	public static final String EDIT_PROFILE_ACTION = "editProflie";
	/**
	 * 0x6e is decimal 110, the same value as REQUEST_CODE_110 below.
	 */
	public static final int REQUEST_CODE_EDIT_PROFILE = 0x6e;
	public static final String THIRD_AUTH_KEY = "third_auth";
	public static final String THIRD_AUTH_RECORD_KEY = "third_auth_record";
	public static final String SP_FIRST_LAUNCH_KEY = "spmanager_first";
	public static final String SP_MESSAGE_FREE_KEY = "spmanager_message_free";

	/**
	 * The hex values match the names: 0x6e, 0x6f and 0x70 are 110, 111 and 112.
	 */
	public static final int REQUEST_CODE_110 = 0x6e;

	public static final int REQUEST_CODE_111 = 0x6f;

	public static final int REQUEST_CODE_112 = 0x70;
	public static final int MODE_ONE = 1;

	public static final int MODE_TWO = 2;
	/**
	 * 0x1c2 through 0x1c6 are decimal 450 through 454, each one apart from the next.
	 */
	public static final int REQUEST_CODE_450 = 0x1c2;
	public static final int REQUEST_CODE_451 = 0x1c3;
	public static final int REQUEST_CODE_452 = 0x1c4;
	public static final int REQUEST_CODE_453 = 0x1c5;
	public static final int REQUEST_CODE_454 = 0x1c6;
	public static final String ROUTE_NEWS_REDDOT = "app://users/news_reddot";
	public static final String ROUTE_MESSAGE_TAB = "app://message/tab";

	/**
	 * LocationHelper's listeners write city followed by district here, with no separator between
	 * them; it stays the empty string until a fix has both parts.
	 */
	public static String locationText = "";

	/**
	 * Both start at 0 and are not final, so they keep 0 until some code assigns them.
	 */
	public static int displayWidthCache = 0;

	public static int displayHeightCache = 0;
	public static final int STATUS_ONE = 1;
	public static final int STATUS_TWO = 2;

	public static final String ROUTE_SCHEME = "app://";
	public static final String ROUTE_HOME = ROUTE_SCHEME + "home";
	public static final String ROUTE_COURSES_HOT = ROUTE_SCHEME + "courses/hot";
	public static final String ROUTE_NEWS = ROUTE_SCHEME + "users/news";
	public static final String ROUTE_COURSE_SEARCH = ROUTE_SCHEME + "courses/search";
	public static final String ROUTE_COURSE_DETAIL = ROUTE_SCHEME + "courses/detail";
	public static final String ROUTE_PROFILE = ROUTE_SCHEME + "users/profile";
	public static final String ROUTE_NEW_USER = ROUTE_SCHEME + "users/new";
	public static final String ROUTE_LOGOUT = ROUTE_SCHEME + "users/logout";
	public static final String ROUTE_MESSAGES_COURSE = ROUTE_SCHEME + "messages/course";
	public static final String ROUTE_MESSAGES_USER = ROUTE_SCHEME + "messages/user";
	public static final String ROUTE_COURSE_SALE_ZONE = ROUTE_SCHEME + "courses/sale_zone";
	public static final String ROUTE_COURSE_DISTRIBUTION = ROUTE_SCHEME + "courses/distribution";
	public static final String ROUTE_WALLET = ROUTE_SCHEME + "wallet";
	public static final String URL_PRODUCT_CHANNEL_AGREEMENT = "url://km/product_channels/reg_agreement";
	public static final String URL_RECHARGE_HISTORY = "url://km/money_histories/recharge";
	public static final String URL_WITHDRAW_HISTORY = "url://km/money_histories/withdraw";
	/**
	 * The three pay URLs end with an open query parameter, so callers append an id: course 42
	 * gives ...pay?course_id=42. The activity variant already fixes activity_type=2 before
	 * course_id.
	 */
	public static final String URL_PAY_COURSE = "url://km/money_histories/pay?course_id=";
	public static final String URL_PAY_CHAPTER = "url://km/money_histories/pay?chapter_id=";
	public static final String URL_PAY_ACTIVITY_COURSE = "url://km/money_histories/pay?activity_type=2&course_id=";

	/**************************** request code ****************************************/
	public static int REQUEST_CODE_444 = 0x1bc;
	/**
	 * These are not final. 0x1bc to 0x1c0 are 444 to 448, 0x208 is 520, and 0x22b and 0x22c are
	 * 555 and 556.
	 */
	public static int REQUEST_CODE_445 = 0x1bd;
	public static int REQUEST_CODE_446 = 0x1be;
	public static int REQUEST_CODE_447 = 0x1bf;
	public static int REQUEST_CODE_448 = 0x1c0;
	public static int REQUEST_CODE_520 = 0x208;
	public static int REQUEST_CODE_555 = 0x22b;
	public static int REQUEST_CODE_556 = 0x22c;

	/**
	 * These hold the same values, 451 and 452, as REQUEST_CODE_451 and REQUEST_CODE_452 above.
	 */
	public static final int REQUEST_CODE_ALT_451 = 0x1c3;
	public static final int REQUEST_CODE_ALT_452 = 0x1c4;
}
