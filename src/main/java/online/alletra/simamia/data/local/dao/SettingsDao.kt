/*
 * Business settings are a single row whose id is 'default'.
 */
package online.alletra.simamia.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.BusinessSettingsEntity

@Dao
interface SettingsDao {
    /**
     * Emits null until that row exists, so observers must handle a first run with no settings.
     */
    @Query("SELECT * FROM business_settings WHERE id = 'default'")
    fun getSettings(): Flow<BusinessSettingsEntity?>

    /**
     * The entity must carry id 'default', or getSettings never sees it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSettings(settings: BusinessSettingsEntity)
}
