/*
 * Runs the Bad Chance last card: the holder presses confirm once to draw a random other player and
 * reveal that player's role and tile, then presses confirm again to hand that player on. Screen
 * turns the chosen player into the card's outcome: it adds the target, marks the card used, ends
 * the job and writes two day-trace entries. BadChanceScreen keeps the drawn id and the reveal flag
 * in remembered state, so a draw survives recomposition until the second confirm.
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardDoubleArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.CustomRoleItem
import com.weltenia.mafia.customView.PlayerSelectItem
import com.weltenia.mafia.helper.playerUserArray
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.shared.GameTrace
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.badChanceExplain

import kotlin.random.Random

class BadChance: LastCard(LastCardId.BAD_CHANCE) {

    override val lastCardName: String
        get() = GetString.getLastCardName(lastCardId)
    override val lastCardExplain: String
        get() = badChanceExplain

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
        // This callback runs only from the second confirm, after a player has been drawn.
        BadChanceScreen(playerUser = playerUser) { target ->
            if (target.userId != -1) {
                onAddPlayer(target)
            }
            // pickedUp and jobDone are set before onJobFinish(false), so they already read true
            // when that callback runs.
            pickedUp = true
            jobDone = true
            onJobFinish(false)

            // This first trace records the card holder; createGameTrace below records the drawn
            // target.
            CreateGameTrace.createLastCard(
                playerUser,
                DayGameTrace.Action.BAD_CHANCE,
                DayGameTrace.Explain.NONE
            )
            createGameTrace(target)
        }
    }

    /**
     * The entry is stamped with Status.nightCount as its dayCount and uses the BAD_CHANCE_SELECT
     * action.
     */
    fun createGameTrace(playerUser: PlayerUser){
        GameTrace.instance.dayGameTraces.add(
            DayGameTrace(
                dayCount = Status.instance.nightCount,
                fromPlayer = CreateGameTrace.setPlayer(playerUser),
                action = DayGameTrace.Action.BAD_CHANCE_SELECT,
                explain = DayGameTrace.Explain.NONE
            )
        )
    }

    // Picks a random player other than the given one, redrawing 101 times before reporting the last pick.
    fun getRandomNumber(player : PlayerUser ,onNumber: (Int) -> Unit) {
        var number = -1
        var numberIsOk = false
        // Only the last of these iterations matters, because each draw overwrites number.
        for (i in 0..100) {
            while (!numberIsOk) {
                // The index is drawn from 0 up to size minus one; a size of 10 gives 0 to 9. A
                // draw that lands on the holder is retried, so the array must hold someone else.
                number = Random.nextInt(0, playerUserArray.size)
                if (playerUserArray[number].userId != player.userId) {
                    numberIsOk = true
                }
            }
            // Resetting the flag forces the inner loop to draw again on the next iteration.
            numberIsOk = false
        }

        // The callback receives a userId, not an array index.
        onNumber(playerUserArray[number].userId)
    }

    @Composable
    fun BadChanceScreen(
        playerUser: PlayerUser,
        onFinish: (PlayerUser) -> Unit
    ) {

        // While this is false, confirm draws a player; once it is true, confirm finishes the card.
        var jobVisibility by remember { mutableStateOf(false) }
        // This stays -1 until a draw has happened.
        var randomUser by remember { mutableIntStateOf(-1) }

        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = jobVisibility,
            confirmVisibility = true,
            onConfirm = {
                if(!jobVisibility){
                    // The callback stores the id before showing the reveal, so the shown role and
                    // tile match the drawn player.
                    getRandomNumber(playerUser){
                        randomUser = it
                        jobVisibility = true
                    }
                }
                else{
                    // Guards the second confirm so it only proceeds once a player id has been
                    // stored.
                    if (randomUser != -1){
                        onFinish(
                            AllUsers.instance.getPlayerByUserID(randomUser)
                        )
                    }
                }
            },
            content = {

                Text(text = "نقش زیر باید از یازی بیرون برود")

                CustomRoleItem(
                    modifier = Modifier
                        .fillMaxWidth(0.4f),
                    roleId = AllUsers.instance.getPlayerRoleIdByUserId(randomUser)
                )

                Icon(
                    modifier = Modifier.size(75.dp),
                    imageVector = Icons.Rounded.KeyboardDoubleArrowDown,
                    contentDescription = null,
                    tint = Color.Red
                )

                PlayerSelectItem(
                    player = AllUsers.instance.getPlayerByUserID(randomUser),
                    modifier = Modifier
                        .fillMaxWidth(0.4f),
                    isSelected = false,
                    clickEffect = false
                )
            }
        )
    }
}
