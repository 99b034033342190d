/*
 * Plain holder for two strings, ClickActionGoType and ClickActionGoContent, with no logic.
 */
package com.tortelix.plugin.jsonBean;

public class GoViewBean  {

    public String ClickActionGoContent;
    public String ClickActionGoType;
}
