/* Stand-in for the YllGame SDK's account-binding result: which account type, and whether it is bound. */
package com.yllgame.sdk.entity;

import java.io.Serializable;

public class GameUserAccountBindEntity implements Serializable {
    public static final int PHONE = 1;
    public static final int FACEBOOK = 2;

    private final int accountType;
    private final boolean bound;

    public GameUserAccountBindEntity(int accountType, boolean bound) {
        this.accountType = accountType;
        this.bound = bound;
    }

    public boolean isBound() {
        return bound;
    }
}
