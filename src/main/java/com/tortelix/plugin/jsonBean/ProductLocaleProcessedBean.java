/*
 * Holder for a list of YGProductInfoEntity objects, with no logic.
 */
package com.tortelix.plugin.jsonBean;

import com.yllgame.sdk.entity.YGProductInfoEntity;

import java.util.List;

public class ProductLocaleProcessedBean  {

    public List<YGProductInfoEntity> ygProductInfoEntities;
}
