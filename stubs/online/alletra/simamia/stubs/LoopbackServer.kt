package online.alletra.simamia.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.serialization.json.JsonElement

/** The loopback HTTP server that the SendAfrica and Ngamia stand-ins run on. */
abstract class LoopbackServer<T : LoopbackServer<T>> {
    private lateinit var server: HttpServer
    protected var count = 0
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    @Suppress("UNCHECKED_CAST")
    fun start(port: Int = 0): T {
        server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        server.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        server.start()
        return this as T
    }

    fun stop() = server.stop(0)

    /** A refused request: its HTTP status, error code and message. */
    protected class Refusal(val status: Int, val code: String, message: String) : Exception(message)

    protected abstract fun handle(ex: HttpExchange)

    protected fun respond(ex: HttpExchange, status: Int, body: JsonElement) {
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}
