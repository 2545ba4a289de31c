/*
 * Wires the startup activity's screens into one Compose navigation host that starts at the startup
 * route and maps each route to a screen composable. Nearly all state and callbacks come in as
 * parameters. The graph adds only navigation moves, such as navigate and popBackStack, around
 * them. Two launched effects watch the purchase flags and push the purchase route when one is
 * true. Some routes also call a caller callback from their content body before drawing the screen.
 */
package com.weltenia.mafia.graphs

import android.app.Activity
import androidx.activity.result.ActivityResultRegistry
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.model.Coins
import com.weltenia.mafia.model.ProductPurchased
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.repository.database.entitties.Settings
import com.weltenia.mafia.screens.profileScreen.ProfileChangeParameter
import com.weltenia.mafia.model.ProfileScreenModel
import com.weltenia.mafia.jobs.menuScreens.NewSettingScreen
import com.weltenia.mafia.screens.MultiPurchaseScreen
import com.weltenia.mafia.screens.aboutScreen.AboutScreen
import com.weltenia.mafia.screens.advertisingScreen.AdvertisingScreen
import com.weltenia.mafia.screens.gameRuleHomeScreen.GameRuleHomeScreen
import com.weltenia.mafia.screens.profileScreen.NewProfileScreen
import com.weltenia.mafia.screens.purchasedScreen.PurchasedScreen
import com.weltenia.mafia.screens.startupScreen.StartupScreen
import com.weltenia.mafia.screens.updateScreen.UpdateScreen
import com.weltenia.mafia.screens.updateScreen.UpdateScreenModel
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.MenuAction
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.StartupScreens
import com.weltenia.mafia.ui.activities.startupActivity.StartupActivityViewModel

