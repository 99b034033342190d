/*
 * Callback contract that delivers an event as an integer code plus string info.
 */
package com.tortelix.plugin;

public interface IEvent {
    void onEvent(int code, String info);
}
