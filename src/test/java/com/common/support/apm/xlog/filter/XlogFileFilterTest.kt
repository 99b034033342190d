/*
 * Robolectric tests of XlogFileFilter.getFileFilter. A policy is built for a category, and the
 * files it selects from a temporary directory are checked through XlogFileProvider with prefix
 * ddyx. Report type 0 selects nothing, and type 1 selects every waiting file from the report level
 * on. Type 2 selects the newest files of a time window up to a count. Log directories also keep
 * only the newest twenty files on disk.
 */
package com.common.support.apm.xlog.filter

import com.common.support.apm.configuration.Configuration
import com.common.support.apm.xlog.XlogFileProvider
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XlogFileFilterTest {

    @get:Rule
    val temp = TemporaryFolder()

    /**
     * Builds a policy with defaults: report level 1, no time window and no file count.
     */
    private fun policy(category: String, reportType: Int, reportLevel: Int = 1, startMs: Long = 0, endMs: Long = 0, count: Int = 0) =
        Configuration.LogCategoryPolicy(
            logCategoryName = category, logReportType = reportType, logReportLevel = reportLevel,
            logHandReportStartMs = startMs, logHandReportEndMs = endMs, logHandReportFileCount = count
        )

    /**
     * Parses the date in the default time zone, the same zone the file times are set in.
     */
    private fun dayStart(date: String) = SimpleDateFormat("yyyyMMdd", Locale.US).parse(date)!!.time

    /** Creates the files, each last modified at noon of the date in its name. */
    private fun createFiles(dir: File, vararg names: String) = names.forEach { name ->
        File(dir, name).apply {
            writeText(name)
            // Noon of the date in the name keeps each file inside its own day's window.
            setLastModified(dayStart(Regex("\\d{8}").find(name)!!.value) + 12 * 3600 * 1000L)
        }
    }

    /**
     * The provider gets an empty second argument and prefix ddyx, so names with other prefixes are
     * never chosen.
     */
    private fun selected(dir: File, policy: Configuration.LogCategoryPolicy) =
        XlogFileFilter.getFileFilter(policy).logFiles(XlogFileProvider(dir, "", "ddyx")).map { it.name }

    @Test
    fun reportTypeAllSelectsWaitingFilesFromTheReportLevelOn() {
        val log = temp.newFolder("log")
        createFiles(log, "ddyx_logv_20240101.xlog", "ddyx_logi_20240101.xlog", "ddyx_loge_20240102.xlog",
            "ddyx_loge_20240101.uploaded.xlog", "other_loge_20240101.xlog")
        // At level 3 the logv file, the file tagged uploaded and the file with the other prefix
        // are all left out.
        assertEquals(listOf("ddyx_loge_20240102.xlog", "ddyx_logi_20240101.xlog"), selected(log, policy("log", 1, reportLevel = 3)))

        // Once the info file is tagged uploaded, the next selection skips it.
        XlogFileProvider(log, "", "ddyx").allFilesAddUploadedTag(listOf(File(log, "ddyx_logi_20240101.xlog")))
        assertEquals(listOf("ddyx_loge_20240102.xlog"), selected(log, policy("log", 1, reportLevel = 3)))
        assertEquals(emptyList<String>(), selected(log, policy("log", 0)))

        val net = temp.newFolder("net")
        createFiles(net, "ddyx_net_20240102.xlog", "ddyx_net_20240101_1.xlog", "ddyx_net_20240101.xlog")
        // Net files are all chosen in date order, with a suffixed file of a day after that day's
        // plain file.
        assertEquals(listOf("ddyx_net_20240101.xlog", "ddyx_net_20240101_1.xlog", "ddyx_net_20240102.xlog"), selected(net, policy("net", 1)))
    }

    @Test
    fun reportTypeTimeWindowSelectsTheNewestFilesOfTheWindowUpToTheCount() {
        val net = temp.newFolder("net")
        createFiles(net, "ddyx_net_20240101.xlog", "ddyx_net_20240102.xlog", "ddyx_net_20240103.xlog", "ddyx_net_20240104.xlog")
        val start = dayStart("20240102")
        // The end is the last millisecond of 20240103, so only the noons of the 2nd and 3rd fall
        // inside the window.
        val end = dayStart("20240104") - 1
        // Newest first: a count of 5 keeps both files in the window, and a count of 1 keeps only
        // the 3rd.
        assertEquals(listOf("ddyx_net_20240103.xlog", "ddyx_net_20240102.xlog"), selected(net, policy("net", 2, startMs = start, endMs = end, count = 5)))
        assertEquals(listOf("ddyx_net_20240103.xlog"), selected(net, policy("net", 2, startMs = start, endMs = end, count = 1)))

        val log = temp.newFolder("log")
        createFiles(log, "ddyx_logi_20240102.xlog", "ddyx_logf_20240102.xlog", "ddyx_loge_20240103.xlog", "ddyx_loge_20240105.xlog")
        // At level 5 the logi file is left out; the loge file of the 5th is outside the window.
        assertEquals(listOf("ddyx_loge_20240103.xlog", "ddyx_logf_20240102.xlog"),
            selected(log, policy("log", 2, reportLevel = 5, startMs = start, endMs = end, count = 5)))
    }

    @Test
    fun logTraceAndMetricDirectoriesKeepOnlyTheNewestTwentyFiles() {
        for (category in listOf("log", "track")) {
            val dir = temp.newFolder(category)
            val names = (1..25).map { "ddyx_${if (category == "log") "loge" else category}_202401${"%02d".format(it)}.xlog" }
            createFiles(dir, *names.toTypedArray())

            // Of 25 log files the five oldest are deleted from disk and left out of the selection,
            // while all 25 track files stay.
            val kept = if (category == "log") names.drop(5) else names
            assertEquals(kept.toSet(), selected(dir, policy(category, 1)).toSet())
            assertEquals(kept.toSet(), dir.list()!!.toSet())
        }
    }
}
