package com.umeng.loginshare;

/**
 * 分享结果回调
 */
public interface ShareListener {
    /**
     * @param share_history_id 分享记录id
     * @param type             分享通道（ThirdManager 里的 WEIXIN_Friend、SINA 等）
     * @param status           1 成功，2 失败，3 取消
     */
    void shareReport(int share_history_id, int type, int status);
}
