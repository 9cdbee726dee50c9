package online.alletra.simamia

import android.content.Context
import android.os.Looper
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
        val field = component.javaClass.declaredFields.first { f ->
            val arg = (f.genericType as? ParameterizedType)?.actualTypeArguments?.singleOrNull()
            f.type.simpleName == "Provider" && arg is Class<*> && type.isAssignableFrom(arg)
        }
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
            shadowOf(Looper.getMainLooper()).idle()
            block()?.let { return it }
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }
}
