/*
 * Exposes business settings as a Flow that can emit null, with a suspend call to write new
 * settings.
 */
package online.alletra.simamia.domain.repository

import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.BusinessSettingsEntity

interface SettingsRepository {
    fun getSettings(): Flow<BusinessSettingsEntity?>

    suspend fun updateSettings(settings: BusinessSettingsEntity)
}
