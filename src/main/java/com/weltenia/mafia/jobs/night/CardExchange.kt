/*
 * Runs the night action that swaps the role cards of two chosen players, then lets each of them
 * see their new card. The Compose Screen moves through steps: the multi-selector writes the pair
 * into the shared Status.instance.cardExchangeSelected list through setAllSelected, and the first
 * confirm records a NightGameTrace and calls exchange. After that, each swapped player is picked
 * and shown their role until none are left, and the second confirm finishes the job. getToPlayer,
 * getSecondPlayer and exchange read indexes 0 and 1 of that shared list, so they need a full pair
 * to be selected first.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.NewMultiplePlayerSelector
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.model.PlayerSelectModel
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.screens.roleShowScreen.RoleShowScreen
import com.weltenia.mafia.shared.GameTrace
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class CardExchange : NightJob(RoleID.CARD_EXCHANGER) {

    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {

        // Holds the player picked in step 2, so that step 10 knows whose role to show.
        var player by remember { mutableStateOf(PlayerUser()) }
        // 1: select two players, 2: pick a player to show the new card, 10: show that card
        var step by remember { mutableIntStateOf(1) }
        var confirmVisibility by remember { mutableStateOf(false) }
        // Step 2 lists the players in this value. Each player who has seen their card is dropped
        // from a copy of it, and the copy becomes the new value.
        var exchangedPlayers by remember { mutableStateOf(Status.instance.cardExchangeSelected) }

        // The list is rebuilt on every recomposition. The remember calls inside forEach keep each
        // entry's selection state by position, so ticks survive only while selector keeps the same
        // order and size.
        val playersSelectable = ArrayList<PlayerSelectModel>()

        val alreadySelection: ArrayList<PlayerUser> = ArrayList()
        alreadySelection.addAll(Status.instance.cardExchangeSelected)

        selector.forEach {
            val pMutable = remember { mutableStateOf(it) }
            val currentSelect = remember { mutableStateOf(false) }
            val p = PlayerSelectModel(pMutable, currentSelect)
            playersSelectable.add(p)
        }

        // On step 1, the trace is built before exchange alters the selected players. Step 2 is
        // reachable only after confirmVisibility turns true again, which happens once every
        // swapped player has been shown.
        val onConfirmClick = {
            if (step == 1) {
                GameTrace.instance.nightGameTraces.add(gameTracePrepare())
                exchange()
                confirmVisibility = false
                step = 2
            } else if (step == 2) {
                onFinishJob()
                onJobFinish()
            }
        }


        NightJobTemplate(
            confirmVisibility = confirmVisibility,
            roleID = roleId,
            onFinishJob = onConfirmClick,
            onCancelJob = { onCancelJob() },
            content = {
                Box(
                    contentAlignment = Alignment.Companion.Center
                ) {
                    if (step == 1) {

                        // Confirm shows only for exactly two picks. setAllSelected stores nothing
                        // unless the pair is complete, so one pick leaves the shared list empty.
                        NewMultiplePlayerSelector(
                            preview = null,
                            players = playersSelectable,
                            maxSelect = 2,
                            onClick = {
                                confirmVisibility = it.size == 2
                                setAllSelected(it)
                            })

                    } else if (step == 2) {
                        PlayerSelector(
                            players = exchangedPlayers,
                            onSelect = {
                                player = it
                                step = 10
                            }
                        )

                    } else if (step == 10) {
                        RoleShowScreen(
                            player = player, onClick = {
                                val exchangePlayers = ArrayList<PlayerUser>()
                                exchangePlayers.addAll(exchangedPlayers)
                                exchangePlayers.remove(player)
                                exchangedPlayers = exchangePlayers
                                step = 2
                                if (exchangedPlayers.size == 0)
                                    confirmVisibility = true
                            }
                        )
                    }
                }
            }
        )
    }

    override fun getEndNightSound(): Int = 0

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.EXCHANGE_CARD_SELECTED

    override fun getExplain(): NightGameTrace.Explain = NightGameTrace.Explain.NONE

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        // Returns a one-element list holding the player whose id is
        // Status.instance.cardExchangerUserId.
        return arrayListOf(AllUsers.instance.getPlayerByUserID(Status.instance.cardExchangerUserId))
    }

    override fun getFromPlayer(): PlayerUser {
            // The acting side is a blank PlayerUser given only the card exchanger role id.
            val from = setPlayer(PlayerUser())
            from.userRoleId = RoleID.CARD_EXCHANGER
            return from
        }

    override fun getToPlayer(): PlayerUser {
            val to = getPlayerByUserId(Status.instance.cardExchangeSelected[0].userId)
            return setPlayer(to)
        }
    override fun getSecondPlayer(): PlayerUser {
            val secondPlayer = getPlayerByUserId(Status.instance.cardExchangeSelected[1].userId)
            return setPlayer(secondPlayer)
        }

    override fun dependencyRoles(): ArrayList<RoleID> = ArrayList()

    override fun getSelector(): ArrayList<PlayerUser> = AllUsers.instance.playerUsersArray

    override fun getFirstNightMaxSelect(): Int = 0

    override fun getThisNightSelect(): Int = 2


    override fun canDo(listener: JobStartListener) {
        // Denies with JOB_DONE once the job is done, and otherwise always starts.
        if (isJobDone()) {

            listener.onDeny(Deny.JOB_DONE, "")

        } else
            listener.onStart()

    }

    override fun setSelected(player: PlayerUser) {
        TODO("Not yet implemented")
    }

    override fun remainingAbility(): String {
        return ""
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isCardExchangerDone
    }

    override fun resetJobWithNoQuestion(): String {
        return "عملیات کارت به کارت قابل لغو نمیباشد"
    }

    /**
     * Uses up the last card only while it can still act and a full pair has been chosen.
     */
    override fun prepare() {
        val card = AllLastCards.instance

        if (card.canLastCardDo(LastCard.LastCardId.CARD_EXCHANGE) && Status.instance.cardExchangeSelected.size == 2)
            card.setJobDone(LastCard.LastCardId.CARD_EXCHANGE)

    }

    override fun gameTracePrepare(): NightGameTrace {
        val gameTrace = NightGameTrace(
            nightCount,
            fromPlayer,
            toPlayer,
            action,
            explain
        )
        gameTrace.secondToPlayer = secondPlayer
        return gameTrace
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        // Clearing first means any size other than two leaves the selection empty.
        Status.instance.cardExchangeSelected.clear()
        if (selected.size == 2)
            Status.instance.cardExchangeSelected.addAll(selected)
    }

    override fun hideButton(): Boolean {
        val card = AllLastCards.instance
        // The action's button is hidden whenever the last card can no longer act.
        return !card.canLastCardDo(LastCard.LastCardId.CARD_EXCHANGE)
    }

    /**
     * Swaps role id, take-role flag and shield counter between the pair. For example, if A is
     * mafia with shield 1 and B is doctor with shield 0, then A becomes doctor with shield 0 and B
     * becomes mafia with shield 1. All values are read before any are written, so neither side is
     * overwritten early.
     */
    fun exchange() {
        val pl1 = Status.instance.cardExchangeSelected[0]
        val pl2 = Status.instance.cardExchangeSelected[1]

        val firstCard = pl1.userRoleId
        val secondCard = pl2.userRoleId

        val firstTookCard = pl1.isTakeRole
        val secondTookCard = pl2.isTakeRole

        val firstShield = pl1.shieldCounter
        val secondShield = pl2.shieldCounter

        pl1.userRoleId = secondCard
        // setBackToGame(false) is called only on the first player.
        pl1.setBackToGame(false)
        pl2.userRoleId = firstCard

        pl1.isTakeRole = secondTookCard
        pl2.isTakeRole = firstTookCard

        pl1.shieldCounter = secondShield
        pl2.shieldCounter = firstShield

        resetKnown(597)

    }

}
