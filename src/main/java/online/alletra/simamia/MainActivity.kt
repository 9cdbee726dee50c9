/*
 * Hosts the app's single activity. It installs the splash screen, collects settings from
 * SettingsViewModel to drive the theme, the locale and a few destinations, and asks the onboarding
 * repository once which route to start on. It then builds a Compose navigation graph.
 * SimamiaNavHost owns the NavController and wraps the graph in a scaffold whose bottom bar appears
 * only on the four routes in bottomRoutes. A draggable button floats over every other screen
 * except onboarding and the chat. BottomBar switches between those four routes while saving and
 * restoring each one's back stack.
 */
package online.alletra.simamia

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.offset
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import online.alletra.simamia.data.local.entities.BusinessSettingsEntity
import online.alletra.simamia.domain.repository.OnboardingRepository
import online.alletra.simamia.navigation.Screen
import online.alletra.simamia.presentation.components.AiChatRoute
import online.alletra.simamia.presentation.components.CategoriesDestination
import online.alletra.simamia.presentation.components.CustomerProfileDestination
import online.alletra.simamia.presentation.components.CustomerRoute
import online.alletra.simamia.presentation.components.DashboardRoute
import online.alletra.simamia.presentation.components.MoreRoute
import online.alletra.simamia.presentation.components.NewOrderRoute
import online.alletra.simamia.presentation.components.OrdersRoute
import online.alletra.simamia.presentation.components.ProLockedDestination
import online.alletra.simamia.presentation.components.SettingsRoute
import online.alletra.simamia.presentation.components.SmsTemplateRoute
import online.alletra.simamia.presentation.components.SmsTemplatesDestination
import online.alletra.simamia.presentation.components.dragAiFab
import online.alletra.simamia.presentation.expenses.ExpensesScreen
import online.alletra.simamia.presentation.inventory.InventoryScreen
import online.alletra.simamia.presentation.debts.DebtsScreen
import online.alletra.simamia.presentation.onboarding.OnboardingScreen
import online.alletra.simamia.presentation.reports.ReportsScreen
import online.alletra.simamia.presentation.services.ServicesScreen
import online.alletra.simamia.presentation.settings.SettingsViewModel
import online.alletra.simamia.presentation.tags.TagsScreen
import online.alletra.simamia.presentation.transactions.TransactionsScreen
import online.alletra.simamia.ui.theme.SimamiaTheme

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * The viewModels delegate scopes this to the activity, so the same instance outlives
     * configuration changes and supplies every settings read inside setContent.
     */
    private val settingsViewModel: SettingsViewModel by viewModels()

    /**
     * Hilt sets this field during super.onCreate, so it may only be read after that call, as the
     * setContent block does.
     */
    @Inject
    lateinit var onboardingRepository: OnboardingRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // Install splash screen before super.onCreate
        installSplashScreen()

        super.onCreate(savedInstanceState)

        // Enable edge-to-edge for modern Android
        enableEdgeToEdge()

        setContent {
            // Any change to the settings object recomposes this block, and the current value is
            // passed down to SimamiaNavHost.
            val settings by settingsViewModel.settings.collectAsState()

            // React to language preference changes at Activity level
            LaunchedEffect(settings.languageCode) {
                // The effect is keyed on the language code only, so the locale is reapplied when
                // that code changes but not when other settings, such as the dark-mode flag, are
                // edited.
                updateLanguage(settings)
            }

            // Onboarding until it is finished, else the dashboard; nothing is drawn until the lookup answers.
            var startRoute by remember { mutableStateOf<String?>(null) }
            // Keyed on Unit, so the lookup runs once while this content stays composed; a
            // recreated activity asks again.
            LaunchedEffect(Unit) {
                startRoute = if (onboardingRepository.isOnboardingFinished()) Screen.Dashboard.route else Screen.Onboarding.route
            }

            // The dark-mode flag from settings picks the theme for the whole tree, nav host
            // included.
            SimamiaTheme(darkTheme = settings.isDarkMode) {
                startRoute?.let { SimamiaNavHost(it, settings) }
            }
        }
    }

    /** Applies the stored language ("sw" or "en") to this activity's resources. */
    private fun updateLanguage(settings: BusinessSettingsEntity) {
        // The locale is built from the bare language code and becomes the process-wide default,
        // while the configuration change below touches only this activity's resources.
        val locale = Locale(settings.languageCode)
        Locale.setDefault(locale)
        val config = resources.configuration
        config.setLocale(locale)
        // The deprecated call rewrites the resource configuration in place, so strings read after
        // it resolve in the new locale.
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }
}

/**
 * This order sets the bottom bar's item order, and membership in this list decides on which routes
 * the bar is shown at all.
 */
private val bottomRoutes = listOf(Screen.Dashboard, Screen.Orders, Screen.NewOrder, Screen.More)

