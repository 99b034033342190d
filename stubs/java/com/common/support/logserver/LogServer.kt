/*
 * Stand-in for the Sailfish log server (not published), on okhttp's MockWebServer. It keeps what
 * UploadApi sends under its folder and answers in BaseServerResponse form
 * ({"code", "success", "message"}), printing one line per request. Routes by path:
 * - POST /sailfish/log/file?appId=<id>: multipart md5 + file. The file is kept as
 *   <folder>/<id>/files/<name> (name-1, name-2 ... when taken) if its MD5 matches, else 400.
 * - POST /sailfish/log/content?appId=<id>&fileName=<name>: a raw block, appended to
 *   <folder>/<id>/content/<name>.
 * - POST /sailfish/sync?appId=<id> with {configType, configVersion, ntpT1}: answers a SyncModel,
 *   {clockInfo: {originateTime, receiveTime, transmitTime}, configuration, token}, with its clock,
 *   a new token and its configuration when that is newer than the version asked with.
 * - GET /sailfish/longlink: the long link's WebSocket, opened only with a valid Base64 BodyAuth
 *   header (else 401). Binary frames are XMsg packages: an NTP one is answered with its clock, a
 *   NET_SRV one (UploadNetDetectReq) with a NET_ACK BodyAck; its configuration version goes out as
 *   CONFIG_SYNC on connect and to every open link whenever configuration is set.
 * Start: mvn -q compile exec:java -Dexec.mainClass=com.common.support.logserver.LogServer
 * (arguments, optional: port, default 8099, folder, default a new temporary one, and the
 * configuration file to serve, default the app's settings file as the next version).
 */
package com.common.support.logserver

import com.common.support.apm.longlink.WsConfig
import com.common.support.apm.longlink.entity.base.WsPackageType
import com.common.support.apm.protobuf.UploadNetDetectPro
import com.common.support.apm.protobuf.WsCommonProto
import com.common.support.apm.protobuf.XMsgProto
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ServerSocketFactory
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import okio.ByteString.Companion.toByteString

class LogServer(val folder: File) : Dispatcher() {

    /** Its clock runs this far ahead of this machine's. */
    @Volatile
    var clockOffsetMs = 0L

    /** The configuration it serves, none by default; setting one pushes its version to the open links. */
    @Volatile
    var configuration: JsonObject? = null
        set(value) {
            field = value
            value?.let { links.forEach { (socket, appId) -> pushConfigVersion(socket, appId, it) } }
        }

    /** Every line it printed, in order. */
    val lines = CopyOnWriteArrayList<String>()

    private val links = ConcurrentHashMap<WebSocket, String>()
    private val tokens = AtomicInteger()

    private val server = MockWebServer().also {
        it.dispatcher = this
        it.serverSocketFactory = NoDelayServerSocketFactory
    }

    private val routes: Map<String, (RecordedRequest, HttpUrl) -> MockResponse> = mapOf(
        "/sailfish/log/file" to ::storeFile,
        "/sailfish/log/content" to ::storeContent,
        "/sailfish/sync" to ::sync,
        "/sailfish/longlink" to ::longLink
    )

    val port: Int
        get() = server.port

    fun start(port: Int) {
        server.start(InetAddress.getByName("localhost"), port)
    }

    fun stop() {
        server.shutdown()
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val route = url?.let { routes[it.encodedPath] }
        val response = try {
            route?.invoke(request, url) ?: answer(404, "no route for ${url?.encodedPath}")
        } catch (e: Exception) {
            answer(500, "${e.javaClass.simpleName}: ${e.message}")
        }
        log("${request.method} ${request.path} (${request.bodySize} bytes) -> ${response.status}")
        return response
    }

