/*
 * Drives a multi-step new-order flow held in one immutable state object. init starts five
 * collectors that copy customers, services, products, tags and settings into that state, and the
 * public methods move currentStep and edit the working item list. Items are gathered per job:
 * addAnotherJob and finishJobsAndReview move the working items, photo and tag into completedJobs
 * as a JobDraft and clear them. confirmOrder merges any pending items, builds one order whose
 * total is the sum of all jobs, saves it with its flattened items, assigns tags if enabled and
 * texts a receipt when the customer has a phone.
 */
package online.alletra.simamia.presentation.neworder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import online.alletra.simamia.data.local.entities.CustomerEntity
import online.alletra.simamia.data.local.entities.OrderEntity
import online.alletra.simamia.data.local.entities.OrderItemEntity
import online.alletra.simamia.domain.repository.CustomerRepository
import online.alletra.simamia.domain.repository.OrderRepository
import online.alletra.simamia.domain.repository.ProductRepository
import online.alletra.simamia.domain.repository.ServiceRepository
import online.alletra.simamia.domain.repository.SettingsRepository
import online.alletra.simamia.domain.repository.SmsRepository
import online.alletra.simamia.domain.repository.TagRepository

@HiltViewModel
class NewOrderViewModel @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val orderRepository: OrderRepository,
    private val serviceRepository: ServiceRepository,
    private val productRepository: ProductRepository,
    private val settingsRepository: SettingsRepository,
    private val tagRepository: TagRepository,
    private val smsRepository: SmsRepository,
) : ViewModel() {

    /**
     * Every writer reads the latest value and replaces it with a copy, so fields set by other
     * writers survive and readers of uiState always see whole snapshots.
     */
    private val _uiState = MutableStateFlow(NewOrderUiState())
    val uiState: StateFlow<NewOrderUiState> = _uiState.asStateFlow()

    /**
     * Each loader launches its own coroutine, so this order does not fix which list arrives first;
     * each keeps collecting for as long as viewModelScope lives.
     */
    init {
        loadCustomers()
        loadServices()
        loadProducts()
        loadSettings()
        loadTags()
    }

    private fun loadProducts() {
        viewModelScope.launch {
            productRepository.getAllProducts().collect { list ->
                _uiState.value = _uiState.value.copy(products = list)
            }
        }
    }

    private fun loadTags() {
        viewModelScope.launch {
            tagRepository.getAllTags().collect { tags ->
                _uiState.value = _uiState.value.copy(availableTags = tags)
            }
        }
    }

    private fun loadSettings() {
        viewModelScope.launch {
            settingsRepository.getSettings().collect { settings ->
                if (settings != null) {
                    _uiState.value = _uiState.value.copy(
                        itemTagsEnabled = settings.itemTagsEnabled,
                        productSalesEnabled = settings.productSalesEnabled,
                        serviceJobsEnabled = settings.serviceJobsEnabled
                    )
                }
            }
        }
    }

    private fun loadServices() {
        viewModelScope.launch {
            serviceRepository.getAllServices().collect { list ->
                _uiState.value = _uiState.value.copy(services = list)
            }
        }
    }

    private fun loadCustomers() {
        viewModelScope.launch {
            customerRepository.getAllCustomers().collect { list ->
                _uiState.value = _uiState.value.copy(customers = list)
            }
        }
    }

    fun selectOrderType(type: String) {
        // Choosing a type always jumps to step 2; later branching treats only "JOB" specially, and
        // every other string behaves as a sale.
        _uiState.value = _uiState.value.copy(currentStep = 2, orderType = type)
    }

    fun selectCustomer(customer: CustomerEntity) {
        _uiState.value = _uiState.value.copy(currentStep = 3, selectedCustomer = customer)
    }

    fun createAndSelectCustomer(name: String, phone: String) {
        viewModelScope.launch {
            val now = System.currentTimeMillis()
            val customer = CustomerEntity(
                id = UUID.randomUUID().toString(),
                name = name,
                phone = phone,
                createdAt = now,
                updatedAt = now
            )
            // The customer is stored before it is selected, so the flow reaches step 3 only after
            // insertCustomer returns.
            customerRepository.insertCustomer(customer)
            selectCustomer(customer)
        }
    }

    fun selectTag(tagId: String) {
        // Toggle: if same tag selected again, deselect it
        val newTagId = if (_uiState.value.selectedTagId == tagId) null else tagId
        _uiState.value = _uiState.value.copy(selectedTagId = newTagId)
    }

    fun addOrderItem(item: OrderItemEntity) {
        val newList = _uiState.value.items + item
        // The total is recomputed from the whole list rather than added on, e.g. items priced 3000
        // and 2000 give totalAmount 5000.
        val total = newList.sumOf { it.totalPrice }
        _uiState.value = _uiState.value.copy(items = newList, totalAmount = total)
    }

    fun removeOrderItem(itemId: String) {
        // Drops every item with a matching id; an unknown id leaves the list and total unchanged.
        val newList = _uiState.value.items.filter { it.id != itemId }
        val total = newList.sumOf { it.totalPrice }
        _uiState.value = _uiState.value.copy(items = newList, totalAmount = total)
    }

    fun setPaidAmount(amount: Long) {
        _uiState.value = _uiState.value.copy(paidAmount = amount)
    }

    fun setOrderPhoto(photoUrl: String?) {
        _uiState.value = _uiState.value.copy(photoUrl = photoUrl)
    }

    fun nextStep() {
        // Only acts below the last step, and then it does not move by one: it commits pending
        // items and jumps straight to review.
        if (_uiState.value.currentStep < TOTAL_STEPS) finishJobsAndReview()
    }

    /** Advances past item selection: next step for JOB orders, straight to review otherwise. */
    fun advanceFromItems() {
        val state = _uiState.value
        // JOB orders go from item selection to step 4; any other type commits its items and lands
        // on review.
        if (state.orderType == "JOB") {
            _uiState.value = state.copy(currentStep = state.currentStep + 1)
        } else {
            // Skip step 4, go straight to review
            finishJobsAndReview()
        }
    }

    /** "Add Another Job" — save current job's items and go back to item selection step. */
    fun addAnotherJob() {
        val state = _uiState.value
        // With no working items nothing is saved and the step stays put, so no empty job draft is
        // created.
        if (state.items.isEmpty()) return
        val draft = JobDraft(
            items = state.items,
            photoUrl = state.photoUrl,
            selectedTagId = state.selectedTagId,
            totalAmount = state.totalAmount
        )
        _uiState.value = state.copy(
            completedJobs = state.completedJobs + draft,
            items = emptyList(),
            totalAmount = 0L,
            photoUrl = null,
            selectedTagId = null,
            currentStep = 3 // back to item selection
        )
    }

    /** "Start New Job" — go back to item selection. */
    fun startAnotherJob() {
        // Unlike addAnotherJob this saves nothing; working items, photo and tag stay as they are.
        _uiState.value = _uiState.value.copy(currentStep = 3)
    }

    /** "Review Order" — commit current items as a job draft, go to review. */
    private fun finishJobsAndReview() {
        val state = _uiState.value
        // Empty working items add no draft, so calling this again after it has cleared the items
        // does not duplicate jobs.
        val allJobs = if (state.items.isNotEmpty()) {
            state.completedJobs + JobDraft(
                items = state.items,
                photoUrl = state.photoUrl,
                selectedTagId = state.selectedTagId,
                totalAmount = state.totalAmount
            )
        } else state.completedJobs

        _uiState.value = state.copy(
            completedJobs = allJobs,
            items = emptyList(),
            totalAmount = 0L,
            photoUrl = null,
            selectedTagId = null,
            currentStep = TOTAL_STEPS
        )
    }

    fun prevStep() {
        val state = _uiState.value
        // Step 1 is the floor; calling here does nothing.
        if (state.currentStep > 1) {
            // Going back from step 5 → 3 (skip step 4 for non-JOB orders)
            val prev = if (state.currentStep == TOTAL_STEPS && state.orderType != "JOB") {
                3 // go back to item selection
            } else {
                // JOB orders step back one at a time, so review returns to step 4.
                state.currentStep - 1
            }
            _uiState.value = state.copy(currentStep = prev)
        }
    }

    fun confirmOrder(onSuccess: () -> Unit) {
        val state = _uiState.value

        // Merge any pending items in current step into completed jobs
        val allJobs = if (state.items.isNotEmpty()) {
            state.completedJobs + JobDraft(
                items = state.items,
                photoUrl = state.photoUrl,
                selectedTagId = state.selectedTagId,
                totalAmount = state.totalAmount
            )
        } else {
            state.completedJobs
        }

        // With no items in any job the call returns without saving and onSuccess never runs.
        if (allJobs.isEmpty()) return

        // The state was read before launching, so edits made while saving do not reach this order.
        viewModelScope.launch {
            val now = System.currentTimeMillis()
            val orderId = UUID.randomUUID().toString()
            // Keeps the last four digits of the millisecond clock, e.g. a time ending in 5678
            // gives ORD-5678.
            val orderNumber = "ORD-" + now.toString().takeLast(4)
            // Sums the drafts' stored totals, e.g. jobs of 5000 and 1500 give 6500.
            val grandTotal = allJobs.sumOf { it.totalAmount }

            // Without a selected customer the order is recorded against the literal "WALK-IN" id.
            // JOB orders start as RECEIVED, while any other type is saved as a COMPLETED SALE, and
            // the order photo is the first job photo that is set.
            val order = OrderEntity(
                id = orderId,
                orderNumber = orderNumber,
                customerId = state.selectedCustomer?.id ?: "WALK-IN",
                type = if (state.orderType == "JOB") "JOB" else "SALE",
                status = if (state.orderType == "JOB") "RECEIVED" else "COMPLETED",
                totalAmount = grandTotal,
                paidAmount = state.paidAmount,
                paymentMethod = "CASH",
                staffId = "OWNER",
                notes = state.notes,
                photoUrl = allJobs.firstOrNull { it.photoUrl != null }?.photoUrl,
                expectedCompletionDate = state.expectedCompletionDate,
                createdAt = now,
                updatedAt = now
            )

            // Flatten all job items — tag each with its job's tag.
            // The job-level photo takes precedence over the item's own photo.
            val allItems = allJobs.flatMap { job ->
                job.items.map { dbItem ->
                    dbItem.copy(
                        orderId = orderId,
                        tagId = job.selectedTagId,
                        photoUrl = job.photoUrl ?: dbItem.photoUrl
                    )
                }
            }

            // Tag assignment and the SMS run only after createOrder returns, so both refer to a
            // saved order id.
            orderRepository.createOrder(order, allItems)

            // Assign tags to order (only if feature enabled)
            if (state.itemTagsEnabled) {
                // distinct() makes two jobs that share a tag assign it once; jobs without a tag
                // are skipped.
                val tagIds = allJobs.mapNotNull { it.selectedTagId }.distinct()
                tagIds.forEach { tagId ->
                    tagRepository.assignTagToOrder(tagId, orderId)
                }
            }

            val phone = state.selectedCustomer?.phone
            // onSuccess runs in both branches, after sendSms when a phone is present; a customer
            // with a null phone gets no message.
            if (phone != null) {
                val message = "Asante! Receipt for order $orderNumber - Total: TZS $grandTotal. - Simamia"
                smsRepository.sendSms(phone, message)
                onSuccess()
            } else {
                onSuccess()
            }
        }
    }

    companion object {
        /**
         * Review is the last step; nextStep, finishJobsAndReview and prevStep all key off this
         * value.
         */
        const val TOTAL_STEPS = 5
    }
}
