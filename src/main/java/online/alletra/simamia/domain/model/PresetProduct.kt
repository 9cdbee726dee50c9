/*
 * Serializable data class holding an English name and a whole-number Long price.
 */
package online.alletra.simamia.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class PresetProduct(
    val nameEn: String,
    val price: Long
)
