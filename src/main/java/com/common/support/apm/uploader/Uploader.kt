/*
 * Moves the log files of one category to the log server until stopped; flush asks for an upload
 * now.
 */
package com.common.support.apm.uploader

interface Uploader {
    fun start()

    fun stop()

    fun flush()
}
