/*
 * Immutable snapshot of the service list, starting empty before anything loads.
 */
package online.alletra.simamia.presentation.services

import online.alletra.simamia.data.local.entities.ServiceEntity

data class ServicesUiState(
val services: List<ServiceEntity> = emptyList(),
)
