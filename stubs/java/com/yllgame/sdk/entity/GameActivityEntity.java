/* Stand-in for the YllGame SDK's in-game activity (event) entry. */
package com.yllgame.sdk.entity;

import java.io.Serializable;

public class GameActivityEntity implements Serializable {
    private final String id;
    private final String title;
    private final String url;

    public GameActivityEntity(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
