/*
 * Chooses the Xlog appender mode for an environment.
 */
package com.common.support.apm.nlog

import com.common.support.apm.base.Env
import com.common.support.apm.xlog.Xlog

object NLog {
    fun appenderMode(env: Env): Int = when (env) {
        Env.pro -> Xlog.MODE_ASYNC
    }
}
