/*
 * Reads and writes the business settings row through the settings DAO, the same DAO that
 * onboarding uses to create that row.
 */
package online.alletra.simamia.data.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.data.local.entities.BusinessSettingsEntity
import online.alletra.simamia.domain.repository.SettingsRepository

class SettingsRepositoryImpl @Inject constructor(
    private val db: SimamiaDatabase
) : SettingsRepository {
    /**
     * Nullable because no settings row exists until onboarding has saved one.
     */
    override fun getSettings(): Flow<BusinessSettingsEntity?> = db.settingsDao().getSettings()
    /**
     * Updates reuse the DAO's insert call, so its conflict handling decides whether the existing
     * row is replaced.
     */
    override suspend fun updateSettings(settings: BusinessSettingsEntity) = db.settingsDao().insertSettings(settings)
}
