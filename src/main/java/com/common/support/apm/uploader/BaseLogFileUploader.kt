/*
 * Collects log files through a policy-based filter and a file provider, uploads each one
 * separately, then reports counts and deletes or tags the ones that succeeded. The public upload
 * runs the optional hook, asks the filter for files from the provider, and calls the private
 * per-file upload for each. Any throwable in the batch is printed and swallowed, so callers never
 * see a failure.
 */
package com.common.support.apm.uploader

import com.common.support.apm.MonitorManager
import com.common.support.apm.Sailfish
import com.common.support.apm.UploadService
import com.common.support.apm.base.SdkLogger
import com.common.support.apm.configuration.Configuration
import com.common.support.apm.utils.getFileMD5
import com.common.support.apm.xlog.XlogFileProvider
import com.common.support.apm.xlog.filter.XlogFileFilter
import com.common.support.networkstate.NetworkStateUtil

import java.io.File

/**
 * # BaseLogFileUploader
 *
 * Base class for uploaders that upload the filtered log files one by one.
 *
 * [beforeUpload] is invoked, if set, before the log files are collected.
 */
abstract class BaseLogFileUploader(
    protected val appId: String,
    protected val sdkLogger: SdkLogger,
    logDir: String,
    logCacheDir: String,
    namePrefix: String,
    protected val logPolicy: Configuration.LogCategoryPolicy,
    private val isDeleteLogWhenUploadSucceeded: Boolean,
    var beforeUpload: (() -> Unit)? = null
) : Uploader {

    /**
     * Chosen once from the log policy, it decides which files the provider offers for upload.
     */
    private val fileFilter: XlogFileFilter = XlogFileFilter.getFileFilter(logPolicy)

    private val fileProvider: XlogFileProvider =
        XlogFileProvider(File(logDir), logCacheDir, namePrefix)

    fun upload() {
        try {
            beforeUpload?.invoke()
            // Runs after beforeUpload, so files that the hook produces can be picked up in the
            // same pass.
            val logFiles: List<File> = fileFilter.logFiles(fileProvider)
            if (logFiles.isEmpty()) {
                logE { "There is no files found in the log directory." }
                return
            }
            // Files are split into success and failure lists so that only successful ones are
            // deleted or tagged later.
            val uploadSucceededLogFiles = mutableListOf<File>()
            val uploadFailedLogFiles = mutableListOf<File>()
            logFiles.forEach {
                // Each file is tried on its own, and a failure does not stop the loop; the network
                // check inside repeats per file, so with no connection every file lands in the
                // failed list.
                if (upload(it)) {
                    uploadSucceededLogFiles.add(it)
                } else {
                    uploadFailedLogFiles.add(it)
                }
            }
            // Reported even when every file fails, for example 5 files with 2 failures gives files
            // = 5 and uploadFailedFiles = 2.
            MonitorManager(appId).updateUploadOperatorDataMetric(
                files = logFiles.size, uploadFailedFiles = uploadFailedLogFiles.size
            )
            // Uploaded files are either removed or tagged so they are not uploaded again
            if (uploadSucceededLogFiles.isNotEmpty()) {
                // Failed files are left untouched in both branches.
                if (isDeleteLogWhenUploadSucceeded) {
                    fileProvider.deleteAllFiles(uploadSucceededLogFiles)
                } else {
                    fileProvider.allFilesAddUploadedTag(uploadSucceededLogFiles)
                }
            }
            logD { "Upload log files completed." }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    private fun upload(file: File): Boolean {
        val context = Sailfish.contextRef.get()
        // A cleared context reference counts as no network, so the file is reported as failed.
        if (context == null || !NetworkStateUtil.isRealConnected(context)) {
            logD { "Network is not connected, skip uploading." }
            return false
        }
        try {
            // The MD5 of the file contents is sent along with the file.
            val uploadResponse = UploadService(appId).uploadFileLog(file, file.getFileMD5())
            if (uploadResponse == null) {
                logD { "Upload log file failed, the response is null." }
                return false
            }
            if (!uploadResponse.success) {
                logD { "Upload log file failed, response: $uploadResponse" }
            } else {
                logD { "Upload log file succeeded." }
            }
            // A null response, a false success flag and a thrown error all come back as false.
            return uploadResponse.success
        } catch (throwable: Throwable) {
            logE { "Upload log file error: ${throwable.message}" }
            return false
        }
    }

    protected fun logD(msg: () -> String) {
        sdkLogger.logD { msg() }
    }

    protected fun logE(msg: () -> String) {
        sdkLogger.logE { msg() }
    }

}
