package online.alletra.simamia.data.remote.ngamia

import kotlinx.serialization.Serializable

/**
 * Model description as delivered by the Ngamia service.
 */
@Serializable
data class NgamiaModelInfo(
    val id: String,
    val provider: String,
    val model_code: String,
    val display_name: String? = null,
    val modality: String? = null,
    val context_window: Int? = null,
    val input_price_per_1k_credits: Double? = null,
    val output_price_per_1k_credits: Double? = null,
) {
    /** Provider and model code joined as "provider/model_code". */
    val fullModelId: String get() = "$provider/$model_code"
}
