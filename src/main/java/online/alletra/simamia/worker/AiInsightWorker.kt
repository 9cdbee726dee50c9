/*
 * Runs as background work and posts one notification each run. It sends an AI-written tip based on
 * order and product counts when settings exist and an API key is configured, and a random
 * bilingual reminder otherwise. Its repositories come from the application's Hilt entry point, not
 * from its constructor. Each flow is read once with first, and the work reports success on every
 * path, including when the AI call fails.
 */
package online.alletra.simamia.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import online.alletra.simamia.di.WorkerEntryPoint
import online.alletra.simamia.domain.repository.AiApiResult
import online.alletra.simamia.utils.NotificationHelper

class AiInsightWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val entryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            WorkerEntryPoint::class.java
        )
        val aiRepository = entryPoint.aiRepository()
        val settingsRepository = entryPoint.settingsRepository()

        val settings = settingsRepository.getSettings().first()
        if (settings == null) {
            showEngagementNotification()
            return Result.success()
        }

        // Without an API key, fall back to a generic reminder
        val isConfigured = aiRepository.isApiKeyConfigured().first()
        if (!isConfigured) {
            showEngagementNotification()
            return Result.success()
        }

        // Swahili prompts and titles are chosen only for the exact code "sw"; any other language
        // code gets English.
        val isSwahili = settings.languageCode == "sw"
        val systemPrompt = if (isSwahili) {
            "Wewe ni Ngamia AI. Toa ushauri mfupi na wa vitendo wa kibiashara (sentensi 1-2) kulingana na takwimu hizi. Anza na 'Ushauri wa Leo:'"
        } else {
            "You are Ngamia AI. Provide a short, practical business insight (1-2 sentences) based on the data. Start with 'Today's Insight:'"
        }

        val orderRepository = entryPoint.orderRepository()
        val productRepository = entryPoint.productRepository()

        val orders = orderRepository.getAllOrders().first()
        val products = productRepository.getAllProducts().first()
        // A product counts as low stock when its quantity is at or below its reorder level. For
        // example, 5 in stock with a level of 5 counts.
        val lowStockProducts = products.filter { it.stockQuantity <= it.reorderLevel }
        // An order counts as unpaid when less than its total has been paid. For example, total
        // 1000 and paid 600 counts, while total 1000 and paid 1000 does not.
        val outstandingDebts = orders.filter { it.totalAmount > it.paidAmount }

        // Only the three counts are sent to the model, with no item details, for example "Orders:
        // 12, Low stock: 3, Unpaid: 2."
        val statsSummary = if (isSwahili) {
            "Maagizo: ${orders.size}, Bidhaa zinazoisha: ${lowStockProducts.size}, Madeni: ${outstandingDebts.size}."
        } else {
            "Orders: ${orders.size}, Low stock: ${lowStockProducts.size}, Unpaid: ${outstandingDebts.size}."
        }

        val result = aiRepository.chat(systemPrompt, statsSummary)
        // On success, the model's reply becomes the notification body. A failure falls back to the
        // generic reminder, so the user still gets a notification.
        when (result) {
            is AiApiResult.Success -> {
                NotificationHelper.showNotification(
                    applicationContext,
                    if (isSwahili) "Ngamia AI: Maarifa Mapya" else "Ngamia AI: New Insight",
                    result.value
                )
            }
            is AiApiResult.Failure -> {
                showEngagementNotification()
            }
        }

        return Result.success()
    }

    /**
     * Title and message are chosen independently at random, so any of the three titles can pair
     * with any of the four messages, in either language.
     */
    private fun showEngagementNotification() {
        val titles = listOf(
            "Simamia Daily",
            "Business Check-in",
            "Kumbukumbu ya Leo"
        )
        val messages = listOf(
            "Usisahau kurekodi mauzo yako ya leo!",
            "Je, umewatumia vikumbusho wateja wenye madeni?",
            "Angalia hali ya stoo yako sasa hivi.",
            "Record your sales and track your profit with Simamia."
        )

        NotificationHelper.showNotification(
            applicationContext,
            titles.random(),
            messages.random()
        )
    }
}
