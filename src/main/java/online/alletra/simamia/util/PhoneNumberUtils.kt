/*
 * Reduces phone text to its digits and adds the Tanzanian country code when the digit count shows
 * a local number.
 */
package online.alletra.simamia.util

object PhoneNumberUtils {
    /**
     * Writes a Tanzanian number in international form without "+": "0712 345 678", "712345678" and
     * "+255712345678" all give "255712345678". Numbers of any other shape keep their digits as given.
     */
    fun normalizeTanzanian(phone: String): String {
        val digits = phone.filter { it.isDigit() }
        return when {
            digits.startsWith("255") && digits.length == 12 -> digits
            digits.startsWith("0") && digits.length == 10 -> "255" + digits.drop(1)
            // Any nine digits get the prefix, whatever they start with: "123456789" gives
            // "255123456789".
            digits.length == 9 -> "255$digits"
            else -> digits
        }
    }
}
