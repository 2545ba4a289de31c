/*
 * Runs the night step for the MASON role inside NightJobTemplate and reports the chosen player
 * through onFinish. On each recomposition it reads the dead flags for TYLER, MASON and SPY and
 * asks Mason().canDo whether the job may start, which sets the confirm button and the deny reason.
 * The content then takes the first matching branch: the result page, SABA joining, a first-night
 * pick, revealing TYLER, or a plain selector. Confirming either finishes at once or moves to page
 * 2, and a second confirm finishes.
 */
package com.weltenia.mafia.screens.masonScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.customView.PlayerSelectItem
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.jobs.night.Mason
import com.weltenia.mafia.jobs.night.NightJob
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.util.MASON
import com.weltenia.mafia.util.SABA
import com.weltenia.mafia.util.TYLER

@Composable
fun MasonScreen(onFinish: (PlayerUser) -> Unit, onCancel: () -> Unit) {
    // These flags are read again on every recomposition rather than remembered, so they follow the
    // current state of AllUsers.
    val tylerIsDead = AllUsers.instance.userIsDead(RoleID.TYLER)
    val masonIsDead = AllUsers.instance.userIsDead(RoleID.MASON)

    val spyIsDead = AllUsers.instance.userIsDead(RoleID.SPY)
    // When Mason().isForceToDo() is true the confirm button starts hidden, so a player must be
    // picked before it appears.
    val confirmVisible = remember {
        mutableStateOf(!Mason().isForceToDo())
    }
    val pageNumber = remember {
        mutableIntStateOf(1)
    }
    val mSelected = remember {
        mutableStateOf(PlayerUser())
    }

    // canDo runs on every recomposition, so this flag lets the listener set confirmVisible only
    // once; after that, a selection that turns the button on is not overwritten.
    val uiIsSet = remember { mutableStateOf(false) }
    val denyState = remember { mutableStateOf(NightJob.Deny.NONE) }
    Mason().canDo(object : NightJob.JobStartListener {
        override fun onStart() {
            if (!uiIsSet.value) {
                confirmVisible.value = !Mason().isForceToDo()
                uiIsSet.value = true
            }
        }

        override fun onDeny(deny: NightJob.Deny, message: String) {
            // The deny reason is stored on every call, even after the UI has been set, because
            // both the confirm handler and the content check it.
            denyState.value = deny
            if (!uiIsSet.value) {
                when (deny) {
                    // Only these three reasons hide the confirm button; any other deny value
                    // leaves it as onStart or the initial state set it.
                    NightJob.Deny.SABA_TAKE_ROLE, NightJob.Deny.DEAD, NightJob.Deny.DEPENDENCY_NOT_DONE -> {
                        confirmVisible.value = false
                        uiIsSet.value = true
                    }

                    else -> {}
                }
            }
        }
    })

    NightJobTemplate(confirmVisible.value, RoleID.MASON,
        onFinishJob = {
            if (pageNumber.intValue == 2) {
                onFinish(mSelected.value)
                return@NightJobTemplate
            }

            if (mSelected.value.userId == -1 || Status.instance.nightCount == 0) {
                onFinish(mSelected.value)
                return@NightJobTemplate
            }

            if (denyState.value == NightJob.Deny.SABA_TAKE_ROLE && (!masonIsDead || tylerIsDead || AllUsers.instance.masonsList.any { p -> p.userRoleId == RoleID.TYLER })) {
                onFinish(mSelected.value)
                return@NightJobTemplate
            }

            pageNumber.intValue = 2
        },
        onCancelJob = {
            onCancel()
        }) {
        if (pageNumber.intValue == 2) {
            // On page 2 one message is shown when the selection is neither a citizen nor the SPY,
            // and the other message otherwise.
            if (!mSelected.value.isCitizen() && mSelected.value.userRoleId != RoleID.SPY) {
                Column(
                    Modifier.fillMaxWidth(),
                    Arrangement.Top,
                    Alignment.CenterHorizontally
                ) {
                    NewSamplePlayerItem(
                        player = mSelected.value,
                        color = Color.White
                    )

                    Text(
                        text = "لمس دست به صورت صوری انجام شود\nبازیکن نمیتواند به گروه $MASON بپیوندد",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontFamily = koodak
                    )
                }
                return@NightJobTemplate
            }

            Column(
                Modifier.fillMaxWidth(),
                Arrangement.Top,
                Alignment.CenterHorizontally
            ) {
                NewSamplePlayerItem(
                    player = mSelected.value,
                    color = Color.White
                )

                Text(
                    text = "دست بازیکن را لمس کنید او جز گروه $MASON خواهد شد",
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = koodak
                )
            }
            return@NightJobTemplate
        }

        // Selection and confirm visibility are written during composition here, so SABA becomes
        // the result without any user pick.
        if (denyState.value == NightJob.Deny.SABA_TAKE_ROLE) {
            PlayerSelectItem(AllUsers.instance.getPlayerByRoleId(RoleID.SABA), Modifier.fillMaxWidth(0.25f))
            Text("$SABA به تیم $MASON خواهد پیوست", fontFamily = koodak)
            mSelected.value = AllUsers.instance.getPlayerByRoleId(RoleID.SABA)
            confirmVisible.value = true
            return@NightJobTemplate
        }

        // A first-night pick is offered only while both TYLER and SPY are alive; otherwise the
        // first night falls through to the later branches.
        if (Status.instance.nightCount == 0 && !tylerIsDead && !spyIsDead) {
            Column(
                Modifier.fillMaxWidth(),
                Arrangement.Top,
                Alignment.CenterHorizontally
            ) {
                Text(
                    text = "$MASON باید از بین بازیکنان زیر یکی را انتخاب کند",
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = koodak
                )
                PlayerSelector(
                    Modifier.fillMaxWidth(0.6f),
                    columns = 2,
                    players = Mason().selector
                ) {
                    // Picking a player turns on the confirm button, which may have been hidden by
                    // isForceToDo.
                    mSelected.value = it
                    confirmVisible.value = true
                }
            }
            return@NightJobTemplate
        }

        // When the mason is dead and TYLER is alive but not yet a member, TYLER is preselected, so
        // confirm finishes with TYLER.
        if (masonIsDead && !tylerIsDead && AllUsers.instance.masonsList.all { it.userRoleId != RoleID.TYLER }) {
            mSelected.value = AllUsers.instance.getPlayerByRoleId(RoleID.TYLER)
            Column(
                Modifier.fillMaxWidth(),
                Arrangement.Top,
                Alignment.CenterHorizontally
            ) {
                PlayerSelectItem(AllUsers.instance.getPlayerByRoleId(RoleID.TYLER), Modifier.fillMaxWidth(0.25f))
                Text(
                    text = "$TYLER را به صورت نا محسوس بیدار کنید و گروه را به او معرفی کنید",
                    color = Color.White,
                    fontSize = 18.sp,
                    fontFamily = koodak
                )
            }
            return@NightJobTemplate
        }

        // Default case: any player from Mason().selector can be picked, and picking one shows the
        // confirm button.
        PlayerSelector(
            players = Mason().selector
        ) {
            mSelected.value = it
            confirmVisible.value = true
        }
    }
}
