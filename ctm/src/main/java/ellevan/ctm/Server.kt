/*
 * Serves the shared TrackMap over HTTP through Ktor. module installs four GET routes, and each
 * route is handed this server. Tests call module directly, while start runs the same module in a
 * CIO engine on port.
 */
package ellevan.ctm

import io.ktor.server.application.Application
import io.ktor.server.cio.CIO
import io.ktor.server.engine.ApplicationEngine
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import kotlinx.serialization.json.Json

/**
 * Serves TrackMap as JSON on the port given by the system property "ctm.port" (8080 by default).
 */
class Server(val port: Int = System.getProperty("ctm.port", "8080").toInt()) {
    val jsonPretty = Json { prettyPrint = true }
    private var engine: ApplicationEngine? = null

    fun module(application: Application) {
        application.routing {
            get("/api/network", NetworkRoute(this@Server))
            get("/api/blocks", BlocksRoute(this@Server))
            get("/api/signals", SignalsRoute(this@Server))
            get("/api/trains", TrainsRoute(this@Server))
        }
    }

    fun start(wait: Boolean = false) {
        engine = embeddedServer(CIO, port = port) { module(this) }.start(wait)
    }

    fun stop() {
        // Allows 500 ms of grace and forces shutdown after 1000 ms. Clearing engine makes a
        // repeated stop do nothing.
        engine?.stop(500, 1000)
        engine = null
    }
}
