/*
 * Implements a last card in which the exiting player must guess Jack Sparrow. A three-step confirm
 * flow first logs the card's use, then shows a player selector, then judges the guess with
 * checkGuess and acts on it. Compose state holds the step, whether the selector and the confirm
 * button show, and the chosen user ID. A correct guess marks the Jack Sparrow role holder dead and
 * redirects the exit to him through onChangePlayer, while a wrong guess is only logged; both
 * outcomes set pickedUp and jobDone and call onJobFinish(false).
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.helper.exceptPlayers
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.JACK_SPARROW
import com.weltenia.mafia.util.jackSparrowBeautifulMindExplain

class JackSparrowBeautifulMind(lastCardId: LastCard.LastCardId):LastCard(lastCardId) {
    override val lastCardName: String
        get() = GetString.getLastCardName(lastCardId)
    override val lastCardExplain: String
        get() = jackSparrowBeautifulMindExplain

    // When Jack Sparrow is revealed the talisman holder must be guessed, otherwise the role itself
    fun checkGuess(userId:Int):Boolean{
        // The flag is read on every call, so the step-3 text and the step-3 confirm each recompute
        // the result. With the flag set, only a userId equal to jackSparrowTalisman returns true,
        // even when that user holds the JACK_SPARROW role.
        if (Status.instance.isJackSparrowShow) {
            if (userId == Status.instance.jackSparrowTalisman)
          return true
        }else{
            if (AllUsers.instance.getPlayerByUserID(userId).userRoleId == RoleID.JACK_SPARROW)
                return true
        }
        return false
    }

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
        // Step counter: 1 shows the card, 2 shows the selector, 3 shows the result; each confirm
        // press either advances it or finishes the card.
        val level = remember {
            mutableIntStateOf(1)
        }
        val jobVisibility = remember {
            mutableStateOf(false)
        }
        val confirmVisibility = remember {
            mutableStateOf(true)
        }
        val selectedPlayerUserId = remember {
            // -1 means no choice yet. It cannot reach checkGuess, because confirm is hidden from
            // step 1 until onSelect stores a real ID.
            mutableIntStateOf(-1)
        }
        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = jobVisibility.value,
            confirmVisibility = confirmVisibility.value,
            onConfirm = {
                when
                (level.intValue){
                    1 ->{
                        // Hiding confirm here forces a player to be selected before step 2 can be
                        // confirmed.
                        level.intValue=2
                        jobVisibility.value = true
                        confirmVisibility.value = false
                        CreateGameTrace.createLastCard(playerUser,DayGameTrace.Action.BEAUTIFUL_MIND,DayGameTrace.Explain.NONE)
                    }
                    2 -> {
                        // This step only advances; the content block then shows the outcome text
                        // for the stored selection.
                        level.intValue =3
                    }
                    3 ->{
                        val selectedPlayerTrue= checkGuess(selectedPlayerUserId.intValue)
                        if (selectedPlayerTrue) {
                            pickedUp = true
                            jobDone = true
                            // This looks up the role holder, not the selected player, so in
                            // talisman mode a correct guess of another user still removes the role
                            // holder.
                            val jackSparrow = AllUsers.instance.getPlayerByRoleId(RoleID.JACK_SPARROW)
                            jackSparrow.deathType = DeathType.BEAUTIFUL_MIND_GUESS
                            jackSparrow.dead = true
                            jackSparrow.nightKill = Status.instance.nightCount
                            jackSparrow.backToGame = false
                            CreateGameTrace.createLastCard(
                                AllUsers.instance.getPlayerByUserID(selectedPlayerUserId.intValue),
                                DayGameTrace.Action.JACK_BEAUTIFUL_MIND_SELECT, DayGameTrace.Explain.JACK_BEAUTIFUL_MIND_GUESS_CORRECT
                            )
                            // Set before onChangePlayer and onJobFinish run, so it is already in
                            // place when the exit is handled.
                            Status.instance.jackCanExit = true
                            // Redirects the exit to Jack Sparrow, which moves him to the dead list,
                            // so the card holder stays in the game.
                            onChangePlayer(jackSparrow)
                            onJobFinish(false)
                        }else{
                            pickedUp = true
                            jobDone = true
                            CreateGameTrace.createLastCard(
                                AllUsers.instance.getPlayerByUserID(selectedPlayerUserId.intValue),
                                DayGameTrace.Action.JACK_BEAUTIFUL_MIND_SELECT, DayGameTrace.Explain.JACK_BEAUTIFUL_MIND_GUESS_WRONG
                            )
                            // The player is not changed here, so the card holder remains the one
                            // who exits.
                            onJobFinish(false)
                        }
                    }
                }
            },
            content = {
                if (level.intValue == 2 ){
                    Text(text = "بازیکن باید ${ if (Status.instance.isJackSparrowShow) "طلسم" else "نقش"} $JACK_SPARROW را حدس بزند" , color = Color.White, fontSize = 25.sp)
                    // exceptPlayers removes the card holder from the candidates, so the holder
                    // cannot pick themselves.
                    PlayerSelector(players = exceptPlayers(playerUser.userId), onSelect = {
                        selectedPlayerUserId.intValue = it.userId
                        confirmVisibility.value = true
                    })
                }
                if (level.intValue == 3 ){
                    // This uses the same check as the step-3 confirm, so the message matches the
                    // outcome unless Status changes in between.
                    var textKir=if (checkGuess(selectedPlayerUserId.intValue)){
                        "بازیکن در بازی خواهد ماند و به جای او $JACK_SPARROW از بازی خارج خواهد شد"
                    }else{
                        "حدس اشتباه بود و بازیکن از بازی خارج خواهد شد"
                    }
                    Text(text = textKir , color = Color.White, fontSize = 25.sp)
                }
            }
        )
    }

}
