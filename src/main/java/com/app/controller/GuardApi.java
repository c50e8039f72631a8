/*
 * Declares the guard requests: listing, adding, verifying, editing, unbinding and cancelling
 * guards, reading lock status, power settings, app-use time and reports, setting a lock password,
 * locking or unlocking apps and fetching SMS codes. Each method returns nothing and hands its
 * result to a DataCallback typed with the matching protocol class, and most writes report through
 * GeneralResultP. Existing guards are addressed by a string guardId, while adding one works from a
 * uid and a code.
 */
package com.app.controller;

import com.app.model.protocol.AppCanUseTime;
import com.app.model.protocol.AppUseReport;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GuardAddDetailsP;
import com.app.model.protocol.GuardAppTimeP;
import com.app.model.protocol.GuardDetailsP;
import com.app.model.protocol.GuardListP;
import com.app.model.protocol.GuardLockStatusP;
import com.app.model.protocol.GuardPowerSettingP;
import com.app.model.protocol.GuardSmsCodeP;

public interface GuardApi {
    void getGuardList(DataCallback<GuardListP> dataCallback);

    void updateGuardStatus(String guardId, int status, DataCallback<GeneralResultP> dataCallback);
    void getGuardDetails(String guardId, DataCallback<GuardDetailsP> dataCallback);

    /**
     * Takes the same uid and code as addGuard, so the details can be looked up with the values
     * later used to add the guard.
     */
    void getAddGuardDetails(String uid, String code, DataCallback<GuardAddDetailsP> dataCallback);

    void addGuard(String uid, String code, String remark, DataCallback<GeneralResultP> dataCallback);

    void updateGuard(String guardId, String remark, String remarkName, String uid, DataCallback<GeneralResultP> dataCallback);

    void getAppUseTime(DataCallback<AppCanUseTime> dataCallback);

    void unbindGuard(String guardId, DataCallback<GeneralResultP> dataCallback);

    void verifyGuard(String guardId, String code, DataCallback<GeneralResultP> dataCallback);


    void getLockStatus(DataCallback<GuardLockStatusP> dataCallback);


    void getAppUseReport(String guardId, DataCallback<AppUseReport> dataCallback);

    void setLockPassword(String password, String passwordConfirm, DataCallback<GeneralResultP> dataCallback);

    void getAppUseReportByDay(String day, DataCallback<AppUseReport> dataCallback);

    void setGuardRemark(String guardId, String remark, DataCallback<GeneralResultP> dataCallback);

    void getPowerSetting(String guardId, DataCallback<GuardPowerSettingP> dataCallback);

    void getGuardAppTime(String remark, DataCallback<GuardAppTimeP> guardAppTimePDataCallback);

    void getSmsCode(String phone, DataCallback<GuardSmsCodeP> dataCallback);

    /**
     * packages is a single String for both lock and unlock, so any set of packages travels in that
     * one value.
     */
    void lockApp(String packages, DataCallback<GeneralResultP> dataCallback);

    void unlockApp(String packages, DataCallback<GeneralResultP> dataCallback);

    void cancelGuard(String id, DataCallback<GeneralResultP> generalResultPDataCallback);
}
