/*
 * Warns when products have fallen to their reorder level, in Swahili or English. doWork reads the
 * settings and stops quietly unless they exist and enable product sales. It then filters all
 * products and names up to three of them in one notification.
 */
package online.alletra.simamia.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import online.alletra.simamia.data.local.entities.BusinessSettingsEntity
import online.alletra.simamia.di.WorkerEntryPoint
import online.alletra.simamia.utils.NotificationHelper

class LowStockWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val entryPoint = EntryPointAccessors.fromApplication(applicationContext, WorkerEntryPoint::class.java)
        val settings: BusinessSettingsEntity? = entryPoint.settingsRepository().getSettings().first()

        if (settings == null || !settings.productSalesEnabled) return Result.success()

        val isSwahili = settings.languageCode == "sw"
        val allProducts = entryPoint.productRepository().getAllProducts().first()
        // Equality counts as low, so stock 5 with reorder level 5 is included.
        val lowStockProducts = allProducts.filter { it.stockQuantity <= it.reorderLevel }

        if (lowStockProducts.isEmpty()) return Result.success()

        // Names come in the repository's order and always use nameEn, even in the Swahili message.
        // Five low items give "5 item(s) running low: A, B, C...", and exactly three give no
        // ellipsis.
        val names = lowStockProducts.take(3).joinToString(", ") { it.nameEn }
        val overflow = if (lowStockProducts.size > 3) "..." else ""
        val title = if (isSwahili) "Bidhaa Zinaisha" else "Low Stock Alert"
        val message = if (isSwahili)
            "Bidhaa ${lowStockProducts.size} zinakaribia kuisha: $names$overflow"
        else
            "${lowStockProducts.size} item(s) running low: $names$overflow"

        NotificationHelper.showNotification(applicationContext, title, message)
        return Result.success()
    }
}
