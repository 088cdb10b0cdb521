/*
 * One track curve, together with the dimension it lies in.
 */
package ellevan.ctm.model

import kotlinx.serialization.Serializable

@Serializable
data class Edge(
    val dimension: String,
    val path: Path
)
