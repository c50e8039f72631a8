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

import com.app.controller.OilApi;

import java.util.List;
import java.util.Map;

public interface RemoteApi {
    void reportShareResult(int i, int i2, int i3, Map<String, String> map, DataCallback<GeneralResultP> dataCallback);

    void deleteAlbum(int i, DataCallback<GeneralResultP> dataCallback);

    void loadFriends(int i, String str, UserP userP, DataCallback<UserP> dataCallback);

    void fetchShareDetailsByCode(int i, String str, String str2, int i2, DataCallback<ShareDetailsP> dataCallback);

    void activateDevice(DataCallback<GeneralResultP> dataCallback);

    void fetchShareDetails(ShareParmes shareParmes, DataCallback<ShareDetailsP> dataCallback);

    void loadCommonRoomList(CommonRoomListP commonRoomListP, String str, DataCallback<CommonRoomListP> dataCallback);

    void submitIdCardAuth(IdCardsAuthP idCardsAuthP, DataCallback<IdCardsAuthP> dataCallback);

    void loadReminderFriends(ReminderFriendListP reminderFriendListP, String str, DataCallback<ReminderFriendListP> dataCallback);

    void loadSysNotifyChat(SysnotifyChatP sysnotifyChatP, int i, DataCallback<SysnotifyChatP> dataCallback);

    void saveUserDetail(UserDetailP userDetailP);

    void updateUserDetail(UserDetailP userDetailP, DataCallback<UserDetailP> dataCallback);

    void setAddress(String address, String nickname, DataCallback<GeneralResultP> dataCallback);

    void loadEmergencyContacts(UserP userP, DataCallback<UserP> dataCallback);

    void addReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    void thirdPartyAuth(ThirdAuthB thirdAuthB, DataCallback<UserDetailP> dataCallback);

    void thirdPartyLogin(ThirdLogin thirdLogin, DataCallback<UserP> dataCallback);

    void pauseDownload(String str);

    void sendClientStatus(String str, DataCallback<GeneralResultP> dataCallback);

    void saveKeyValue(String str, String str2);

    void addReminderCategory(String str, String str2, int i, DataCallback<ReminderActionP> dataCallback);

    void reportPushClick(String str, String str2, DataCallback<GeneralResultP> dataCallback);

    void downloadFile(String str, String str2, String str3, io.github.lizhangqu.coreprogress.ProgressUIListener oilApi);

    void submitTriple(String str, String str2, String str3, DataCallback<GeneralResultP> dataCallback);

    void bindMobile(String str, String str2, String str3, String str4, DataCallback<UserDetailP> dataCallback);

    void uploadAlbum(List<String> list, DataCallback<AlbumP> dataCallback);

    boolean isLoggedIn();

    UserDetailP getUserDetail();

    void exitRoom(int i, DataCallback<GeneralResultP> dataCallback);

    void loadProtocolUrls(DataCallback<ProtocolUrlListP> dataCallback);

    void addPositionReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    void loadPayments(String str, DataCallback<PaymentsP> dataCallback);

    void editPowerReminder(String str, String str2, int i, DataCallback<GeneralResultP> dataCallback);

    void requestVerifyCode(String str, String str2, DataCallback<MobileVerifyCodeP> dataCallback);

    void loginByMobile(String str, String str2, String str3, DataCallback<UserDetailP> dataCallback);

    int getUnreadCount();

    void loadReminders(int i, DataCallback<RemindersP> dataCallback);

    void loadInit(DataCallback<InitP> dataCallback);

    void addImportReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    void deleteFriend(String str, DataCallback<GeneralResultP> dataCallback);

    void addFriend(String str, String str2, DataCallback<GeneralResultP> dataCallback);

    void loginBySmsCode(String str, String str2, String str3, DataCallback<UserDetailP> dataCallback);

    void addTimedHelp(int i, DataCallback<TimeHelpDetailsP> dataCallback);

    void logout(DataCallback<GeneralResultP> dataCallback);

    void editPositionReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    void agreeFriend(String str, DataCallback<GeneralResultP> dataCallback);

    void setFriendNote(String str, String str2, DataCallback<GeneralResultP> dataCallback);

    void addMaskSpeech(String str, String str2, String str3, DataCallback<GeneralResultP> dataCallback);

    void loadCurrentUser(DataCallback<UserDetailP> dataCallback);

    void editImportReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    void reportPushMessageClick(String str, DataCallback<GeneralResultP> dataCallback);

    void addEmergencyContact(String str, String str2, DataCallback<GeneralResultP> dataCallback);

    void loadSettings(DataCallback<SocketConfig> dataCallback);

    void editReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    void oneTapLogin(String str, DataCallback<UserDetailP> dataCallback);

    void addTimedHelpFriend(String str, String str2, DataCallback<Emergency_contactsUserP> dataCallback);

    void loadCommons(DataCallback<CommomsResultP> dataCallback);

    void checkUserByMobile(String str, DataCallback<UserP> dataCallback);

    void loadIdCardAuth(DataCallback<IdCardsAuthP> dataCallback);

    void deleteEmergencyContact(String str, DataCallback<GeneralResultP> dataCallback);

    void sendSos(DataCallback<GeneralResultP> dataCallback);

    void updateDevice(String str, DataCallback<GeneralResultP> dataCallback);

    void loadUserMenu(DataCallback<UserMenuP> dataCallback);

    void reportBannerClick(String str, DataCallback<GeneralResultP> dataCallback);

    void loadBanners(DataCallback<BannerP> dataCallback);

    void addPowerReminder(String str, DataCallback<GeneralResultP> dataCallback);

    void loadTipList(DataCallback<TiplistP> dataCallback);

    void addReminderApp(String str, DataCallback<GeneralResultP> dataCallback);

    void loadTimeTypes(DataCallback<TimeTypeP> dataCallback);

    void deleteReminder(String str, DataCallback<GeneralResultP> dataCallback);

    void loadReminderImages(DataCallback<ReminderInmagesP> dataCallback);

    void loadUserApps(String str, DataCallback<UserAppListP> dataCallback);

    void loadReminderCalendar(DataCallback<ReminderCaladerP> dataCallback);

    void addApplyReminder(String str, DataCallback<GeneralResultP> dataCallback);

    void loadTimeHelp(DataCallback<TimeHelpDetailsP> dataCallback);

    void deleteReminderCategory(String str, DataCallback<GeneralResultP> dataCallback);

    void sendTimedSos(DataCallback<GeneralResultP> dataCallback);

    void deleteTimedHelp(String str, DataCallback<GeneralResultP> dataCallback);

    void loadMaskSpeakers(DataCallback<MaskSpeakerListP> dataCallback);

    void deleteTimedHelpFriend(String str, DataCallback<GeneralResultP> dataCallback);

    void loadRegions(DataCallback<RegionP> dataCallback);

    void sendPosition(String str, DataCallback<GeneralResultP> dataCallback);

    void fetchTimeTypes(DataCallback<TimeTypeP> dataCallback);

    void deleteMaskSpeech(String str, DataCallback<GeneralResultP> dataCallback);

    void loadHomePosters(DataCallback<HomePosterP> dataCallback);

    void reportHomeClick(String str, DataCallback<GeneralResultP> dataCallback);

    void loadUserIdentity(DataCallback<UserIdentity> dataCallback);

    void reportPeace(String str, DataCallback<GeneralResultP> dataCallback);
}
