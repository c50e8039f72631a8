/*
 * Declares the per-user controller: login by password, SMS code or third-party account, code
 * requests and phone binding, token and session handling, profile fields, payment checks, update
 * and permission checks, themes, sharing, dialogs and lifecycle hooks. Login, code requests and
 * phone binding report through JsonCallback, other queries through typed DataCallbacks, and the
 * payment checks return a boolean from a PayForm directly. AppController exposes this object
 * through getUserController, and ControllerAccessor casts that same object to
 * BaseFunctionRouterImpl.
 */
package com.app.controller;

import android.content.Context;

import com.app.callback.JsonCallback;
import com.app.model.ShareB;
import com.app.model.form.Form;
import com.app.model.form.PayForm;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.widget.StatusListener;

import java.util.HashMap;

public interface UserController {
    void bindPhone(String phone, JsonCallback jsonCallback);

    boolean canPay(PayForm payForm);

    void checkPermission(boolean checkNetwork, DataCallback<Boolean> dataCallback);

    void checkStatus(DataCallback<GeneralResultP> dataCallback);

    void checkUpdate(boolean manual, DataCallback<UpdateP> dataCallback);

    void clearAll();

    void clearSession();

    void deleteToken(String key);

    /**
     * Returns an AppSettings, which setRouter accepts; ControllerAccessor's function router comes
     * from getUserController instead.
     */
    AppSettings getFunctionRouter();

    void getLocationInfo(DataCallback<double[]> dataCallback);

    void getPayments(String type, DataCallback<PaymentsP> dataCallback);

    void getThemes(DataCallback<ClientThemesP> dataCallback);

    String getToken();

    boolean hasPaid(PayForm payForm);

    boolean hasToken(String key);

    boolean isEnabled(String key);

    boolean isSameUser(String first, String second);

    void loadUrlList(DataCallback<ProtocolUrlListP> dataCallback);

    void loginThirdParty(ThirdLogin thirdLogin, String type, JsonCallback jsonCallback);

    void loginWithPassword(String account, String password, String code, JsonCallback jsonCallback, boolean remember);

    void loginWithSms(String phone, String code, String extra, JsonCallback jsonCallback, boolean remember, boolean flag);

    void onExit();

    void openUrl(Context context, String url);

    void refreshUser();

    void reload();

    /**
     * Overloaded: this form reports the reply to a JsonCallback, while the one-argument form below
     * gives the caller no callback to observe the result.
     */
    void requestCode(String phone, JsonCallback jsonCallback);

    void requestCode(String phone);

    void cleanUp();

    void onRefresh();

    void resetState();

    void resumeState();

    void saveCredentials(String account, String password);

    void saveForm(Form form);

    void setAvatar(String avatar);

    void setRemember(boolean remember);

    void setRouter(AppSettings functionRouter);

    void setGender(String sex);

    void setPhone(String phone);

    void setNickname(String nickname);

    void setBirthday(String birthday);

    void setEmail(String email);

    void setAddress(String address);

    void startService();

    void stopService();

    void storeSetting(String key, String value);

    void setLoggedIn(boolean loggedIn);

    void onPause();

    void onStop();

    void onReset();

    void bindAccount(String account, String pwd, String nickname, boolean refresh);

    void setOption(String key, boolean value);

    void setTabIndex(int index);

    void updateProfile(String name, String avatar, String sex, DataCallback<GeneralResultP> dataCallback);

    void saveParams(String key, HashMap<String, Object> params);

    void saveKeyValue(String key, String value);

    void saveToken(String key);

    void shareContent(ShareB shareB);

    void  showDialog(int type, StatusListener listener);

    void submitForm(Form form);

    void saveObject(Object obj);

    boolean isPaySupported(PayForm payForm);

    boolean validatePay(PayForm payForm);
}
