/*
 * Platform results reported to Unity: login, chat, group join, real-name and cd key each have a
 * success and a failure method, market reward uses one boolean, and exit has a single call.
 */
package com.ixmedor.dep3.customactivity;

/**
 * 平台回调，由Unity脚本实现并通过YunbuUtils.SetupCallback传入
 */
public interface IYunBuCallback {
    public void onLogin(String playerId, String userName, String token);
    public void onLoginFailed(int code, String msg);
    public void onExit();
    public void onGotoMarketReward(boolean isReward);
    public void onRealNameSuccess(int age);
    public void onRealNameFailed();
    public void onCdKeySuccess(String content);
    public void onCdKeyFailed(int errorCode, String errorMsg);
    public void onQQChatSuccess();
    public void onQQChatFailed();
    public void onQQGroupSuccess();
    public void onQQGroupFailed();
}
