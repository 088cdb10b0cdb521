package ellevan.ctm.model

import kotlinx.serialization.Serializable

/**
 * Joins a point in one dimension to a point in another.
 */
@Serializable
data class Portal(
    val fromDimension: String,
    val from: Point,
    val toDimension: String,
    val to: Point
)
