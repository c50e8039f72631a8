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
    void submitParams(int i, int i2, int i3, Map<String, String> map, DataCallback<GeneralResultP> dataCallback);

    void loadGeneralById(int i, DataCallback<GeneralResultP> dataCallback);

    void updateUserInfo(int i, String str, UserP userP, DataCallback<UserP> dataCallback);

    void fetchShareDetailsByCode(int i, String str, String str2, int i2, DataCallback<ShareDetailsP> dataCallback);

    void loadGeneral(DataCallback<GeneralResultP> dataCallback);

    void fetchShareDetails(ShareParmes shareParmes, DataCallback<ShareDetailsP> dataCallback);

    void loadCommonRoomList(CommonRoomListP commonRoomListP, String str, DataCallback<CommonRoomListP> dataCallback);

    void submitIdCardAuth(IdCardsAuthP idCardsAuthP, DataCallback<IdCardsAuthP> dataCallback);

    void loadReminderFriends(ReminderFriendListP reminderFriendListP, String str, DataCallback<ReminderFriendListP> dataCallback);

    void loadSysNotifyChat(SysnotifyChatP sysnotifyChatP, int i, DataCallback<SysnotifyChatP> dataCallback);

    void saveUserDetail(UserDetailP userDetailP);

    void updateUserDetail(UserDetailP userDetailP, DataCallback<UserDetailP> dataCallback);

    void setAddress(String address, String nickname, DataCallback<GeneralResultP> dataCallback);

    void updateUser(UserP userP, DataCallback<UserP> dataCallback);

    void addReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    void thirdPartyAuth(ThirdAuthB thirdAuthB, DataCallback<UserDetailP> dataCallback);

    void thirdPartyLogin(ThirdLogin thirdLogin, DataCallback<UserP> dataCallback);

    void clearLocal(String str);

    void requestByName(String str, DataCallback<GeneralResultP> dataCallback);

    void saveKeyValue(String str, String str2);

    void performReminderAction(String str, String str2, int i, DataCallback<ReminderActionP> dataCallback);

    void submitPair(String str, String str2, DataCallback<GeneralResultP> dataCallback);

    void submitWithListener(String str, String str2, String str3, io.github.lizhangqu.coreprogress.ProgressUIListener oilApi);

    void submitTriple(String str, String str2, String str3, DataCallback<GeneralResultP> dataCallback);

    void updateUserProfile(String str, String str2, String str3, String str4, DataCallback<UserDetailP> dataCallback);

    void loadAlbum(List<String> list, DataCallback<AlbumP> dataCallback);

    boolean isLoggedIn();

    UserDetailP getUserDetail();

    void cancelById(int i, DataCallback<GeneralResultP> dataCallback);

    void loadProtocolUrls(DataCallback<ProtocolUrlListP> dataCallback);

    void editReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    void loadPayments(String str, DataCallback<PaymentsP> dataCallback);

    void applyReminder(String str, String str2, int i, DataCallback<GeneralResultP> dataCallback);

    void requestVerifyCode(String str, String str2, DataCallback<MobileVerifyCodeP> dataCallback);

    void bindUserInfo(String str, String str2, String str3, DataCallback<UserDetailP> dataCallback);

    int getUnreadCount();

    void loadReminders(int i, DataCallback<RemindersP> dataCallback);

    void loadInit(DataCallback<InitP> dataCallback);

    void modifyReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    void checkStatus(String str, DataCallback<GeneralResultP> dataCallback);

    void verifyPair(String str, String str2, DataCallback<GeneralResultP> dataCallback);

    void changeUserInfo(String str, String str2, String str3, DataCallback<UserDetailP> dataCallback);

    void loadTimeHelpDetails(int i, DataCallback<TimeHelpDetailsP> dataCallback);

    void loadDefault(DataCallback<GeneralResultP> dataCallback);

    void removeReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    void requestByKey(String str, DataCallback<GeneralResultP> dataCallback);

    void sendPair(String str, String str2, DataCallback<GeneralResultP> dataCallback);

    void sendTriple(String str, String str2, String str3, DataCallback<GeneralResultP> dataCallback);

    void loadCurrentUser(DataCallback<UserDetailP> dataCallback);

    void removeReminderItem(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    void submitStringPair(String str, DataCallback<GeneralResultP> dataCallback);

    void addEmergencyContact(String str, String str2, DataCallback<GeneralResultP> dataCallback);

    void loadSettings(DataCallback<SocketConfig> dataCallback);

    void cancelReminder(ReminderAddParms reminderAddParms, DataCallback<GeneralResultP> dataCallback);

    void loadUserByName(String str, DataCallback<UserDetailP> dataCallback);

    void loadEmergencyContacts(String str, String str2, DataCallback<Emergency_contactsUserP> dataCallback);

    void loadCommons(DataCallback<CommomsResultP> dataCallback);

    void loadUserById(String str, DataCallback<UserP> dataCallback);

    void loadIdCardAuth(DataCallback<IdCardsAuthP> dataCallback);

    void requestStatus(String str, DataCallback<GeneralResultP> dataCallback);

    void refreshState(DataCallback<GeneralResultP> dataCallback);

    void sendStatus(String str, DataCallback<GeneralResultP> dataCallback);

    void loadUserMenu(DataCallback<UserMenuP> dataCallback);

    void deleteByKey(String str, DataCallback<GeneralResultP> dataCallback);

    void loadBanners(DataCallback<BannerP> dataCallback);

    void followUser(String str, DataCallback<GeneralResultP> dataCallback);

    void loadTipList(DataCallback<TiplistP> dataCallback);

    void likeItem(String str, DataCallback<GeneralResultP> dataCallback);

    void loadTimeTypes(DataCallback<TimeTypeP> dataCallback);

    void markRead(String str, DataCallback<GeneralResultP> dataCallback);

    void loadReminderImages(DataCallback<ReminderInmagesP> dataCallback);

    void loadUserApps(String str, DataCallback<UserAppListP> dataCallback);

    void loadReminderCalendar(DataCallback<ReminderCaladerP> dataCallback);

    void operateItem(String str, DataCallback<GeneralResultP> dataCallback);

    void loadTimeHelp(DataCallback<TimeHelpDetailsP> dataCallback);

    void payItem(String str, DataCallback<GeneralResultP> dataCallback);

    void quitSession(DataCallback<GeneralResultP> dataCallback);

    void queryItem(String str, DataCallback<GeneralResultP> dataCallback);

    void loadMaskSpeakers(DataCallback<MaskSpeakerListP> dataCallback);

    void removeItemById(String str, DataCallback<GeneralResultP> dataCallback);

    void loadRegions(DataCallback<RegionP> dataCallback);

    void selectRegion(String str, DataCallback<GeneralResultP> dataCallback);

    void fetchTimeTypes(DataCallback<TimeTypeP> dataCallback);

    void toggleItem(String str, DataCallback<GeneralResultP> dataCallback);

    void loadHomePosters(DataCallback<HomePosterP> dataCallback);

    void updateItem(String str, DataCallback<GeneralResultP> dataCallback);

    void loadUserIdentity(DataCallback<UserIdentity> dataCallback);

    void verifyItem(String str, DataCallback<GeneralResultP> dataCallback);
}
