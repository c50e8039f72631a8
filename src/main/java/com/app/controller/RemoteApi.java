/*
 * Declares the client's remote operations as void methods that take request values plus a
 * DataCallback typed to the response model, so results come back through the callback rather than
 * as a return value. Because DataCallback's three-argument overload forwards to the two-argument
 * one and that to dataCallback(T), a caller can override only the variant it needs. Seven members
 * break this pattern: isLoggedIn, getUserDetail and getUnreadCount return values directly,
 * downloadFile reports through a ProgressUIListener, and saveUserDetail, pauseDownload and
 * saveKeyValue take no callback at all.
 */
package com.app.controller;

import com.app.model.ShareParmes;
import com.app.model.protocol.AlbumP;
import com.app.model.protocol.CommomsResultP;
import com.app.model.protocol.CommonRoomListP;
import com.app.model.protocol.Emergency_contactsUserP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.HomePosterP;
import com.app.model.protocol.IdCardsAuthP;
import com.app.model.protocol.InitP;
import com.app.model.protocol.MaskSpeakerListP;
import com.app.model.protocol.MobileVerifyCodeP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.RegionP;
import com.app.model.protocol.ReminderCaladerP;
import com.app.model.protocol.ReminderFriendListP;
import com.app.model.protocol.ReminderInmagesP;
import com.app.model.protocol.RemindersP;
import com.app.model.protocol.SysnotifyChatP;
import com.app.model.protocol.TimeHelpDetailsP;
import com.app.model.protocol.TimeTypeP;
import com.app.model.protocol.TiplistP;
import com.app.model.protocol.UserAppListP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UserIdentity;
import com.app.model.protocol.UserMenuP;
import com.app.model.protocol.UserP;
import com.app.model.protocol.bean.BannerP;
import com.app.model.protocol.bean.ReminderActionP;
import com.app.model.protocol.bean.ReminderAddParms;
import com.app.model.protocol.bean.ShareDetailsP;
import com.app.model.protocol.bean.ThirdAuthB;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.websocket.SocketConfig;


import java.util.List;
import java.util.Map;

public interface RemoteApi {
    /**
     * Takes positional fields and also a string map of further values; its GeneralResultP result
     * type is shared by many of the action-style calls here, such as deletes, reports and sends.
     */
    void reportShareResult(int share_history_id, int type, int status, Map<String, String> map, DataCallback<GeneralResultP> dataCallback);

    void deleteAlbum(int album_id, DataCallback<GeneralResultP> dataCallback);

    /**
     * Takes a UserP and reports a UserP, so one model type is both input and result;
     * loadEmergencyContacts, loadCommonRoomList, loadReminderFriends, loadSysNotifyChat,
     * updateUserDetail and submitIdCardAuth follow the same shape with their own types.
     */
    void loadFriends(int type, String state, UserP userP, DataCallback<UserP> dataCallback);

    /**
     * Identifies the share by separate fields, whereas fetchShareDetails takes them bundled in a
     * ShareParmes; both deliver a ShareDetailsP.
     */
    void fetchShareDetailsByCode(int room_id, String feed_id, String share_source, int internal_share, DataCallback<ShareDetailsP> dataCallback);

    void activateDevice(DataCallback<GeneralResultP> dataCallback);

    void fetchShareDetails(ShareParmes shareParmes, DataCallback<ShareDetailsP> dataCallback);

    void loadCommonRoomList(CommonRoomListP commonRoomListP, String id, DataCallback<CommonRoomListP> dataCallback);

    void submitIdCardAuth(IdCardsAuthP idCardsAuthP, DataCallback<IdCardsAuthP> dataCallback);

    void loadReminderFriends(ReminderFriendListP reminderFriendListP, String id, DataCallback<ReminderFriendListP> dataCallback);

    void loadSysNotifyChat(SysnotifyChatP sysnotifyChatP, int type, DataCallback<SysnotifyChatP> dataCallback);

    /**
     * Takes no callback, unlike updateUserDetail below, which accepts the same UserDetailP and
     * reports one back.
     */
    void saveUserDetail(UserDetailP userDetailP);

