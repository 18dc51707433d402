/*
 * Serves an in-memory WebDAV tree over the JDK's built-in HttpServer. Every request goes through
 * handle, which reads the whole body, records the Authorization header and answers by method.
 * Answers come from two shared concurrent stores: files, keyed by full path, and dirs, keyed by
 * path with a trailing slash. Tests read those stores and lastAuthorization directly after the
 * app's requests. The constructor starts the server, so it is live as soon as the object exists.
 */
package com.torvinor.remember.ui.setting.backups.remote

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

/**
 * A minimal in-memory WebDAV server on loopback for the backup tests: PROPFIND (depth 0 / 1), MKCOL, PUT, GET,
 * DELETE under /dav/. It records the credentials it was sent. Stop it with close().
 */
class TinyWebDav : AutoCloseable {
    /**
     * Keys are full request paths; values are the bytes last PUT there.
     */
    val files = ConcurrentHashMap<String, ByteArray>()
    /**
     * Entries always end with a slash; the root is seeded so a PROPFIND on url succeeds before any
     * MKCOL.
     */
    val dirs: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().apply { add("/dav/") }
    /**
     * Written on the server's thread and read on the test thread, hence volatile.
     */
    @Volatile var lastAuthorization: String? = null
    /**
     * Port 0 lets the OS choose a free port; the one context catches every path, and use closes
     * each exchange even if handle throws.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { ex -> ex.use { handle(it) } }
        start()
    }
    /**
     * Built from the port actually bound, so it is only known after the server starts.
     */
    val url = "http://127.0.0.1:${server.address.port}/dav/"

    /** Names of the files stored in the app's backup folder. */
    fun backups() = files.keys.filter { it.startsWith("/dav/Remember/Backups/") }.map { it.substringAfterLast('/') }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        // The body is read even when unused, so the exchange is fully consumed before the response
        // is sent.
        val body = ex.requestBody.readBytes()
        lastAuthorization = ex.requestHeaders.getFirst("Authorization")
        fun send(code: Int, bytes: ByteArray = ByteArray(0)) {
            // A length of -1 tells HttpServer there is no body; otherwise a fixed length is
            // declared and the bytes are written.
            ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
        }
        // Normalising the trailing slash lets a request for a folder match its dirs entry either
        // way.
        val dir = if (path.endsWith("/")) path else "$path/"
        when (ex.requestMethod) {
            "PROPFIND" -> {
                val entries = when {
                    // Depth 0 returns only the folder. Otherwise only direct children are listed:
                    // for dir /dav/R/, the entry /dav/R/B/ trims to "B" and is kept, while
                    // /dav/R/B/x.mdb leaves "B/x.mdb", which has a slash and is dropped.
                    dir in dirs -> listOf(dir) + if (ex.requestHeaders.getFirst("Depth") == "0") emptyList()
                        else (files.keys + dirs).filter { it != dir && it.startsWith(dir) && !it.removePrefix(dir).trimEnd('/').contains('/') }.sorted()
                    // A file path answers with itself, so the app can check that one backup
                    // exists.
                    files.containsKey(path) -> listOf(path)
                    else -> return send(404)
                }
                // Each entry carries the same fixed last-modified value, so listings do not depend
                // on the clock.
                val xml = entries.joinToString("") {
                    "<d:response><d:href>$it</d:href><d:propstat><d:prop>" +
                        "<d:getlastmodified>Thu, 01 Jan 2026 00:00:00 GMT</d:getlastmodified></d:prop></d:propstat></d:response>"
                }
                // 207 is WebDAV's Multi-Status reply for PROPFIND.
                send(207, "<?xml version=\"1.0\"?><d:multistatus xmlns:d=\"DAV:\">$xml</d:multistatus>".toByteArray())
            }
            "MKCOL" -> { dirs.add(dir); send(201) }
            "PUT" -> { files[path] = body; send(201) }
            "GET" -> files[path]?.let { send(200, it) } ?: send(404)
            "DELETE" -> send(if (files.remove(path) != null) 204 else 404)
            else -> send(405)
        }
    }

    /**
     * Stops at once, without waiting for exchanges in progress.
     */
    override fun close() = server.stop(0)
}
