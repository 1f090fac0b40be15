/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.core.api.base;

import android.app.Application;

import com.zeus.core.impl.ZeusSDK;

public class ZeusApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ZeusSDK.getInstance().context = this;
    }
}
