/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.realname.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

public class ZeusRealNameCertification {
    private static final ZeusRealNameCertification INSTANCE = new ZeusRealNameCertification();

    public static ZeusRealNameCertification getInstance() {
        return INSTANCE;
    }

    public void closeAutoShowRealNameCertification(boolean close) {
        LogUtils.d("ZeusRealName", "closeAutoShowRealNameCertification: " + close);
    }

    /** The certified age, 0 before a certification. */
    public int getAge() {
        return storage().getInt("realname_age", 0);
    }

    /** Kept where getAge reads it; called by ZeusPlatform.realNameCertification. */
    public void certify(int age) {
        storage().edit().putInt("realname_age", age).apply();
    }

    private static SharedPreferences storage() {
        return ZeusSDK.getInstance().context.getSharedPreferences("zeus", Context.MODE_PRIVATE);
    }
}
