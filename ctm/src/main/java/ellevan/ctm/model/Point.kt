/*
 * A position as three doubles, serialized as an object with the keys x, y and z.
 */
package ellevan.ctm.model

import kotlinx.serialization.Serializable

@Serializable
data class Point(
    val x: Double,
    val y: Double,
    val z: Double
)
