/*
 * Serializable data class holding an English name and a plain-string type value.
 */
package online.alletra.simamia.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class PresetCategory(
    val nameEn: String,
    val type: String
)
