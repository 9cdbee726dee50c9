/*
 * SMS template table, listed oldest first by createdAt. A single insert replaces any row with the
 * same id, while the list insert skips rows whose id already exists.
 */
package online.alletra.simamia.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.SmsTemplateEntity

@Dao
interface SmsTemplateDao {
    @Query("SELECT * FROM sms_templates ORDER BY createdAt")
    fun getAllTemplates(): Flow<List<SmsTemplateEntity>>

    /**
     * Saves a template by id and overwrites an existing row, unlike insertTemplates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTemplate(template: SmsTemplateEntity)

    /** Existing rows are kept, so an edited default is not overwritten when defaults are seeded again. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertTemplates(templates: List<SmsTemplateEntity>)

    /**
     * Changes only rows whose id already exists.
     */
    @Update
    suspend fun updateTemplate(template: SmsTemplateEntity)

    @Delete
    suspend fun deleteTemplate(template: SmsTemplateEntity)
}
