/*
 * Unity activity that passes Android lifecycle events to two kinds of receivers. The Zeus platform
 * SDK receives them only when the package name contains "jyhycn", which sets isYunBuOn. The other
 * receivers are listeners added through the static registerLifeCycleListener and
 * registerPermissionListener lists. onCreate sets isYunBuOn after super.onCreate, then either
 * initialises the Zeus platform and ads or requests READ_PHONE_STATE. onCreate, onPause, onResume
 * and onDestroy then call each registered ILifeCycle listener, while permission results go to
 * every IPermissionsResult. onResume also logs a GDTAction start event for the "official_gdt"
 * sub-channel.
 */
package com.ixmedor.dep3.customactivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qq.gdt.action.GDTAction;
import com.unity3d.player.UnityPlayerActivity;
import com.zeus.ads.api.ZeusAds;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.indulgence.api.ZeusIndulgence;
import com.zeus.realname.api.ZeusRealNameCertification;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 自定义UnityPlayerActivity类
 */
public class CustomUnityPlayerActivity extends UnityPlayerActivity {
    final String TAG = "jyhycn";
    static final String cnTag = "jyhycn";
    /**
     * Static lists shared by all activity instances; nothing here removes entries, so a listener
     * registered twice is notified twice per event.
     */
    static List<IPermissionsResult> permissionsResults = new ArrayList<>();
    static List<ILifeCycle> lifeCycleListener = new ArrayList<>();
    public static void registerLifeCycleListener(ILifeCycle listener){
        lifeCycleListener.add(listener);
    }
    public static void registerPermissionListener(IPermissionsResult permissionsRequest){
        permissionsResults.add(permissionsRequest);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isYunBuOn stays false until onCreate sets it, so Zeus receives lifecycle callbacks only
        // after onCreate has checked the package name.
        if (isYunBuOn) {
            ZeusPlatform.Lifecycle.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isYunBuOn) {
            ZeusPlatform.Lifecycle.onConfigurationChanged(newConfig);
        }
    }

    boolean isYunBuOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Patches the Unity side before super.onCreate, matching the dex patching done earlier in
        // CustomApplication.onCreate.
        if(CustomApplication.hotfixOn){
            HotUnity.hotUnity(this);
        }
        super.onCreate(savedInstanceState);
        // For example, a package name containing "jyhycn" takes the Zeus path below; any other
        // name takes the permission-request branch.
        if (getPackageName().contains("jyhycn")) {
            isYunBuOn = true;
        }else{
            isYunBuOn = false;
        }
        Log.e(cnTag, "new 12 onCreate: " + isYunBuOn + ":" + getPackageName() + Build.VERSION.SDK_INT + "-->" + Build.VERSION_CODES.M);

        if(isYunBuOn){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.e(cnTag, "onCreate: 权限检查未通过 WRITE_EXTERNAL_STORAGE ");
            }

            // 初始化sdk
            ZeusPlatform.getInstance().init(this, () -> isAcceptPolicy = true);
            // The callback given to ZeusPlatform init on the line above sets the static
            // isAcceptPolicy to true whenever Zeus invokes it.
            ZeusAds.getInstance().init(this);

            String channel_name = ZeusPlatform.getInstance().getChannelName();
            // Only these four channel names call closeAutoShowRealNameCertification(true) and
            // openIndulgenceLimit(false); every other channel keeps Zeus's own settings.
            if (channel_name.equals("official") || channel_name.equals("m3839") || channel_name.equals("taptap") || channel_name.equals("toutiao")) {
                ZeusRealNameCertification.getInstance().closeAutoShowRealNameCertification(true);
                ZeusIndulgence.getInstance().openIndulgenceLimit(false);
            }
        }else {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

            if(permission != PackageManager.PERMISSION_GRANTED){
                // Uses request code 1; the answer arrives in onRequestPermissionsResult, which
                // forwards it to every registered IPermissionsResult.
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE},1);
            }
        }

        // Listeners are notified after the branch above has run, whichever way isYunBuOn went.
        for(ILifeCycle listener : lifeCycleListener){
            listener.onCreate(savedInstanceState);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isYunBuOn) {
            ZeusPlatform.Lifecycle.onDestroy();
        }
        for(ILifeCycle listener : lifeCycleListener){
            listener.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isYunBuOn) {
            ZeusPlatform.Lifecycle.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isYunBuOn) {
            ZeusPlatform.Lifecycle.onPause();
        }
        for(ILifeCycle listener : lifeCycleListener){
            listener.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Registered permission listeners receive the result before Zeus does, with the same
        // request code, permissions and grant arrays.
        for(IPermissionsResult permissionsResult:permissionsResults){
            permissionsResult.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }

        if (isYunBuOn) {
            ZeusPlatform.Lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (isYunBuOn) {
            ZeusPlatform.Lifecycle.onRestart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager()
                    .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Meta-data is read on every resume, so for "official_gdt" a START_APP action is logged
        // each time the activity returns to the foreground, not only at launch.
        String channel_name = appInfo.metaData.getString("android_cn_sub_channel_name");
        if(channel_name.equals("official_gdt")) {
            GDTAction.logAction("START_APP");
        }
        Log.d(TAG,"onResume: "+isYunBuOn +" " +getPackageName());
        if (isYunBuOn) {
            ZeusPlatform.Lifecycle.onResume();
        }
        // Listeners run last, after the GDT check and the Zeus resume call.
        for(ILifeCycle listener : lifeCycleListener){
            listener.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isYunBuOn) {
            ZeusPlatform.Lifecycle.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isYunBuOn) {
            ZeusPlatform.Lifecycle.onStop();
        }
    }

    /**
     * Static, so the value set by the Zeus callback lasts across activity instances for the life
     * of the process.
     */
    public static boolean isAcceptPolicy = false;

}
