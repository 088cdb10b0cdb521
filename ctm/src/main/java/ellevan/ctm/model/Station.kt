/*
 * A named stop at one location in one dimension.
 */
package ellevan.ctm.model

import kotlinx.serialization.Serializable

@Serializable
data class Station(
    val name: String,
    val dimension: String,
    val location: Point
)
