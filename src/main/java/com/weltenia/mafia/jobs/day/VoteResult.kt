/*
 * Runs the day's vote-result step: it works out whom the vote picked and shows them on cards. On
 * finish, it marks the chosen players dead by vote, moves them to the deleted list and records a
 * day kill. Screen shows one of three views: a notice once DayStatus says the result is done, the
 * terrorist screen after a finish reported the terrorist job, or the result screen. The done flag
 * is set by onFinishClicked after a delay and read by both Screen and jobDoneStatus.
 */
package com.weltenia.mafia.jobs.day

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.helper.addIfNotExist
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.tikCardCreate
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.screens.tikOrCrossScreen.TikOrCrossCardModel
import com.weltenia.mafia.screens.voteResultScreen.VoteResultScreen
import com.weltenia.mafia.shared.DayJobID
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.shared.VoteCompute
import com.weltenia.mafia.shared.VoteReport
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel
import com.weltenia.mafia.ui.theme.koodak

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registered under DayJobID.VOTE_RESULT, the id Screen passes to onJobFinish and to
 * TerroristScreen as otherJobID.
 */
class VoteResult: DayJob(DayJobID.VOTE_RESULT) {

    @Composable
    override fun Screen(exitProgressViewmodel: ExitProgressViewmodel, onJobFinish: (DayJobID) -> Unit, onStartAnotherJob: (DayJobID) -> Unit) {

        // Starts as a blank PlayerUser and becomes the single vote winner or, after
        // updateFinalPlayer, the last unticked card's player; being state, each change recomposes
        // Screen.
        var finalPlayer: PlayerUser by remember { mutableStateOf(PlayerUser()) }
        // A plain list, not state, so changing it alone does not recompose; the vote callbacks and
        // updateFinalPlayer rebuild it.
        val players = remember { arrayListOf<PlayerUser>() }
        // Set when a finish reports the terrorist job, switching Screen to TerroristScreen instead
        // of ending the step.
        var terroristConfirm by remember {
            mutableStateOf(false)
        }
        // -------  call for vote result
        remember { VoteCompute().compute(object: VoteCompute.OnResultReceived{
            // Because the compute call sits inside remember, it runs once while Screen stays in
            // the composition, not on every recomposition. With one winner, players holds only
            // that player and finalPlayer is set.
            override fun onOnePlayerResult(playerUser: PlayerUser) {
                players.clear()
                players.add(playerUser)
                finalPlayer = playerUser
            }
            // A tie puts every tied player into players but leaves finalPlayer unchanged.
            override fun onMultipleResults(playerUsers: ArrayList<PlayerUser>) {
                players.clear()
                playerUsers.forEach {
                    players.add(it)
                }
            }
            // With no result, players stays empty, so tikCardCreate below is asked for zero cards.
            override fun onNoneResult() {

            }
        }) }



        // Checked first, so once the done flag is set only the notice shows, even if
        // terroristConfirm is also true.
        if (DayStatus.instance.isVoteResultDone){

            BackGroundScaffold(alpha = .6f) {
                Box(modifier = Modifier.fillMaxSize() , contentAlignment = Alignment.Center) {

                    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .border(1.dp, Color.White, RoundedCornerShape(5.dp))
                        .padding(16.dp)) {

                        Text(text = "نتیجه رای کیری پیش از این نمایش داده شده است", color = Color.White, fontSize = 18.sp, fontFamily = koodak)

                        // Ends the step with this job's own id without changing any player.
                        Button(
                            onClick = { onJobFinish(dayJobID) }
                        ) {
                            Text(text = "پایان صحنه", color = Color.White, fontSize = 18.sp, fontFamily = koodak)

                        }
                    }

                }
            }

        }else if (terroristConfirm){
            // This path ends the job first and then starts onFinishClicked's delayed flag, the
            // reverse of the direct path further down.
            TerroristScreen(otherJobID = DayJobID.VOTE_RESULT) {
                onJobFinish(dayJobID)
                this.onFinishClicked()
            }

        } else {
            // The cards are rebuilt on every recomposition and models is refilled each time; with
            // two tied players, two cards are made and models holds exactly those two.
            VoteResultScreen(
                jobID = dayJobID,
                players = players,
                finalPlayer =  finalPlayer,
                // The cards shown are the ones resetPlayer clears.
                tikOrCross =  tikCardCreate(count =  players.size).also { models.clear(); models.addAll(it) },
                voteReport = VoteReport().getVoteReport(),
                exitProgressViewmodel = exitProgressViewmodel,
                updateFinalPlayer = {
                    for ( item in it){
                        // Every unticked card overwrites finalPlayer, so if several are unticked,
                        // the last in list order wins. players is then cut down to that one
                        // player.
                        if (!item.tik.value) {
                            finalPlayer = AllUsers.instance.getPlayerByUserID((item.playerUser.value as PlayerUser).userId)
                        }
                    }
                    players.clear()
                    addIfNotExist(players, finalPlayer)
                },
                onFinishClicked = { exitPlayers, id ->
                    exitPlayers.forEach { exitPlayer ->
                        val temp = AllUsers.instance.getPlayerByUserID(exitPlayer.userId).apply {
                            // The record fetched from AllUsers by userId, rather than exitPlayer
                            // itself, is marked dead with the current night count and VOTE as the
                            // death type.
                            isDead = true
                            nightKill = Status.instance.nightCount
                            deathType = DeathType.VOTE
                        }

                        // Moved from the living list to the deleted list before the trace is
                        // written.
                        AllUsers.instance.playerUsersArray.remove(temp)
                        AllUsers.instance.deletedUsersArray.add(temp)

                        CreateGameTrace.createDayKill(temp)
                    }

                    //JACK_SPARROW işi
                    deadUserArray.forEach { deadPlayers ->
                        if (deadPlayers.userRoleId == RoleID.JACK_SPARROW) {
                            // Any dead player with the JACK_SPARROW role marks the
                            // JACK_SPARROW_BEAUTIFUL_MIND last card as picked up and done. The
                            // card is fetched once per field.
                            AllLastCards.getLastCard(LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND)?.apply {
                                pickedUp = true
                            }
                            AllLastCards.getLastCard(LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND)?.apply {
                                jobDone = true
                            }
                        }
                    }

                    if (id == DayJobID.TERRORIST){
                        // The done flag is not set here; it waits for the terrorist screen's
                        // callback to call onFinishClicked.
                        terroristConfirm = true
                    } else {
                        // Starts the delayed done flag, then hands the reported id to onJobFinish.
                        onFinishClicked()
                        onJobFinish(id)
                    }

                },
                resetPlayer = {
                    resetPlayer(it)
                }
            )
        }


    }

    /**
     * True if any condition holds: defence players exist and the second vote isn't done; there are
     * none and the first vote isn't done; more than one defends while a MAYOR role exists and the
     * mayor job isn't done; or ShakeHand's hideButton returns false.
     */
    override fun hideButton(): Boolean{
               return (!AllUsers.instance.defencePlayers.isEmpty() &&  !DayStatus.instance.isSecondVoteDone) ||
                (AllUsers.instance.defencePlayers.isEmpty() && !DayStatus.instance.isFirstVoteDone) ||
                (AllUsers.instance.defencePlayers.size > 1 && AllUsers.instance.roleExistAtAll(RoleID.MAYOR) && !DayStatus.instance.isMayorJobDone) ||
                !ShakeHand().hideButton()


    }

    override fun onFinishClicked() {

        // The flag is written on a background coroutine after 400 ms, so jobDoneStatus still
        // returns false right after this call returns.
        CoroutineScope(Dispatchers.Default).launch {
            delay(400L)
            DayStatus.instance.isVoteResultDone = true
        }

    }

    override fun jobDoneStatus(): Boolean {
        return DayStatus.instance.isVoteResultDone
    }

    /**
     * Filled only by Screen, so before the result screen is composed it is empty and resetPlayer
     * changes nothing.
     */
    val models = arrayListOf<TikOrCrossCardModel>()
    /**
     * Gives every card whose number equals cardNumber a blank PlayerUser; if no card matches,
     * nothing changes.
     */
    fun resetPlayer(cardNumber : Int) {
        models.forEach {
            if (it.number.value == cardNumber) {
                it.playerUser.value = PlayerUser()
            }
        }
    }


    fun silenceOfLambsDisable(){
        // Acts only while the last card can still act: it clears silenceOfLambs on each player in
        // playerUsersArray, then marks the card done.
        if (AllLastCards.instance.canLastCardDo(LastCard.LastCardId.SILENCE_OF_THE_LAMBS)){
            AllUsers.instance.playerUsersArray.forEach {
                it.silenceOfLambs = false
            }
            AllLastCards.instance.setJobDone(LastCard.LastCardId.SILENCE_OF_THE_LAMBS)
        }
    }

    fun mayorPrepare() {
        // When the vote is cancelled and the mayor isn't on vertigo, one mayor job is used up and
        // everyone's secondVote and voteCount are zeroed.
        if (Status.instance.isMayorCancelVote && !AllUsers.instance.isOnVertigo(RoleID.MAYOR)){
            Status.instance.mayorJobCount = Status.instance.mayorJobCount - 1
            AllUsers.instance.playerUsersArray.forEach {
                it.secondVote = 0
                it.voteCount = 0
            }
        }else{
            // Otherwise, with mayorSelected other than -1 and no vertigo, one job is used up and
            // only the selected player gets secondVote 100. For example, mayorSelected 4 gives
            // player 4 a value of 100 and every other player 0. Under vertigo, neither branch
            // changes anything.
            if (Status.instance.mayorSelected != -1 && !AllUsers.instance.isOnVertigo(RoleID.MAYOR)){
                Status.instance.mayorJobCount = Status.instance.mayorJobCount - 1
                AllUsers.instance.playerUsersArray.forEach {
                    it.secondVote = if (it.userId == Status.instance.mayorSelected) 100 else 0
                }
            }
        }
    }

}
