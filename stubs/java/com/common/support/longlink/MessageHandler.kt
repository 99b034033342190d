/* Stand-in for the SDK's long-link module (not published): receives the unpacked incoming messages. */
package com.common.support.longlink

interface MessageHandler<R> {
    fun handle(message: R)

    fun handlePulseMessage(message: R)
}
