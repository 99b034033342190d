/*
 * The log categories, one xlog file set each. Declaration order matters: the types before Trace
 * are written even when storage runs low (XlogCacheManager.canWrite).
 */
package com.common.support.apm.xlog

enum class XlogType {
    Track,
    Sec,
    Net,
    Trace,
    Metric,
    LogV,
    LogD,
    LogI,
    LogW,
    LogE,
    LogF
}
