/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.core.api.base;

public interface OnPrivacyPolicyListener {
    void onAccept();
}
