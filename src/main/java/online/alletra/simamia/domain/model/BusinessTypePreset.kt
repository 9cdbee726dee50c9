/*
 * Holds one serializable preset for a business type, bundling its names, icon, order types, tag
 * settings and categories.
 */
package online.alletra.simamia.domain.model

import kotlinx.serialization.Serializable

/**
 * services and products default to null, so serialized input that omits them still decodes.
 */
@Serializable
data class BusinessTypePreset(
    val id: String,
    val nameEn: String,
    val nameSw: String,
    val icon: String,
    val orderTypes: OrderTypes,
    val tagsEnabled: Boolean,
    val tagCount: Int,
    val categories: List<PresetCategory>,
    val services: List<PresetService>? = null,
    val products: List<PresetProduct>? = null,
)
