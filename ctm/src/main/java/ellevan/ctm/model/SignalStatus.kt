/*
 * Wraps the signal list. Each signal has an id, a dimension, a location and free-form state text.
 */
package ellevan.ctm.model

import kotlinx.serialization.Serializable

@Serializable
data class SignalStatus(
    val signals: List<Signal>
)

@Serializable
data class Signal(
    val id: String,
    val dimension: String,
    val location: Point,
    val state: String
)
