/*
 * Stand-in for the Apollo key-image store (Sailfish SDK family, not published). It reads and
 * decodes no image: init always reports NOT_LOADED, and q finds nothing, so it answers "".
 */
package com.common.support.apollo

import android.content.Context

object Apollo {
    const val NOT_LOADED = 1

    fun init(context: Context, pngName: String, result: InitResult) {
        result.code = NOT_LOADED
    }

    fun q(key: String): String = ""
}
