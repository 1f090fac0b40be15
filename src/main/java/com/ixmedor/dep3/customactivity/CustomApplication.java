/*
 * Application subclass that prepares the process before any activity starts. attachBaseContext
 * hands the base context to GBCommonSDK only for the game-center package, then installs MultiDex.
 * onCreate can patch dex files from the app's files directory, then logs a hash of the first
 * signing signature. It also starts GBCommonSDK for that same package and initialises GDTAction
 * when the manifest sub-channel meta-data equals "official_gdt". The static hotfixOn flag is also
 * read by CustomUnityPlayerActivity.onCreate.
 */
package com.ixmedor.dep3.customactivity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.qq.gdt.action.GDTAction;
import com.zeus.core.api.base.ZeusApplication;

/**
 * 自定义Applaction类，因游戏中心要安装BaseContext这里清除问题
 */
public class CustomApplication  extends ZeusApplication {
    /**
     * Defaults to false and is not changed in this class; when true, both this class and
     * CustomUnityPlayerActivity apply hot-update patches during creation.
     */
    public static boolean hotfixOn =false;
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        String packGameCenter = "com.jyhycn.badminton.official.bytedance.gamecenter";
        if(getPackageName().equals(packGameCenter)){
            GBCommonSDK.attachBaseContext(base);
        }
        //解决65536 方法数不足的问题。
        MultiDex.install(this);
    }



    @Override
    public void onCreate() {
        // Runs before super.onCreate, so the three dex files under files/HotUpdate/Dex are handled
        // before the base application's own setup.
        if(hotfixOn){
            String path = getFilesDir().getPath()+"/HotUpdate/Dex/";
            HotDex.fixDexFile(this, path+ "/classes.dex");
            HotDex.fixDexFile(this, path+ "/classes2.dex");
            HotDex.fixDexFile(this, path+ "/classes3.dex");
        }
        super.onCreate();
        int keyHash = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                // keyHash is Signature.hashCode of the first signature; it stays 0 when there are
                // no signatures or the package lookup throws.
                keyHash = packageInfo.signatures[0].hashCode();

                Log.d("jyhy", "GetKeyHash: " + keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            keyHash = 0;
        }
        Log.d("jyhy", "GetKeyHash: " + keyHash);
        String packGameCenter = "com.jyhycn.badminton.official.bytedance.gamecenter";
        if(getPackageName().equals(packGameCenter)){
            GBCommonSDK.onCreate(this);
        }


        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager()
                    .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The same meta-data key is read again on every resume in CustomUnityPlayerActivity.
        String channel_name = appInfo.metaData.getString("android_cn_sub_channel_name");
        if(channel_name.equals("official_gdt")) {
            GDTAction.init(this, "YOUR_GDT_USER_ACTION_SET_ID", "YOUR_GDT_APP_SECRET_KEY");
        }
    }

}
