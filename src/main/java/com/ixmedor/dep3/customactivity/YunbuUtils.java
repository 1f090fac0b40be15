/*
 * Bridges game requests to the Zeus platform services: login, exit, market visits, real-name
 * checks, CD keys, QQ chat and groups, and payment limits. Asynchronous outcomes are reported
 * through one IYunBuCallback. Both the activity and the callback are static, so every instance
 * shares them and the latest Init or SetupCallback call wins. Call Init before Login, and
 * SetupCallback before any method that reports through the callback, because both fields start out
 * null.
 */
package com.ixmedor.dep3.customactivity;

import android.app.Activity;
import android.util.Log;

import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.realname.api.ZeusRealNameCertification;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.ZeusUser;
import com.zeus.user.api.entity.UserInfo;

public class YunbuUtils {
    private String TAG = "zeus";

    static IYunBuCallback yunBuCallback;
    static Activity activity;

    public void Init(Activity currentActivity) {
        activity = currentActivity;
    }


    public void Login() {
        Log.d(TAG, "start 14 Login: ");

        // The listener's channel field is set when the listener is created, at the start of Login,
        // and it prefixes the user id; channel official and user id 123 give official_123.
        ZeusUser.getInstance().login(activity, new OnLoginListener() {
            String channel = getChannelName();

            @Override
            public void onLoginSuccess(UserInfo loginInfo) {
                Log.d(TAG, "onLoginSuccess: " + loginInfo.getUserId() + " channel:" + getChannelName());
                String token = loginInfo.getToken();
                // A null token is sent as an empty string, so onLogin never receives null.
                if (token == null) token = "";
                yunBuCallback.onLogin(channel + '_' + loginInfo.getUserId(), loginInfo.getUserName(), token);
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                Log.d(TAG, "onLoginFailed: " + code + ":" + msg);
                yunBuCallback.onLoginFailed(code, msg);
            }
        });
    }

    public void SetupCallback(IYunBuCallback cb) {
        yunBuCallback = cb;
    }

    /**
     * Maps the platform's test channel name to official and returns every other name unchanged.
     * The log line queries the platform a second time.
     */
    public String getChannelName() {
        String channelName = ZeusPlatform.getInstance().getChannelName();
        Log.d(TAG, "getChannelName: " + ZeusPlatform.getInstance().getChannelName());
        if (channelName.equals("test_channel")) {
            return "official";
        }
        return channelName;
    }

    public boolean isAdult() {
        return ZeusPlatform.getInstance().isAdult();
    }

    public float getPayAmountOfMonth() {
        return ZeusPlatform.getInstance().getPayAmountOfMonth();
    }

    public float getPayBalanceOfMonth() {
        return ZeusPlatform.getInstance().getPayBalanceOfMonth();
    }

    public float getMaxPayAmountOfMonth() {
        return ZeusPlatform.getInstance().getMaxPayAmountOfMonth();
    }

    public int getMaxPayEveryTime() {
        // The cast narrows the platform value to int and drops any fraction, so 49.9 becomes 49.
        return (int) ZeusPlatform.getInstance().getMaxPayEveryTime();
    }


    /**
     * Returns 1 only when the amount is strictly below this month's remaining pay balance, and 0
     * otherwise. With a balance of 100, an amount of 99 gives 1 and 100 gives 0.
     */
    public int IsCanPayAntiAddiction(int Amount) {
        if (Amount < getPayBalanceOfMonth()) {
            return 1;
        } else {
            return 0;
        }
    }


    public void Logout() {

        // Reports through onExit when the platform runs the passed listener.
        ZeusPlatform.getInstance().exitGame(() -> yunBuCallback.onExit());
    }

    public void gotoMarket() {
        Log.d(TAG, "gotoMarket: Call!!!!!!!!");
        ZeusPlatform.getInstance().gotoMarket(isReward -> {
            Log.d(TAG, "gotoMarket: CallBack!!!!!!!!");
            yunBuCallback.onGotoMarketReward(isReward);
        });
    }


    public void updateRealNameCertification() {
        ZeusPlatform.getInstance().realNameCertification(new OnRealNameCertificationListener() {
            @Override
            public void onCertificationSuccess(int age) {
                Log.d(TAG, "onCertificationSuccess: " + age);
                yunBuCallback.onRealNameSuccess(age);
            }

            // The error code is only logged, and onRealNameFailed carries no details.
            @Override
            public void onCertificationFailed(int errorCode) {
                Log.d(TAG, "onCertificationFailed: " + errorCode);
                yunBuCallback.onRealNameFailed();
            }
        });
    }

    /**
     * Reads the age from the real-name service rather than from ZeusPlatform like the other
     * getters.
     */
    public int getAge() {
        return ZeusRealNameCertification.getInstance().getAge();
    }

    public boolean getPolicyAccept() {
        return CustomUnityPlayerActivity.isAcceptPolicy;
    }

    public void useCdKey(String serverCode, String cdKey) {
        ZeusPlatform.getInstance().useCdKey(serverCode, cdKey, new OnUseCdKeyListener() {
            @Override
            public void onSuccess(String content) {
                yunBuCallback.onCdKeySuccess(content);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                yunBuCallback.onCdKeyFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * skipQQChat answers at once, yet the result is reported through the callback instead of being
     * returned, so the callback must be set even here. JoinQQGroup follows the same pattern.
     */
    public void startQQChat(String key) {
        if (ZeusPlatform.getInstance().skipQQChat(key)) {
            yunBuCallback.onQQChatSuccess();
        } else {
            yunBuCallback.onQQChatFailed();
        }
    }

    public void JoinQQGroup(String key) {
        if (ZeusPlatform.getInstance().joinQQGroup(key)) {
            yunBuCallback.onQQGroupSuccess();
        } else {
            yunBuCallback.onQQGroupFailed();
        }
    }
}
