/* Stand-in for the YllGame SDK's generic result callback. */
package com.yllgame.sdk.listener;

public interface YGCallBack<T> {
    void onSuccess(T object);

    void onFail(int code);
}
