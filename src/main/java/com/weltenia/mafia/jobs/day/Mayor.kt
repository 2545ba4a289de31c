package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ThumbDownAlt
import androidx.compose.material.icons.rounded.ThumbUpAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.customView.TextInBox
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.findPlayerByRoleId
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.DeadMessageContent
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.HandCuffBlockContent
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.IllusionistBlockContent
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NoAbilityContent
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.ResetJobContent
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.SabaTakeRoleContent
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.VoteResultShownBlock
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.RegularJob
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.util.ILLUSIONIST
import com.weltenia.mafia.util.MAYOR
import com.weltenia.mafia.util.SABA
import com.weltenia.mafia.util.SALESMAN

/**
 * Day job for the mayor role. MayorScreen steps through a small state machine held in level: -1
 * runs canDo, 0 shows why the job is blocked, 1 asks whether the mayor acts, 2 chooses between
 * sending a player out and cancelling the vote, and 3 picks a player from the defence list.
 */
class Mayor:DayJob(DayJobID.MAYOR) {
    /**
     * Set only through onSabaChecked, once the Saba take-role message has been confirmed. It lives
     * on the job object, not in Compose state, so it keeps its value when the screen is recreated.
     * While it is false, canDo stops at SABA_TAKE_ROLE. Once it is true, canDo runs the Saba
     * branch instead.
     */
    var sabaChecked = false
    //region ----- mayor job screen -----
    @Composable
    fun MayorScreen(
        onSabaChecked:()->Unit,
        onNoJob: () -> Unit,
        onAbortVote: () -> Unit,
        onSendOutPlayer: (PlayerUser) -> Unit,
        onCancel: () -> Unit
    ){

        //region ----- state variables -----
        var level by remember { mutableIntStateOf(-1) }
        // The level-3 confirm bar treats a userId of -1 as no selection. The player is kept here,
        // not inside the level-3 branch.
        var selectedPlayer by remember{ mutableStateOf(PlayerUser()) }
        var blockContent by remember { mutableStateOf(Deny.NULL) }
        // Blocks that bring their own confirm and cancel buttons set this to false
        // (SABA_TAKE_ROLE, JOB_DONE). The other blocks set it back to true.
        var confirmVisibility by remember { mutableStateOf(true) }


        //endregion ----- state variables -----

        //region ----- mayor job start -----
        Scaffold(
            bottomBar = {
                // confirm bar: cancels when nothing blocks the job, otherwise finishes without a job
                if (confirmVisibility) {
                    Icon(
                        imageVector = Icons.Rounded.ThumbUpAlt,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(100.dp)
                            .clickable {
                                // Deny.NULL means canDo never denied, so this is the act-or-not
                                // path. Leaving there goes through onCancel, which does not call
                                // onFinishClicked, so the job is not marked done. Under any block
                                // the bar finishes with no job, and the job is marked done.
                                if (blockContent == Deny.NULL)
                                    onCancel()
                                else
                                    onNoJob()
                            },
                        tint = Color.Green
                    )
                }
            },
            content = {
                //region ----- citizen background setting -----
                Image(
                    painter = painterResource(R.drawable.citizen_background),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )
                //endregion ----- citizen background setting -----

                //region ----- mayor content -----
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    //region ----- mayor job label -----
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ){
                        //region ----- mayor sample player item -----
                        Box(
                            modifier = Modifier
                                .weight(weight = 1f)
                                .border(
                                    width = 1.dp,
                                    color = Color.White,
                                    shape = CircleShape
                                ),
                            contentAlignment = Alignment.TopStart
                        ){
                            Image(
                                painter = painterResource(R.drawable.mayor_sample),
                                contentDescription = null,
                                modifier = Modifier.clip(CircleShape),
                            )
                        }
                        //endregion ----- mayor sample player item -----

                        Text(
                            text = MAYOR,
                            modifier = Modifier.weight(weight = 2f),
                            color = Color.White,
                            fontSize = 22.sp,
                            textAlign = TextAlign.Center
                        )

                        //region ----- new player item that show Mayor player -----
                        NewSamplePlayerItem(
                            Modifier.weight(1f),
                            if (AllUsers.instance.isSabaTakeRole(RoleID.MAYOR))
                                //show saba
                                AllUsers.instance.getPlayerByRoleId(RoleID.SABA)
                            else
                                //show mayor by default
                                AllUsers.instance.getPlayerByRoleId(RoleID.MAYOR),
                            color = Color.White
                        )
                        //endregion ---------- new player item that show Mayor player ----------
                    }
                    //endregion ----- mayor job label -----

                    //region ----- can do -----
                    if (level == -1){
                        // canDo is called during composition while level is -1. Every path through
                        // it calls onDeny or onStart, and both move level off -1, so the check
                        // runs once each time level returns to -1. The message passed to onDeny is
                        // not used; each block composes its own text.
                        canDo(object : JobStartListener {
                            override fun onDeny(deny: Deny, message: String) {
                                blockContent = deny
                                level = 0
                            }

                            override fun onStart() {
                                // The Saba block hides the bottom bar. Turning it back on here
                                // keeps it visible after canDo runs again and reaches onStart.
                                confirmVisibility = true
                                level = 1
                            }
                        })
                    }
                    //endregion ----- can do -----

                    //region ----- block containers -----
                    if (level == 0) {
                        when (blockContent) {
                            //region ----- player is dead -----
                            Deny.DEAD -> {
                                confirmVisibility = true
                                // When Saba holds the mayor role, the dead message names Saba.
                                // This matches the Saba branch of canDo, which reports Saba's
                                // death as DEAD.
                                DeadMessageContent(
                                    if (AllUsers.instance.isSabaTakeRole(RoleID.MAYOR))
                                        RoleID.SABA
                                    else
                                        RoleID.MAYOR
                                )
                            }
                            //endregion ----- player is dead -----

                            //region ----- mayor is checked and get SABA role -----
                            /*
                            * 1) SABA took the mayor role
                            * 2) saba take role message is not checked yet
                            * */
                            Deny.SABA_TAKE_ROLE -> {
                                // The bottom bar is hidden because SabaTakeRoleContent has its own
                                // confirm. That confirm sets sabaChecked and resets level to -1.
                                confirmVisibility = false
                                SabaTakeRoleContent(
                                    RoleID.MAYOR,
                                    onConfirm = {
                                        onSabaChecked()
                                        level = -1
                                    },
                                    onJobDone = {}
                                )
                            }
                            //endregion ----- mayor is checked and get SABA role -----

                            //region ----- vote result shown before -----
                            /*
                            * 1) result of vote is shown to user and mayor
                            * should not do job
                            * */
                            Deny.VOTE_RESULT_SHOWN -> {
                                VoteResultShownBlock(DayJobID.MAYOR)
                                confirmVisibility = true
                            }
                            //endregion ----- vote result shown before -----

                            //region ----- mayor is hand cuffed -----
                            /*
                             * 1) mayor is hand cuffed
                             * */
                            Deny.HAND_CUFFED -> {
                                HandCuffBlockContent()
                                confirmVisibility = true
                            }
                            //endregion ----- mayor is hand cuffed -----

                            //region ----- mayor is in hostage -----
                            /*
                             * 1) mayor is in hostage by illusionist
                             * */
                            Deny.ILLUSIONIST_BLOCK -> {
                                IllusionistBlockContent()
                                confirmVisibility = true
                            }
                            //endregion ----- mayor is in hostage -----

                            //region ----- cool down mayor ability -----
                            /*
                            * 1) mayor did his/her own ability before
                            * */
                            Deny.JOB_DONE -> {
                                // Confirm returns to level 1 to redo the job, and finishing again
                                // sets the done flag again. Cancel leaves through onCancel and
                                // keeps the earlier result.
                                ResetJobContent(
                                    RoleID.MAYOR,
                                    onResetRequest = { level = 1 },
                                    onCancel = { onCancel() }
                                )
                                confirmVisibility = false
                            }
                            //endregion ----- cool down mayor ability -----

                            //region ----- has no ability -----
                            /*
                            * 1) mayor has no ability
                            * 2) mayor used or removed all of his/her abilities
                            * */
                            Deny.HAS_NO_ABILITY -> {
                                NoAbilityContent(
                                    RoleID.MAYOR,
                                    "$MAYOR از تمام قابلیت خود استفاده کرده است"
                                )
                                confirmVisibility = true
                            }
                            //endregion ----- has no ability -----

                            //region ----- mayor is in defence -----
                            /*
                             * 1) mayor is in defence
                             * */
                            Deny.MAYOR_IN_DEFENCE -> {
                                // This block has its own thumb-up that finishes with no job. The
                                // bottom bar keeps whatever visibility it had before, which starts
                                // as true.
                                Column(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ){
                                    Spacer(modifier =  Modifier.height(16.dp))
                                    Text(
                                        "$MAYOR در دفاع است و نمیتواند کاری انجام دهد",
                                        color = Color.White,
                                        fontSize = 22.sp,
                                        fontFamily = koodak,
                                        textAlign = TextAlign.Center,
                                    )
                                    Spacer(modifier =  Modifier.height(16.dp))
                                    Icon(
                                        imageVector = Icons.Rounded.ThumbUpAlt,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(100.dp)
                                            .clickable { onNoJob() },
                                        tint = Color.Green
                                    )
                                }
                            }
                            //endregion ----- mayor is in defence -----

                            //region ----- saba is in defence -----
                            Deny.SABA_IN_DEFENCE -> {
                                Column(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ){
                                    Spacer(modifier =  Modifier.height(16.dp))
                                    Text(
                                        "$SABA در دفاع است و نمیتواند کاری انجام دهد",
                                        color = Color.White,
                                        fontSize = 22.sp,
                                        fontFamily = koodak,
                                        textAlign = TextAlign.Center,
                                    )
                                    Spacer(modifier =  Modifier.height(16.dp))
                                    Icon(
                                        imageVector = Icons.Rounded.ThumbUpAlt,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(100.dp)
                                            .clickable { onNoJob() },
                                        tint = Color.Green
                                    )
                                }
                            }
                            //endregion ----- saba is in defence -----

                            else -> {}
                        }
                    }
                    //endregion ----- block containers -----

                    //region ----- level == 1 -----
                    if (level == 1) {
                        // Yes moves on to level 2. No finishes through onNoJob, so the job is
                        // marked done with no choice recorded.
                        Spacer(modifier = Modifier.height(16.dp))

                        //region ----- mayor want to do this job? -----
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ){

                            //region ----- ask question -----
                            Text(
                                "آیا $MAYOR میخواهد کاری انحام دهد؟",
                                color = Color.White,
                                fontSize = 22.sp,
                                textAlign = TextAlign.Center,
                            )
                            //endregion ----- ask question -----

                            //region ----- yes/no part -----
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ){
                                //region ----- yes part -----
                                Icon(
                                    imageVector = Icons.Rounded.ThumbUpAlt,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .weight(1f)
                                        .height(100.dp)
                                        .width(100.dp)
                                        .clickable { level = 2; confirmVisibility = false },
                                    tint = Color.Green
                                )
                                //endregion ----- yes part -----

                                //region ----- no part -----
                                Icon(
                                    imageVector = Icons.Rounded.ThumbDownAlt,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .weight(1f)
                                        .height(100.dp)
                                        .width(100.dp)
                                        .clickable { onNoJob() },
                                    tint = Color.Red
                                )
                                //endregion ----- no part -----
                            }
                            //endregion ----- yes/no part -----
                        }
                        //endregion ----- mayor want to do this job? -----
                    }
                    //endregion ----- level == 1 -----

