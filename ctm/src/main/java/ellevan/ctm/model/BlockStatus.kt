/*
 * Wraps a list of Block values so kotlinx.serialization can encode it as one object.
 */
package ellevan.ctm.model

import kotlinx.serialization.Serializable

/**
 * The generated serializer needs Block to be serializable as well.
 */
@Serializable
data class BlockStatus(
    val blocks: List<Block>
)
