/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.user.api;

import android.app.Activity;

import com.zeus.user.api.entity.UserInfo;

/** The signed-in user is the zeus.user.id setting (with zeus.user.name, zeus.user.token); unset, sign-in fails. */
public class ZeusUser {
    private static final ZeusUser INSTANCE = new ZeusUser();

    public static ZeusUser getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity, OnLoginListener listener) {
        String userId = System.getProperty("zeus.user.id");
        if (userId == null) {
            listener.onLoginFailed(-1, "no signed-in user");
        } else {
            listener.onLoginSuccess(new UserInfo(userId, System.getProperty("zeus.user.name"), System.getProperty("zeus.user.token")));
        }
    }
}
