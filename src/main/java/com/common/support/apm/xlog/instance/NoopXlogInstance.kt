/*
 * This instance never writes anything. Its empty parentLogDir makes XlogInstance skip opening, so
 * its handle stays 0. Write and the setters then return at once, and flush returns false. The
 * uploader's methods have empty bodies.
 */
package com.common.support.apm.xlog.instance

import com.common.support.apm.base.Env
import com.common.support.apm.uploader.Uploader
import com.common.support.apm.xlog.Xlog

class NoopXlogInstance(env: Env, log: Xlog) : XlogInstance(
    env = env,
    xlog = log,
    parentLogDir = "",
    namePrefix = "",
    fileSizeK = 0,
    asyncFlushPeriodMs = 0
) {

    override fun currentLogDirName(): String {
        return ""
    }

    override fun namePrefixMarker(): String {
        return ""
    }

    init {
        uploader = NoopUploader()
    }

    private class NoopUploader : Uploader {
        override fun start() {

        }

        override fun stop() {

        }

        override fun flush() {

        }
    }
}
