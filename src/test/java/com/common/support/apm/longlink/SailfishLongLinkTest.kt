/*
 * Robolectric tests of the long link. A LogServer listens on the port of the wsUrl in the bundled
 * sailfish_config.json, and the tests read the server's lines. One test checks that the link
 * opens, answers NTP, runs net detection and syncs. It then moves the server clock, changes the
 * user id and pushes a newer configuration version. The other test restarts the server to check
 * that the link reconnects.
 */
package com.common.support.apm.longlink

import com.common.support.apm.ConfigurationManager
import com.common.support.apm.app
import com.common.support.apm.appId
import com.common.support.apm.ntp.NtpTime
import com.common.support.apm.settings
import com.common.support.apm.waitFor
import com.common.support.logserver.LogServer
import com.google.gson.JsonParser
import com.tortelix.plugin.sailfish.SailfishManager
import java.net.URI
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The long link goes to the settings file's WebSocket URL: the server listens on its port. */
@RunWith(RobolectricTestRunner::class)
class SailfishLongLinkTest {

    /**
     * The port comes from the asset's wsUrl, so the client connects here without any configuration
     * change.
     */
    private val wsPort = URI(JsonParser.parseReader(app.assets.open("sailfish_config.json").reader()).asJsonObject["wsUrl"].asString).port
    private val folder = Files.createTempDirectory("logserver").toFile()
    /**
     * A var, because the reconnect test replaces the server with a new one on the same folder and
     * port.
     */
    private var server = LogServer(folder).apply { start(wsPort) }

    @After
    fun stopServer() {
        server.stop()
        folder.deleteRecursively()
    }

    private fun answeredNtp() = server.lines.any { it == "longlink $appId: NTP request answered" }

    @Test
    fun theLinkOpensWithItsAuthFeedsTheClockAndSyncsOnANewerPushedVersion() {
        SailfishManager.getInstance().Init(app)
        waitFor("NTP answer") { answeredNtp() }
        assertTrue("longlink $appId: open for user '', configuration version 1" in server.lines)
        waitFor("net detect") { server.lines.any { it.startsWith("longlink $appId: net detect ws://localhost:$wsPort/") } }
        waitFor("start's sync") { server.lines.any { it.startsWith("sync $appId") } }

        val day = 24 * 3600 * 1000L
        server.clockOffsetMs = day
        // A new user id makes the link open again, as the second open line below shows.
        SailfishManager.getInstance().sailfishContext.setUniqueId("user-9")
        // Being more than half a day ahead of the device clock shows NtpTime took the server's
        // one-day offset.
        waitFor("the server's clock") { NtpTime.currentTimeMillis() > System.currentTimeMillis() + day / 2 }
        assertTrue("longlink $appId: open for user 'user-9', configuration version 1" in server.lines)

        // The server now pushes configuration version 7, and the client must sync it and store it.
        server.configuration = settings { addProperty("configVersion", 7) }
        waitFor("pushed version synced") { ConfigurationManager(appId).configVersion == 7 }
        assertTrue(server.lines.any { it.startsWith("sync $appId: configuration version 1 -> 7") })
    }

    @Test
    fun aDroppedServerIsReconnected() {
        SailfishManager.getInstance().Init(app)
        waitFor("first link") { answeredNtp() }

        server.stop()
        // The new server uses the same port, so the client must reconnect on its own.
        server = LogServer(folder).apply { start(wsPort) }
        waitFor("link back") { answeredNtp() }
    }
}
