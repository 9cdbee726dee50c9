/*
 * Serializable flags for whether product sales and service jobs are enabled for a preset.
 */
package online.alletra.simamia.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderTypes(
    val productSales: Boolean,
    val serviceJobs: Boolean,
)
