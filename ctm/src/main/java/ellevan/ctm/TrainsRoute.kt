/*
 * Returns TrackMap.trains as a JSON string in the response body, switching between
 * server.jsonPretty and Json.Default by whether pretty appears among the query parameters.
 */
package ellevan.ctm

import io.ktor.server.application.ApplicationCall
import io.ktor.server.response.respondText
import io.ktor.util.pipeline.PipelineContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ellevan.ctm.model.TrainStatus

internal class TrainsRoute(val server: Server) : suspend PipelineContext<Unit, ApplicationCall>.(Unit) -> Unit {
    override suspend fun invoke(p1: PipelineContext<Unit, ApplicationCall>, p2: Unit) {
        // The value is read once per request, so every call returns whatever TrackMap.trains holds
        // at that moment.
        val text = TrackMap.trains.let {
            if (p1.context.request.queryParameters.contains("pretty"))
                server.jsonPretty.encodeToString(it) else Json.Default.encodeToString(it)
        }
        p1.context.respondText(text)
    }
}
