/*
 * Runs a last card in which the holder picks another player and guesses that player's role,
 * stepping through four presses of the template's confirm button. Each press advances level.
 * Levels 2 and 3 show a player selector and a role selector, and a choice in either re-enables
 * confirm. Level 4 previews the outcome. The final press marks the card used, writes a game trace
 * and reports through onJobFinish whether the guess held, revealing the target's role when it did.
 */
package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.CreateGameTrace
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.RoleInsert
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.customView.RoleSelector
import com.weltenia.mafia.helper.exceptPlayers
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.voteResultAndExitScreens.NewLastCardTempLate
import com.weltenia.mafia.shared.DayGameTrace
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.intelligenceExplain

class Intelligence(lastCardId: LastCard.LastCardId): LastCard(lastCardId) {
    override val lastCardName: String
        get() = GetString.getLastCardName(lastCardId)
    override val lastCardExplain: String
        get() = intelligenceExplain

    @Composable
    override fun Screen(
        onJobFinish: (Boolean) -> Unit,
        onChangePlayer: (PlayerUser) -> Unit,
        onAddPlayer: (PlayerUser) -> Unit,
        playerUser: PlayerUser
    ) {
        // Step counter: 1 intro, 2 choose player, 3 choose role, 4 show result; remember keeps it
        // across recompositions only while this screen stays composed.
        val level = remember { mutableIntStateOf(1) }
        val jobVisibility = remember { mutableStateOf(false) }
        val confirmVisibility = remember { mutableStateOf(true) }
        // -1 means no player chosen yet; confirm is hidden on entering level 2 until
        // PlayerSelector sets a real id, so levels 3 and 4 read a chosen id.
        val selectedPlayerId = remember { mutableIntStateOf(-1) }
        val selectedRoleID = remember { mutableStateOf(RoleID.NULL) }


        NewLastCardTempLate(
            lastCardId = lastCardId,
            jobVisibility = jobVisibility.value,
            confirmVisibility = confirmVisibility.value,
            onConfirm = {
                if (level.intValue == 1) {
                    level.intValue = 2
                    jobVisibility.value = true
                    confirmVisibility.value = false
                    // The first trace is written on leaving the intro, before any choice, so it is
                    // recorded even if no guess is ever confirmed.
                    CreateGameTrace.createLastCard(playerUser, DayGameTrace.Action.INTELLIGENCE, DayGameTrace.Explain.NONE)
                }

                else if (level.intValue == 2) {
                    level.intValue = 3
                    // Hiding confirm again forces a role choice before level 4; the earlier player
                    // pick would otherwise leave it showing.
                    confirmVisibility.value = false
                }
                else if (level.intValue == 3) {
                    // Confirm stays visible here so the next press finalizes, with the result
                    // already shown on the level 4 screen.
                    level.intValue = 4
                }

                else if (level.intValue == 4) {
                    // Both flags are set before the outcome check, so the card counts as used
                    // whether the guess holds or not.
                    pickedUp = true
                    jobDone = true

                    // A target already in the holder's knowingPeople counts as a wrong guess
                    // whatever role was named.
                    if (AllUsers.instance.isKnow(playerUser.knowingPeople, selectedPlayerId.intValue)) {

                        CreateGameTrace.createLastCard(AllUsers.instance.getPlayerByUserID(selectedPlayerId.intValue), DayGameTrace.Action.INTELLIGENCE_SELECT, DayGameTrace.Explain.INTELLIGENCE_GUESS_WRONG)

                        onJobFinish(false)
                    }

                    else if(AllUsers.instance.getPlayerByUserID(selectedPlayerId.intValue).userRoleId  == selectedRoleID.value) {
                        CreateGameTrace.createLastCard(AllUsers.instance.getPlayerByUserID(selectedPlayerId.intValue), DayGameTrace.Action.INTELLIGENCE_SELECT, DayGameTrace.Explain.INTELLIGENCE_GUESS_CORRECT)

                        // On a correct guess the callback runs first, then the target's role is
                        // marked discovered, with the Jack Sparrow flag also raised when that is
                        // the target's role.
                        onJobFinish(true)
                        AllUsers.instance.getPlayerByUserID(selectedPlayerId.intValue).roleDiscover = true
                        if (AllUsers.instance.getPlayerByUserID(selectedPlayerId.intValue).userRoleId == RoleID.JACK_SPARROW)
                            Status.instance.jackSparrowShow = true
                    }
                    else {
                        CreateGameTrace.createLastCard(AllUsers.instance.getPlayerByUserID(selectedPlayerId.intValue), DayGameTrace.Action.INTELLIGENCE_SELECT, DayGameTrace.Explain.INTELLIGENCE_GUESS_WRONG)

                        onJobFinish(false)
                    }

                }
            },
            content = {
                Column(
                    modifier = Modifier, verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Offers every player except the holder; a pick stores the id and shows
                    // confirm.
                    if (level.intValue == 2) PlayerSelector(
                        players = exceptPlayers(playerUser.userId)
                    ) {
                        selectedPlayerId.intValue = it.userId
                        confirmVisibility.value = true
                    }
                    if (level.intValue == 3) RoleSelector(
                        roles = roleSelector,
                        onSelected = {
                            selectedRoleID.value = it.roleId
                            confirmVisibility.value = true
                        }
                    )

                    if (level.intValue == 4) {
                        // Repeats the level 4 confirm check so the message matches the outcome:
                        // the first text for a known or mismatched target, the second for a
                        // correct guess.
                        if (AllUsers.instance.isKnow(playerUser.knowingPeople, selectedPlayerId.intValue)
                            || AllUsers.instance.getPlayerByUserID(selectedPlayerId.intValue).userRoleId != selectedRoleID.value) {
                            Text(
                                "بازیکن نقش را درست حدس نزد و از بازی خارج خواهد شد",
                                color = Color.White,
                                fontSize = 22.sp
                            )
                        } else {
                            Text(
                                "بازیکن نقش را درست حدس زد و در بازی میماند",
                                color = Color.White,
                                fontSize = 22.sp
                            )
                        }
                    }
                }
            }
        )



    }

    /**
     * Rebuilt on each read: RoleInsert fills a full role list and only roles that roleExistAtAll
     * reports for this game are kept, so a role absent from the game cannot be picked.
     */
    val roleSelector: ArrayList<Roles>
        get() {
            val returnRoles: ArrayList<Roles> = ArrayList()
            val allRoles: ArrayList<Roles> = ArrayList()
            RoleInsert.insert(allRoles)


            for (item in allRoles){
                if (AllUsers.instance.roleExistAtAll(item.roleId)) returnRoles.add(item)
            }
            return returnRoles
        }
}
