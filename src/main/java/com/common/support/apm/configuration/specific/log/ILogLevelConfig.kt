/*
 * The levels of a log category: records below the write level are dropped, files below the
 * report level are not reported.
 */
package com.common.support.apm.configuration.specific.log

internal interface ILogLevelConfig {
    fun logWriteLevel(): Int

    fun logReportLevel(): Int
}
