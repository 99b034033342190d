/*
 * A Robolectric test of the configuration sync. The server holds configuration version 5 and runs
 * one day ahead. The test checks that the sync stores the new configuration, fires the change
 * listener once, and logs the version change. It also checks that the new write level filters
 * records and that record times come from the server clock.
 */
package com.common.support.apm.sync

import com.common.support.apm.ConfigurationManager
import com.common.support.apm.appId
import com.common.support.apm.domain
import com.common.support.apm.logFiles
import com.common.support.apm.messages
import com.common.support.apm.policy
import com.common.support.apm.records
import com.common.support.apm.settings
import com.common.support.apm.startWith
import com.common.support.apm.waitFor
import com.common.support.logserver.LogServer
import java.nio.file.Files
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncTest {

    private val server = LogServer(Files.createTempDirectory("logserver").toFile()).apply { start(0) }

    @After
    fun stopServer() {
        server.stop()
        server.folder.deleteRecursively()
    }

    @Test
    fun aSyncStoresTheServersNewerConfigurationAndItsClockDatesTheRecords() {
        val day = 24 * 3600 * 1000L
        // A one-day offset makes the server's time easy to tell from the device's.
        server.clockOffsetMs = day
        val changes = AtomicInteger()
        // The server configuration and the listener are in place before the engine starts, so the
        // first sync is caught.
        val engine = startWith(beforeRestart = {
            server.configuration = settings {
                domain(server)
                addProperty("configVersion", 5)
                policy("log", "logWriteLevel" to 4, "logReportType" to 0)
            }
            ConfigurationManager(appId).addOnConfigChangeListener { changes.incrementAndGet() }
        }) {
            domain(server)
            policy("log", "logReportType" to 0)
        }

        // Exactly one change is expected for the one stored configuration.
        waitFor("configuration stored") { changes.get() == 1 }
        assertEquals(5, ConfigurationManager(appId).configVersion)
        assertTrue(server.lines.any { it.startsWith("sync $appId: configuration version 1 -> 5") })
        // With logWriteLevel 4 the info record is dropped and the warning is written.
        engine.logI("below the new write level")
        engine.logW("at the new write level")
        waitFor("warning record") { "at the new write level" in messages(logFiles("log", "_logw")) }
        assertFalse("below the new write level" in messages(logFiles("log", "_logi")))
        val time = records(logFiles("log", "_logw")).single()["time"].asString.toLong()
        // The record time must be within a minute of the device time plus a day, so the clock from
        // the sync dated it.
        assertTrue(abs(time - (System.currentTimeMillis() + day)) < 60_000)
    }
}
