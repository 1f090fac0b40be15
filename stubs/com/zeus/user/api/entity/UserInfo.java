/* Stand-in for the Zeus SDK, which no registry serves: only the members this project calls. */
package com.zeus.user.api.entity;

public class UserInfo {
    private final String userId;
    private final String userName;
    private final String token;

    public UserInfo(String userId, String userName, String token) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
