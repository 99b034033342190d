/*
 * Stand-in for the Sailfish log server (not published), on okhttp's MockWebServer. It keeps what
 * UploadApi sends under its folder and answers in BaseServerResponse form
 * ({"code", "success", "message"}), printing one line per request. Routes by path:
 * - POST /sailfish/log/file?appId=<id>: multipart md5 + file. The file is kept as
 *   <folder>/<id>/files/<name> (name-1, name-2 ... when taken) if its MD5 matches, else 400.
 * - POST /sailfish/log/content?appId=<id>&fileName=<name>: a raw block, appended to
 *   <folder>/<id>/content/<name>.
 * Start: mvn -q compile exec:java -Dexec.mainClass=com.common.support.logserver.LogServer
 * (arguments, optional: port, default 8099, and folder, default a new temporary one).
 */
package com.common.support.logserver

import com.google.gson.Gson
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.security.MessageDigest
import java.util.logging.Level
import java.util.logging.Logger
import javax.net.ServerSocketFactory
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class LogServer(val folder: File) : Dispatcher() {

    private val server = MockWebServer().also {
        it.dispatcher = this
        it.serverSocketFactory = NoDelayServerSocketFactory
    }

    private val routes: Map<String, (RecordedRequest, HttpUrl) -> MockResponse> = mapOf(
        "/sailfish/log/file" to ::storeFile,
        "/sailfish/log/content" to ::storeContent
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
        println("LogServer: ${request.method} ${request.path} (${request.bodySize} bytes) -> ${response.status}")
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
        @JvmStatic
        fun main(args: Array<String>) {
            Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
            val port = args.getOrNull(0)?.toInt() ?: 8099
            val folder = args.getOrNull(1)?.let { File(it) } ?: Files.createTempDirectory("sailfish-logserver").toFile()
            val server = LogServer(folder)
            server.start(port)
            println("LogServer listening on http://localhost:${server.port}, storing under ${folder.absolutePath}")
            Thread.currentThread().join()
        }
    }
}
