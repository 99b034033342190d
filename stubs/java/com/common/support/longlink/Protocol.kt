/* Stand-in for the SDK's long-link module (not published): turns messages into binary frames and back. */
package com.common.support.longlink

interface Protocol<S, R> {
    fun pack(message: S): ByteArray

    fun unpack(message: ByteArray): R

    fun isPulseMessage(message: R): Boolean

    /** The ping a client would send; none by default. */
    fun pingMessage(): S? = null

    /** Sent back for each received pulse message; none by default. */
    fun pongMessage(): S? = null
}
