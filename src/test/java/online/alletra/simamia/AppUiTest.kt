/*
 * Base class for UI tests. It stores settings and seed data in the app graph's database, starts
 * MainActivity, and closes the activity after each test. A subclass must call launch once per
 * test, because close uses the scenario that launch sets.
 */
package online.alletra.simamia

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import online.alletra.simamia.data.local.SimamiaDatabase
import online.alletra.simamia.data.local.entities.BusinessSettingsEntity
import org.junit.After
import org.junit.Rule

/** A test through MainActivity's UI, on data stored first in the database of the app's graph. */
abstract class AppUiTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The getter fetches the database from the graph on every access instead of caching it.
     */
    protected val db get() = TestSupport.graph<SimamiaDatabase>()
    protected lateinit var scenario: ActivityScenario<MainActivity>

    /** Closing the activity ends its compositions and windows (a bottom sheet's too), so nothing runs on into the next test. */
    @After
    fun close() = scenario.close()

    /** Stores [settings] and [seed] with onboarding finished (null settings: a new install), then starts MainActivity. */
    protected fun launch(settings: BusinessSettingsEntity? = BusinessSettingsEntity(businessName = "Duka", updatedAt = 0), seed: suspend () -> Unit = {}) {
        // With null settings nothing is stored and onboarding stays unfinished, so seed is not run
        // either.
        if (settings != null) {
            TestSupport.finishOnboarding()
            // runBlocking completes both writes before the activity starts, so the first screen
            // already sees the data.
            runBlocking { db.settingsDao().insertSettings(settings); seed() }
        }
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }
}
