/*
 * A command-line driver: main starts the SMS and AI stub servers, points the app at them through
 * system properties, then runs AppStart's single test with JUnitCore and exits with 0 or 1. The
 * test launches MainActivity, prints the semantics tree, and replays the steps from simamia.taps,
 * printing the screen again after each. Running through JUnit gives the test the Robolectric
 * runner that MainActivity needs here.
 */
package online.alletra.simamia

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import kotlin.system.exitProcess
import online.alletra.simamia.TestSupport.tap
import online.alletra.simamia.TestSupport.waitForText
import online.alletra.simamia.stubs.NgamiaStub
import online.alletra.simamia.stubs.SendAfricaStub
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The start: runs SimamiaApp and MainActivity under Robolectric, with the SendAfrica and Ngamia
 * stand-ins on loopback, and prints what the screen shows. The system property simamia.taps
 * (steps separated by "|") goes through the app, printing the screen after each step: a text is
 * tapped; "label=value" types value into the field labelled label; "<back>" presses the back key.
 */
fun main() {
    val sms = SendAfricaStub(setOf("sa-demo-key"), balance = 100).start()
    val ai = NgamiaStub(setOf("ng-demo-key"), 25.0, listOf(NgamiaStub.Model("openai", "gpt-4o-mini", "GPT-4o mini"))).start()
    // The URLs are set before the test runs, so the app finds them when it starts.
    System.setProperty("simamia.sendafrica.url", sms.baseUrl)
    System.setProperty("simamia.ngamia.url", ai.baseUrl)
    println("SendAfrica stand-in at ${sms.baseUrl} (key sa-demo-key), Ngamia stand-in at ${ai.baseUrl} (key ng-demo-key)")
    val result = JUnitCore.runClasses(AppStart::class.java)
    // Failures print their traces, and the stubs are stopped before exitProcess, since exitProcess
    // does not return.
    result.failures.forEach { println(it.trace) }
    sms.stop()
    ai.stop()
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
class AppStart {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        TestSupport.app()
        ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
        printScreen("start")
        System.getProperty("simamia.taps").orEmpty().split("|").filter { it.isNotBlank() }.forEach { step ->
            val (label, value) = step.split("=", limit = 2).let { it[0] to it.getOrNull(1) }
            // "<back>" is checked first, so it is never tapped as text.
            if (step == "<back>") Espresso.pressBack()
            else if (value == null) compose.tap(label) else {
                compose.waitForText(label)
                // Only nodes that accept text input are matched, and value is typed into the first
                // whose text contains label.
                compose.onAllNodes(hasSetTextAction() and hasText(label, substring = true))[0].performTextInput(value)
            }
            // Room and the stand-ins answer on other threads: let the main thread take their answers
            // for a moment before printing.
            repeat(30) { Thread.sleep(50); compose.waitForIdle() }
            printScreen("after \"$step\"")
        }
    }

    /**
     * Holds the toast last printed, so each toast prints once rather than after every later step.
     */
    private var lastToast: Any? = null

    private fun printScreen(title: String) {
        println("---- screen ($title) ----")
        // Nodes without text add no indentation, so the depth shown counts only text-bearing
        // ancestors.
        fun walk(node: SemanticsNode, depth: Int) {
            val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[$it]" }) +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "($it)" }
            if (texts.isNotEmpty()) println("  ".repeat(depth) + texts.joinToString(" "))
            node.children.forEach { walk(it, if (texts.isEmpty()) depth else depth + 1) }
        }
        // The unmerged tree gives each node's own texts, and every root is walked, covering
        // dialogs and sheets in other windows.
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { walk(it, 0) }
        ShadowToast.getLatestToast()?.takeIf { it != lastToast }?.let { lastToast = it; println("toast: ${ShadowToast.getTextOfLatestToast()}") }
    }
}
