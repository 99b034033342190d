/*
 * Plain holder pairing a role id string with a role name string.
 */
package com.tortelix.plugin.jsonBean;

public class RoleBean {
    public String roleId;
    public String roleName;
}
