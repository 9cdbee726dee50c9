package online.alletra.simamia.presentation.components

/** One line of the AI chat, from the user or from the assistant. */
data class ChatMessage(val text: String, val fromUser: Boolean)
