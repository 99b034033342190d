/*
 * Declares the upload and file settings a log writer reads: report type, tag switch, file size,
 * timed-report frequency and the manual-report window.
 */
package com.common.support.apm.configuration.specific.log

internal interface ILogConfig {
    /**
     * CustomLogConfig also derives writeTag from this value being positive.
     */
    fun logReportType(): Int

    /**
     * 写入tag开关 false 则不写入 tag
     */
    fun writeTag(): Boolean
    /**
     * 日志文件大小
     */
    fun writeFileSizeK(): Long

    /**
     * 日志定时上报的频率
     */
    fun logReportFrequencySec(): Long

    /**
     * 手动上报的起始时间
     */
    fun logHandReportStartMs(): Long

    /**
     * 手动上报的截止时间
     */
    fun logHandReportEndMs(): Long

    /**
     * 手动上报需要上报的日志文件数
     */
    fun logHandReportFileCount(): Int


}
