/*
 * Starts the SDK the way the app does (SailfishManager.Init on the application) and reads back
 * what it wrote, block by block through the in-time Reader.
 */
package com.common.support.apm

import android.app.Application
import com.common.support.apm.base.SdkLogger
import com.common.support.apm.configuration.Configuration
import com.common.support.apm.uploader.intime.CheckPoint
import com.common.support.apm.uploader.intime.Reader
import com.common.support.apm.utils.gson
import com.common.support.logserver.LogServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.opentelemetry.proto.collector.logs.v1.ExportLogsServiceRequest
import io.opentelemetry.proto.common.v1.AnyValue
import io.opentelemetry.proto.common.v1.KeyValue
import com.tortelix.plugin.sailfish.SailfishConfig
import com.tortelix.plugin.sailfish.SailfishManager
import java.io.File
import java.util.Base64
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment

val app: Application
    get() = RuntimeEnvironment.getApplication()

val appId: String
    get() = SailfishConfig.appId

/** The settings file's configuration as changed by edit. */
fun settings(edit: JsonObject.() -> Unit): JsonObject = gson.toJsonTree(ConfigurationManager.getSettings()).asJsonObject.apply(edit)

/** Stores the settings file's configuration as changed by edit, as a sync does. */
fun store(edit: JsonObject.() -> Unit) {
    ConfigurationManager(appId).storeConfiguration(gson.fromJson(settings(edit), Configuration::class.java))
}

/**
 * Starts the SDK, stores a configuration, runs beforeRestart and starts the SDK again, which then
 * works with the stored configuration.
 */
fun startWith(beforeRestart: () -> Unit = {}, edit: JsonObject.() -> Unit): SailfishEngine {
    SailfishManager.getInstance().Init(app)
    store(edit)
    beforeRestart()
    SailfishManager.getInstance().Init(app)
    return SailfishManager.getInstance().sailfishContext.GetEngine()
}

fun JsonObject.policy(category: String, vararg values: Pair<String, Number>) {
    val policy = getAsJsonArray("logPolicies").map { it.asJsonObject }.first { it["logCategoryName"].asString == category }
    values.forEach { policy.addProperty(it.first, it.second) }
}

fun JsonObject.domain(server: LogServer) {
    add("domains", JsonArray().apply { add("http://localhost:${server.port}") })
}

fun categoryDir(category: String) = File(app.filesDir, "sailfish/$appId/pro/$category")

/** The xlog files of a category whose names start with ddyx plus marker, e.g. "_logi". */
fun logFiles(category: String, marker: String): List<File> =
    categoryDir(category).listFiles { file -> file.name.startsWith("ddyx$marker") && file.name.endsWith(".xlog") }
        .orEmpty().sortedBy { it.name }

/** The bodies of the blocks of an xlog file, in order. */
fun blocks(file: File): List<String> {
    val logger = object : SdkLogger {
        override fun logD(tag: String, throwable: Throwable?, msg: () -> String) = Unit
        override fun logE(tag: String, throwable: Throwable?, msg: () -> String) = Unit
    }
    val checkPoint = CheckPoint(logger, file.parent!!) {}
    val reader = Reader(appId, logger, file.parent!!, file.name, 61440, checkPoint)
    val bodies = mutableListOf<String>()
    while (true) {
        val result = reader.read()
        val content = result.content ?: break
        bodies += String(content, 73, content.size - 74, Charsets.UTF_8)
        checkPoint.update(file.name, CheckPoint.ProcessorStatus(result.offset, CheckPoint.ProcessorStatus.STATUS_UPLOADING))
    }
    reader.afterRead()
    return bodies
}

/** The records (JSON lines) of the xlog files given. */
fun records(files: List<File>): List<JsonObject> =
    files.flatMap { blocks(it) }.flatMap { it.lines() }.filter { it.isNotBlank() }.map { JsonParser.parseString(it).asJsonObject }

fun messages(files: List<File>): List<String> =
    records(files).mapNotNull { record -> record["message"]?.takeUnless { it.isJsonNull }?.asString }

/** The OTLP records of the xlog files given: each record's type and its request, Base64 in "logs". */
fun otlpLogs(files: List<File>): List<Pair<Int, ExportLogsServiceRequest>> =
    records(files).filter { it.has("logs") }.flatMap { it.getAsJsonArray("logs") }.map { it.asJsonObject }
        .map { it["first"].asInt to ExportLogsServiceRequest.parseFrom(Base64.getDecoder().decode(it["second"].asString)) }

fun texts(attributes: List<KeyValue>): Map<String, String> = attributes.associate {
    it.key to if (it.value.valueCase == AnyValue.ValueCase.INT_VALUE) it.value.intValue.toString() else it.value.stringValue
}

/** The attributes of the monitor records of the xlog files given. */
fun monitor(files: List<File>): List<Map<String, String>> =
    otlpLogs(files).map { texts(it.second.getResourceLogs(0).getInstrumentationLibraryLogs(0).getLogs(0).attributesList) }

fun waitFor(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        if (condition()) return
        Thread.sleep(50)
    }
    fail("Timed out waiting for $what")
}
