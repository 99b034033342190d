/*
 * Plain holder with one public list of integer ids, aIdList, and no behaviour.
 */
package com.tortelix.plugin.jsonBean;

import java.util.List;

public class ActivityListWrapper {

    public List<Integer> aIdList;


}
