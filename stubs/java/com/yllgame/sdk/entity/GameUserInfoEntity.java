/* Stand-in for the YllGame SDK's user info that the login broadcast carries. */
package com.yllgame.sdk.entity;

import java.io.Serializable;

public class GameUserInfoEntity implements Serializable {
    private final int type;
    private final String openUserId;
    private final String nickName;
    private final String accessToken;
    private final String lastRegion;

    public GameUserInfoEntity(int type, String openUserId, String nickName, String accessToken, String lastRegion) {
        this.type = type;
        this.openUserId = openUserId;
        this.nickName = nickName;
        this.accessToken = accessToken;
        this.lastRegion = lastRegion;
    }

    public int getType() {
        return type;
    }

    public String getOpenUserId() {
        return openUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getLastRegion() {
        return lastRegion;
    }
}
