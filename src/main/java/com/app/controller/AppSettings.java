/*
 * Declares a settings contract: attach an Application, initialize, read and write string config
 * values, some with one or two boolean flags, clear, and store ProtocolUrlB lists.
 */
package com.app.controller;

import android.app.Application;

import com.app.model.protocol.bean.ProtocolUrlB;

import java.util.List;

public interface AppSettings {
    void attachApplication(Application application);

    void clear();

    String getConfigValue(String str);

    void initialize();

    void putConfig(String str, String str2);

    void putConfigFlag(String str, String str2, boolean z);

    void putConfigFlags(String str, String str2, boolean z, boolean z2);

    void saveProtocolUrls(List<ProtocolUrlB> list);
}
