/*
 * Wraps the train list. Each train has an id, a display name and its cars, and each car has a
 * dimension and a location.
 */
package ellevan.ctm.model

import kotlinx.serialization.Serializable

@Serializable
data class TrainStatus(
    val trains: List<Train>
)

@Serializable
data class Train(
    val id: String,
    val name: String,
    val cars: List<Car>
)

@Serializable
data class Car(
    val dimension: String,
    val location: Point
)
