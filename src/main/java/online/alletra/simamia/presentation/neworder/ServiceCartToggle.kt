/*
 * Toggles a service in or out of the cart when invoked. If a cart line was given, it is removed;
 * otherwise a new one-unit line is built for the service and handed to the add callback.
 */
package online.alletra.simamia.presentation.neworder

import java.util.UUID
import online.alletra.simamia.data.local.entities.OrderItemEntity
import online.alletra.simamia.data.local.entities.ServiceEntity

class ServiceCartToggle(
    private val cartItem: OrderItemEntity?,
    private val onRemoveItem: (String) -> Unit,
    private val onAddItem: (OrderItemEntity) -> Unit,
    private val service: ServiceEntity
) : () -> Unit {
    override fun invoke() {
        if (cartItem != null) {
            // Removal goes by the cart line's own id, not by the service id.
            onRemoveItem(cartItem.id)
        } else {
            onAddItem(
                OrderItemEntity(
                    id = UUID.randomUUID().toString(),
                    orderId = "temp",
                    type = "SERVICE",
                    referenceId = service.id,
                    nameEn = service.nameEn,
                    nameSw = service.nameSw ?: service.nameEn,
                    quantity = 1,
                    unitPrice = service.price,
                    totalPrice = service.price,
                    createdAt = System.currentTimeMillis(),
                    updatedAt = System.currentTimeMillis()
                )
            )
        }
    }
}
