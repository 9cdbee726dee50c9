/*
 * Checks that app start enqueues each of the five periodic works exactly once, that the database
 * and tag repository can be built from the app's graph, and that MainActivity launches and closes.
 */
package online.alletra.simamia

import androidx.test.core.app.ActivityScenario
import androidx.work.WorkManager
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.domain.repository.TagRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun appAndActivityStartAndTheFiveWorksAreEnqueued() {
        val app = TestSupport.app()
        val names = listOf("daily_report", "ai_insights", "marketing_tips", "low_stock_alert", "debt_reminder_alert")
        // The name is also the assertion message, so a failure says which work is missing or
        // doubled.
        names.forEach { assertEquals(it, 1, WorkManager.getInstance(app).getWorkInfosForUniqueWork(it).get().size) }
        TestSupport.graph<SimamiaDatabase>()
        TestSupport.graph<TagRepository>()
        ActivityScenario.launch(MainActivity::class.java).use { }
    }
}
