/*
 * Robolectric tests of log upload. Each test starts the engine from a configuration built with
 * startWith or store and writes logs through SailfishManager or the engine. It then checks two
 * places: the files a local LogServer saved under its folder, and the files left on disk. The
 * regular upload must leave files whose upload failed untouched and delete them once a reachable
 * domain is stored. A returning network must trigger an upload early. In-time upload streams track
 * blocks to the server's content folder and records its read offset in a checkpoint file that
 * survives a restart.
 */
package com.common.support.apm

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.common.support.logserver.LogServer
import com.common.support.sailfish_commons.logmodels.TrackModel
import com.tortelix.plugin.sailfish.SailfishManager
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class UploadTest {

    /**
     * Port 0 lets the system choose a free port; received reads back from this server's temporary
     * folder.
     */
    private val server = LogServer(Files.createTempDirectory("logserver").toFile()).apply { start(0) }

    @After
    fun stopServer() {
        server.stop()
        // Deleting the folder keeps one test's received files from showing up in the next.
        server.folder.deleteRecursively()
    }

    /**
     * Lists the server's saved files under appId/kind whose names start with namePrefix; orEmpty
     * turns a missing directory (nothing received yet) into an empty list.
     */
    private fun received(kind: String, namePrefix: String): List<File> =
        File(server.folder, "$appId/$kind").listFiles { file -> file.name.startsWith(namePrefix) }.orEmpty().toList()

    /**
     * Sets the active network info and also calls every registered network callback, so code that
     * listens for callbacks sees the change as well as code that reads the active network.
     */
    private fun setNetwork(connected: Boolean) {
        val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val detailedState = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(connectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(detailedState, ConnectivityManager.TYPE_WIFI, 0, true, state)
        )
        val network = ShadowNetwork.newInstance(1)
        shadowOf(connectivityManager).networkCallbacks.forEach {
            if (connected) it.onAvailable(network) else it.onLost(network)
        }
    }

    @Test
    fun normalUploadSendsLogFilesAndDeletesThemKeepingFailedOnes() {
        // The socket is closed as soon as its port is read, so nothing listens there and uploads
        // to this domain fail while logs are still written.
        val closedPort = ServerSocket(0).use { it.localPort }
        startWith {
            add("domains", JsonArray().apply { add("http://localhost:$closedPort") })
            policy("log", "logRegularReportFrequencySec" to 1)
        }
        SailfishManager.getInstance().SailFishLog(3, "first line")
        SailfishManager.getInstance().SailFishLog(3, "second line")

        waitFor("log file written") { messages(logFiles("log", "_logi")) == listOf("first line", "second line") }
        // The pause lets at least one one-second upload attempt against the closed port fail
        // before the remaining files are captured.
        Thread.sleep(1500)
        // The bytes kept here prove later that failed files were neither rewritten nor deleted.
        val failed = logFiles("log", "_logi").associateWith { it.readBytes() }
        SailfishManager.getInstance().SailFishLog(3, "third line")
        // The third line must show up in a file other than the captured ones.
        waitFor("later line in a new file") { messages(logFiles("log", "_logi") - failed.keys) == listOf("third line") }
        failed.forEach { (file, bytes) -> assertArrayEquals(bytes, file.readBytes()) }

        // Storing a configuration whose domain is the live server lets the next upload succeed.
        store { domain(server); policy("log", "logRegularReportFrequencySec" to 1) }
        waitFor("log files uploaded") {
            // The expected order holds only if sorting the uploaded names puts the files in the
            // order they were written.
            messages(received("files", "ddyx_logi").sortedBy { it.name }) == listOf("first line", "second line", "third line")
        }
        waitFor("uploaded files deleted") { logFiles("log", "_logi").isEmpty() }
    }

    @Test
    fun aReturningNetworkCutsTheWaitForTheNextUpload() {
        // With a 600 s report frequency no regular upload falls inside the test, so an upload can
        // only come from the reconnection.
        startWith { domain(server); policy("log", "logRegularReportFrequencySec" to 600) }
        // Runs the tasks posted to the main looper at start before the network is cut.
        shadowOf(Looper.getMainLooper()).idle()
        setNetwork(connected = false)
        SailfishManager.getInstance().SailFishLog(3, "written offline")
        Thread.sleep(500)

        setNetwork(connected = true)
        waitFor("upload after reconnection") { messages(received("files", "ddyx_logi")) == listOf("written offline") }
    }

    @Test
    fun inTimeUploadStreamsBlocksKeepsACheckpointAndResumesAfterARestart() {
        startWith {
            addProperty("inTimeUploadEnable", true)
            domain(server)
            policy("track", "logRegularReportFrequencySec" to 1)
        }
        // The checkpoint's JSON records how far each track file has been read.
        val checkpoint = File(categoryDir("track"), "checkpoint/checkpoint.mmap")
        fun local() = logFiles("track", "_track").single()
        fun streamedEvents() = records(received("content", "ddyx_track")).map { it["iden"].asString }
        // The file counts as streamed when there is one local track file and exactly one server
        // copy with the same bytes, and the checkpoint's offset equals the local file's length.
        fun isStreamed() = logFiles("track", "_track").size == 1 && received("content", local().name).size == 1 &&
            received("content", local().name).single().readBytes().contentEquals(local().readBytes()) &&
            String(checkpoint.readBytes()).contains("\"offset\":${local().length()},")

        // The directory watch starts just after the engine: track events go on until a block arrives.
        fun streamUntilArrived(event: String) = waitFor("$event streamed and checkpointed") {
            val arrived = event in streamedEvents()
            if (!arrived) {
                SailfishManager.getInstance().sailfishContext.GetEngine().writeTrackLog(TrackModel().apply { iden = event })
                Thread.sleep(200)
            }
            arrived && isStreamed()
        }
        streamUntilArrived("before restart")
        // Init again acts as the restart; the later event must resume from the checkpoint in the
        // same file.
        SailfishManager.getInstance().Init(app)
        streamUntilArrived("after restart")

        // Equal records on both sides show the restart neither dropped nor repeated a block.
        assertEquals(records(listOf(local())), records(received("content", "ddyx_track")))
        assertEquals(setOf("before restart", "after restart"), streamedEvents().toSet())
    }

    @Test
    fun inTimeUploadGoesOnWhenItsCheckpointOutgrowsTenKilobytes() {
        val waiting = 300
        // The beforeRestart block writes 300 waiting track files before the engine starts with
        // this configuration.
        val engine = startWith(beforeRestart = {
            for (i in 1..waiting) File(categoryDir("track"), "ddyx_track_20240101_$i.xlog").writeText("waiting $i")
        }) {
            addProperty("inTimeUploadEnable", true)
            domain(server)
            policy("track", "logRegularReportFrequencySec" to 1)
        }
        waitFor("a later event streamed") {
            val arrived = "later" in records(received("content", "ddyx_track")).map { it["iden"].asString }
            if (!arrived) {
                engine.writeTrackLog(TrackModel().apply { iden = "later" })
                Thread.sleep(200)
            }
            arrived
        }
        // the files still waiting stay in the checkpoint, whose JSON now takes more than 10 KB
        val checkpoint = String(File(categoryDir("track"), "checkpoint/checkpoint.mmap").readBytes()).substringBefore('\u0000')
        assertTrue(checkpoint.length > 10 * 1024)
        // More than 150 processor states must remain, so most waiting files are still listed.
        assertTrue(JsonParser.parseString(checkpoint).asJsonObject["processorStates"].asJsonObject.size() > waiting / 2)
        // No files folder means the regular upload sent nothing while in-time upload was on.
        assertFalse(File(server.folder, "$appId/files").exists())
    }
}
