/*
 * Holder for a list of GameActivityEntity objects under activityList, no logic.
 */
package com.tortelix.plugin.jsonBean;

import com.yllgame.sdk.entity.GameActivityEntity;

import java.util.List;

public class YGActivityList {

    public List<GameActivityEntity> activityList;


}
