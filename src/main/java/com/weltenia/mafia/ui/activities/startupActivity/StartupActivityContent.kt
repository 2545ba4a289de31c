/*
 * Builds the startup screen's Compose UI from state held by the activity and its view models. Each
 * call reads the view models' state values, so a change to any of them recomposes the screen. Up
 * to three overlays can appear above the content: an update box, a version-details dialog and a
 * device-change dialog, and each one has its own flag. The Scaffold with StartupNavGraph is always
 * composed. It receives state plus callbacks that send user actions back into the activity's view
 * models or start other activities.
 */
package com.weltenia.mafia.ui.activities.startupActivity

import android.Manifest
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.weltenia.mafia.graphs.StartupNavGraph
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.ui.activities.gameDesignActivity.GameDesignActivity
import com.weltenia.mafia.ui.activities.groupActivity.GroupActivity

/**
 * Wraps the startup UI so the activity passes its state holder, the incoming purchase-load flag
 * and the navigation controller once. loadPurchase is nullable, and only an explicit true counts
 * as set.
 */
class StartupActivityContent(
    private val activity: StartupActivity,
    private val loadPurchase: Boolean?,
    private val navController: NavHostController,
) {
    /**
     * Because invoke is an operator, an instance is called like a composable function, e.g.
     * StartupActivityContent(activity, flag, nav)() inside the content block.
     */
    @Composable
    operator fun invoke() {
        // A code read from the SMS (user consent) fills the profile's code boxes.
        LaunchedEffect(activity.smsNumber.value) {
            // LaunchedEffect is keyed on the SMS value. The copy therefore runs on first
            // composition and again each time the value changes, but not on every recomposition.
            activity.profileViewModel.profileModel.smsCode.value = activity.smsNumber.value
        }
        // The update box is composed only while isUpdateAvailable is true. Its click handlers are
        // action objects built around the activity rather than inline lambdas.
        if (activity.viewModel.isUpdateAvailable.value) {
            UpdateBoxScreen(
                isDownloading = activity.viewModel.isDownloading.value,
                totalSize = activity.viewModel.fileLength.longValue,
                fileExist = activity.viewModel.fileExist.value,
                onUpdateClick = SaveUpdateFileAction(activity),
                downloadedSize = activity.viewModel.downloadedSize.longValue,
                force = activity.viewModel.forceUpdate.value,
                onCancelClick = DismissUpdateAction(activity),
                onSaveFileClick = OpenFileAction(activity)
            )
        }
        // A non-empty versionDetailData string opens this dialog, and an empty string hides it.
        // The empty onDismissRequest ignores back presses and outside taps, so the dialog stays
        // until the string becomes empty again.
        if (activity.viewModel.versionDetailData.value != "") {
            Dialog(
                onDismissRequest = { },
                content = {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(16.dp))
                            .fillMaxWidth(0.95f)
                            .fillMaxHeight(0.7f)
                            .background(Color.White),
                        contentAlignment = Alignment.Center
                    ) {
                        // VersionContent follows the same pattern as this class: construct it with
                        // the activity, then invoke it to compose.
                        VersionContent(activity)()
                    }
                }
            )
        }
        // This dialog cannot be dismissed; its only way out is logging out. It covers the screen
        // for as long as isDeviceIDChange is true.
        if (activity.viewModel.isDeviceIDChange.value) {
            // The two dialog flags are independent, so this dialog and the version dialog can both
            // be open at the same time.
            Dialog(
                onDismissRequest = {  },
                content = {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(16.dp))
                            .fillMaxWidth(0.95f)
                            .fillMaxHeight(0.7f)
                            .background(Color.White),
                        contentAlignment = Alignment.Center
                    ) {
                        // This account was signed in on another device: the only way on is to
                        // log out here.
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(text = "حساب کاربری شما در دستگاه دیگری وارد شده است")
                            // The same ExitProfileAction type is passed below as
                            // onProfileExitRequest, so this button and the profile screen's exit
                            // share one logout behaviour.
                            Button(onClick = ExitProfileAction(activity)) { Text(text = "خروج از حساب") }
                        }
                    }
                }
            )
        }
        // The Scaffold's padding argument is ignored. selectedRole is read only when loadPurchase
        // is true: the "RoleId" intent extra is parsed as JSON with Gson into a RoleID, and
        // otherwise RoleID.NULL is used. The permission request asks for READ_MEDIA_AUDIO on
        // Android 13 (TIRAMISU) and later, and READ_EXTERNAL_STORAGE before that. The advert
        // callback sets showAddClicked to true before calling showAd, so the flag is already set
        // when the ad flow starts. Many arguments are method references, so the nav graph calls
        // view model methods directly.
        Scaffold { _ ->
            StartupNavGraph(
                isMultiPurchaseAvailable = activity.viewModel.isMultiPurchaseAvailable.value,
                isLoadPurchase = activity.viewModel.loadPurchase,
                isPurchased = activity.viewModel.isPurchased,
                selectedRole = if (loadPurchase == true) Gson().fromJson(
                    activity.intent.extras?.getString(
                        "RoleId",
                        ""
                    )!!, RoleID::class.java
                ) else RoleID.NULL,
                onInstagramRequest = { activity.viewModel.goToInstagram(activity) },
                onWhatsAppRequest = { activity.viewModel.goToWhatsapp(activity) },
                onMailRequest = { activity.viewModel.sendMail(activity) },
                onCallRequest = { activity.viewModel.makePhoneCall(activity) },
                profileName = with(activity.profileViewModel.profileModel) { "${name.value} ${lastName.value}" },
                haveData = activity.viewModel.haveData,
                onLoadData = activity.viewModel::loadData,
                navController = navController,
                viewModel = activity.viewModel,
                defaultSettings = activity.viewModel.defaultsSettings.value,
                onPermissionRequest = {
                    activity.requestPermissionLauncher.launch(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO
                        else Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                },
                isPermissionGranted = activity.viewModel.isPermissionGranted,
                fileName = activity.viewModel.audioFileName,
                onLoadFile = activity::loadPickFile,
                profileModel = activity.profileViewModel.profileModel,
                updateModel = activity.updateScreenViewModel.model,
                updateCheckRequest = activity.updateScreenViewModel::checkUpdate,
                onUpdateRequest = { activity.updateScreenViewModel.update(activity) },
                onCheckProfilePhone = activity.profileViewModel::checkPhone,
                onCheckProfileUserName = activity.profileViewModel::checkUserName,
                onChangeProfileValue = activity.profileViewModel::changeProfileParameter,
                onProfileSendCodeRequest = { phone ->
                    activity.profileViewModel.sendCode(phone, activity, activity.smsReceiverLauncher)
                },
                onProfileConfirmCode = activity.profileViewModel::confirmCode,
                onGroupRequest = { activity.startActivity(Intent(activity, GroupActivity::class.java)) },
                onCoinBoxClicked = { activity.viewModel.adiveryAdvertising(activity.application, activity) },
                onRemoveMusic = activity.viewModel::removeMusic,
                onShowAdvertisingClicked = {
                    activity.viewModel.showAddClicked.value = true
                    activity.viewModel.showAd()
                },
                adAvailable = activity.viewModel.adAvailable,
                isCoinWaiting = activity.viewModel.coinWaiting,
                coins = activity.viewModel.coins,
                onUpdateCoin = activity.viewModel::updateCoins,
                rewardGranted = activity.viewModel.coinRewardGranted,
                onProfileExitRequest = ExitProfileAction(activity),
                onGameDesign = {
                    // GameDesignActivity's back opens a new StartupActivity, so this one finishes.
                    activity.startActivity(Intent(activity, GameDesignActivity::class.java))
                    activity.finish()
                },
                onExitGameRequest = { activity.viewModel.exitGame(activity) },
                onCheckPermission = { activity.viewModel.checkPermission(activity) },
                purchasedProduct = activity.purchasedViewModel.purchasedProducts,
                onPurchasedRequest = activity.purchasedViewModel::getPurchased,
                updateScreenSnackMessage = activity.updateScreenViewModel.snackMessage,
                activityResultRegistry = activity.activityResultRegistry,
                activity = activity
            )
        }
    }

}
