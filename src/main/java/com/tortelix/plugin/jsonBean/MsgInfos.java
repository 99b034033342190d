/*
 * Data holder for one chat message: role id and name, content, integer type, a time kept as a
 * string, and an integer isReport value. The constructor sets every field from its arguments in
 * order.
 */
package com.tortelix.plugin.jsonBean;

public class MsgInfos  {

    public String roleId;
    public String roleName;
    public String msgContent;
    public int msgType;
    public String msgTime;
    public int isReport;

    public MsgInfos(String roleId, String roleName, String msgContent, int msgType, String msgTime, int isReport) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.msgContent = msgContent;
        this.msgType = msgType;
        this.msgTime = msgTime;
        this.isReport = isReport;
    }

}
