/*
 * Starts both HTTP stubs on construction and publishes their base URLs as system properties;
 * stop() removes the properties and then shuts the stubs down.
 */
package online.alletra.simamia

import online.alletra.simamia.stubs.NgamiaStub
import online.alletra.simamia.stubs.SendAfricaStub

/**
 * The SendAfrica (key "sa-key") and Ngamia (key "ng-key", two models) stand-ins, with the app's base
 * URLs pointed at them; made in @BeforeClass, before an app's graph builds its APIs.
 */
class StandIns(ngamiaKeys: Set<String> = setOf("ng-key"), smsBalance: Int = 5) {
    val sendAfrica = SendAfricaStub(setOf("sa-key"), smsBalance).start()
    /**
     * The AI stub starts with a balance of 50.0 and lists the two models in this order.
     */
    val ngamia = NgamiaStub(ngamiaKeys, 50.0, listOf(
        NgamiaStub.Model("openai", "gpt-4o-mini", "GPT-4o mini"),
        NgamiaStub.Model("anthropic", "claude-haiku", "Claude Haiku"),
    )).start()

    init {
        System.setProperty("simamia.sendafrica.url", sendAfrica.baseUrl)
        System.setProperty("simamia.ngamia.url", ngamia.baseUrl)
    }

    fun stop() {
        System.clearProperty("simamia.sendafrica.url")
        System.clearProperty("simamia.ngamia.url")
        sendAfrica.stop()
        ngamia.stop()
    }
}
