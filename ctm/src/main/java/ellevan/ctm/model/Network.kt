/*
 * Serializable value that groups the track edges, portals and stations as lists.
 */
package ellevan.ctm.model

import kotlinx.serialization.Serializable

@Serializable
data class Network(
    val tracks: List<Edge>,
    val portals: List<Portal>,
    val stations: List<Station>
)