    void updateUserDetail(UserDetailP userDetailP, DataCallback<UserDetailP> dataCallback);

    void setAddress(String address, String nickname, DataCallback<GeneralResultP> dataCallback);

    void loadEmergencyContacts(UserP userP, DataCallback<UserP> dataCallback);

    /**
     * ReminderAddParms is the single request object for the plain, position and import variants of
     * both add and edit; each of those six methods reports a GeneralResultP.
     */
    void addReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    /**
     * Reports a UserDetailP, while thirdPartyLogin reports a UserP, so callers of the two receive
     * different models.
     */
    void thirdPartyAuth(ThirdAuthB thirdAuthB, DataCallback<UserDetailP> dataCallback);

    void thirdPartyLogin(ThirdLogin thirdLogin, DataCallback<UserP> dataCallback);

    void pauseDownload(String url);

    void sendClientStatus(String name, DataCallback<GeneralResultP> dataCallback);

    void saveKeyValue(String cid, String from);

    /**
     * Reports a ReminderActionP rather than the GeneralResultP that deleteReminderCategory uses.
     */
    void addReminderCategory(String name, String image, int type, DataCallback<ReminderActionP> dataCallback);

    void reportPushClick(String pushId, String appPushId, DataCallback<GeneralResultP> dataCallback);

    /**
     * Reports progress to a coreprogress ProgressUIListener instead of a DataCallback, so no
     * DataCallback overload is involved here.
     */
    void downloadFile(String diskCachePath, String fileName, String position, io.github.lizhangqu.coreprogress.ProgressUIListener listener);

    void submitTriple(String banner_id, String content, String url, DataCallback<GeneralResultP> dataCallback);

    void bindMobile(String mobile, String sms_token, String auth_code, String src, DataCallback<UserDetailP> dataCallback);

    /**
     * Takes a list of image file strings and reports an AlbumP; deleteAlbum, by contrast,
     * identifies an album by an int id.
     */
    void uploadAlbum(List<String> img_files, DataCallback<AlbumP> dataCallback);

    /**
     * Returns its value directly, as do getUserDetail and getUnreadCount, so these three take no
     * callback.
     */
    boolean isLoggedIn();

    UserDetailP getUserDetail();

    void exitRoom(int id, DataCallback<GeneralResultP> dataCallback);

    void loadProtocolUrls(DataCallback<ProtocolUrlListP> dataCallback);

    void addPositionReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    void loadPayments(String url, DataCallback<PaymentsP> dataCallback);

    void editPowerReminder(String timed_reminder_friend_id, String reminder_user_id, int is_reminder, DataCallback<GeneralResultP> dataCallback);

    void requestVerifyCode(String mobile, String codeType, DataCallback<MobileVerifyCodeP> dataCallback);

    void loginByMobile(String mobile, String code, String smsToken, DataCallback<UserDetailP> dataCallback);

    int getUnreadCount();

    void loadReminders(int index, DataCallback<RemindersP> dataCallback);

    void loadInit(DataCallback<InitP> dataCallback);

    void addImportReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    void deleteFriend(String user_id, DataCallback<GeneralResultP> dataCallback);

    void addFriend(String user_id, String auto_agree, DataCallback<GeneralResultP> dataCallback);

    /**
     * loginByMobile takes mobile, code, smsToken while this takes mobile, smsToken, authCode; all
     * are Strings, so passing them in the other method's order still compiles.
     */
    void loginBySmsCode(String mobile, String smsToken, String authCode, DataCallback<UserDetailP> dataCallback);

    /**
     * Reports the same TimeHelpDetailsP model that loadTimeHelp delivers, keyed here by an int
     * type.
     */
    void addTimedHelp(int type, DataCallback<TimeHelpDetailsP> dataCallback);

    void logout(DataCallback<GeneralResultP> dataCallback);

    void editPositionReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    void agreeFriend(String user_id, DataCallback<GeneralResultP> dataCallback);

    void setFriendNote(String user_id, String friend_note, DataCallback<GeneralResultP> dataCallback);

    void addMaskSpeech(String name, String image_file, String video_file, DataCallback<GeneralResultP> dataCallback);

