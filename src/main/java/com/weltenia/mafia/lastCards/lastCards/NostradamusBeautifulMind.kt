/*
 * Runs a three-step last card in which the exiled player guesses who holds the Nostradamus role.
 * Screen keeps the current step, the chosen user id and the visibility of the job area and confirm
 * button in remembered Compose state. The content lambda draws the current step, and onConfirm
 * moves it forward. Step 1 records a trace and opens the guess. Step 2 either ends at once, when
 * the exiled player is the Nostradamus, or goes on to the result. Step 3 applies the guess. Each
 * ending sets pickedUp and jobDone, records a trace and calls onJobFinish.
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.helper.exceptPlayers
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.offline.classes.DeathType
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.NOSTRADAMUS
import com.weltenia.mafia.util.nostradamusBeautifulMindExplain

/**
 * The name and explanation are computed properties read on each access; all of the card's
 * behaviour lives in Screen.
 */
class NostradamusBeautifulMind(lastCardId: LastCard.LastCardId) : LastCard(lastCardId) {

    override val lastCardName: String
        get() = GetString.getLastCardName(super.lastCardId)
    override val lastCardExplain: String
        get() = nostradamusBeautifulMindExplain

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
        // Starts at 1, so the first confirm only records the opening trace and moves to the guess
        // step.
        val level = remember { mutableIntStateOf(1) } // 1 = card shown, 2 = guess the Nostradamus, 3 = guess result
        val jobVisibility = remember { mutableStateOf(false) }
        // Visible at step 1 and hidden on entering step 2. It shows again once a player is picked
        // or the exiled player turns out to be the Nostradamus, so step 3 can't be reached without
        // a choice.
        val confirmVisibility = remember { mutableStateOf(true) }
        // Stays -1 until PlayerSelector reports a pick; the hidden confirm button keeps this
        // sentinel from reaching step 3.
        val selectedId = remember { mutableIntStateOf(-1) }

        NewLastCardTempLate(
            super.lastCardId,
            jobVisibility = jobVisibility.value,
            confirmVisibility = confirmVisibility.value,
            onConfirm = {
                if (level.intValue == 1) { // card shown, open the guess step
                    level.intValue = 2
                    jobVisibility.value = true
                    confirmVisibility.value = false
                    // Written for the exiled player when leaving step 1, before any guess exists.
                    CreateGameTrace.createLastCard(
                        playerUser = playerUser,
                        action = DayGameTrace.Action.BEAUTIFUL_MIND,
                        explain = DayGameTrace.Explain.NONE,
                    )
                }
                else if (level.intValue == 2 && playerUser.userRoleId == RoleID.NOSTRADAMUS){ // the exiled player is the Nostradamus
                    // This branch is tested before the plain step-2 branch, so an exiled
                    // Nostradamus never reaches step 3.
                    pickedUp = true
                    jobDone = true

                    // The exiled Nostradamus is not moved to the dead list. Instead the status
                    // flag is set, the role is marked discovered, and onJobFinish gets true, as in
                    // the correct-guess branch.
                    Status.instance.setCanNostradamusDead(true)
                    AllUsers.instance.getPlayerByUserID(playerUser.userId).roleDiscover = true
                    CreateGameTrace.createLastCard(
                        playerUser = AllUsers.instance.getPlayerByUserID(playerUser.userId),
                        action = DayGameTrace.Action.BEAUTIFUL_MIND_SELECT,
                        explain = DayGameTrace.Explain.NOSTRADAMUS_BEAUTIFUL_MIND_GUESS_OWN,
                    )
                    onJobFinish(true)
                }
                else if (level.intValue == 2) { // guess made, show the result
                    level.intValue = 3
                }
                else if (level.intValue == 3){  // apply the guess
                    // Correctness is decided purely by user id: the guess counts only if
                    // selectedId equals the role holder's userId.
                    val nostradamus = AllUsers.instance.getPlayerByRoleId(RoleID.NOSTRADAMUS)
                    if (selectedId.intValue == nostradamus.userId) {
                        pickedUp = true
                        jobDone = true

                        // On a correct guess the Nostradamus, not the exiled player, is killed. It
                        // is stamped with the current night count and death type, then moved from
                        // the living array to the dead array so later list lookups treat it as
                        // dead.
                        nostradamus.dead = true
                        nostradamus.backToGame = false
                        nostradamus.nightKill = Status.instance.nightCount
                        nostradamus.deathType = DeathType.BEAUTIFUL_MIND_GUESS
                        playerUserArray.remove(nostradamus)
                        deadUserArray.add(nostradamus)

                        CreateGameTrace.createLastCard(
                            playerUser = nostradamus,
                            action = DayGameTrace.Action.BEAUTIFUL_MIND_SELECT,
                            explain = DayGameTrace.Explain.NOSTRADAMUS_BEAUTIFUL_MIND_GUESS_CORRECT,
                        )
                        onJobFinish(true)
                    }
                    else {
                        // On a wrong guess neither player list changes here. The trace names the
                        // wrongly chosen player, and onJobFinish(false) reports the failure.
                        pickedUp = true
                        jobDone = true
                        CreateGameTrace.createLastCard(
                            playerUser = AllUsers.instance.getPlayerByUserID(selectedId.intValue),
                            action = DayGameTrace.Action.BEAUTIFUL_MIND_SELECT,
                            explain = DayGameTrace.Explain.NOSTRADAMUS_BEAUTIFUL_MIND_GUESS_WRONG,
                        )
                        onJobFinish(false)
                    }
                }
            },
            content = { padding ->
                if (level.intValue == 2) { // guess step
                    if (playerUser.userRoleId == RoleID.NOSTRADAMUS) { // the exiled player is the Nostradamus
                        // Set during composition, so confirm appears as soon as this branch
                        // renders. The next confirm then lands in the Nostradamus branch of
                        // onConfirm.
                        confirmVisibility.value = true
                        Text(
                            text = "بازیکن اخراجی خود $NOSTRADAMUS است و از بازی خارج نخواهد شد\n" +
                                    "از این پس او در شب نامیرا نخواهد بود",
                            color = Color.White,
                            fontSize = 22.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                    else {
                        // The exiled player is left out of the candidates, so they can't guess
                        // themselves.
                        val list = exceptPlayers(playerUser.userId)
                        PlayerSelector(players = list) { user ->
                            selectedId.intValue = user.userId
                            confirmVisibility.value = true
                        }
                    }
                }
                if (level.intValue == 3) { // guess result
                    // Uses the same id test as step 3 of onConfirm, so the message shown matches
                    // the outcome applied on the next confirm.
                    if (selectedId.intValue == AllUsers.instance.getPlayerByRoleId(RoleID.NOSTRADAMUS).userId) {
                        Text(
                            text = "بازیکن نقش را درست حدس زد و در بازی خواهد ماند",
                            color = Color.White,
                            fontSize = 22.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                    else {
                        Text(
                            text = "بازیکن نقش را درست حدس نزد و از بازی خارج خواهد شد",
                            color = Color.White,
                            fontSize = 22.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }

            }
        )
    }
}
