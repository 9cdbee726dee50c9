/*
 * Drives an AI chat screen whose messages, typing flag and connection flag are exposed as
 * read-only StateFlows over private mutable flows, and every update replaces the message list with
 * a new one. sendMessage appends the user's text, then in viewModelScope either sends the
 * repository's chat a system prompt built from current orders, customers, products and expenses,
 * or uses a local keyword-based answer when no key is configured or the call fails. connect and
 * disconnect save or clear the key and post a status message into the same conversation. The
 * key-configured and selected-model flows mirror repository flows for as long as the view model
 * lives.
 */
package online.alletra.simamia.presentation.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import online.alletra.simamia.data.remote.ngamia.NgamiaModelInfo
import online.alletra.simamia.domain.repository.AiApiResult
import online.alletra.simamia.domain.repository.AiRepository
import online.alletra.simamia.domain.repository.CustomerRepository
import online.alletra.simamia.domain.repository.ExpenseRepository
import online.alletra.simamia.domain.repository.OrderRepository
import online.alletra.simamia.domain.repository.ProductRepository

/**
 * Each request takes a single first() snapshot from each data repository, so an answer reflects
 * the data at the moment of sending and does not update afterwards.
 */
@HiltViewModel
class AiViewModel @Inject constructor(
    private val aiRepository: AiRepository,
    private val orderRepository: OrderRepository,
    private val customerRepository: CustomerRepository,
    private val productRepository: ProductRepository,
    private val expenseRepository: ExpenseRepository
) : ViewModel() {

    /**
     * Seeded with one assistant greeting, so the conversation is never empty when the screen
     * opens.
     */
    private val _messages = MutableStateFlow<List<ChatMessage>>(
        listOf(
            ChatMessage(
                "Hujambo! Mimi ni msaidizi wako wa Ngamia AI. Niulize vitu kama " +
                        "'Nani ananidai zaidi?', 'Ni bidhaa gani zinaisha?', au 'Niongeze nini?'",
                fromUser = false
            )
        )
    )
    val messages: StateFlow<List<ChatMessage>> = _messages.asStateFlow()

    private val _isTyping = MutableStateFlow(false)
    val isTyping: StateFlow<Boolean> = _isTyping.asStateFlow()

    /**
     * Reads false until the repository flow first emits. The collector runs in viewModelScope and
     * stops when the view model is cleared.
     */
    val apiKeyConfigured: StateFlow<Boolean> = MutableStateFlow(false).also { flow ->
        viewModelScope.launch {
            aiRepository.isApiKeyConfigured().collect { flow.value = it }
        }
    }.asStateFlow()

    private val _isConnecting = MutableStateFlow(false)
    val isConnecting: StateFlow<Boolean> = _isConnecting.asStateFlow()

    /** The model currently selected for chat. */
    val selectedModel: StateFlow<String?> = MutableStateFlow<String?>(null).also { flow ->
        viewModelScope.launch {
            // Stays null until the repository emits, then follows every emission.
            aiRepository.getSelectedModel().collect { flow.value = it }
        }
    }.asStateFlow()

    /** Fetches the models available to the configured key. */
    suspend fun loadAvailableModels(): AiApiResult<List<NgamiaModelInfo>> =
        aiRepository.getAvailableModels()

    /** Switches which Ngamia model answers chat. */
    fun selectModel(modelId: String) {
        aiRepository.selectModel(modelId)
    }

    fun connect(apiKey: String) {
        viewModelScope.launch {
            _isConnecting.value = true
            // trim() removes whitespace around the key, for example whitespace carried in with a
            // pasted key. Success and failure both produce a chat message instead of a separate
            // error state.
            val message = when (val result = aiRepository.saveApiKey(apiKey.trim())) {
                is AiApiResult.Success -> "Umeunganishwa na Ngamia. Sasa naweza kukupa utabiri kamili wa AI na maarifa ya biashara."
                is AiApiResult.Failure -> "Imeshindwa kuunganisha: ${result.message}"
            }
            _messages.value = _messages.value + ChatMessage(message, fromUser = false)
            // The flag is cleared only after the result message has been appended.
            _isConnecting.value = false
        }
    }

    fun disconnect() {
        // Clearing the key is synchronous. Later sends therefore read the key as not configured
        // and take the offline branch.
        aiRepository.clearApiKey()
        _messages.value = _messages.value + ChatMessage(
            "Umetenganishwa na Ngamia. Nitaendelea kujibu kwa maarifa ya kimsingi ya nje ya mtandao.",
            fromUser = false
        )
    }

    /**
     * Only the code "sw" selects Swahili replies and prompts. Any other code gets English.
     */
    fun sendMessage(query: String, languageCode: String = "sw") {
        // Blank or whitespace-only input is dropped without adding a message or setting the typing
        // flag.
        if (query.isBlank()) return

        // Add user message
        val userMsg = ChatMessage(query, fromUser = true)
        _messages.value = _messages.value + userMsg

        // Set before launching so the indicator appears at once. It is cleared only after the
        // reply has been appended.
        _isTyping.value = true
        val isSwahili = languageCode == "sw"

        viewModelScope.launch {
            // Reads the repository's current key state directly instead of apiKeyConfigured, so
            // the result does not depend on whether that mirror has received its first emission
            // yet.
            val reply = if (!aiRepository.isApiKeyConfigured().first()) {
                val fallback = offlineFallback(query, languageCode)
                if (isSwahili)
                    "$fallback\n\n(Unganisha ufunguo wa Ngamia API kwenye Mipangilio kwa utabiri na maarifa kamili ya AI.)"
                else
                    "$fallback\n\n(Connect your Ngamia API key in Settings for full AI-powered predictions and insights.)"
            } else {
                val systemPrompt = buildSystemPrompt(languageCode)
                // On failure the user still gets the offline estimate, with the error message
                // shown in the chosen language.
                when (val result = aiRepository.chat(systemPrompt, query)) {
                    is AiApiResult.Success -> result.value
                    is AiApiResult.Failure -> {
                        val fallback = offlineFallback(query, languageCode)
                        if (isSwahili)
                            "$fallback\n\n(Imeshindwa kufikia Ngamia: ${result.message} — nikionyesha makadirio ya nje ya mtandao.)"
                        else
                            "$fallback\n\n(Couldn't reach Ngamia: ${result.message} — showing an offline estimate instead.)"
                    }
                }
            }

            _messages.value = _messages.value + ChatMessage(reply, fromUser = false)
            _isTyping.value = false
        }
    }

    /** Builds a grounding system prompt from a live snapshot of the business data. */
    private suspend fun buildSystemPrompt(languageCode: String): String {
        // Each first() suspends until its flow emits once, so the prompt waits for all four
        // repositories.
        val orders = orderRepository.getAllOrders().first()
        val customers = customerRepository.getAllCustomers().first()
        val products = productRepository.getAllProducts().first()
        val expenses = expenseRepository.getAllExpenses().first()

        // Worked example: order A totals 1000 with 400 paid, order B totals 500 fully paid, and
        // order C totals 300 with 0 paid for A's customer. Collected is 900, debtors are A and C,
        // and outstanding is 900.
        val collected = orders.sumOf { it.paidAmount }
        val debtors = orders.filter { it.totalAmount > it.paidAmount }
        val outstandingDebt = debtors.sumOf { it.totalAmount - it.paidAmount }
        // Continuing the example, A and C share a customer, so their debts merge into one entry of
        // 900.
        val byCustomer = debtors.groupBy { it.customerId }
            .mapValues { (_, os) -> os.sumOf { it.totalAmount - it.paidAmount } }
        // Keeps the five largest per-customer debts. Ties keep the map's existing order.
        val topDebtors = byCustomer.entries.sortedByDescending { it.value }.take(5)
            .joinToString("; ") { (cid, debt) ->
                val name = customers.find { it.id == cid }?.name ?: cid
                "$name owes TZS $debt"
            }
        // Stock equal to the reorder level counts as low, not only stock below it.
        val lowStock = products.filter { it.stockQuantity <= it.reorderLevel }
            .joinToString("; ") { "${it.nameEn} (${it.stockQuantity} left, reorder at ${it.reorderLevel})" }
        val expenseTotal = expenses.sumOf { it.amount }

        // ifBlank supplies "none" or "hakuna" when there are no debtors or no low-stock products,
        // so those lines never end empty.
        return if (languageCode == "sw")
        """
                Wewe ni Ngamia AI, msaidizi wa mmiliki wa biashara ndogo nchini Tanzania. Jibu kwa Kiswahili. Kuwa mfupi, mwenye busara, na tumia TZS kama sarafu.
                Takwimu za sasa za biashara:
                - Jumla ya maagizo: ${orders.size}
                - Mapato yaliyokusanywa: TZS $collected
                - Jumla ya deni: TZS $outstandingDebt
                - Wateja wanaodaiwa zaidi: ${topDebtors.ifBlank { "hakuna" }}
                - Bidhaa zinazoisha: ${lowStock.ifBlank { "hakuna" }}
                - Jumla ya gharama: TZS $expenseTotal
            """.trimIndent()
        else
        """
                You are Ngamia AI, an assistant for a small business owner in Tanzania. Answer in English. Be concise, practical, and use TZS for currency.
                Current business snapshot:
                - Total orders: ${orders.size}
                - Revenue collected: TZS $collected
                - Total outstanding debt: TZS $outstandingDebt
                - Top debtors: ${topDebtors.ifBlank { "none" }}
                - Low/out-of-stock products: ${lowStock.ifBlank { "none" }}
                - Total expenses: TZS $expenseTotal
            """.trimIndent()
    }

    /**
     * English requests always get the same generic sentence whatever the query. Only Swahili
     * queries are matched against keywords.
     */
    private suspend fun offlineFallback(query: String, languageCode: String): String {
        val lower = query.lowercase()
        val isSwahili = languageCode == "sw"

        if (!isSwahili)
            return "I can help you track orders, stock, and debts. Just ask!"

        return when {
            // Matching uses substrings of the lowercased query, and debt keywords are checked
            // before product keywords. A query containing both therefore gets the debt answer.
            lower.contains("deni") || lower.contains("dai") -> {
                val orders = orderRepository.getAllOrders().first()
                val debtors = orders.filter { it.totalAmount > it.paidAmount }
                // Debt here is computed the same way as in buildSystemPrompt, so online and
                // offline totals agree.
                if (debtors.isEmpty()) "Habari njema! Hakuna mteja anayekudai kwa sasa."
                else "Una maagizo ${debtors.size} yenye malipo ambayo hayajakamilika. Jumla ya deni ni TZS ${debtors.sumOf { it.totalAmount - it.paidAmount }}."
            }
            lower.contains("bidhaa") || lower.contains("stoo") -> {
                val products = productRepository.getAllProducts().first()
                // Uses the same at-or-below-reorder-level rule as the system prompt, and lists the
                // products by their nameEn.
                val low = products.filter { it.stockQuantity <= it.reorderLevel }
                if (low.isEmpty()) "Stoo yako inaonekana vizuri! Hakuna bidhaa iliyo chini ya kiwango cha chini."
                else "Una bidhaa ${low.size} ambazo ziko chini: ${low.joinToString { it.nameEn }}."
            }
            else -> "Ninaweza kukusaidia kufuatilia maagizo, stoo, na madeni. Uliza chochote kuhusu data yako!"
        }
    }
}
