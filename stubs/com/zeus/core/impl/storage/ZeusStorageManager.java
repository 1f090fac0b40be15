/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.core.impl.storage;

import android.content.Context;

import com.zeus.core.impl.ZeusSDK;

public class ZeusStorageManager {
    private static final ZeusStorageManager INSTANCE = new ZeusStorageManager();

    public static ZeusStorageManager getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return ZeusSDK.getInstance().context.getSharedPreferences("zeus", Context.MODE_PRIVATE).getBoolean(key, false);
    }
}
