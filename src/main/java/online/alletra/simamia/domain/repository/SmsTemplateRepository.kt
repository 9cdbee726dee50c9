/*
 * Declares SMS template storage: a live Flow of every template, suspend add, update and delete of
 * whole entities, and a suspend call that sets up default templates.
 */
package online.alletra.simamia.domain.repository

import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.entities.SmsTemplateEntity

interface SmsTemplateRepository {
    fun getAllTemplates(): Flow<List<SmsTemplateEntity>>

    suspend fun addTemplate(template: SmsTemplateEntity)

    suspend fun updateTemplate(template: SmsTemplateEntity)

    suspend fun deleteTemplate(template: SmsTemplateEntity)

    suspend fun initializeDefaultTemplates()
}
