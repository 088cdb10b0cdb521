/*
 * Checks the exact JSON each route writes for a known TrackMap snapshot, and checks Path decoding.
 * Each test first puts a snapshot into the TrackMap field its route reads. assertRoute then runs
 * the server's module inside Ktor's test application, without binding a port. The response bodies
 * are compared with literal JSON built from pointJson and pathJson.
 */
package ellevan.ctm

import ellevan.ctm.model.Block
import ellevan.ctm.model.BlockStatus
import ellevan.ctm.model.Car
import ellevan.ctm.model.Edge
import ellevan.ctm.model.Network
import ellevan.ctm.model.Path
import ellevan.ctm.model.Point
import ellevan.ctm.model.Portal
import ellevan.ctm.model.Signal
import ellevan.ctm.model.SignalStatus
import ellevan.ctm.model.Station
import ellevan.ctm.model.Train
import ellevan.ctm.model.TrainStatus
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.server.testing.testApplication
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class ServerTest {
    private val p = Point(1.0, 2.0, 3.0)
    private val path = Path(p, p, p, p)
    private val pointJson = """{"x":1.0,"y":2.0,"z":3.0}"""
    /**
     * This is the expected Path encoding. All four points are equal here, so only the key names
     * and their order are exercised.
     */
    private val pathJson = """{"start":$pointJson,"firstControlPoint":$pointJson,"secondControlPoint":$pointJson,"end":$pointJson}"""

    /**
     * Each route gets three checks. First, the plain body must equal compact exactly. Second, the
     * ?pretty body, parsed and written back compactly, must give the same text, so it may differ
     * only in layout. Third, the pretty body must contain a newline followed by four spaces.
     */
    private fun assertRoute(route: String, compact: String) = testApplication {
        val server = Server()
        application { server.module(this) }
        assertEquals(compact, client.get(route).bodyAsText())
        val pretty = client.get("$route?pretty").bodyAsText()
        assertEquals(compact, Json.parseToJsonElement(pretty).toString())
        assertEquals(true, pretty.contains("\n    "))
    }

    @Test
    fun networkRoute() {
        // Each test sets only the field its own route reads.
        TrackMap.network = Network(listOf(Edge("o", path)), listOf(Portal("o", p, "n", p)), listOf(Station("S", "o", p)))
        assertRoute("/api/network", """{"tracks":[{"dimension":"o","path":$pathJson}],""" +
                """"portals":[{"fromDimension":"o","from":$pointJson,"toDimension":"n","to":$pointJson}],""" +
                """"stations":[{"name":"S","dimension":"o","location":$pointJson}]}""")
    }

    @Test
    fun blocksRoute() {
        TrackMap.blocks = BlockStatus(listOf(Block("b", true, listOf(path))))
        assertRoute("/api/blocks", """{"blocks":[{"id":"b","occupied":true,"segments":[$pathJson]}]}""")
    }

    @Test
    fun signalsRoute() {
        TrackMap.signals = SignalStatus(listOf(Signal("s", "o", p, "RED")))
        assertRoute("/api/signals", """{"signals":[{"id":"s","dimension":"o","location":$pointJson,"state":"RED"}]}""")
    }

    @Test
    fun trainsRoute() {
        TrackMap.trains = TrainStatus(listOf(Train("t", "T", listOf(Car("o", p)))))
        assertRoute("/api/trains", """{"trains":[{"id":"t","name":"T","cars":[{"dimension":"o","location":$pointJson}]}]}""")
    }

    @Test
    fun pathWithMissingPointFailsToDecode() {
        // Decoding without end must fail, so all four of Path's points are required.
        assertFailsWith<SerializationException> {
            Json.decodeFromString(Path.serializer(), """{"start":$pointJson,"firstControlPoint":$pointJson,"secondControlPoint":$pointJson}""")
        }
    }
}
