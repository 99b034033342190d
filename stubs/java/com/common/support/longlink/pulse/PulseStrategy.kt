/* Stand-in for the SDK's long-link module (not published): who sends the pulses. */
package com.common.support.longlink.pulse

enum class PulseStrategy {
    /** The server sends them; the link answers with the protocol's pong. */
    SERVER_PING
}
