package online.alletra.simamia.data.remote.ngamia

import kotlinx.serialization.Serializable

// Balance DTO
@Serializable
data class NgamiaBalanceData(
    val balance: Double = 0.0,
    val low_balance_threshold: Double? = null,
    val updated_at: String? = null
)
