/*
 * Checks the log engine behind SailfishManager through the files it writes. Each test starts it
 * with startWith, which stores a configuration edited by policy and restarts the engine so the
 * edit applies. The tests then poll the category directories with waitFor and read the xlog files
 * back through blocks and records. The cases are the default category directories, which custom
 * log levels get written, and where sec, net and track records land. The last three cover how
 * stored configurations switch track writing on and off, how large blocks may be when read, and
 * what happens when storage runs low.
 */
package com.common.support.apm

import com.common.support.sailfish_commons.logmodels.NetModel
import com.common.support.sailfish_commons.logmodels.TrackModel
import com.common.support.apm.xlog.XlogCacheManager
import com.tortelix.plugin.sailfish.SailfishManager
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class SailfishEngineTest {

    @Test
    fun engineStartCreatesTheDefaultCategoryDirectories() {
        SailfishManager.getInstance().Init(app)

        // After Init on the application, the pro directory must hold exactly these four category
        // directories.
        assertEquals(setOf("track", "trace", "sec", "log"), File(app.filesDir, "sailfish/$appId/pro").list()!!.toSet())
    }

    @Test
    fun customLogsLandInTheFileOfTheirLevelFromTheWriteLevelOn() {
        // With logWriteLevel 3, levels 1 to 6 map to the markers in order. For example, level 3 is
        // markers[2] = "_logi", while levels 1 and 2 fall below the write level and leave no
        // files.
        startWith { policy("log", "logWriteLevel" to 3, "logReportType" to 0, "logRegularReportFrequencySec" to 1) }
        val manager = SailfishManager.getInstance()
        val markers = listOf("_logv", "_logd", "_logi", "_logw", "_loge", "_logf")
        for (level in 1..6) manager.SailFishLog(level, "custom at $level")

        for (level in 3..6) {
            waitFor("level $level file") { "custom at $level" in messages(logFiles("log", markers[level - 1])) }
        }
        assertTrue(logFiles("log", "_logv").isEmpty())
        assertTrue(logFiles("log", "_logd").isEmpty())
    }

    @Test
    fun secNetAndTrackLogsLandInTheirDirectoriesTrackOnlyWhileEnabled() {
        val engine = startWith {
            policy("sec", "logReportType" to 0, "logRegularReportFrequencySec" to 1)
            policy("track", "logReportType" to 0, "logRegularReportFrequencySec" to 1)
        }
        val manager = SailfishManager.getInstance()
        // A sec record goes in through sailfishATD, and a net record is flushed explicitly, which
        // is why it can be read at once without waiting.
        manager.sailfishATD.Write(null, "role-7", "2.0")
        manager.sailfishContext.writeNetLog(NetModel().apply { iden = "https://example.test/a" })
        manager.sailfishContext.flushNetLog()
        engine.writeTrackLog(TrackModel().apply { iden = "shown-1" })

        waitFor("sec record") { records(logFiles("sec", "_sec")).any { it["userId"]?.asString == "role-7" } }
        assertEquals("https://example.test/a", records(logFiles("net", "_net")).single()["iden"].asString)
        waitFor("track record") { records(logFiles("track", "_track")).any { it["iden"]?.asString == "shown-1" } }

        var changes = 0
        // The listener counts each configuration stored from here on, so the two stores below must
        // give 2.
        ConfigurationManager(appId).addOnConfigChangeListener { changes++ }
        // writeTag 0 on the track policy stops track writing, so "hidden" is dropped. Storing the
        // unedited settings afterwards lets "shown-2" through.
        store { policy("track", "writeTag" to 0) }
        engine.writeTrackLog(TrackModel().apply { iden = "hidden" })
        store { }
        engine.writeTrackLog(TrackModel().apply { iden = "shown-2" })
        waitFor("second track record") { records(logFiles("track", "_track")).any { it["iden"]?.asString == "shown-2" } }
        assertFalse(records(logFiles("track", "_track")).any { it["iden"]?.asString == "hidden" })
        assertEquals(2, changes)
    }

    @Test
    fun xlogBlocksReadBackOneByOneThroughReader() {
        startWith { policy("net", "logReportType" to 0) }
        val context = SailfishManager.getInstance().sailfishContext
        // Each URL is over 200 characters, so 400 of them cannot fit in one 61440-byte block. The
        // first three are flushed on their own.
        val urls = (1..400).map { "https://example.test/${"p".repeat(200)}/$it" }
        urls.take(3).forEach { context.writeNetLog(NetModel().apply { iden = it }) }
        context.flushNetLog()
        urls.drop(3).forEach { context.writeNetLog(NetModel().apply { iden = it }) }
        context.flushNetLog()

        val bodies = blocks(logFiles("net", "_net").single())
        assertTrue(bodies.size >= 3)
        // Every block stays within 61440 bytes and ends on a newline, so no record is split
        // between blocks, and all 400 come back in write order.
        assertTrue(bodies.all { it.toByteArray().size <= 61440 && it.endsWith("\n") })
        assertEquals(urls, records(logFiles("net", "_net")).map { it["iden"].asString })
    }

    @Test
    fun lowStorageRefusesLaterTypesAndDeletesEarlierDaysFiles() {
        val engine = startWith { policy("log", "logReportType" to 0, "logRegularReportFrequencySec" to 1) }
        // The file's modification time is two days back, so it belongs to an earlier day.
        val old = File(categoryDir("log"), "ddyx_logi_20200101.xlog").apply {
            writeText("old")
            setLastModified(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)
        }
        ShadowEnvironment.setExternalStorageDirectory(app.filesDir.toPath())
        // Registers 100 blocks with 10 free for the files directory, and updateCacheInfo makes the
        // engine read that low space.
        ShadowStatFs.registerStats(app.filesDir, 100, 10, 10)
        XlogCacheManager.updateCacheInfo()

        // While space is low, the info log is refused and the old file is deleted, but the net
        // record is still written.
        engine.logI("refused")
        SailfishManager.getInstance().sailfishContext.writeNetLog(NetModel().apply { iden = "https://example.test/net" })
        SailfishManager.getInstance().sailfishContext.flushNetLog()
        waitFor("old file deleted") { !old.exists() }
        assertEquals(1, records(logFiles("net", "_net")).size)

        // With ample space registered and re-read, the next info log is accepted, while "refused"
        // never shows up later.
        ShadowStatFs.registerStats(app.filesDir, 1_000_000, 1_000_000, 1_000_000)
        XlogCacheManager.updateCacheInfo()
        engine.logI("accepted")
        waitFor("accepted record") { "accepted" in messages(logFiles("log", "_logi")) }
        assertFalse("refused" in messages(logFiles("log", "_logi")))
    }
}