                    //region ----- level == 2 -----
                    else if (level == 2) {
                        // This is remembered inside the level-2 branch, so it is dropped when
                        // level changes and starts empty again on return. The labels themselves
                        // are used as selection keys. Changing a label means changing it in the
                        // TextInBox text, in the selected comparison and in the click handler
                        // together.
                        var selected by remember{ mutableStateOf("") }

                        Spacer(modifier = Modifier.height(16.dp))

                        //region ----- exit/cancel question -----
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ){
                            //region ----- ask question -----
                            Text(
                                "$MAYOR رای خروج می دهد یا ملغی میکند؟",
                                color = Color.White,
                                fontSize = 22.sp,
                            )
                            //endregion ----- ask question -----

                            //region ----- yes/no part -----
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ){
                                //region ----- exit box -----
                                TextInBox(
                                    modifier = Modifier.weight(1f),
                                    selected = selected == "خروج",
                                    text = "خروج",
                                    onClick = { selected = "خروج" }
                                )
                                //endregion ----- exit box -----

                                //region ----- cancel box -----
                                TextInBox(
                                    modifier = Modifier.weight(1f),
                                    selected = selected == "ملغی",
                                    text = "ملغی",
                                    onClick = { selected = "ملغی" }
                                )
                                //endregion ----- cancel box -----
                            }
                            //endregion ----- yes/no part -----

