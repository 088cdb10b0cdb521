/*
 * Serializable value of four points: a start, two control points and an end.
 */
package ellevan.ctm.model

import kotlinx.serialization.Serializable

@Serializable
data class Path(
    val start: Point,
    val firstControlPoint: Point,
    val secondControlPoint: Point,
    val end: Point,
)
