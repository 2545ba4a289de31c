/*
 * Shows a role purchase screen as the body of a bottom sheet scaffold whose sheet starts hidden
 * and later opens either a trial-activation panel or a result panel. Two boolean states pick the
 * panel, and each drives the same sheet state through its own LaunchedEffect. Tapping trial
 * activation in PurchaseRoleContent requests coins and raises the trial flag. When
 * purchaseModel.status leaves NULL, a third effect swaps the trial panel for the result panel,
 * whose text comes from getStringForStatus.
 */
package com.weltenia.mafia.screens.newGameDesignScreens

import com.weltenia.mafia.customView.PurchaseRoleContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbUp
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllRoles
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.model.PurchaseRoleModel
import com.weltenia.mafia.model.PurchaseStatus

/**
 * price is read as a value on each recomposition, while coin is passed on as a state object so the
 * trial panel can observe it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewPurchaseScreen(
    role: Roles,
    purchaseModel: PurchaseRoleModel,
    price: MutableState<Int>,
    coin: MutableState<Int>,
    onDismissRequest: () -> Unit,
    onRequestCoin: () -> Unit,
    onTrialActivate: () -> Unit,
    onPurchase: (role: Roles) -> Unit,
) {

    val density = LocalDensity.current

    // Set from the measured height of the wall image and also handed to the trial panel; it stays
    // 0.dp until the first layout pass.
    val height = remember { mutableStateOf(0.dp) }
    // True means the sheet shows the result panel; it is raised only by the status effect below.
    val bottomSheetLoad = remember { mutableStateOf(false) }
    // True means the sheet shows the trial-activation panel; it is raised by the body's trial
    // callback and lowered once a status arrives.
    val trialActivatorLoad = remember { mutableStateOf(false) }
    // Because the sheet starts Hidden and sheetPeekHeight is 0.dp, nothing of the sheet is visible
    // until one of the effects calls expand.
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = SheetState(
            skipPartiallyExpanded = false, // allow the sheet to be expanded in the middle
            density = density,
            initialValue = SheetValue.Hidden // initial state of the sheet
        )
    )

    // Keyed on the flag, so the effect restarts on every change and either animates the sheet open
    // or hides it.
    LaunchedEffect(trialActivatorLoad.value){
        if (trialActivatorLoad.value){
            scaffoldState.bottomSheetState.expand()
        }else{
            scaffoldState.bottomSheetState.hide()
        }
    }

    LaunchedEffect(bottomSheetLoad.value){
        if (bottomSheetLoad.value){
            scaffoldState.bottomSheetState.expand()
        }else{
            scaffoldState.bottomSheetState.hide()
        }
    }

    // NULL is ignored. For example, a change from NULL to TRIAL_ACTIVATED stores the role id and
    // adds the role to the shared trial list. It then sets bottomSheetLoad to true and
    // trialActivatorLoad to false, so the sheet switches from the trial panel to the result panel.
    LaunchedEffect(purchaseModel.status.value) {
        if (purchaseModel.status.value != PurchaseStatus.NULL) {
            if (purchaseModel.status.value == PurchaseStatus.TRIAL_ACTIVATED) {
                purchaseModel.roleID.value = role.roleId
                // Runs once per change of status to TRIAL_ACTIVATED, because the effect only
                // restarts when its key changes.
                AllRoles.instance.trialRoles.add(role)
            }
            bottomSheetLoad.value = true
            trialActivatorLoad.value = false
        }
    }

    BottomSheetScaffold(
        sheetContent = {
            if (bottomSheetLoad.value){
                Box(modifier = Modifier,contentAlignment = Alignment.TopStart){
                    // The image fills the width, and its laid-out pixel height is converted to dp.
                    // For example, 900 px at density 3 gives 300.dp.
                    Image(
                        painter = painterResource(R.drawable.wall),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .onGloballyPositioned { coordinates ->
                                val heightDp = with(density) {
                                    coordinates.size.height.toDp()
                                }
                                height.value = heightDp
                            },
                        contentScale = ContentScale.FillBounds
                    )
                    // Sized to the image's height and drawn over it, so SpaceBetween puts the
                    // message at the top and the icon at the bottom of the image.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(height.value),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = getStringForStatus(purchaseModel.status.value),
                            color = Color.White,
                            fontSize = 20.sp,
                            textAlign = TextAlign.Center
                        )

                        // The icon only calls onDismissRequest and does not reset either sheet
                        // flag.
                        Icon(
                            imageVector = Icons.Rounded.ThumbUp,
                            contentDescription = null,
                            modifier = Modifier
                                .width(100.dp)
                                .height(100.dp)
                                .clickable { onDismissRequest() },
                            tint = Color.Green
                        )
                    }
                }
            }

            if (trialActivatorLoad.value){
                RTLLayout() {
                    // NewPurchaseScreenContent returns a composable lambda that is invoked at
                    // once. It receives the trial flag as a state object, so that content can
                    // change it.
                    NewPurchaseScreenContent(
                        height,
                        density,
                        coin,
                        onTrialActivate,
                        trialActivatorLoad,
                    )()
                }
            }
        },
        scaffoldState = scaffoldState,
        sheetPeekHeight = 0.dp,
    ) {
        Scaffold {
            // onRequestCoin runs before the flag is raised, and the sheet then opens through the
            // trial effect.
            PurchaseRoleContent(
                onTrialActivation = {
                    onRequestCoin()
                    trialActivatorLoad.value = true
                },
                onDismissRequest = onDismissRequest,
                onPurchase = onPurchase,
                role = role,
                price = price.value
            )
        }
    }

}


/**
 * Maps each listed outcome to a fixed message. NULL and any unlisted status give an empty string.
 */
fun getStringForStatus(status: PurchaseStatus): String {
    return when (status) {
        PurchaseStatus.PURCHASED -> {
            "خرید با موفقیت انجام شد"
        }

        PurchaseStatus.TRIAL_ACTIVATED -> {
            "فعالسازی آزمایشی با موفقیت انجام شد"
        }

        PurchaseStatus.TRIAL_ACTIVATED_FAILED -> {
            "خطا در فعالسازی آرمایشی"
        }

        PurchaseStatus.PURCHASE_CANCEL -> {
            "خرید لغو شد"
        }

        PurchaseStatus.PURCHASE_FAILED -> {
            "خطا در خرید"
        }

        // The embedded newline splits this message over two lines in the centred Text.
        PurchaseStatus.ACTIVATION_FAILED -> {
            "فعالسازی ناموفق\nخرید با شماره دیگری فعال شده است"
        }

        else -> {
            ""
        }
    }
}