    void loadCurrentUser(DataCallback<UserDetailP> dataCallback);

    void editImportReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    void reportPushMessageClick(String id, DataCallback<GeneralResultP> dataCallback);

    void addEmergencyContact(String user_id, String mobile, DataCallback<GeneralResultP> dataCallback);

    /**
     * Delivers a SocketConfig rather than a protocol model, the only callback in this interface
     * typed to a websocket class.
     */
    void loadSettings(DataCallback<SocketConfig> dataCallback);

    void editReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    /**
     * Takes a single token string and, like the mobile, sms and third-party auth calls, reports a
     * UserDetailP.
     */
    void oneTapLogin(String oauthToken, DataCallback<UserDetailP> dataCallback);

    /**
     * Reports an Emergency_contactsUserP, while the matching deleteTimedHelpFriend reports only a
     * GeneralResultP.
     */
    void addTimedHelpFriend(String mobile, String user_id, DataCallback<Emergency_contactsUserP> dataCallback);

    void loadCommons(DataCallback<CommomsResultP> dataCallback);

    void checkUserByMobile(String mobile, DataCallback<UserP> dataCallback);

    void loadIdCardAuth(DataCallback<IdCardsAuthP> dataCallback);

    void deleteEmergencyContact(String mobile, DataCallback<GeneralResultP> dataCallback);

    /**
     * Takes nothing but the callback, as do sendTimedSos, logout and activateDevice.
     */
    void sendSos(DataCallback<GeneralResultP> dataCallback);

    void updateDevice(String oaid, DataCallback<GeneralResultP> dataCallback);

    void loadUserMenu(DataCallback<UserMenuP> dataCallback);

    void reportBannerClick(String id, DataCallback<GeneralResultP> dataCallback);

    void loadBanners(DataCallback<BannerP> dataCallback);

    void addPowerReminder(String reminder_user_id, DataCallback<GeneralResultP> dataCallback);

    void loadTipList(DataCallback<TiplistP> dataCallback);

    void addReminderApp(String app, DataCallback<GeneralResultP> dataCallback);

    void loadTimeTypes(DataCallback<TimeTypeP> dataCallback);

    void deleteReminder(String id, DataCallback<GeneralResultP> dataCallback);

    void loadReminderImages(DataCallback<ReminderInmagesP> dataCallback);

    void loadUserApps(String id, DataCallback<UserAppListP> dataCallback);

    void loadReminderCalendar(DataCallback<ReminderCaladerP> dataCallback);

    void addApplyReminder(String timed_reminder_id, DataCallback<GeneralResultP> dataCallback);

    void loadTimeHelp(DataCallback<TimeHelpDetailsP> dataCallback);

    void deleteReminderCategory(String timed_reminder_id, DataCallback<GeneralResultP> dataCallback);

    void sendTimedSos(DataCallback<GeneralResultP> dataCallback);

    void deleteTimedHelp(String mobile, DataCallback<GeneralResultP> dataCallback);

    void loadMaskSpeakers(DataCallback<MaskSpeakerListP> dataCallback);

    void deleteTimedHelpFriend(String mobile, DataCallback<GeneralResultP> dataCallback);

    void loadRegions(DataCallback<RegionP> dataCallback);

    void sendPosition(String userID, DataCallback<GeneralResultP> dataCallback);

    /**
     * Has the same parameter and callback types as loadTimeTypes, so the two can only be told
     * apart by name.
     */
    void fetchTimeTypes(DataCallback<TimeTypeP> dataCallback);

    void deleteMaskSpeech(String id, DataCallback<GeneralResultP> dataCallback);

    void loadHomePosters(DataCallback<HomePosterP> dataCallback);

    void reportHomeClick(String id, DataCallback<GeneralResultP> dataCallback);

    void loadUserIdentity(DataCallback<UserIdentity> dataCallback);

    /**
     * Takes an address string and reports a GeneralResultP, following the same single-argument
     * action shape as sendPosition.
     */
    void reportPeace(String address, DataCallback<GeneralResultP> dataCallback);
}