    @Synchronized
    private fun storeFile(request: RecordedRequest, url: HttpUrl): MockResponse {
        val appId = url.queryParameter("appId") ?: return answer(400, "appId missing")
        val boundary = request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: return answer(400, "multipart form data expected")
        var md5: String? = null
        var fileName: String? = null
        var content: ByteArray? = null
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                when (Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)) {
                    "md5" -> md5 = part.body.readUtf8()
                    "file" -> {
                        fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                        content = part.body.readByteArray()
                    }
                }
            }
        }
        val bytes = content
        val name = fileName
        if (md5 == null || name == null || bytes == null) return answer(400, "md5 and file expected")
        if (!md5Of(bytes).equals(md5, ignoreCase = true)) return answer(400, "md5 mismatch for $name")
        val dir = File(folder, File(appId).name + File.separator + "files").apply { mkdirs() }
        var target = File(dir, File(name).name)
        var n = 1
        while (target.exists()) target = File(dir, "${File(name).name}-${n++}")
        target.writeBytes(bytes)
        return answer(200, "stored ${target.name}")
    }

    @Synchronized
    private fun storeContent(request: RecordedRequest, url: HttpUrl): MockResponse {
        val appId = url.queryParameter("appId") ?: return answer(400, "appId missing")
        val fileName = url.queryParameter("fileName") ?: return answer(400, "fileName missing")
        val block = request.body.readByteArray()
        val dir = File(folder, File(appId).name + File.separator + "content").apply { mkdirs() }
        File(dir, File(fileName).name).appendBytes(block)
        return answer(200, "appended ${block.size} bytes to $fileName")
    }

    private fun sync(request: RecordedRequest, url: HttpUrl): MockResponse {
        val receiveTime = now()
        val appId = url.queryParameter("appId") ?: return answer(400, "appId missing")
        val asked = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        val served = configuration?.takeIf { it["configVersion"].asInt > asked["configVersion"].asInt }
        val token = "$appId-${tokens.incrementAndGet()}"
        log("sync $appId: configuration version ${asked["configVersion"]} -> ${served?.get("configVersion") ?: "unchanged"}, token $token")
        val answer = JsonObject().apply {
            add("clockInfo", JsonObject().apply {
                addProperty("originateTime", asked["ntpT1"].asLong)
                addProperty("receiveTime", receiveTime)
                addProperty("transmitTime", now())
            })
            served?.let { add("configuration", it) }
            addProperty("token", token)
        }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString())
    }

    private fun longLink(request: RecordedRequest, url: HttpUrl): MockResponse {
        val auth = try {
            WsCommonProto.BodyAuth.parseFrom(Base64.getDecoder().decode(request.getHeader(WsConfig.WS_AUTH).orEmpty()))
        } catch (e: Exception) {
            null
        }
        if (auth == null || auth.appid.isEmpty() || auth.appkey != request.getHeader(WsConfig.WS_ROUTE)) {
            return answer(401, "valid ${WsConfig.WS_AUTH} header expected")
        }
        log("longlink ${auth.appid}: open for user '${auth.useriden}', configuration version ${auth.personalconfver}")
        return MockResponse().withWebSocketUpgrade(LinkListener(auth.appid))
    }

    private inner class LinkListener(private val appId: String) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            links[webSocket] = appId
            configuration?.let { pushConfigVersion(webSocket, appId, it) }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            val receiveTime = now()
            val message = XMsgProto.XMsg.parseFrom(bytes.toByteArray())
            when (message.type) {
                WsPackageType.NTP.type -> {
                    val ntpT1 = WsCommonProto.XmsgNtp.parseFrom(message.body.toByteArray()).ntpT1
                    log("longlink $appId: NTP request answered")
                    val ntp = WsCommonProto.XmsgNtp.newBuilder().setNtpT1(ntpT1).setNtpT2(receiveTime).setNtpT3(now())
                    send(webSocket, message.toBuilder().setType(WsPackageType.NTP.type).setBody(ntp.build().toByteString()))
                }
                WsPackageType.NET_SRV.type -> {
                    val detect = UploadNetDetectPro.UploadNetDetectReq.parseFrom(message.body.toByteArray())
                    log("longlink $appId: net detect ${detect.detectDomain} (${detect.detectMode}) took ${detect.spendTimeMs} ms")
                    val ack = WsCommonProto.BodyAck.newBuilder().setCode(0).setSuccess(true).setMessage("received")
                    send(webSocket, message.toBuilder().setType(WsPackageType.NET_ACK.type).setBody(ack.build().toByteString()))
                }
                else -> log("longlink $appId: package type ${message.type} not handled")
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            links.remove(webSocket)
            webSocket.close(1000, null)
            log("longlink $appId: closed")
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            links.remove(webSocket)
        }
    }

    private fun pushConfigVersion(webSocket: WebSocket, appId: String, configuration: JsonObject) {
        val version = configuration["configVersion"].asInt
        val info = WsCommonProto.SysConfigVersionInfo.newBuilder()
            .setAppId(appId).setDataType(configuration["configType"].asInt).setLatestVersion(version)
        send(webSocket, XMsgProto.XMsg.newBuilder().setType(WsPackageType.CONFIG_SYNC.type).setBody(info.build().toByteString()))
        log("longlink $appId: pushed configuration version $version")
    }

    private fun send(webSocket: WebSocket, message: XMsgProto.XMsg.Builder) {
        webSocket.send(message.build().toByteArray().toByteString())
    }

    private fun now() = System.currentTimeMillis() + clockOffsetMs

    private fun log(line: String) {
        lines += line
        println("LogServer: $line")
    }

    private fun answer(status: Int, message: String): MockResponse {
        val success = status == 200
        val body = Gson().toJson(mapOf("code" to if (success) 0 else status, "success" to success, "message" to message))
        return MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(body)
    }

    private fun md5Of(bytes: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    /**
     * Answers leave at once instead of waiting for the client's delayed acknowledgement.
     */
    private object NoDelayServerSocketFactory : ServerSocketFactory() {
        override fun createServerSocket(): ServerSocket = object : ServerSocket() {
            override fun accept(): Socket = super.accept().apply { tcpNoDelay = true }
        }

        override fun createServerSocket(port: Int): ServerSocket = createServerSocket().apply { bind(InetSocketAddress(port)) }

        override fun createServerSocket(port: Int, backlog: Int): ServerSocket =
            createServerSocket().apply { bind(InetSocketAddress(port), backlog) }

        override fun createServerSocket(port: Int, backlog: Int, address: InetAddress?): ServerSocket =
            createServerSocket().apply { bind(InetSocketAddress(address, port), backlog) }
    }

    companion object {
        private const val SETTINGS_FILE = "src/main/assets/sailfish_config.json"

        @JvmStatic
        fun main(args: Array<String>) {
            Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
            val port = args.getOrNull(0)?.toInt() ?: 8099
            val folder = args.getOrNull(1)?.let { File(it) } ?: Files.createTempDirectory("sailfish-logserver").toFile()
            val server = LogServer(folder)
            server.configuration = JsonParser.parseString(File(args.getOrNull(2) ?: SETTINGS_FILE).readText()).asJsonObject.apply {
                if (args.size < 3) addProperty("configVersion", get("configVersion").asInt + 1)
            }
            server.start(port)
            println("LogServer listening on http://localhost:${server.port}, storing under ${folder.absolutePath}, " +
                "serving configuration version ${server.configuration!!["configVersion"]}")
            Thread.currentThread().join()
        }
    }
}
