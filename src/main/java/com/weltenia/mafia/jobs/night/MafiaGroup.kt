/*
 * Runs the mafia team's night shot for the night-job framework. It decides who may be targeted and
 * how many targets are allowed tonight, and writes the picks into the shared Status singleton.
 * prepare() then spends bonus shots and marks the victims, and the game-trace builders turn the
 * stored ids into NightGameTrace records. An id of -1 means "nothing selected" everywhere in this
 * class. The Screen either shows the inherited selection screen or, when other mafia actions are
 * open tonight, a menu of them. The menu is built from text and mafiaJobsNumber, which must stay
 * in step.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.util.CAST_AWAY

import java.util.ArrayList

class MafiaGroup : NightJob(RoleID.MAFIA_GROUP) {

    /**
     * The sound resource played when the night closes with this job.
     */
    override fun getEndNightSound(): Int = R.raw.shot_sound

    override fun getAction(): NightGameTrace.Action {
            // additionalMafiaShot holds a real id only when the lover bonus was used. In that case
            // the trace records ADDITIONAL_SHOT instead of SHOT.
            return if (Status.instance.additionalMafiaShot != -1)
                NightGameTrace.Action.ADDITIONAL_SHOT
            else
                NightGameTrace.Action.SHOT
        }

    override fun getExplain(): NightGameTrace.Explain = NightGameTrace.Explain.NONE

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return AllUsers.instance.mafiaQuery()
    }

    override fun getFromPlayer(): PlayerUser {
            // With an extra shot, the Godfather's player is recorded as the shooter. Otherwise a
            // fresh PlayerUser tagged MAFIA_GROUP stands in for the team as a whole.
            val player = if (Status.instance.additionalMafiaShot != -1) {
                getPlayerByRoleId(RoleID.GODFATHER)
            } else {
                val groupPlayer = PlayerUser()
                groupPlayer.userRoleId = RoleID.MAFIA_GROUP
                groupPlayer
            }
            return setPlayer(player)
        }

    override fun getToPlayer(): PlayerUser {
            // Reads the id that setSelected or setAllSelected stored. It is -1 when the shot was
            // skipped.
            return setPlayer(getPlayerByUserId(Status.instance.mafiaShotUserID))
        }

    /**
     * The second target is the lover-bonus shot.
     */
    override fun getSecondPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.instance.additionalMafiaShot))

    /**
     * The third target is the cast-away bonus shot.
     */
    override fun getThirdPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.instance.castAwayShotUserId))

    override fun getSelector(): ArrayList<PlayerUser> {
        val players = AllUsers.instance.playerUsersArray
        val selector = ArrayList<PlayerUser>()
        // When SELF_KILL is 0, the candidates are built check by check. The checks are
        // independent, so a player meeting two of them is added twice.
        if (AllSettings.instance.getParameterValue(AppParameter.SELF_KILL) == 0) {
            for (player in players) {
                if (!player.isMafia) selector.add(player)
                // These three checks add thief, Pablo and cast-away players under their own
                // conditions, whatever isMafia says for them.
                if (player.userRoleId == RoleID.THIEF && !player.isRoleDiscover) selector.add(player)
                if (player.userRoleId == RoleID.PABLO && Status.instance.pabloJobCount != 0) selector.add(player)
                if (player.userRoleId == RoleID.CAST_AWAY && !Status.instance.castAwayDone) selector.add(player)
            }
        } else {
            // Any other SELF_KILL value lets every player, mafia included, be chosen.
            selector.addAll(players)
        }
        return selector
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        val dep = ArrayList<RoleID>()
        dep.add(RoleID.SLEEP_WALKER)

        return dep
    }

    /**
     * No shot can be selected on the first night.
     */
    override fun getFirstNightMaxSelect(): Int = 0

    override fun getThisNightSelect(): Int {
            // The lover bonus applies only when the lover exists and is dead and the bonus is
            // unspent (isShotForLover false). The Godfather must exist and be alive, and neither
            // role may have its action removed.
            val loverShot = AllUsers.instance.userIsDead(RoleID.LOVER) &&
                    AllUsers.instance.roleExistAtAll(RoleID.LOVER) &&
                    !Status.instance.isShotForLover &&
                    AllUsers.instance.roleExistAtAll(RoleID.GODFATHER) &&
                    !AllUsers.instance.userIsDead(RoleID.GODFATHER) &&
                    !AllUsers.instance.isRemoveAction(RoleID.LOVER) &&
                    !AllUsers.instance.isRemoveAction(RoleID.GODFATHER)
            var addicionalLoverShot = 0
            if (loverShot) addicionalLoverShot = 1


            // The cast-away bonus applies once castAwayDone is set, while isShotForCastAway is
            // still false and the cast-away player is alive.
            val castAwayShot = (Status.instance.castAwayDone &&
                    !Status.instance.isShotForCastAway &&
                    !AllUsers.instance.userIsDead(RoleID.CAST_AWAY))
            var addicionalCastAwayShot = 0
            if (castAwayShot) addicionalCastAwayShot = 1

            // Each bonus adds one to the base count. For example, a base of 1 with both bonuses
            // gives 3, which matches the three-pick branch of setAllSelected.
            return super.getThisNightSelect() +
                    addicionalLoverShot +
                    addicionalCastAwayShot


        }

    /**
     * A single pick fills only the main shot slot. The bonus slots keep whatever they held.
     */
    override fun setSelected(player: PlayerUser) {
        Status.instance.mafiaShotUserID = player.userId
    }

    override fun remainingAbility(): String {
        var str = ""
        // This repeats the lover-bonus condition from getThisNightSelect. Both copies must change
        // together, or the message will disagree with the allowed pick count.
        val loverShot = AllUsers.instance.userIsDead(RoleID.LOVER) &&
                AllUsers.instance.roleExistAtAll(RoleID.LOVER) &&
                !Status.instance.isShotForLover &&
                AllUsers.instance.roleExistAtAll(RoleID.GODFATHER) &&
                !AllUsers.instance.userIsDead(RoleID.GODFATHER) &&
                !AllUsers.instance.isRemoveAction(RoleID.LOVER) &&
                !AllUsers.instance.isRemoveAction(RoleID.GODFATHER)
        if (loverShot) str += "گروه مافیا به دلیل خروج معشوفه یک شلیک اضافه دارد\n"

        // This repeats the cast-away condition from getThisNightSelect.
        val castAwayShot = Status.instance.castAwayDone &&
                !Status.instance.isShotForCastAway &&
                !AllUsers.instance.userIsDead(RoleID.CAST_AWAY)
        if (castAwayShot) str += "کروه مافیا به دلیل استعلام درست " + CAST_AWAY + " یک شلیک اضافه دارد\n"

        // The standing description is always appended, so the result is never empty.
        str += "گروه مافیا هر شب میتواند به یکی شلیک کند"
        return str
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isMafiaJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        // Once a trader or negotiator selection exists, the reset is refused. A non-empty message
        // comes back and nothing is cleared. An empty return means the reset went through.
        if (Status.instance.traderCitizenSelectedUserId != -1) {
            return "به دلیل انجام عملیات سوداگری\n" +
                    "امکان لغو وجود ندارد"
        }

        if (Status.instance.negotiatorUserId != -1) {
            return "به دلیل انجام عملیات خریداری\n" +
                    "امکان لغو وجود ندارد"
        }

        // Clears not only the shot slots but also every mafia sub-action choice. Cancelling the
        // shot therefore also undoes NATO, poison, six-sense, trader and strong-man picks.
        Status.instance.mafiaShotUserID = -1
        Status.instance.additionalMafiaShot = -1
        Status.instance.castAwayShotUserId = -1
        Status.instance.natoSelectedRoleId = RoleID.NULL
        Status.instance.natoSelectedUserId = -1
        Status.instance.poisonMakerSelectedUserId = -1
        Status.instance.negotiatorUserId = -1

        Status.instance.sixSenseSelectedUserId = -1
        Status.instance.traderCitizenSelectedUserId = -1
        Status.instance.traderMafiaSelectedUserId = -1
        Status.instance.strongManSelectedUserId = -1


        // Marks the job as not done, so jobDoneStatus reports it open again.
        NightStatus.instance.isMafiaJobDone = false
        return ""
    }

    override fun prepare() {
        // Spends the bonuses. A stored extra shot marks the lover bonus as used, and a stored
        // cast-away target marks that bonus as used, so getThisNightSelect stops counting them.
        if (Status.instance.additionalMafiaShot != -1) {
            Status.instance.isShotForLover = true
        }
        if (Status.instance.castAwayShotUserId != -1) {
            Status.instance.isShotForCastAway = true
        }
        // Each target's shotList gets this job's role id, MAFIA_GROUP, recording who shot them.
        getPlayerByUserId(Status.instance.additionalMafiaShot).shotList.add(roleId)
        getPlayerByUserId(Status.instance.mafiaShotUserID).shotList.add(roleId)
        getPlayerByUserId(Status.instance.castAwayShotUserId).shotList.add(roleId)
    }

    override fun gameTracePrepare(): NightGameTrace? {
        // A trace is built only when a main target exists. The extra-shot target is attached as
        // secondToPlayer when present.
        return if (Status.instance.mafiaShotUserID != -1) {
            val g = NightGameTrace(
                nightCount,
                fromPlayer,
                toPlayer,
                action,
                explain
            )
            if (Status.instance.additionalMafiaShot != -1) {
                g.secondToPlayer = secondPlayer
            }
            g
        } else {
            null
        }
    }

    /**
     * Builds a separate trace for the cast-away shot, crediting the Cast Away role's player as
     * shooter. It is not an override, so callers must invoke it next to gameTracePrepare.
     */
    fun additionalGameTracePrepare(): NightGameTrace? {
        return if (Status.instance.castAwayShotUserId != -1) {
            NightGameTrace(
                nightCount,
                setPlayer(getPlayerByRoleId(RoleID.CAST_AWAY)),
                thirdPlayer,
                NightGameTrace.Action.CAST_AWAY_SHOT,
                explain
            )
        } else {
            null
        }
    }

    /**
     * Maps the ordered picks onto the slots, so list order matters. With none, the main and extra
     * slots are cleared and castAwayShotUserId is left as it is.
     */
    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        if (selected.size == 0) {
            Status.instance.mafiaShotUserID = -1
            Status.instance.additionalMafiaShot = -1
        }
        // Two picks split on the cast-away bonus. If it is unavailable or already spent, the
        // second pick goes to additionalMafiaShot. If it is available and unspent, the second pick
        // goes to castAwayShotUserId instead.
        if (selected.size == 1) {
            Status.instance.mafiaShotUserID = selected[0].userId
            Status.instance.additionalMafiaShot = -1
        } else if (selected.size == 2 &&
            (!Status.instance.castAwayDone ||
            Status.instance.isShotForCastAway)) {
            Status.instance.mafiaShotUserID = selected[0].userId
            Status.instance.additionalMafiaShot = selected[1].userId
        } else if (selected.size == 2 && Status.instance.castAwayDone && !Status.instance.isShotForCastAway) {
            Status.instance.mafiaShotUserID = selected[0].userId
            Status.instance.castAwayShotUserId = selected[1].userId
        } else if (selected.size == 3) {
            Status.instance.mafiaShotUserID = selected[0].userId
            Status.instance.additionalMafiaShot = selected[1].userId
            Status.instance.castAwayShotUserId = selected[2].userId

        }
    }

    /**
     * Since && binds tighter than ||, the button hides when FINAL_SHOT can be played, or on night
     * 0, or with exactly three players while neither FACE_OFF nor CARD_EXCHANGE is playable.
     */
    override fun hideButton(): Boolean {
        return AllLastCards.instance.canLastCardDo(LastCard.LastCardId.FINAL_SHOT) ||
                nightCount == 0 ||
                (AllUsers.instance.playerUsersArray.size == 3) && !
                (AllLastCards.instance.canLastCardDo(LastCard.LastCardId.FACE_OFF) ||
                        AllLastCards.instance.canLastCardDo(LastCard.LastCardId.CARD_EXCHANGE))
    }

    /**
     * Menu labels: first the night-shot entry, then one per open sub-action. Each condition
     * mirrors one in mafiaJobsNumber, so the label count equals that number.
     */
    val text: ArrayList<String>
        get() {
            val textBoxes = ArrayList<String>()
            textBoxes.add("شلیک شب")
            // The six-sense option is offered only while the Godfather exists and is alive.
            if (AllUsers.instance.roleExistAtAll(RoleID.GODFATHER)
                && !AllUsers.instance.userIsDead(RoleID.GODFATHER)
            ) {
                if (Status.instance.hasSixSense())
                    textBoxes.add(GetString.getRoleName(RoleID.SIX_SENSE))

            }


            if (AllUsers.instance.roleExistAtAll(RoleID.STRONG_MAN)
                && !AllUsers.instance.userIsDead(RoleID.STRONG_MAN)
            ) {
                if (Status.instance.strongManJobCount > 0) {
                    textBoxes.add(GetString.getRoleName(RoleID.STRONG_MAN))
                }

            }

            // Poison is offered while poisonDoneNight is still -1 and the poison maker is alive.
            if (AllUsers.instance.roleExistAtAll(RoleID.POISON_MAKER)
                && Status.instance.poisonDoneNight == -1
                && !AllUsers.instance.userIsDead(RoleID.POISON_MAKER)
            ) {
                textBoxes.add(GetString.getRoleName(RoleID.POISON_MAKER))
            }

            // The good-man negotiation is offered only before it is done and while a mafia role
            // exists at all.
            if (AllUsers.instance.roleExistAtAll(RoleID.GOOD_MAN)
                && !Status.instance.isNegotiationDone
                && AllUsers.instance.isMafiaRoleExitAtAll()
                && !AllUsers.instance.userIsDead(RoleID.GOOD_MAN)
            ) {

                textBoxes.add(GetString.getRoleName(RoleID.GOOD_MAN))

            }


            if (AllUsers.instance.roleExistAtAll(RoleID.NATO)
                && Status.instance.natoJobCount > 0
                && !AllUsers.instance.userIsDead(RoleID.NATO)
            ) {
                textBoxes.add(GetString.getRoleName(RoleID.NATO))
            }

            // Trade rides on a living Godfather, but the label shown is the TRADER role name.
            if (AllUsers.instance.roleExistAtAll(RoleID.GODFATHER)
                && Status.instance.hasTrade()
                && !Status.instance.isTraderDone &&
                !AllUsers.instance.userIsDead(RoleID.GODFATHER)
            ) {
                textBoxes.add(GetString.getRoleName(RoleID.TRADER))
            }

            return textBoxes
        }

    val mafiaJobsNumber: Int
        get() {
            // Starts at 1 for the shot itself. For example, a living Godfather with six sense plus
            // NATO jobs left gives 3.
            var counter = 1
            if (AllUsers.instance.roleExistAtAll(RoleID.GODFATHER)
                && !AllUsers.instance.userIsDead(RoleID.GODFATHER)) {

                if (Status.instance.hasSixSense()) {
                    counter++
                }
            }

            if (AllUsers.instance.roleExistAtAll(RoleID.STRONG_MAN)
                && !AllUsers.instance.userIsDead(RoleID.STRONG_MAN)
            ) {
                if (Status.instance.strongManJobCount > 0) {
                    counter++
                }
            }

            if (AllUsers.instance.roleExistAtAll(RoleID.POISON_MAKER)
                && Status.instance.poisonDoneNight == -1
                && !AllUsers.instance.userIsDead(RoleID.POISON_MAKER)
            ) {
                counter++
            }

            if (AllUsers.instance.roleExistAtAll(RoleID.GOOD_MAN)
                && !Status.instance.isNegotiationDone
                && AllUsers.instance.isMafiaRoleExitAtAll()
                && !AllUsers.instance.userIsDead(RoleID.GOOD_MAN)
            ) {

                counter++

            }

            if (AllUsers.instance.roleExistAtAll(RoleID.NATO)
                && Status.instance.natoJobCount > 0
                && !AllUsers.instance.userIsDead(RoleID.NATO)
            ) {
                counter++
            }

            if (AllUsers.instance.roleExistAtAll(RoleID.GODFATHER)
                && Status.instance.hasTrade()
                && !Status.instance.isTraderDone
                && !AllUsers.instance.userIsDead(RoleID.GODFATHER)) {
                counter++
            }
            return counter
        }

    @Composable
    override fun Screen(
        onJobFinish: () -> Unit,
        onCancelJob: () -> Unit
    ) {
        // The count is read once, on the first composition. It is held in state so
        // MafiaGroupConfirm, which receives it, can change it.
        val counter = remember { mutableIntStateOf(this.mafiaJobsNumber) }

        // NULL means the menu is showing. Any other value selects the sub-job to open.
        val currentRoleId = remember { mutableStateOf(RoleID.NULL) }

        // With only the night shot available, the regular selection screen is shown directly
        if (counter.intValue == 1) {
            super.Screen(onJobFinish, onCancelJob)
        } else {

            if (currentRoleId.value != RoleID.NULL) {
                // The chosen role's own Screen replaces the menu and receives the same finish and
                // cancel callbacks. A null job from the factory renders nothing.
                val job = JobFactory().getNightRole(currentRoleId.value)

                job?.Screen(
                    onJobFinish = onJobFinish,
                    onCancelJob = onCancelJob
                )


            } else {

                val selectedText = remember { mutableStateOf("") }
                val confirmVisibility = remember { mutableStateOf(false) }

                // The menu is a two-column grid. selectedText and confirmVisibility are shared by
                // the grid content and the confirm handler, which also gets the counter and
                // currentRoleId so it can switch screens.
                NightJobTemplate(
                    roleID = roleId, confirmVisibility = confirmVisibility.value,
                    onFinishJob = remember(selectedText, counter, currentRoleId) {
                        MafiaGroupConfirm(selectedText, counter, currentRoleId)
                    },
                    onCancelJob = onCancelJob
                ) {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        content = remember(this, selectedText, confirmVisibility) {
                            MafiaGroupGridContent(
                                this@MafiaGroup,
                                confirmVisibility, selectedText,
                            )
                        }
                    )
                }
            }

        }
    }


}
