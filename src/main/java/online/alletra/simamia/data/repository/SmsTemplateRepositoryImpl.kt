/*
 * Manages SMS message templates by forwarding create, read, update and delete calls to the
 * template DAO, and seeds three built-in templates on request. The built-ins carry fixed ids and
 * are flagged as system defaults, which separates them from templates a user adds.
 */
package online.alletra.simamia.data.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.data.local.entities.SmsTemplateEntity
import online.alletra.simamia.domain.repository.SmsTemplateRepository

/**
 * Hilt provides one shared instance, though the class holds no state beyond the database
 * reference.
 */
@Singleton
class SmsTemplateRepositoryImpl @Inject constructor(
    private val db: SimamiaDatabase
) : SmsTemplateRepository {

    /**
     * Returned as a Flow, so collectors see the template list again whenever the DAO emits a
     * change.
     */
    override fun getAllTemplates(): Flow<List<SmsTemplateEntity>> {
        return db.smsTemplateDao().getAllTemplates()
    }

    override suspend fun addTemplate(template: SmsTemplateEntity) {
        db.smsTemplateDao().insertTemplate(template)
    }

    override suspend fun updateTemplate(template: SmsTemplateEntity) {
        db.smsTemplateDao().updateTemplate(template)
    }

    override suspend fun deleteTemplate(template: SmsTemplateEntity) {
        db.smsTemplateDao().deleteTemplate(template)
    }

    /**
     * Fixed ids such as "def_order_ready" mean repeated calls target the same three keys instead
     * of generating new ones; the braced placeholders in content are stored as literal text here
     * and nothing in this method fills them in.
     */
    override suspend fun initializeDefaultTemplates() {
        val defaults = listOf(
            SmsTemplateEntity(
                id = "def_order_received",
                title = "Order Received",
                content = "Habari {customer_name}, tumepokea agizo lako {order_id} la TZS {amount}. Asante!",
                isSystemDefault = true
            ),
            SmsTemplateEntity(
                id = "def_order_ready",
                title = "Order Ready",
                content = "Habari {customer_name}, agizo lako {order_id} lipo tayari. Karibu kuchukua.",
                isSystemDefault = true
            ),
            SmsTemplateEntity(
                id = "def_debt_reminder",
                title = "Debt Reminder",
                content = "Habari {customer_name}, kumbusho la malipo ya TZS {amount} kwa agizo {order_id}. Tafadhali lipia. Asante!",
                isSystemDefault = true
            )
        )
        // All three defaults are written in one batch call; what happens when those ids already
        // exist depends on the DAO.
        db.smsTemplateDao().insertTemplates(defaults)
    }
}
