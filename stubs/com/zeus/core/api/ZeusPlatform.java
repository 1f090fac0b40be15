/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.core.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.zeus.cdkey.api.OnUseCdKeyListener;
import com.zeus.core.api.base.OnGameExitListener;
import com.zeus.core.api.base.OnGotoMarketListener;
import com.zeus.core.api.base.OnPrivacyPolicyListener;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.api.OnRealNameCertificationListener;
import com.zeus.realname.api.ZeusRealNameCertification;

/** The outside world's answers come from the zeus.* system properties (see README). */
public class ZeusPlatform {
    private static final String TAG = "ZeusPlatform";
    private static final ZeusPlatform INSTANCE = new ZeusPlatform();
    private Activity mActivity;

    public static ZeusPlatform getInstance() {
        return INSTANCE;
    }

    /**
     * This stub's dialog has only Agree and cannot be cancelled, so onAccept is its one answer;
     * exitGame, gotoMarket and the QQ links use the activity stored here, so init must come first.
     */
    public void init(Activity activity, OnPrivacyPolicyListener listener) {
        mActivity = activity;
        new AlertDialog.Builder(activity)
                .setTitle("Privacy policy")
                .setMessage("Please read and agree to the privacy policy.")
                .setCancelable(false)
                .setPositiveButton("Agree", (dialog, which) -> listener.onAccept())
                .show();
    }

    public String getChannelName() {
        return System.getProperty("zeus.channel", "test_channel");
    }

    public boolean isAdult() {
        return ZeusRealNameCertification.getInstance().getAge() >= 18;
    }

    public float getPayAmountOfMonth() {
        return setting("zeus.pay.month");
    }

    public float getMaxPayAmountOfMonth() {
        return setting("zeus.pay.max.month");
    }

    public float getPayBalanceOfMonth() {
        return getMaxPayAmountOfMonth() - getPayAmountOfMonth();
    }

    public float getMaxPayEveryTime() {
        return setting("zeus.pay.max.once");
    }

    private static float setting(String name) {
        // Unset properties read as 0, so by default the month balance is 0 - 0 = 0; a non-numeric
        // value makes parseFloat throw.
        return Float.parseFloat(System.getProperty(name, "0"));
    }

    public void exitGame(OnGameExitListener listener) {
        new AlertDialog.Builder(mActivity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.onGameExit())
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void gotoMarket(OnGotoMarketListener listener) {
        listener.onResult(view("market://details?id=" + mActivity.getPackageName()));
    }

    public void realNameCertification(OnRealNameCertificationListener listener) {
        // In this stub the age comes from the zeus.realname.age property; unset, it fails with -1
        // and certifies nothing.
        Integer age = Integer.getInteger("zeus.realname.age");
        if (age == null) {
            listener.onCertificationFailed(-1);
            return;
        }
        ZeusRealNameCertification.getInstance().certify(age);
        listener.onCertificationSuccess(age);
    }

    public void useCdKey(String serverCode, String cdKey, OnUseCdKeyListener listener) {
        // A key works only when the property zeus.cdkey.<key> is set; its value is what onSuccess
        // gets.
        String content = System.getProperty("zeus.cdkey." + cdKey);
        if (TextUtils.isEmpty(cdKey) || content == null) {
            listener.onFailed(-1, "invalid cd key: " + cdKey);
        } else {
            listener.onSuccess(content);
        }
    }

    public boolean skipQQChat(String key) {
        return !TextUtils.isEmpty(key) && view("mqqwpa://im/chat?chat_type=wpa&uin=" + key);
    }

    public boolean joinQQGroup(String key) {
        return !TextUtils.isEmpty(key) && view("mqqapi://card/show_pslcard?card_type=group&uin=" + key);
    }

    /** Opens the link; true when an installed app takes it. */
    private boolean view(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            LogUtils.w(TAG, "no app takes " + link);
            return false;
        }
        mActivity.startActivity(intent);
        return true;
    }

    public static class Lifecycle {
        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            LogUtils.d(TAG, "Lifecycle.onActivityResult " + requestCode + " " + resultCode);
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            LogUtils.d(TAG, "Lifecycle.onConfigurationChanged " + newConfig.orientation);
        }

        public static void onDestroy() {
            LogUtils.d(TAG, "Lifecycle.onDestroy");
        }

        public static void onNewIntent(Intent intent) {
            LogUtils.d(TAG, "Lifecycle.onNewIntent " + intent);
        }

        public static void onPause() {
            LogUtils.d(TAG, "Lifecycle.onPause");
        }

        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            LogUtils.d(TAG, "Lifecycle.onRequestPermissionsResult " + requestCode);
        }

        public static void onRestart() {
            LogUtils.d(TAG, "Lifecycle.onRestart");
        }

        public static void onResume() {
            LogUtils.d(TAG, "Lifecycle.onResume");
        }

        public static void onStart() {
            LogUtils.d(TAG, "Lifecycle.onStart");
        }

        public static void onStop() {
            LogUtils.d(TAG, "Lifecycle.onStop");
        }
    }
}
