package online.alletra.simamia.presentation.neworder

import online.alletra.simamia.data.local.entities.OrderItemEntity

/** Represents a completed service job within an order draft. */
data class JobDraft(
    val items: List<OrderItemEntity> = emptyList(),
    val photoUrl: String? = null,
    val selectedTagId: String? = null,
    val totalAmount: Long = 0L
)
