package com.app.model;

/**
 * 本应用的运行时数据：在 RuntimeData 之上加音频播放状态。与 RuntimeData.getInstance() 是同一个实例。
 */
public class RuntimeDataBase extends RuntimeData {
    private String playAudioID;
    private String playAudioTitle;
    private String playImageUrl;
    private String playAudioUrl;
    private boolean collection;

    public static RuntimeDataBase getInstance() {
        if (!(instance instanceof RuntimeDataBase)) {
            RuntimeDataBase data = new RuntimeDataBase();
            if (instance != null) {
                data.copyFrom(instance);
            }
            instance = data;
        }
        return (RuntimeDataBase) instance;
    }

    private void copyFrom(RuntimeData old) {
        setContext(old.getContext());
        setAppConfig(old.getAppConfig());
        setCurrentActivity(old.getCurrentActivity());
        setWeexAdapter(old.getWeexAdapter());
        setSid(old.getSid());
        setCid(old.getCid(), old.getCidFrom());
        setLoginStatus(old.getLoginStatus());
        setAct(old.isAct());
        setThemeVersion(old.getThemeVersion());
        isNetUsable = old.isNetUsable;
    }

    public String getPlayAudioID() {
        return playAudioID;
    }

    public String getPlayAudioTitle() {
        return playAudioTitle;
    }

    public String getPlayImageUrl() {
        return playImageUrl;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setPlayAudioUrl(String playAudioUrl) {
        this.playAudioUrl = playAudioUrl;
    }
}