                            if (selected != ""){
                                Icon(
                                    imageVector = Icons.Rounded.ThumbUpAlt,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .width(100.dp)
                                        .height(100.dp)
                                        .clickable {
                                            // exit goes on to choosing the player, cancel aborts the vote
                                            if (selected == "خروج")
                                                // Only two labels can be selected, so every choice
                                                // other than exit aborts the vote.
                                                level = 3
                                            else
                                                onAbortVote()
                                        },
                                    tint = Color.Green
                                )
                            }
                        }
                        //endregion ----- exit/cancel question -----

                    }
                    //endregion ----- level == 2 -----

                    //region ----- level == 3 -----
                    else if (level == 3) {
                        // The container is transparent so the citizen background stays visible.
                        // The confirm bar appears only after a player is picked.
                        Scaffold(
                            bottomBar = {
                                if (selectedPlayer.userId != -1) {
                                    Icon(
                                        imageVector = Icons.Rounded.ThumbUpAlt,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(100.dp)
                                            .clickable { onSendOutPlayer(selectedPlayer) },
                                        tint = Color.Green
                                    )
                                }
                            },
                            containerColor = Color.Transparent,
                            content = { padding ->
                                Column(modifier = Modifier.padding(padding)) {
                                    // Only players in the defence list can be sent out. Selection
                                    // is matched by userId, not by object identity.
                                    AllUsers.instance.defencePlayers.forEach { player ->
                                        NewSamplePlayerItem(
                                            Modifier
                                                .fillMaxWidth()
                                                .clickable { selectedPlayer = player },
                                            player,
                                            color = if (selectedPlayer.userId == player.userId)
                                                Color.Green
                                            else
                                                Color.White
                                        )
                                    }
                                }
                            }
                        )
                    }
                    //endregion ----- level == 3 -----

                }
                //endregion ----- mayor content -----
            }
        )
        //endregion ----- mayor job start -----
    }
    //endregion ----- mayor job screen -----


    //region ----- hide button -----
    override fun hideButton():Boolean{
        // The button stays hidden until the second vote is done. It is also hidden while the
        // defence list has fewer than two players, which covers zero as well as one, and while the
        // mayor role is not in the game. Any one of these is enough to hide it.
        return when{
            !DayStatus.instance.isSecondVoteDone -> {
                true
            }
            AllUsers.instance.defencePlayers.size < 2 -> {
                //only 1 player in defence list
                true
            }
            !AllUsers.instance.roleExistAtAll(RoleID.MAYOR) -> {
                //mayor role is not defined yet
                true
            }
            else -> {
                false
            }
        }
    }
    //endregion ----- hide button -----

    //region ----- can do -----
    override fun canDo(listener: JobStartListener){
        // The branches are tried in order and the first match wins. A shown vote result blocks
        // everything, including the redo prompt. JOB_DONE comes before every role check, so a
        // finished job always offers a redo first. Reordering these changes which block the user
        // sees when several conditions hold at once.
        when{
            //region ----- result of vote is shown -----
            /*
            * 1) result of vote was shown
            * */
            DayStatus.instance.isVoteResultDone -> {
                listener.onDeny(
                    Deny.VOTE_RESULT_SHOWN,
                    "نتیجه رای گیری پیش از این نمایش داده شده است"
                )
            }
            //endregion ----- result of vote is shown -----

            //region ----- mayor that is player completed his/her job before -----
            jobDoneStatus() -> {
                listener.onDeny(Deny.JOB_DONE, "$MAYOR پیش از این کار خود را انجام داده است\n" +
                        "ایا میخواهید عملیات $MAYOR را لغو کنید؟")
            }
            //endregion ----- mayor that is player completed his/her job before -----

            //region ----- player takes mayor role from SABA -----
            /*
            * 1) SABA is mayor
            * 2) SABA is not in defence
            * 3) SABA is alive
            * 4) mayor has not no ability
            * */
            AllUsers.instance.isSabaTakeRole(RoleID.MAYOR) && sabaChecked -> {
                when{
                    //region ----- SABA in defence ----
                    findPlayerByRoleId(AllUsers.instance.defencePlayers, RoleID.SABA).userId != -1 -> {
                        listener.onDeny(
                            Deny.SABA_IN_DEFENCE,
                            "$SABA در دفاع است و نمیتواند کاری انجام دهد"
                        )
                    }
                    //endregion ----- SABA in defence ----

                    //region ----- SABA is dead -----
                    findPlayerByRoleId(deadUserArray, RoleID.SABA).userId != -1 -> {
                        // The same DEAD block is used for a dead Saba. The screen chooses the Saba
                        // picture by checking isSabaTakeRole again.
                        listener.onDeny(Deny.DEAD, "")
                    }
                    //endregion ----- SABA is dead -----

                    //region ----- mayor has no ability -----
                    RegularJob.hasNoAbility(RoleID.MAYOR) -> {
                        listener.onDeny(Deny.HAS_NO_ABILITY, "")
                    }
                    //endregion ----- mayor has no ability -----

                    else -> {
                        listener.onStart()
                    }
                }
            }
            //endregion ----- player takes mayor role from SABA -----

            //region ----- mayor does not check and get SABA role -----
            /*
            * SABA took the mayor role but it is not checked yet */
            AllUsers.instance.isSabaTakeRole(RoleID.MAYOR) -> {
                // The block screen calls onSabaChecked and sets level back to -1. canDo then runs
                // again and, with sabaChecked now true, takes the branch above.
                listener.onDeny(Deny.SABA_TAKE_ROLE, "")
            }
            //endregion ----- mayor does not check and get SABA role -----

            //region ----- removed role -----
            /*
            * 1) salesman took mayor role
            * */
            AllUsers.instance.isRemoveAction(RoleID.MAYOR) -> {
                // REMOVE_ACTION has no block of its own on the screen. It falls to the empty else
                // there, so only the bottom confirm bar is shown, and pressing it finishes with no
                // job.
                listener.onDeny(Deny.REMOVE_ACTION,"$SALESMAN نقش $MAYOR را گرفته است")
            }
            //endregion ----- removed role -----

            //region ----- mayor is in defence -----
            /*
            * 1) mayor is in defence
            * */
            findPlayerByRoleId(AllUsers.instance.defencePlayers, RoleID.MAYOR) ==
                    findPlayerByRoleId(playerUserArray,RoleID.MAYOR) && findPlayerByRoleId(
                playerUserArray,RoleID.MAYOR).userId != -1 -> {
                listener.onDeny(
                    Deny.MAYOR_IN_DEFENCE,
                    "$MAYOR در دفاع است و نمیتواند کاری انجام دهد"
                )
            }
            //endregion ----- mayor is in defence -----

            //region ----- user id is set but it is in deadUserArray -----
            /* 1) mayorId is set and
            * 2) userId is in deadUserArray
            * */
            findPlayerByRoleId(deadUserArray, RoleID.MAYOR).userId != -1 -> {
                listener.onDeny(Deny.DEAD, "")
            }
            //endregion ----- user id is set but it is in deadUserArray -----

            //region ----- mayor is in hostage of illusionist -
            /*
            * 1) mayor is held in hostage by illusionist
            * */
            RegularJob.isInHostageByIllusionist(RoleID.MAYOR) -> {
                listener.onDeny(Deny.ILLUSIONIST_BLOCK,
                    "$ILLUSIONIST نقش $MAYOR را گرو گرفته است")
            }
            //endregion ----- mayor is in hostage of illusionist -

            //region ----- mayor is hand cuffed -----
            /*
            * 1) mayor is hand cuffed
            * */
            RegularJob.isHandCuffed(RoleID.MAYOR) -> {
                listener.onDeny(Deny.HAND_CUFFED,
                    "نقش $MAYOR دستبند خورده است"
                )
            }
            //endregion ----- mayor is hand cuffed -----

            //region ----- mayor has not custom ability -----
            /*
            * 1) mayor has no ability
            * */
            RegularJob.hasNoAbility(RoleID.MAYOR) -> {
                listener.onDeny(Deny.HAS_NO_ABILITY, "")
            }
            //endregion ----- mayor has not custom ability -----

            else -> {
                listener.onStart()
            }
        }
    }


    //endregion ----- can do -----


    // ------------------ on finish clicked  ------------------
    override fun onFinishClicked() {

        //region ----- set mayor job status -----
        DayStatus.instance.isMayorJobDone = true
        //endregion ----- set mayor job status -----

        // the mayor's choice goes into the votes the vote result counts
        VoteResult().mayorPrepare()

        //region ----- create game trace -----
        CreateGameTrace.createMayor()
        //endregion ----- create game trace -----
    }
    // ------------------ on finish clicked  ------------------


    // ------------------ is job done  ------------------
    override fun jobDoneStatus(): Boolean {
        // This is the same flag that onFinishClicked sets and resetJob clears. canDo reads it to
        // offer the JOB_DONE redo prompt.
        return DayStatus.instance.isMayorJobDone
    }
    // ------------------ is job done  ------------------


    // ------------------  reset job  ------------------
    override fun resetJob(){

        //region ----- reset mayor selected and mayor cancel vote
        Status.instance.mayorSelected = -1
        // Both outcome fields go back to their no-choice values, -1 for the selected player and
        // false for the cancelled vote. This happens before the done flag is cleared and the trace
        // entry is removed.
        Status.instance.mayorCancelVote = false
        //endregion ----- reset mayor selected and mayor cancel vote

        //region ----- reset mayor job status to false -----
        DayStatus.instance.isMayorJobDone = false
        //endregion ----- reset mayor job status to false -----

        //region ----- create game trace -----
        CreateGameTrace.removeMayor()
        //endregion ----- create game trace -----

    }
    // ------------------  reset job  ------------------


    // ------------------  Screen  ------------------
    @Composable
    override fun Screen(
        onJobFinish:(DayJobID)->Unit,
        onStartAnotherJob:(DayJobID)->Unit
    ){
        RTLLayout {
            // Each finishing path first writes its outcome to Status (mayorCancelVote for an
            // abort, mayorSelected with the player's userId for a send-out), then calls
            // onFinishClicked, then onJobFinish. onCancel skips onFinishClicked, so it leaves the
            // job state as it was.
            MayorScreen(
                onSabaChecked = { sabaChecked = true },
                onNoJob = {
                    onFinishClicked()
                    onJobFinish(DayJobID.MAYOR)
                },
                onAbortVote = {
                    Status.instance.mayorCancelVote = true
                    onFinishClicked()
                    onJobFinish(DayJobID.MAYOR)
                },
                onSendOutPlayer = { player ->
                    Status.instance.mayorSelected = player.userId
                    onFinishClicked()
                    onJobFinish(DayJobID.MAYOR)
                },
                onCancel = { onJobFinish(DayJobID.MAYOR) }
            )
        }
    }
    // ------------------  Screen  ------------------

}
