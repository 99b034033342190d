package com.common.support.apm.longlink

/**
 * Server message code
 */
object WsCode {

    /** Heart beat packet */
    const val PULSE = 100

    /** Empty package */
    const val EMPTY = 0

    /** Success */
    const val SUCCESS = 1000

    /** Unknown error */
    const val UNKNOWN_ERROR = -100

    /** Invalid app info */
    const val ERROR_APP_INFO_INVALID = 2000

}
