/*
 * Shared helpers: the test application, reflection over its generated Dagger component, a
 * main-looper poll, and Compose waits and taps that print the screen when they fail. The object's
 * init installs AndroidKeyStoreStub on the first use of any helper.
 */
package online.alletra.simamia

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.ParameterizedType
import online.alletra.simamia.stubs.AndroidKeyStoreStub
import org.robolectric.Shadows.shadowOf

/** Helpers shared by the tests: the app, instances from its own Dagger graph, and waiting. */
object TestSupport {
    init {
        AndroidKeyStoreStub.install()
    }

    fun app(): SimamiaApp = ApplicationProvider.getApplicationContext()

    /** The instance of [type] (or of its Impl) that the app's Dagger graph provides. */
    fun <T> graph(type: Class<T>): T {
        val component = app().generatedComponent()
        // Takes the first Provider field whose one type argument is type or a subtype of it; if no
        // field matches, first() throws NoSuchElementException.
        val field = component.javaClass.declaredFields.first { f ->
            val arg = (f.genericType as? ParameterizedType)?.actualTypeArguments?.singleOrNull()
            f.type.simpleName == "Provider" && arg is Class<*> && type.isAssignableFrom(arg)
        }
        // The generated fields and provider classes are not public, so both the field and get()
        // need setAccessible.
        field.isAccessible = true
        val provider = field.get(component)
        return type.cast(provider.javaClass.getMethod("get").apply { isAccessible = true }.invoke(provider))
    }

    inline fun <reified T> graph(): T = graph(T::class.java)

    fun finishOnboarding() {
        app().getSharedPreferences("simamia_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("onboarding_finished", true).commit()
    }

    /** Runs the main looper until [block] gives a non-null value, or fails after [timeoutMs]. */
    fun <T : Any> await(timeoutMs: Long = 10_000, block: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idling the main looper runs work posted to the main thread between polls; without
            // it, block could wait for a change that never comes.
            shadowOf(Looper.getMainLooper()).idle()
            block()?.let { return it }
            // block runs at least once even with a zero timeout; on expiry, check throws
            // IllegalStateException.
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    private fun shows(text: String) = hasText(text, substring = true) or hasContentDescription(text)

    /** Waits until a node shows [text] (a substring is enough) or is described by it. */
    fun ComposeTestRule.waitForText(text: String, timeoutMs: Long = 10_000) = try {
        waitUntil(timeoutMs) { onAllNodes(shows(text)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: ComposeTimeoutException) {
        throw AssertionError("\"$text\" not shown; the screen shows:\n" + onAllNodes(isRoot()).printToString(), e)
    }

    /** Waits for [text], scrolls to it where it lies in a scrolling list, and taps it (a node showing just [text] first). */
    fun ComposeTestRule.tap(text: String) {
        waitForText(text)
        // An exact match wins, so "Send" does not hit a longer text that contains it; substring
        // matching is only the fallback.
        val exact = onAllNodes(hasText(text) or hasContentDescription(text))
        val node = if (exact.fetchSemanticsNodes().isNotEmpty()) exact[0] else onAllNodes(shows(text))[0]
        // performScrollTo fails for a node outside any scrolling container, and that failure is
        // ignored.
        runCatching { node.performScrollTo() }
        node.performClick()
    }
}