@Composable
private fun SimamiaNavHost(startRoute: String, settings: BusinessSettingsEntity) {
    val navController = rememberNavController()
    // The route is null until the NavHost has placed a destination, and reading it as state
    // recomposes the scaffold after every navigation.
    val route = navController.currentBackStackEntryAsState().value?.destination?.route
    // The offset is shared between the offset modifier and the drag handler; remember keeps it
    // across recompositions but not across activity recreation.
    val aiFabOffset = remember { mutableStateOf(IntOffset.Zero) }
    Scaffold(
        bottomBar = {
            if (bottomRoutes.any { it.route == route }) BottomBar(navController, route)
        }
    ) { padding ->
        Box(Modifier.fillMaxSize().padding(padding)) {
            // The graph is composed only after startRoute is known, so its start destination is
            // fixed to either onboarding or the dashboard for the life of this NavHost.
            NavHost(navController, startDestination = startRoute) {
                composable(Screen.Onboarding.route) {
                    OnboardingScreen(onFinished = {
                        navController.navigate(Screen.Dashboard.route) {
                            // Popping up to the graph id inclusively clears every entry,
                            // onboarding included, so Back from the dashboard leaves the app
                            // instead of returning to onboarding.
                            popUpTo(navController.graph.id) { inclusive = true }
                        }
                    })
                }
                // Route objects expose Content, which is called with the route as receiver inside
                // the composable scope and gets the back stack entry as its argument.
                composable(Screen.Dashboard.route) { with(DashboardRoute(navController)) { Content(it) } }
                // Passing the tag flag straight from settings means this screen's route is rebuilt
                // whenever that setting changes.
                composable(Screen.More.route) { with(MoreRoute(settings.itemTagsEnabled, navController)) { Content(it) } }
                composable(Screen.Settings.route) { with(SettingsRoute(navController)) { Content(it) } }
                // Destination objects built this way are invoked directly as functions, receiving
                // the composable scope and the back stack entry.
                composable(Screen.Staff.route) { ProLockedDestination(navController)(this, it) }
                composable(Screen.Sms.route) { SmsTemplatesDestination(navController)(this, it) }
                composable(Screen.SmsTemplates.route) { with(SmsTemplateRoute(navController)) { Content(it) } }
                // The chat route receives the current language code, so it follows the same
                // preference as the activity locale.
                composable(Screen.AiChat.route) { with(AiChatRoute(navController, settings.languageCode)) { Content(it) } }
                composable(Screen.Inventory.route) { InventoryScreen() }
                composable(Screen.Services.route) { ServicesScreen() }
                composable(Screen.Categories.route) { CategoriesDestination(navController)(this, it) }
                composable(Screen.Expenses.route) { ExpensesScreen() }
                composable(Screen.Tags.route) { TagsScreen() }
                composable(Screen.Reports.route) { ReportsScreen() }
                composable(Screen.NewOrder.route) { with(NewOrderRoute(navController)) { Content(it) } }
                composable(Screen.Orders.route) { with(OrdersRoute(navController)) { Content(it) } }
                composable(Screen.Transactions.route) { TransactionsScreen() }
                composable(Screen.Debts.route) { DebtsScreen() }
                composable(Screen.Customers.route) { with(CustomerRoute(navController)) { Content(it) } }
                // The customerId argument is declared as a string, so the destination reads it
                // from the entry's arguments in that form.
                composable(Screen.CustomerDetail.route, listOf(navArgument("customerId") { type = NavType.StringType })) {
                    CustomerProfileDestination(navController)(this, it)
                }
            }
            // The button is hidden before any destination exists, on onboarding, and on the chat
            // screen itself, which stops it from stacking further chat entries.
            if (route != null && route != Screen.Onboarding.route && route != Screen.AiChat.route) {
                // Padding is applied before the offset, so the stored drag offset moves the button
                // relative to its padded bottom-end spot, and pointerInput keyed on Unit keeps the
                // gesture handler from restarting on recomposition.
                FloatingActionButton(
                    onClick = { navController.navigate(Screen.AiChat.route) },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(16.dp)
                        .offset { aiFabOffset.value }
                        .pointerInput(Unit) { dragAiFab(aiFabOffset) }
                ) { Icon(Icons.Filled.AutoAwesome, contentDescription = stringResource(R.string.ask_simamia)) }
            }
        }
    }
}

@Composable
private fun BottomBar(navController: NavHostController, route: String?) {
    NavigationBar {
        bottomRoutes.forEach { screen ->
            val label = when (screen) {
                Screen.Dashboard -> R.string.dashboard
                Screen.Orders -> R.string.orders
                Screen.NewOrder -> R.string.new_order
                else -> R.string.more
            }
            val icon = when (screen) {
                Screen.Dashboard -> Icons.Filled.Dashboard
                Screen.Orders -> Icons.Filled.Receipt
                Screen.NewOrder -> Icons.Filled.AddCircle
                else -> Icons.Filled.Menu
            }
            NavigationBarItem(
                selected = route == screen.route,
                onClick = {
                    navController.navigate(screen.route) {
                        // Popping to the start destination with saveState, combined with
                        // launchSingleTop and restoreState, keeps tab switches from piling up
                        // copies and brings back each tab's own back stack when it is reselected.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = { Icon(icon, contentDescription = null) },
                label = { Text(stringResource(label)) }
            )
        }
    }
}
