/*
 * Runs a night job in which one mafia member is given up so that a non-mafia player can be taken
 * over. The Compose Screen moves through three steps kept in a local level counter: choose a mafia
 * member from getSelector, choose a target from getChangerSelector, then show the outcome from
 * result. Both choices are stored in Status.instance as user ids, with -1 meaning no choice. On
 * the third confirm, prepare reads those ids, records a NightGameTrace and sets isTraderDone.
 * Unless the job is on vertigo, it also kills the mafia choice and may turn the target into MAFIA.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.GameTrace
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.GODFATHER
import com.weltenia.mafia.util.MAFIA

class Trader : NightJob(RoleID.TRADER) {
    /**
     * No selection is allowed on the first night.
     */
    override fun getFirstNightMaxSelect(): Int = 0
    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.TRADER
    override fun getExplain(): NightGameTrace.Explain {
            // The vertigo state is carried into the trace's explain value, so the history shows
            // why nothing happened.
            if (isOnVertigo)
                return NightGameTrace.Explain.ON_VERTIGO
            return NightGameTrace.Explain.NONE
        }

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(getFromPlayer())
    }

    override fun getFromPlayer(): PlayerUser {
        return setPlayer(player)
    }

    override fun getToPlayer(): PlayerUser {
        // The "to" player is the sacrificed mafia member, not the target.
        return setPlayer(
            getPlayerByUserId(Status.instance.traderMafiaSelectedUserId)
        )
    }

    override fun getSecondPlayer(): PlayerUser {
        // The citizen-side target is kept as the second player and ends up in the trace's
        // secondToPlayer.
        return setPlayer(
            getPlayerByUserId(Status.instance.traderCitizenSelectedUserId)
        )
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        // Jupiter is listed because result cancels the conversion when Jupiter picked the same
        // target.
        dep.add(RoleID.JUPITER)
        return dep
    }

    override fun getSelector(): ArrayList<PlayerUser> {
        val playerUsers = AllUsers.getInstance().playerUsersArray
        val selector = ArrayList<PlayerUser>()

        // Mafia members other than THIEF are offered. A THIEF is offered only once its role has
        // been discovered, so an undiscovered thief is never exposed here.
        for (player in playerUsers) {
            if (player.isMafia && player.userRoleId != RoleID.THIEF)
                selector.add(player)
            else if (player.userRoleId == RoleID.THIEF && player.isRoleDiscover)
                selector.add(player)
        }
        // The godfather is dropped only when someone else is left. With the godfather and two
        // others, two choices remain; with the godfather alone, the godfather stays selectable.
        if (selector.size > 1)
            selector.remove(getPlayerByRoleId(RoleID.GODFATHER))
        return selector
    }

    fun getChangerSelector(): ArrayList<PlayerUser> {
        val playerUsers = AllUsers.getInstance().playerUsersArray
        val selector = ArrayList<PlayerUser>()

        // Citizens, independents and an undiscovered THIEF can be targeted. An undiscovered thief
        // counts here because it still looks like a non-mafia player.
        for (player in playerUsers) {
            if (player.isCitizen)
                selector.add(player)
            if (player.isIndependent)
                selector.add(player)
            if (player.isMafia && player.userRoleId == RoleID.THIEF && !player.isRoleDiscover)
                selector.add(player)
        }
        return selector
    }

    override fun setSelected(player: PlayerUser) {
        TODO("Not yet implemented")
    }

    override fun remainingAbility(): String {
        return "پدر خوانده فقط یکبار در طول بازی میتواند سوداگری کند\n" +
                "ابتدا یکی از یاران خود را میکشد و سپس یکی از شهروندان را انتخاب می کند"
    }


    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {

        // The step is held in remember, so it survives recomposition but starts again at 1
        // whenever the Screen leaves composition.
        var level by remember {
            mutableIntStateOf(1)
        }


        NightJobTemplate(
            roleID = roleId,
            onFinishJob = {
                if (level == 1 && Status.instance.traderMafiaSelectedUserId != -1) {
                    level = 2
                    return@NightJobTemplate
                } else if (level == 1) {
                    onFinishJob()
                    onJobFinish()
                    return@NightJobTemplate
                }

                if (level == 2 && Status.instance.traderCitizenSelectedUserId != -1) {
                    level = 3
                    return@NightJobTemplate
                } else if (level == 2) {
                    onFinishJob()
                    onJobFinish()
                    return@NightJobTemplate
                }

                if (level == 3) {
                    // prepare has to run before onFinishJob, so the trade is applied while the job
                    // is still active.
                    prepare()
                    onFinishJob()
                    onJobFinish()
                    return@NightJobTemplate
                }
            },

            onCancelJob = {
                onCancelJob()
            }
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                if (level == 1) {
                    Text(text = GODFATHER + " کدام یک از یاران خود را برای سوداگری انتخاب میکند؟",
                        color = Color.White)
                    PlayerSelector(
                        players = getSelector(), onSelect = {
                            Status.instance.traderMafiaSelectedUserId = it.userId
                        })
                }
                if (level == 2) {
                    Text(text = GODFATHER + " کدام یک از شهروندان را برای سوداگری انتخاب میکند؟",
                        color = Color.White)
                    PlayerSelector(
                        players = getChangerSelector(), onSelect = {
                            Status.instance.traderCitizenSelectedUserId = it.userId
                        })
                }
                if (level == 3) {
                    Box (modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center){
                        Column(modifier = Modifier
                            .padding(8.dp)
                            .border(1.dp, Color.White, RoundedCornerShape(5.dp))
                            .padding(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            // The outcome text reads result before prepare runs. What is shown
                            // therefore reflects the state before the sacrifice and the role
                            // change.
                            NewSamplePlayerItem(player = AllUsers.getInstance().getPlayerByUserID(Status.instance.traderCitizenSelectedUserId), color = Color.White)
                            Text(
                                text =   if (result) "سوداگری با موفقیت انجام شد\n" +
                                        "دست بازیکن لمس شود\n" +
                                        "او $MAFIA خواهد بود"
                                else "سوداگری موفقت آمیز نبود\n" +
                                        "لمس دست بازیکن به صورت صوری انجام خواهد شد", color = Color.White
                            )
                        }
                    }

                }
            }
        }
    }

    override fun isScreenCustomized(): Boolean {
        return true
    }

    override fun getEndNightSound(): Int {
        return R.raw.shot_sound
    }

    override fun resetJobWithNoQuestion(): String {
        return "?"
    }



    /*
    * --------------------- LOGIC
    * ----------------------------
     */


    override fun prepare(){
        // Both ids must be set, which is the same condition under which gameTracePrepare returns
        // non-null. That makes the !! on the next step hold.
        if (Status.instance.traderCitizenSelectedUserId != -1 &&
            Status.instance.traderMafiaSelectedUserId != -1) {

            GameTrace.instance.nightGameTraces.add(gameTracePrepare()!!)
            // The done flag and the trace are set even on vertigo. A vertigo use still uses up the
            // ability, but kills and converts no one.
            Status.instance.isTraderDone = true

            if (!isOnVertigo) {
                // The mafia member dies whether or not the conversion succeeds.
                getPlayerByUserId(Status.instance.traderMafiaSelectedUserId).isDead = true

                if (result) {
                    getPlayerByUserId(Status.instance.traderCitizenSelectedUserId).userRoleId =
                        RoleID.MAFIA
                }

                // The known-state reset runs only after a real, non-vertigo trade.
                resetKnown(682)
            }
        }
    }


    // Whether the selected citizen is turned into a mafia member
    val result: Boolean
        get() {
            var returnValue = false
            val playerUser =
                getPlayerByUserId(Status.instance.traderCitizenSelectedUserId)
            // CITIZEN and HERO always qualify. DIE_HARD qualifies when the DIE_HARD role holder
            // has no shield left or the target has isTakeRole set. Other roles fail.
            if (playerUser.userRoleId == RoleID.CITIZEN) returnValue = true else if (playerUser.userRoleId == RoleID.HERO) returnValue =
                true else if (playerUser.userRoleId == RoleID.DIE_HARD
                && getPlayerByRoleId(RoleID.DIE_HARD).shieldCounter == 0
            ) returnValue = true else if (playerUser.userRoleId == RoleID.DIE_HARD
                && playerUser.isTakeRole
            ) returnValue = true
            // The overrides below can only switch the result to false, never to true. For example,
            // a HERO target chosen by a Jupiter who is not on vertigo gives false.
            if (isOnVertigo) returnValue = false
            if (Status.instance.jupiterSelectedUserId == Status.instance.traderCitizenSelectedUserId
                && !AllUsers.getInstance().isOnVertigo(RoleID.JUPITER)
            ) returnValue = false
            // Smith protection on the target blocks the conversion, whatever its role.
            if (AllUsers.getInstance().getPlayerByUserID(Status.instance.traderCitizenSelectedUserId).smithProtectedEnable)
                returnValue = false
            return returnValue
        }

    override fun gameTracePrepare(): NightGameTrace? {
        if (Status.instance.traderMafiaSelectedUserId == -1 ||
            Status.instance.traderCitizenSelectedUserId == -1)
            return null

        // Trace order is from the role owner, to the sacrificed mafia member, with the converted
        // target as secondToPlayer.
        return NightGameTrace(
            nightCount, getFromPlayer(),
            getToPlayer(), action, explain).apply {
            secondToPlayer = getSecondPlayer()
        }
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun jobDoneStatus(): Boolean {
        // The job never reports itself as done here; completion is tracked through isTraderDone
        // instead.
        return false
    }
}
