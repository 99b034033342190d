/* Stand-in for the YllGame SDK's in-game activity (event) entry; the stand-in knows of no activities. */
package com.yllgame.sdk.entity;

import java.io.Serializable;

public class GameActivityEntity implements Serializable {
}
