/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.cdkey.api;

public interface OnUseCdKeyListener {
    void onSuccess(String content);

    void onFailed(int errorCode, String errorMsg);
}