@Composable
fun StartupNavGraph(
    isMultiPurchaseAvailable: Boolean,
    isLoadPurchase: MutableState<Boolean>,
    isPurchased: MutableState<Boolean>,
    selectedRole: RoleID,
    onInstagramRequest: () -> Unit,
    onWhatsAppRequest: () -> Unit,
    onMailRequest: () -> Unit,
    onCallRequest: () -> Unit,
    profileName: String,
    haveData: MutableState<Boolean>,
    onLoadData: () -> Unit,
    navController: NavHostController,
    viewModel: StartupActivityViewModel,
    defaultSettings: List<Settings>,
    onPermissionRequest: () -> Unit,
    isPermissionGranted: MutableState<Boolean>,
    fileName: MutableState<String>,
    onLoadFile: () -> Unit,
    profileModel: ProfileScreenModel,
    updateModel: UpdateScreenModel,
    updateCheckRequest: () -> Unit,
    onUpdateRequest: () -> Unit,
    onCheckProfilePhone: (String) -> Unit,
    onCheckProfileUserName: (String) -> Unit,
    onChangeProfileValue: (ProfileChangeParameter, String) -> Unit,
    onProfileSendCodeRequest: (String) -> Unit,
    onProfileConfirmCode: (String) -> Unit,
    onGroupRequest: () -> Unit,
    onCoinBoxClicked: () -> Unit,
    onRemoveMusic: () -> Unit,
    onShowAdvertisingClicked: () -> Unit,
    adAvailable: MutableState<Boolean>,
    isCoinWaiting: MutableState<Boolean>,
    coins: MutableState<Coins>,
    onUpdateCoin: () -> Unit,
    rewardGranted: MutableState<Boolean>,
    onProfileExitRequest: () -> Unit,
    onGameDesign:() -> Unit,
    onExitGameRequest:() -> Unit,
    onCheckPermission:() -> Unit,
    purchasedProduct: List<ProductPurchased>,
    onPurchasedRequest: () -> Unit,
    updateScreenSnackMessage: MutableState<MutableStateTrigger<SnackBarData>>,
    activityResultRegistry: ActivityResultRegistry,
    activity: Activity
) {

    // The effect is keyed on the MutableState object, not its value, so it runs when first
    // composed and again only if a different state object is passed in. A later change of
    // isLoadPurchase.value to true does not re-run it.
    LaunchedEffect(isLoadPurchase) {
        if (isLoadPurchase.value == true) {
            navController.navigate(StartupScreens.PurchaseScreen.rout)
        }
    }

    // Keyed on the value, so the effect restarts whenever isPurchased flips. For example, a change
    // from false to true navigates to the purchase route, while a change from true to false
    // restarts the effect without navigating.
    LaunchedEffect(isPurchased.value) {
        if (isPurchased.value == true) {
            navController.navigate(StartupScreens.PurchaseScreen.rout)
        }
    }

    // The startup route is the start destination, so each popBackStack from the other screens
    // returns to it once they were reached from there.
    NavHost(navController, startDestination = StartupScreens.StartupScreen.rout) {
        // Reading coins.value during composition makes this destination recompose and show the new
        // count whenever the shared coins state changes. Menu actions are handed to MenuAction
        // together with onCheckPermission.
        composable(StartupScreens.StartupScreen.rout) {
            StartupScreen(
                isMultiPurchaseAvailable = isMultiPurchaseAvailable,
                profileName = profileName,
                coins = coins.value.coins.toString(),
                haveData = haveData,
                onLoadData = onLoadData,
                onMenuAction = {
                    MenuAction(navController).action(it,onCheckPermission)

                },
                onCoinBoxClicked = {
                    navController.navigate(StartupScreens.AdvertisingScreen.rout)
                    onCoinBoxClicked()
                },
                onGroupRequest = {
                    onGroupRequest()
                },
                onGameRuleRequest = { navController.navigate(StartupScreens.GameRules.rout) },
                onStartRequest = { onGameDesign() },
                onExitGameRequest = onExitGameRequest
            )
        }
        // Arguments are partly positional, so their order must match NewSettingScreen's parameter
        // list. The unnamed setter lambda turns the AppParameter key into its toString form before
        // passing it to viewModel.setSetting. Both back and change just pop the stack.
        composable(StartupScreens.SettingScreen.rout) {
            NewSettingScreen(
                defaultSettings,
                onPermissionRequest,
                fileName,
                isPermissionGranted,
                onLoadFile,
                onRemoveMusic,
                back = { navController.popBackStack() },
                { key: AppParameter, value: String -> viewModel.setSetting(key.toString(), value) },
                change = { navController.popBackStack() }
            )
        }
        // The contact callbacks pass straight through, and only back is handled here, by popping
        // the stack.
        composable(StartupScreens.AboutScreen.rout) {
            AboutScreen(
                onInstagramRequest = onInstagramRequest,
                onWhatsAppRequest = onWhatsAppRequest,
                onMailRequest = onMailRequest,
                onCallRequest = onCallRequest,
                onBackPressed = { navController.popBackStack() }
            )
        }
        // No back or close callback is given, so leaving this screen depends on
        // MultiPurchaseScreen itself or the host's default back handling.
        composable(StartupScreens.PurchaseScreen.rout) {
            MultiPurchaseScreen(
                selected = selectedRole,
                activityResultRegistry = activityResultRegistry,
                activity = activity
            )
        }
        // The exit request only forwards to the caller and does not pop the stack here, so any
        // navigation away from the profile is left to onProfileExitRequest.
        composable(StartupScreens.ProfileScreen.rout) {
            NewProfileScreen(
                model = profileModel,
                onExitRequest = { onProfileExitRequest() },
                onCheckPhone = onCheckProfilePhone,
                onCheckUserName = onCheckProfileUserName,
                onSendCodeRequest = onProfileSendCodeRequest,
                onConfirmCode = onProfileConfirmCode,
                onChangeRequest = onChangeProfileValue
            )
        }
        composable(StartupScreens.UpdateScreen.rout) {
            // Called directly in the destination body, this runs on every recomposition of this
            // route, not only once on entry, so each recomposition issues another update check.
            updateCheckRequest()
            UpdateScreen(
                model = updateModel,
                onUpdateCheckRequest = updateCheckRequest,
                onCancelRequest = { navController.popBackStack() },
                onUpdateRequest = onUpdateRequest,
                updateScreenSnackMessage
            )
        }
        // The coins, reward, ad and waiting states are the same objects the startup screen reads,
        // so changes made here show in the startup coin count after popping back.
        composable(StartupScreens.AdvertisingScreen.rout) {
            AdvertisingScreen(
                coins = coins,
                rewardGranted = rewardGranted,
                adAvailable = adAvailable,
                isWaiting = isCoinWaiting,
                onUpdateCoin = onUpdateCoin,
                onShowAdvertisingClicked = onShowAdvertisingClicked,
                onBackPressed = { navController.popBackStack() }
            )
        }
        composable(StartupScreens.GameRules.rout) {
            GameRuleHomeScreen(onBack = { navController.popBackStack() })
        }
        composable(StartupScreens.PurchasedScreen.rout) {

            // Like the update check, this runs on every recomposition of the route.
            // purchasedProduct is a plain list, so new results appear only when the caller
            // recomposes this graph with a new list.
            onPurchasedRequest()
            PurchasedScreen(products = purchasedProduct)
        }
    }
}
