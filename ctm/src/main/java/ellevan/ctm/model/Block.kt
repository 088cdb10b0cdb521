/*
 * Reports one block by its id, whether it is occupied, and the curves it covers.
 */
package ellevan.ctm.model

import kotlinx.serialization.Serializable

@Serializable
data class Block(
    val id: String,
    val occupied: Boolean,
    val segments: List<Path>
)
