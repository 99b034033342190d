/*
 * Plain holder pairing an integer adId with an integer result code.
 */
package com.tortelix.plugin.jsonBean;

public class AdInfo {
    public int adId;
    public int code;
}
