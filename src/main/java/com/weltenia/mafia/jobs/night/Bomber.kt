/*
 * Runs the bomber's night turn in two steps: first pick a target player, then pick one of four
 * defuse codes. Both choices are written to the shared Status singleton, where -1 means nothing is
 * chosen. The confirm handler moves from the first step to the second only when a target is set;
 * otherwise it finishes the job at once. prepare uses up one bombing only when a target exists,
 * gameTracePrepare records a trace entry only in that case, and resetJobWithNoQuestion clears both
 * values back to -1.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.customView.TextInBox
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

class Bomber : NightJob(RoleID.BOMBER) {

    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {

        // Current step: 1 shows the player picker and 2 shows the code grid.
        var level = remember { mutableIntStateOf(1) }
        // Starts visible so the bomber can confirm without picking anyone. It is hidden on
        // entering step 2 and shown again once a code tile is tapped.
        var confirmVisibility = remember { mutableStateOf(true) }
        // "0" matches none of the entries in codes, so no tile is highlighted until one is tapped.
        var codeSelected = remember { mutableStateOf("0") }

        val codes = arrayListOf("1", "2", "3", "4")

        NightJobTemplate(
            confirmVisibility.value, roleId, {
                // Example: if the player with userId 5 was picked, confirm moves to step 2. If
                // bomberSelectedUserId is still -1, the job ends right away with no bomb placed.
                if (level.intValue == 1 && Status.instance.bomberSelectedUserId != -1) {
                    level.intValue++
                    confirmVisibility.value = false
                } else if (level.intValue == 1 && Status.instance.bomberSelectedUserId == -1) {
                    // onFinishJob comes before the caller's onJobFinish callback in both finishing
                    // branches.
                    onFinishJob()
                    onJobFinish()
                } else if (level.intValue == 2) {
                    onFinishJob()
                    onJobFinish()
                }
            },
            {
                onCancelJob.invoke()
            }) {

            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {

                if (level.intValue == 1) {
                    PlayerSelector(
                        players = selector,
                    ) {
                        // The pick goes straight into shared Status instead of local state, so the
                        // confirm handler and the later prepare and trace steps all read the same
                        // value.
                        Status.instance.bomberSelectedUserId = it.userId
                    }
                } else if (level.intValue == 2) {

                    Column(
                        Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {


                        Text(
                            "کد خنثی سازی بمب را اعلام کنید",
                            color = Color.White,
                            fontSize = 22.sp,
                            textAlign = TextAlign.Center,
                        )

                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2)
                        ) {

                            // Each code string is shown through FaNum.convert, while the raw
                            // string is kept for the comparison and the stored value.
                            items(codes) { codeNumber ->

                                TextInBox(
                                    modifier = Modifier.padding(vertical = 8.dp),
                                    selected = codeSelected.value == codeNumber,
                                    text = FaNum.convert(codeNumber)
                                ) {

                                    // Updates the local highlight and the shared code together.
                                    // For example, tapping "3" stores 3 as bomberCode.
                                    codeSelected.value = codeNumber
                                    Status.instance.bomberCode = codeNumber.toInt()
                                    confirmVisibility.value = true


                                }

                            }

                        }

                    }
                }
            }
        }
    }

    override fun getEndNightSound() = 0

    override fun roleOwnersList(): ArrayList<PlayerUser> {
        return arrayListOf(fromPlayer)
    }

    override fun getAction() = NightGameTrace.Action.BOMBER

    override fun getExplain() = NightGameTrace.Explain.NONE

    /**
     * The remaining bomb count lives in shared Status, so it carries over between nights.
     * hideButton and remainingAbility both read it.
     */
    override fun firstAbilityCounter(): Int {
        return Status.instance.bomberJobCount
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        return arrayListOf(RoleID.SLEEP_WALKER)
    }

    override fun getFirstNightMaxSelect() = 0

    override fun getFromPlayer() = setPlayer(player)
    override fun getToPlayer() = setPlayer(getPlayerByUserId(Status.instance.bomberSelectedUserId))

    override fun getSelector() = AllUsers.instance.getPlayerUsersArray()

    override fun setSelected(player: PlayerUser) {
        TODO("Not yet implemented")
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun remainingAbility() =
        "تعداد عملیات باقیمانده : \n" +
                "تعداد بمب گذاری : ${getAbility(firstAbilityCounter())}"

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isBomberJobDone
    }

    override fun resetJobWithNoQuestion(): String {
        // Setting these back to -1 makes the confirm handler, prepare and gameTracePrepare treat
        // the bomber as having chosen no target.
        Status.instance.bomberSelectedUserId = -1
        Status.instance.bomberCode = -1
        NightStatus.instance.isBomberJobDone = false

        return ""
    }

    override fun hideButton(): Boolean {
        // Adds one condition to the parent's: the button also hides once bomberJobCount reaches 0.
        return super.hideButton() || firstAbilityCounter() == 0
    }

    override fun prepare() {
        // A use is spent only when a target was set. For example, a count of 1 with a target drops
        // to 0, which then hides the button.
        if (Status.instance.bomberSelectedUserId != -1)
            Status.instance.bomberJobCount--
    }


    /**
     * Yields null when no target was picked, so a skipped night leaves no trace entry.
     */
    override fun gameTracePrepare() =
        if (Status.instance.bomberSelectedUserId != -1)
            NightGameTrace(
                nightCount,
                fromPlayer,
                toPlayer,
                action,
                explain
            )
        else
            null

}
