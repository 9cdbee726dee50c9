// Stand-in for the SendAfrica SMS API (SendAfricaApi): a loopback HTTP server that checks the
// Bearer key, keeps a credit balance, sends (records) SMS at 1 credit per 160 characters, lists
// credit packages and tops up credits from them.
package online.alletra.simamia.stubs

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

class SendAfricaStub(
    private val keys: Set<String>,
    @Volatile var balance: Int,
    val packages: List<Package> = listOf(Package("pkg_100", "100 SMS", 100, 2_500), Package("pkg_500", "500 SMS", 500, 11_000)),
) : LoopbackServer<SendAfricaStub>() {
    data class Package(val id: String, val name: String, val credits: Int, val price: Long)
    data class Sent(val to: String, val message: String)

    /** Messages accepted so far, in order. */
    val sent: MutableList<Sent> = CopyOnWriteArrayList()

    override fun handle(ex: HttpExchange) {
        val (status, body) = try {
            val key = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            if (key == null || key !in keys) throw Refusal(401, "unauthorized", "Invalid or missing API key.")
            200 to route(ex.requestMethod + " " + ex.requestURI.path, ex)
        } catch (r: Refusal) {
            r.status to buildJsonObject {
                put("success", false)
                put("error", buildJsonObject { put("code", r.code); put("message", r.message) })
            }
        }
        respond(ex, status, body)
    }

    private fun route(call: String, ex: HttpExchange): JsonElement = when (call) {
        "GET /v1/credits/balance" -> ok { put("balance", balance) }
        "GET /v1/packages" -> buildJsonArray {
            packages.forEach { p ->
                add(buildJsonObject { put("id", p.id); put("name", p.name); put("credits", p.credits); put("price", p.price); put("currency", "TZS") })
            }
        }
        "POST /v1/sms/" -> synchronized(this) {
            val req = read(ex)
            val to = req.text("to")
            val message = req.text("message")
            // Credits count UTF-16 characters in blocks of 160 whatever the text, whereas under
            // the GSM SMS standard a message holds 160 GSM-7 or 70 UCS-2 characters and each part
            // of a longer one 153 or 67, so for long or non-GSM text the part count differs from
            // this.
            val credits = maxOf(1, (message.length + 159) / 160)
            if (credits > balance) throw Refusal(402, "insufficient_credits", "Not enough credits: $credits needed, $balance left.")
            balance -= credits
            sent += Sent(to, message)
            ok { put("message_id", "msg_${++count}"); put("status", "queued"); put("credits_used", credits) }
        }
        "POST /v1/payments/" -> synchronized(this) {
            val req = read(ex)
            val pkg = packages.find { it.id == req.text("package_id") }
                ?: throw Refusal(404, "package_not_found", "No package ${req.text("package_id")}.")
            val amount = req["amount"]?.jsonPrimitive?.longOrNull
            if (amount != pkg.price) throw Refusal(400, "amount_mismatch", "Package ${pkg.id} costs ${pkg.price}.")
            balance += pkg.credits
            ok {
                put("id", "pay_${++count}"); put("provider", req.text("provider")); put("phone", req["phone"]?.jsonPrimitive?.contentOrNull)
                put("amount", amount); put("credit_amount", pkg.credits); put("currency", "TZS")
                put("status", "COMPLETED"); put("package_id", pkg.id)
            }
        }
        else -> throw Refusal(404, "not_found", "No route $call.")
    }

    private fun ok(data: JsonObjectBuilder.() -> Unit) =
        buildJsonObject { put("success", true); put("data", buildJsonObject(data)) }

    private fun read(ex: HttpExchange): JsonObject = try {
        Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString()).jsonObject
    } catch (e: Exception) {
        throw Refusal(400, "invalid_request", "Body is not a JSON object.")
    }

    private fun JsonObject.text(name: String): String =
        this[name]?.jsonPrimitive?.content ?: throw Refusal(400, "invalid_request", "Missing $name.")
}
