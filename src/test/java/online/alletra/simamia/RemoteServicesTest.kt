/*
 * Calls the SMS and AI repositories from the app's graph directly against the HTTP stubs that
 * StandIns starts, with no UI, covering keys, balances, sends, logs, top-ups, model lists and
 * chat. The stubs are made once per class in @BeforeClass and stopped in @AfterClass, so their
 * state carries across both tests.
 */
package online.alletra.simamia

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import online.alletra.simamia.stubs.SendAfricaStub
import online.alletra.simamia.domain.repository.AiApiResult
import online.alletra.simamia.domain.repository.AiRepository
import online.alletra.simamia.domain.repository.SmsApiResult
import online.alletra.simamia.domain.repository.SmsRepository
import online.alletra.simamia.domain.repository.SmsSendResult
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteServicesTest {
    companion object {
        /**
         * Kept mutable so the AI test can empty it after a key was accepted, and the stub sees the
         * change.
         */
        private val ngamiaKeys = mutableSetOf("ng-key")
        lateinit var standIns: StandIns
        /**
         * Getters, so they read whichever StandIns setUp made.
         */
        val sendAfrica get() = standIns.sendAfrica
        val ngamia get() = standIns.ngamia

        @JvmStatic @BeforeClass fun setUp() { standIns = StandIns(ngamiaKeys) }

        @JvmStatic @AfterClass fun tearDown() = standIns.stop()
    }

    @Test
    fun smsKeyBalanceSendFailedSendAndTopUp() = runBlocking {
        val sms = TestSupport.graph<SmsRepository>()
        // A rejected key is not stored, so isApiKeyConfigured stays false.
        assertEquals("unauthorized", (sms.saveApiKey("bad") as SmsApiResult.Failure).code)
        assertFalse(sms.isApiKeyConfigured().first())
        assertEquals(SmsApiResult.Success(5), sms.saveApiKey("sa-key"))
        assertEquals(5, sms.getSmsBalance().first())

        // The spaced local number goes out as 255712345678, and the send costs one credit: 5 → 4.
        assertTrue(sms.sendSms("0712 345 678", "Habari") is SmsSendResult.Success)
        assertEquals(4, sms.getSmsBalance().first())
        assertEquals(listOf(SendAfricaStub.Sent("255712345678", "Habari")), sendAfrica.sent)
        // With 4 credits left, a 700-character message is refused, yet the failure is still
        // logged.
        val refused = sms.sendSms("0712345678", "x".repeat(700)) as SmsSendResult.Failure
        assertEquals("insufficient_credits", refused.code)
        // associateBy keeps one log per status; the Failed log's preview holds the failure
        // message, not the text.
        val logs = sms.getSmsLogs().first().associateBy { it.status }
        assertEquals("Habari", logs.getValue("Sent").preview)
        assertEquals(refused.message, logs.getValue("Failed").preview)

        val pkg = (sms.getPackages() as SmsApiResult.Success).value.first()
        assertEquals(SmsApiResult.Success("COMPLETED"), sms.topUp(pkg.id, pkg.price, "mpesa", "0712345678"))
        // The top-up adds the package's credits to the 4 left.
        assertEquals(SmsApiResult.Success(4 + pkg.credits), sms.refreshBalance())
    }

    @Test
    fun aiKeyModelsChatAndModelChoice() = runBlocking {
        val ai = TestSupport.graph<AiRepository>()
        assertEquals(AiApiResult.Failure("Invalid API key."), ai.saveApiKey("bad"))
        assertFalse(ai.isApiKeyConfigured().first())
        assertEquals(AiApiResult.Success(Unit), ai.saveApiKey("ng-key"))
        // 50.0 is the balance StandIns gives the AI stub.
        assertEquals(50.0, ai.balance.first())

        val models = (ai.getAvailableModels() as AiApiResult.Success).value
        assertEquals(listOf("openai/gpt-4o-mini", "anthropic/claude-haiku"), models.map { it.fullModelId })
        val reply = ai.chat("Sales today: 45000 TZS\nDebts: 3 customers", "How were sales today?")
        // The stub's reply names the model and echoes the question and the first line of the
        // context.
        assertEquals(AiApiResult.Success("GPT-4o mini: on \"How were sales today?\" - Sales today: 45000 TZS."), reply)

        ai.selectModel(models[1].fullModelId)
        assertTrue((ai.chat("Debts: 3 customers", "Who owes?") as AiApiResult.Success).value.startsWith("Claude Haiku:"))
        // The request itself must name the chosen model.
        assertEquals("anthropic/claude-haiku", ngamia.lastRequest!!["model"]!!.jsonPrimitive.content)
        ai.selectModel("none/gone")
        // An unknown model id is passed through, and the server's error comes back as the failure.
        assertEquals(AiApiResult.Failure("The model 'none/gone' does not exist."), ai.chat("", "Hi"))
        ngamiaKeys.clear() // the key is revoked on the server
        assertEquals(AiApiResult.Failure("Invalid API key."), ai.refreshBalance())
    }
}
