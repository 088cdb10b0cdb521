/*
 * Holds the latest snapshot of each report, starting empty. Writers replace whole objects, and
 * @Volatile lets request threads see each replacement.
 */
package ellevan.ctm

import ellevan.ctm.model.BlockStatus
import ellevan.ctm.model.Network
import ellevan.ctm.model.SignalStatus
import ellevan.ctm.model.TrainStatus

/**
 * The map as the game last reported it; the routes read it on every request.
 */
object TrackMap {
    @Volatile var network = Network(emptyList(), emptyList(), emptyList())
    @Volatile var blocks = BlockStatus(emptyList())
    @Volatile var signals = SignalStatus(emptyList())
    @Volatile var trains = TrainStatus(emptyList())
}
