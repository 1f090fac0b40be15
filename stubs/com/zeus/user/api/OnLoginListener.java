/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.user.api;

import com.zeus.user.api.entity.UserInfo;

public interface OnLoginListener {
    void onLoginSuccess(UserInfo loginInfo);

    void onLoginFailed(int code, String msg);
}
