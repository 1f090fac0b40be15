/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.realname.api;

public interface OnRealNameCertificationListener {
    void onCertificationSuccess(int age);

    void onCertificationFailed(int errorCode);
}
