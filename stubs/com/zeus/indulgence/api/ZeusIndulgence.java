/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.indulgence.api;

import com.zeus.log.api.LogUtils;

public class ZeusIndulgence {
    private static final ZeusIndulgence INSTANCE = new ZeusIndulgence();

    public static ZeusIndulgence getInstance() {
        return INSTANCE;
    }

    public void openIndulgenceLimit(boolean open) {
        LogUtils.d("ZeusIndulgence", "openIndulgenceLimit: " + open);
    }
}
