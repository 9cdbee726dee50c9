/*
 * Runs each periodic work the app enqueues through WorkManager's test driver and checks the
 * notifications it posts against rows written straight into the app's Room database. The
 * constructor swaps in a synchronous test WorkManager and calls app.onCreate() again, so the works
 * are enqueued there. run() then forces one period of a named work, waits until the work is
 * enqueued again and returns the title and text pairs. The HTTP stubs from StandIns live for the
 * whole class, so once a key is saved the AI insight reaches the AI stub.
 */
package online.alletra.simamia

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import java.io.File
import kotlinx.coroutines.runBlocking
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.data.local.entities.BusinessSettingsEntity
import online.alletra.simamia.data.local.entities.ExpenseEntity
import online.alletra.simamia.data.local.entities.OrderEntity
import online.alletra.simamia.data.local.entities.ProductEntity
import online.alletra.simamia.domain.repository.AiRepository
import online.alletra.simamia.domain.repository.SettingsRepository
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each of the five periodic works the app schedules, run by WorkManager's test driver. */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    companion object {
        lateinit var standIns: StandIns
        val sendAfrica get() = standIns.sendAfrica
        val ngamia get() = standIns.ngamia

        @JvmStatic @BeforeClass fun setUp() { standIns = StandIns() }

        @JvmStatic @AfterClass fun tearDown() = standIns.stop()
    }

    private val app = TestSupport.app()
    private val db = TestSupport.graph<SimamiaDatabase>()
    /**
     * Passed to updateSettings as it is, or as a copy with one flag changed.
     */
    private val settings = BusinessSettingsEntity(businessName = "Duka", updatedAt = 1)

    init {
        // The app schedules its works again, now into the test WorkManager.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        app.onCreate()
    }

    /** Runs one period of the work the app enqueued as [name]; gives the notifications it posted (title to text). */
    private fun run(name: String): List<Pair<String, String>> {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Clears earlier notifications so the list holds only this run's.
        manager.cancelAll()
        val work = WorkManager.getInstance(app)
        // single(): the unique name must hold exactly one work.
        val before = work.getWorkInfosForUniqueWork(name).get().single()
        // In this order a flag set before the run starts is not left over to start a second run.
        WorkManagerTestInitHelper.getTestDriver(app)!!.run {
            setPeriodDelayMet(before.id); setAllConstraintsMet(before.id); setInitialDelayMet(before.id)
        }
        // A finished period is enqueued again, due a period later.
        TestSupport.await { work.getWorkInfoById(before.id).get()!!.takeIf { it.state == WorkInfo.State.ENQUEUED && it.nextScheduleTimeMillis > before.nextScheduleTimeMillis } }
        // Read from the Robolectric shadow, which keeps posted notifications; the text may be any
        // CharSequence, hence toString().
        return shadowOf(manager).allNotifications.map {
            it.extras.getString(NotificationCompat.EXTRA_TITLE)!! to it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString()
        }
    }

    /** How many files of the app's database this process holds open. */
    private fun openDatabaseFiles() = File("/proc/self/fd").listFiles()!!
        .count { runCatching { it.canonicalPath.contains("simamia_db") }.getOrDefault(false) }

    /**
     * A delivered sale whose id is also its order number; paid below total leaves a debt of the
     * difference.
     */
    private fun order(id: String, customer: String, total: Long, paid: Long, at: Long = System.currentTimeMillis()) =
        OrderEntity(id, id, customer, "SALE", "DELIVERED", total, paid, staffId = "OWNER", createdAt = at, updatedAt = at)

    /**
     * The product id is its name; with reorderLevel 5, a stock of 5 or less counts as low, as the
     * low-stock test shows.
     */
    private fun product(name: String, stock: Int) = ProductEntity(name, name, categoryId = "k", costPrice = 1,
        sellingPrice = 2, stockQuantity = stock, reorderLevel = 5, createdAt = 1, updatedAt = 1)

    @Test
    fun dailyReportSumsTodayAndMarketingGivesATip() = runBlocking {
        val now = System.currentTimeMillis()
        // Only today's order counts, and only by what was paid, 45000 of 60000; the 90000 order
        // from two days back is left out, and less the 5000 expense that gives 40k net.
        db.orderDao().insertOrder(order("o1", "c", 60_000, 45_000))
        db.orderDao().insertOrder(order("o0", "c", 90_000, 90_000, at = now - 2 * 86_400_000))
        db.expenseDao().insertExpense(ExpenseEntity("e", 5_000, "k", now, "CASH", createdAt = now, updatedAt = now))
        // Counted before the run, so a second open of the database would show up as extra files.
        val openFiles = openDatabaseFiles()
        assertEquals(listOf("Daily Business Digest" to "Today's Summary: Revenue TZS 45k, Expenses TZS 5k. Net Profit: TZS 40k."), run("daily_report"))
        // The run reads the app's own database and leaves no second one open behind it.
        assertEquals(openFiles, openDatabaseFiles())
        val tip = run("marketing_tips").single()
        assertEquals("Simamia Pro Tip", tip.first)
        assertTrue(tip.second.isNotBlank())
    }

    @Test
    fun lowStockOnlyWithProductSalesAndDebtsOnlyWhenOwed() = runBlocking {
        listOf(product("Chai", 2), product("Soap", 5), product("Sugar", 9)).forEach { db.productDao().insertProduct(it) }
        // With product sales off, no low-stock notification is posted at all.
        TestSupport.graph<SettingsRepository>().updateSettings(settings.copy(productSalesEnabled = false))
        assertEquals(emptyList<Any>(), run("low_stock_alert"))
        TestSupport.graph<SettingsRepository>().updateSettings(settings)
        // Chai (2) and Soap (5) are at or below the reorder level of 5, while Sugar (9) is not, so
        // the count is 2.
        assertEquals(listOf("Bidhaa Zinaisha" to "Bidhaa 2 zinakaribia kuisha: Chai, Soap"), run("low_stock_alert"))

        db.orderDao().insertOrder(order("paid", "c1", 5_000, 5_000))
        // A fully paid order posts no reminder.
        assertEquals(emptyList<Any>(), run("debt_reminder_alert"))
        listOf(order("a", "c1", 10_000, 0), order("b", "c1", 50_000, 20_000), order("c", "c2", 30_000, 0))
            .forEach { db.orderDao().insertOrder(it) }
        // Owed: a 10000 + b 30000 + c 30000 = 70000, from customers c1 and c2, hence 2.
        assertEquals(listOf("Kumbukumbu ya Madeni" to "Una deni la TZS 70000 kutoka kwa wateja 2. Tuma vikumbusho leo."),
            run("debt_reminder_alert"))
    }

    @Test
    fun aiInsightComesFromNgamiaWithAKeyElseAReminder() = runBlocking {
        val reminders = setOf("Simamia Daily", "Business Check-in", "Kumbukumbu ya Leo")
        // Without a key, the work posts a reminder, and any one of these three titles passes.
        assertTrue(run("ai_insights").single().first in reminders)
        TestSupport.graph<SettingsRepository>().updateSettings(settings)
        db.orderDao().insertOrder(order("a", "c1", 10_000, 0))
        assertTrue(run("ai_insights").single().first in reminders)
        // Once the key is saved, the insight comes from the AI stub, whose reply opens with the
        // default model's name and the summary the work sent.
        TestSupport.graph<AiRepository>().saveApiKey("ng-key")
        val (title, text) = run("ai_insights").single()
        assertEquals("Ngamia AI: Maarifa Mapya", title)
        assertTrue(text, text.startsWith("GPT-4o mini: on \"Maagizo: 1, Bidhaa zinazoisha: 0, Madeni: 1.\""))
    }
}
