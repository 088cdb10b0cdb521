/*
 * Plays the part of the game feeding the server. It writes fixed network, block and signal
 * snapshots into TrackMap once and starts the server without blocking. It then replaces the train
 * snapshot every second, forever.
 */
package ellevan.ctm.example

import ellevan.ctm.Server
import ellevan.ctm.TrackMap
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

/**
 * Does the game's part: fills TrackMap with a small line, starts the server, then moves the
 * train along the track once a second, as the game would report it.
 */
fun main() {
    // The overworld edge and block-1's only segment share this one four-point curve, so both
    // reports describe the same stretch of track.
    val track = Path(Point(0.0, 64.0, 0.0), Point(10.0, 64.0, 0.0), Point(20.0, 64.0, 0.0), Point(30.0, 64.0, 0.0))
    TrackMap.network = Network(
        listOf(Edge("minecraft:overworld", track)),
        listOf(Portal("minecraft:overworld", Point(30.0, 64.0, 0.0), "minecraft:the_nether", Point(3.0, 64.0, 0.0))),
        listOf(Station("Spawn", "minecraft:overworld", Point(0.0, 64.0, 0.0)))
    )
    TrackMap.blocks = BlockStatus(listOf(Block("block-1", true, listOf(track))))
    TrackMap.signals = SignalStatus(listOf(Signal("signal-1", "minecraft:overworld", Point(15.0, 64.0, 0.0), "GREEN")))
    val server = Server()
    server.start()
    println("Serving the track map on http://localhost:${server.port}/api/network")
    var x = 0.0
    while (true) {
        TrackMap.trains = TrainStatus(listOf(Train("train-1", "Express", listOf(Car("minecraft:overworld", Point(x, 64.0, 0.0))))))
        // Wraps the car back to the start: from 29.0 the next value is 30.0 % 30.0, which is 0.0,
        // so x stays between 0 and 29.
        x = (x + 1.0) % 30.0
        Thread.sleep(1000)
    }
}
