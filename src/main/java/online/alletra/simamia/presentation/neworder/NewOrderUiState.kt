/*
 * Holds the whole new-order form state as one immutable value. The draft being edited keeps its
 * items, photo, tag and total at the top level, while finished jobs sit in completedJobs as
 * JobDraft values carrying those same four fields.
 */
package online.alletra.simamia.presentation.neworder

import online.alletra.simamia.data.local.entities.CustomerEntity
import online.alletra.simamia.data.local.entities.OrderItemEntity
import online.alletra.simamia.data.local.entities.ProductEntity
import online.alletra.simamia.data.local.entities.ServiceEntity
import online.alletra.simamia.data.local.entities.TagEntity

/**
 * Defaults give an empty draft at step 1 with no customer, product sales and service jobs on, and
 * item tags off.
 */
data class NewOrderUiState(
    val currentStep: Int = 1,
    val orderType: String? = null,
    val customers: List<CustomerEntity> = emptyList(),
    val services: List<ServiceEntity> = emptyList(),
    val products: List<ProductEntity> = emptyList(),
    val availableTags: List<TagEntity> = emptyList(),
    val selectedTagId: String? = null,
    val selectedCustomer: CustomerEntity? = null,
    val items: List<OrderItemEntity> = emptyList(),
    val totalAmount: Long = 0L,
    val paidAmount: Long = 0L,
    val notes: String = "",
    val photoUrl: String? = null,
    val expectedCompletionDate: Long? = null,
    val itemTagsEnabled: Boolean = false,
    val productSalesEnabled: Boolean = true,
    val serviceJobsEnabled: Boolean = true,
    val completedJobs: List<JobDraft> = emptyList()
)
