/*
 * Immutable screen state holding the staff list, empty until loaded.
 */
package online.alletra.simamia.presentation.staff

import online.alletra.simamia.data.local.entities.StaffEntity

data class StaffUiState(val staffList: List<StaffEntity> = emptyList())
