/*
 * Defines the fixed set of screens, each tied to one route string, with the sealed class limiting
 * screens to the objects declared here.
 */
package online.alletra.simamia.navigation

sealed class Screen(val route: String) {
    data object Onboarding : Screen("onboarding")
    data object Login : Screen("login")
    data object Signup : Screen("signup")
    data object Dashboard : Screen("dashboard")
    data object NewOrder : Screen("new_order")
    data object Orders : Screen("orders")
    data object More : Screen("more")
    data object Customers : Screen("customers")
    data object Inventory : Screen("inventory")
    data object AiChat : Screen("ai_chat")
    data object Transactions : Screen("transactions")
    data object Expenses : Screen("expenses")
    data object Staff : Screen("staff")
    data object Categories : Screen("categories")
    data object Services : Screen("services")
    data object Sms : Screen("sms")
    data object Reports : Screen("reports")
    data object Settings : Screen("settings")
    data object Notifications : Screen("notifications")
    data object Tags : Screen("tags")
    /**
     * The route is a pattern whose braced customerId part is a placeholder, so navigating needs a
     * concrete path from createRoute rather than this string.
     */
    data object CustomerDetail : Screen("customer_detail/{customerId}") {
        /**
         * Fills the placeholder by string interpolation, so createRoute("42") returns
         * "customer_detail/42".
         */
        fun createRoute(customerId: String) = "customer_detail/${customerId}"
    }
    data object SmsTemplates : Screen("sms_templates")
    data object Debts : Screen("debts")
}
