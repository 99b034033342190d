/*
 * Watches one directory for file modification and creation, and hands each qualifying xlog file to
 * the worker as its bare name plus whether the event was a creation. Events with no path are
 * ignored. Files are skipped when the name does not end in "xlog" or when the file is missing,
 * empty or unreadable.
 */
package com.common.support.apm.uploader.intime

import android.os.FileObserver
import com.common.support.apm.base.SdkLogger
import java.io.File

/**
 * Observe file updated in xlog directories.
 */
class XlogObserver(
    private val sdkLogger: SdkLogger,
    private val targetDir: String,
    private val worker: Worker<Pair<String, Boolean>>
) :
    FileObserver(targetDir, MODIFY or CREATE) {

    private val tag = "XlogObserver"

    override fun onEvent(event: Int, path: String?) {

        logD(tag) { "onEvent: $event   path:$path" }

        // 注意:这里的path使用的不是绝对路径，
        // 具体路径应该为 targetDir根目录 + path
        if (null == path) {
            // path不可用，不处理返回
            return
        }

        if (event == MODIFY || event == CREATE) {
            logD(tag) { "MODIFY:$targetDir${File.separator}$path" }
            if (!path.endsWith("xlog")) {
                return
            }
            val isCreateFile = event == CREATE
            try {
                // Joins without doubling the separator: "/logs/" + "a.xlog" and "/logs" + "a.xlog"
                // both give "/logs/a.xlog".
                val fullName =
                    if (targetDir.endsWith(File.separator)) {
                        targetDir + path
                    } else {
                        targetDir + File.separator + path
                    }

                val file = File(fullName)
                if (!file.exists()) {
                    return
                }
                if (file.length() == 0L) {
                    return
                }
                if (!file.canRead()) {
                    return
                }
                // Only the file name is queued, so the full path is not carried to the worker.
                worker.enqueueTask(Pair(file.name, isCreateFile))
                logD(tag) { "put modify file to queue:$fullName$path" }
            } catch (e: InterruptedException) {
                logD(tag) { "put modify file to queue failed:$targetDir$path" }
                e.printStackTrace()
            }
        }
    }


    private fun logD(tag: String, msg: () -> String) {
        sdkLogger.logD(tag) { msg() }
    }
}
