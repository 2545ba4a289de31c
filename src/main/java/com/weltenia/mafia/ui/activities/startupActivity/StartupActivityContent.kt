package com.weltenia.mafia.ui.activities.startupActivity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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

/**
 * Draws the startup screen from the activity's view models and must be called inside a
 * composition. The constructor flag loadPurchase only decides whether a RoleId extra is decoded
 * below.
 */
class StartupActivityContent(
    private val activity: StartupActivity,
    private val loadPurchase: Boolean?,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke() {
        // These three checks are independent, so several dialogs can show at once over the
        // Scaffold. Downloading and saving go through the view model, which is handed the
        // activity.
        if (activity.viewModel.isUpdateAvailable.value) {
            UpdateBoxScreen(
                isDownloading = activity.viewModel.isDownloading.value,
                totalSize = activity.viewModel.fileLength.longValue,
                fileExist = activity.viewModel.fileExist.value,
                onUpdateClick = { activity.viewModel.updateApp(activity) },
                downloadedSize = activity.viewModel.downloadedSize.longValue,
                force = activity.viewModel.forceUpdate.value,
                onCancelClick = { activity.viewModel.cancelDownload() },
                onSaveFileClick = { activity.viewModel.saveFile(activity) }
            )
        }
        // An empty string means there are no version details. The dismiss handler does nothing, so
        // this dialog stays until the view model clears the text.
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
                        Text(text = activity.viewModel.versionDetailData.value)
                    }
                }
            )
        }
        // This dialog has an empty box and cannot be dismissed from here. It covers the screen for
        // as long as isDeviceIDChange is true.
        if (activity.viewModel.isDeviceIDChange.value) {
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
                    ) { }
                }
            )
        }
        // The Scaffold's content padding is ignored. When loadPurchase is true, the RoleId extra
        // is parsed from JSON into a RoleID on every recomposition. The intent must then carry
        // extras, or the !! throws. Otherwise RoleID.NULL is passed. The graph's loadPurchase
        // argument comes from the view model, not from the constructor flag.
        Scaffold { _ ->
            StartupNavGraph(
                isMultiPurchaseAvailable = activity.viewModel.isMultiPurchaseAvailable.value,
                resultRegistry = activity.activityResultRegistry,
                loadPurchase = activity.viewModel.loadPurchase,
                isPurchased = activity.viewModel.isPurchased,
                loadPurchaseId = if (loadPurchase == true) Gson().fromJson(
                    activity.intent.extras?.getString(
                        "RoleId",
                        ""
                    )!!, RoleID::class.java
                ) else RoleID.NULL,
                onSingleClick = { activity.viewModel.startSinglePurchaseFlow(activity) },
                onMultiClick = { activity.viewModel.startMultiPurchaseFlow() },
                onManage = { activity.startManageSub() },
                onShieldClick = { roleId -> activity.onShieldClick(roleId) },
                userName = activity.viewModel.profileName,
                doIHaveThisRole = activity.viewModel.haveData,
                loadPerms = activity.viewModel::loadData,
                navHostController = navController,
                startupViewModel = activity.viewModel,
                defaultsSettings = activity.viewModel.defaultsSettings.value,
                onGetDefaultsOptions = { activity.startSetting() },
                isAudioPermissionAllowded = activity.viewModel.isPermissionGranted,
                audioFileName = activity.viewModel.audioFileName,
                onChangeMusic = { activity.startChangeSoundDialog() },
                profileViewModel = activity.profileViewModel.profileModel,
                updateModel = activity.updateScreenViewModel.model,
                updateScreenCheckForUpdateCallback = activity.updateScreenViewModel::checkUpdate,
                startChangePhoneVerify = { activity.updateScreenViewModel.startChangePhoneVerify(activity) },
                checkPhone = activity.profileViewModel::checkPhone,
                checkUserName = activity.profileViewModel::checkUserName,
                changeProfileParameter = activity.profileViewModel::changeProfileParameter,
                onPickImageClick = { activity.setProfileImage() },
                confirmCode = activity.profileViewModel::confirmCode,
                onCancelCodeVerifyClick = { activity.profileViewModel.changeBooleanState(profileChangeType.NULL) },
                onPickIMageFinish = { uri -> activity.profileViewModel.changeProfileImage(uri) },
                removeMusic = activity.viewModel::removeMusic,
                loadAd = activity.viewModel::loadAd,
                isAdAvailable = activity.viewModel.adAvailable,
                coinWaiting = activity.viewModel.coinWaiting,
                coins = activity.viewModel.coins,
                showAd = activity.viewModel::showAd,
                coinRewardGranted = activity.viewModel.coinRewardGranted,
                getViewModelCallback = { activity.getPurchaseListData(onPackageMissed = { packages -> activity.inputViewModel.refreshPackageIfNeccery(packages) }) },
                onAllowPurchase = {
                    activity.getPurchaseListData(
                        onPackageMissed = { packages ->
                            activity.purchasedViewModel.allowPurchase(
                                packages
                            )
                        })
                },
                onRefreshSingle = { product -> activity.purchasedViewModel.refreshSingle(product) },
                onRefresh = { activity.purchasedViewModel.refresh() },
                purchasedProducts = activity.purchasedViewModel.purchasedProducts,
                onSubmitClick = activity.purchasedViewModel::onSubmitClick,
                snackMessageModel = activity.updateScreenViewModel.snackMessage,
                activity = activity
            )
        }
    }

}
