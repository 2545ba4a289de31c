/*
 * Draws the shared frame of one role's night action screen: background, info button, role picture
 * and name, the role's owners, and a confirm button in the bottom bar. It loads the role's
 * NightJob from JobFactory and asks it once, through canDo, whether it may act. A NightJobListener
 * writes the answer into jobDeny and jobDenyMessage, and that deny state picks the body: the
 * caller's content for NONE, otherwise a block, message, reset or takeover screen. Several deny
 * branches set forceVisibility or visibilityConfirm while composing, and these decide whether the
 * confirm button shows. Snackbar messages pass through snackMessage, which a LaunchedEffect
 * watches.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.Pictures
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.PlayerSelectItem
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.jobs.night.JobFactory
import com.weltenia.mafia.jobs.night.NightJob
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.ui.theme.koodak

/**
 * confirmVisibility lets the caller hide the confirm button, though some deny states still force
 * it on. onFinishJob runs from the confirm button and from the SABA_TAKE_ROLE screen. onCancelJob
 * runs from the message and reset screens. content is shown only while the deny state is NONE.
 */
@Composable
fun NightJobTemplate(
    confirmVisibility: Boolean = true,
    roleID: RoleID,
    onFinishJob: () -> Unit,
    onCancelJob: () -> Unit,
    content: @Composable () -> Unit
) {

    /*---------------------------------variables---------------------------------*/
    val snackMessage = remember {
        // The first wrapper holds an empty message, which the effect below skips, so no snackbar
        // appears on first composition.
        mutableStateOf(MutableStateTrigger(SnackBarData("",false)))
    }
    val snackState = remember { SnackbarHostState() }
    // Each time snackMessage.value is replaced, the key changes, so the running effect is
    // cancelled and a new one shows the new message. An empty message is ignored.
    LaunchedEffect(snackMessage.value){
        if (snackMessage.value.peekContent().message != "") {
            snackState.showSnackbar(snackMessage.value.peekContent().message)
        }
    }

    /*------------------------in job variables-------------*/

    val forceVisibility = remember{
        // Only ever set to true, by the handcuff, hostage, illusionist and dead states, so the
        // confirm button shows even when the caller passed confirmVisibility = false.
        mutableStateOf(false)
    }
    val visibilityConfirm = remember{
        // The button shows when (visibilityConfirm and confirmVisibility) or forceVisibility. With
        // confirmVisibility = false under HAND_CUFF, forceVisibility makes it true, so the button
        // shows. Under DEPENDENCY_NOT_DONE this flag is false and nothing forces the button, so it
        // is hidden.
        mutableStateOf(true)
    }



    /*---------------------------------load Job---------------------------------*/
    val job  = JobFactory().getNightRole(roleID)!!
    // With one owner, the owner is drawn beside the role name. With more than one, the owners go
    // in a row below. With none, no owner is drawn.
    val players = job.roleOwnersList()

    val jobDeny = remember{
        // Starts at NONE, so the caller's content shows unless canDo reports a deny state through
        // the listener.
        mutableStateOf(NightJob.Deny.NONE)
    }

    val jobDenyMessage = remember{
        mutableStateOf("")
    }
    val checkForbidden = remember{
        mutableStateOf(true)
    }

    // The listener holds the two state objects, so canDo reports by writing them, and this
    // composable then recomposes with the new branch.
    val listener = NightJobListener(jobDeny,jobDenyMessage)

    // the deny state is checked only once per composition lifetime
    if (checkForbidden.value){
        job.canDo(listener)
        // checkForbidden is remembered, so clearing it stops later recompositions from calling
        // canDo again. Only the JOB_DONE reset calls it again.
        checkForbidden.value = false
    }




    /*---------------------------------composable---------------------------------*/

    BackGroundScaffold(backGroundImage = Pictures.getBackground(roleID), snackbarHost = {
        SnackbarHost(hostState = snackState)
    }, bottomBar = {
            AnimatedVisibility(
                visible = (visibilityConfirm.value && confirmVisibility) || forceVisibility.value ,
                enter = slideInVertically(),
                exit = slideOutVertically(),
                content = {
                    IconButton(onClick = onFinishJob) {
                        Icon(imageVector = Icons.Default.Check, contentDescription = null, tint = Color.White)
                    }
                }
            )

    }) {

        // The bottom inset from the scaffold keeps the confirm button from covering the lower
        // content.
        Column(
            modifier = Modifier.padding(PaddingValues(bottom = it.calculateBottomPadding())),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Box(
                modifier = Modifier
                    .fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd,
            ) {
                val securityButtonColor = IconButtonDefaults.iconButtonColors(containerColor = gold)
                // Tapping shows the role's name in the snackbar through a fresh trigger, so
                // repeated taps each start the effect again.
                IconButton(onClick = {
                    snackMessage.value = MutableStateTrigger(SnackBarData(GetString.getRoleName(roleID), true))
                }, colors = securityButtonColor) {
                    Icon(imageVector = Icons.Default.Info, contentDescription = null)
                }

            }


            Spacer(modifier = Modifier.height(32.dp))



            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The picture has weight 2 beside text with weight 4. With one owner item of
                // weight 2, the picture takes 2 of 8 parts, a quarter of the row; without it, 2 of
                // 6, a third.
                val picSize = Modifier
                    .aspectRatio(1f)
                    .weight(2f)
                    .clip(CircleShape)
                Image(
                    painter = painterResource(Pictures.getSampleRolePicture(roleID)),
                    contentDescription = null,
                    modifier = picSize.border(width = 1.dp, color = Color.White, shape = CircleShape)
                )

                // the mafia group card also names the mafia member who holds the shot
                Text(
                    text = GetString.getRoleName(roleID) + if(roleID != RoleID.MAFIA_GROUP) "" else
                        "\n\nتیر به دست ${GetString.getRoleName(AllUsers.getInstance().getPlayerByUserID(AllUsers.getInstance().mafiaHighLevel).userRoleId)}" ,
                    modifier = Modifier.weight(4f),
                    color = Color.White,
                    fontSize = 28.sp,
                    fontFamily = koodak,
                    textAlign = TextAlign.Center
                )
                // The single owner shares the header row instead of the row below.
                if (players.size == 1) {
                    PlayerSelectItem(player = players[0], modifier =
                        Modifier.weight(2f) , onClick = {})
                }
            }

            // A fixed 150 dp row holds two or more owners, centred.
            if(players.size > 1){
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        items(players) { player ->
                            PlayerSelectItem(player = player, modifier = Modifier, onClick = {})
                        }
                    }
                )
            }


            Spacer(modifier = Modifier.height(32.dp))

            /*---------------------------------------------DEFINED MESSAGE CONTENT---------------------------------*/
            when (jobDeny.value){

                // Only this state shows the caller's screen; every other state replaces it.
                NightJob.Deny.NONE -> {
                    content()
                }
                // The handcuff, hostage and illusionist branches each force the confirm button on,
                // since the blocked role can only confirm and move on.
                NightJob.Deny.HAND_CUFF ->{
                    forceVisibility.value = true
                    HandCuffBlockContent()
                }

                NightJob.Deny.HOSTAGE->{
                    forceVisibility.value = true
                    MatadorBlockContent()
                }

                NightJob.Deny.ILLUSIONIST->{
                    forceVisibility.value = true
                    IllusionistBlockContent()
                }

                // REMOVE_ACTION and NO_ABILITY leave both flags as they are, so the button follows
                // confirmVisibility as usual.
                NightJob.Deny.REMOVE_ACTION ->{
                    RemoveActionContent()
                }

                NightJob.Deny.DEPENDENCY_NOT_DONE ->{
                    // A missing prerequisite hides confirm and shows the listener's message with a
                    // cancel action, so the role can only go back. The three branches below work
                    // the same way with fixed messages.
                    visibilityConfirm.value = false
                    NightMessageContent(jobDenyMessage.value, { onCancelJob() })
                }

                NightJob.Deny.VERTIGO_NOT_DONE ->{
                    visibilityConfirm.value = false
                    NightMessageContent("هنوز عملیات سر گیجه انجام نشده است", { onCancelJob() })
                }

                NightJob.Deny.EXCHANGE_NOT_DONE ->{
                    visibilityConfirm.value = false
                    NightMessageContent("هنوز عملیات کارت به کارت انجام نشده است",
                        { onCancelJob() }
                    )
                }

                NightJob.Deny.FACE_OFF_NOT_DONE ->{
                    visibilityConfirm.value = false
                    NightMessageContent("هنوز عملیات تغییر جهره انجام نشده است", { onCancelJob() })
                }

                NightJob.Deny.NO_ABILITY ->{
                    NoAbilityContent(roleID = roleID, text = jobDenyMessage.value)
                }

                NightJob.Deny.JOB_DONE ->{
                    // The reset undoes the job, clears the deny state and runs canDo again, so the
                    // listener can report a new state or leave NONE to show the normal content. A
                    // job that can't be undone returns its message, shown in the snackbar.
                    ResetJobContent(roleID, {
                        // A non-empty return means the job was not reset. The deny state then
                        // stays JOB_DONE and only the snackbar reports it.
                        val message = job.resetJobWithNoQuestion()
                        if (message != "") { snackMessage.value = MutableStateTrigger(SnackBarData(message, true)); return@ResetJobContent }
                        jobDeny.value = NightJob.Deny.NONE
                        jobDenyMessage.value = ""
                        job.canDo(listener)
                    },onCancelJob)
                }
                // A dead role sees its death message and is always allowed to confirm.
                NightJob.Deny.DEAD ->{
                    forceVisibility.value = true
                    DeadMessageContent(roleID = roleID)
                }

                NightJob.Deny.SABA_TAKE_ROLE -> {
                    // Confirming the takeover switches to NONE, so the caller's content replaces
                    // this screen. Finishing from here ends the job directly through onFinishJob.
                    SabaTakeRoleContent(
                        roleID = roleID,
                        onConfirm = { jobDeny.value = NightJob.Deny.NONE },
                        onJobDone = { onFinishJob() }
                    )
                }

                else -> {

                }
            }

        }

    }



}
