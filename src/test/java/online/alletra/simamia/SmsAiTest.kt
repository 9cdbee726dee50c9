/*
 * Runs the SMS centre, the SMS templates, the AI chat and the messages that orders and debts send,
 * on the live app against the stubs from StandIns. The stubs outlive single tests, so start()
 * resets the SMS balance to 5 and empties the sent list before it launches the app with English
 * settings and returns its scenario. Most steps go through taps and text fields. The last test
 * instead takes the Orders and Debts view models from the activity, calls them, and reads the
 * messages the SMS stub received.
 */
package online.alletra.simamia

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import online.alletra.simamia.TestSupport.tap
import online.alletra.simamia.TestSupport.waitForText
import online.alletra.simamia.data.local.entities.BusinessSettingsEntity
import online.alletra.simamia.data.local.entities.CustomerEntity
import online.alletra.simamia.data.local.entities.OrderEntity
import online.alletra.simamia.stubs.SendAfricaStub
import online.alletra.simamia.domain.repository.SmsRepository
import online.alletra.simamia.presentation.debts.DebtsViewModel
import online.alletra.simamia.presentation.orders.OrdersViewModel
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmsAiTest : AppUiTest() {
    companion object {
        lateinit var standIns: StandIns
        val sendAfrica get() = standIns.sendAfrica
        val ngamia get() = standIns.ngamia

        /**
         * The SMS stub starts with no credits; start() gives it 5 for each test.
         */
        @JvmStatic @BeforeClass fun setUp() { standIns = StandIns(smsBalance = 0) }

        @JvmStatic @AfterClass fun tearDown() = standIns.stop()
    }


    private fun start(): ActivityScenario<MainActivity> {
        sendAfrica.balance = 5
        sendAfrica.sent.clear()
        launch(BusinessSettingsEntity(businessName = "Duka la Amina", languageCode = "en", updatedAt = 0))
        return scenario
    }

    /**
     * Replaces rather than appends, so a field that already holds a value, such as the bad key,
     * ends with exactly text.
     */
    private fun type(label: String, text: String) = compose.onAllNodesWithText(label)[0].performTextReplacement(text)

    @Test
    fun smsCentreRefusesAWrongKeyThenSendsAndTopsUp() {
        start()
        compose.tap("More")
        compose.tap("SMS")
        type("API key", "bad")
        compose.tap("Connect")
        // The wrong key leaves an error that must be dismissed before the next try.
        compose.waitForText("Couldn't connect: Invalid or missing API key.")
        compose.tap("Dismiss")
        compose.waitUntil { compose.onAllNodesWithText("Couldn't connect").fetchSemanticsNodes().isEmpty() }
        type("API key", "sa-key")
        compose.tap("Connect")
        // A good key shows the stub's 5 credits.
        compose.waitForText("Balance: 5 Credits")

        type("To", "0712 345 678")
        type("Message", "Habari")
        compose.onNodeWithText("Send").performClick() // exact: "Sender ID" also holds "Send"
        // One sent message costs a credit (5 → 4), and the log lists the number in its 255 form.
        compose.waitForText("Balance: 4 Credits")
        compose.waitForText("255712345678")
        assertEquals(listOf(SendAfricaStub.Sent("255712345678", "Habari")), sendAfrica.sent)

        compose.tap("Packages")
        compose.tap("Top up")
        compose.waitForText("Top-up: COMPLETED")
        compose.tap("Refresh")
        // Refresh reads the topped-up balance: 4 + 100 = 104.
        compose.waitForText("Balance: 104 Credits")
    }

    @Test
    fun templatesListTheDefaultsAndAddEditAndDelete() {
        start()
        compose.tap("More")
        compose.tap("SMS")
        compose.tap("Templates")
        // The three default templates exist before any template is added.
        listOf("Order Received", "Order Ready", "Debt Reminder").forEach { compose.waitForText(it) }
        type("Title", "Karibu")
        type("Message", "Karibu tena {customer_name}")
        compose.tap("Add")
        compose.waitForText("Karibu tena")
        // The new template is the last card, so its Edit button, and later its Delete button, are
        // the last ones.
        compose.onAllNodesWithText("Edit").onLast().performClick()
        type("Title", "Welcome")
        compose.tap("Save")
        compose.waitForText("Welcome")
        compose.onAllNodesWithText("Delete").onLast().performClick()
        compose.waitUntil { compose.onAllNodesWithText("Welcome").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Debt Reminder").assertExists()
    }

    @Test
    fun aiChatAnswersOfflineThenThroughTheKeyAndChosenModel() {
        start()
        compose.waitForText("Duka la Amina")
        compose.onNodeWithContentDescription("Ask Simamia").performClick()
        type("Message", "Who owes me?")
        compose.tap("Send")
        // With no AI key, the chat still answers, with this fixed reply.
        compose.waitForText("I can help you track orders, stock, and debts. Just ask!")

        type("API key", "ng-key")
        compose.tap("Connect")
        compose.waitForText("Umeunganishwa na Ngamia")
        type("Message", "How are sales?")
        compose.tap("Send")
        compose.waitForText("GPT-4o mini: on \"How are sales?\"")

        compose.tap("Models")
        compose.tap("Claude Haiku")
        // Choosing a model shows its full id.
        compose.waitForText("Model: anthropic/claude-haiku")
        type("Message", "Any debts?")
        compose.tap("Send")
        compose.waitForText("Claude Haiku: on \"Any debts?\"")
        // The request that reached the stub carries the chosen model, not just the reply.
        assertEquals("anthropic/claude-haiku", ngamia.lastRequest!!["model"]!!.jsonPrimitive.content)
        compose.tap("Disconnect")
        compose.waitForText("Umetenganishwa na Ngamia")
    }

    @Test
    fun orderPaymentReceiptAndDebtActionsSendSms() {
        val now = System.currentTimeMillis()
        // The SMS key and the rows go in before start() launches the app, so its screens and view
        // models find them; saveApiKey reaches the stub, which is already running.
        runBlocking {
            TestSupport.graph<SmsRepository>().saveApiKey("sa-key")
            db.customerDao().insertCustomer(CustomerEntity("c1", "Asha", "0712345678", createdAt = now, updatedAt = now))
            db.orderDao().insertOrder(OrderEntity("o1", "ORD-0001", "c1", "JOB", "PROCESSING", 10_000, 0, staffId = "OWNER", createdAt = now, updatedAt = now))
        }
        val scenario = start()
        // Set after start(), which resets the balance to 5.
        sendAfrica.balance = 10
        lateinit var orders: OrdersViewModel
        lateinit var debts: DebtsViewModel
        // Takes the activity-scoped view models so the test can call their actions directly.
        scenario.onActivity {
            orders = ViewModelProvider(it)[OrdersViewModel::class.java]
            debts = ViewModelProvider(it)[DebtsViewModel::class.java]
        }
        // Waits until the stub has received exactly n messages and returns them.
        fun sentCount(n: Int) = TestSupport.await { sendAfrica.sent.takeIf { it.size == n } }
        // READY sends the first message; paying 4000 of 10000 then sends the second and leaves
        // 6000 owed.
        orders.advanceStatus("o1", "READY")
        sentCount(1)
        orders.recordPayment("o1", 4_000)
        sentCount(2)
        orders.sendReceipt("0712345678", "ORD-0001", "TZS 10000")
        sentCount(3)
        // The reminder waits until the debt list shows its single entry at TZS 6000.
        debts.sendReminder(TestSupport.await { debts.uiState.value.debts.singleOrNull()?.takeIf { it.amount == "TZS 6000" } })
        val sent = sentCount(4).map { it.message }
        assertTrue(sent[0], sent[0].contains("ORD-0001 hapa Duka la Amina sasa lipo tayari"))
        assertTrue(sent[1], sent[1].endsWith("TZS 4000 kwa agizo ORD-0001. Deni lako lililobaki ni TZS 6000. - Simamia"))
        assertEquals("Asante! Risiti kwa agizo ORD-0001 - Jumla: TZS 10000. - Simamia", sent[2])
        assertEquals("Habari Asha, unakumbushwa kulipia deni lako la TZS 6000. Ahsante - Duka la Amina", sent[3])
        // Every message went to Asha's number in its 255 form.
        assertTrue(sendAfrica.sent.all { it.to == "255712345678" })
        val logs = TestSupport.await { runBlocking { TestSupport.graph<SmsRepository>().getSmsLogs().first() }.takeIf { it.size == 4 } }
        // The log holds all four messages as Sent.
        assertEquals(sent.toSet(), logs.filter { it.status == "Sent" }.map { it.preview }.toSet())
    }
}
