/*
 * Holder wrapping a list of MsgInfos chat messages under chatMsgList.
 */
package com.tortelix.plugin.jsonBean;

import java.util.List;

public class YGReportMsgListWrapper {
    public List<MsgInfos>  chatMsgList;
}
