/*
 * Serves TrackMap.network as JSON text on each call, choosing server.jsonPretty when the query
 * string names pretty and Json.Default when it does not.
 */
package ellevan.ctm

import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respondText
import io.ktor.util.pipeline.PipelineContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ellevan.ctm.model.Network

/**
 * Implementing the suspend function type lets an instance be passed directly wherever Ktor expects
 * a route handler body.
 */
internal class NetworkRoute(val server: Server) : suspend PipelineContext<Unit, ApplicationCall>.(Unit) -> Unit {
    override suspend fun invoke(p1: PipelineContext<Unit, ApplicationCall>, p2: Unit) {
        val text = TrackMap.network.let {
            if (p1.context.request.queryParameters.contains("pretty"))
                server.jsonPretty.encodeToString(it) else Json.Default.encodeToString(it)
        }
        p1.context.respondText(text)
    }
}
