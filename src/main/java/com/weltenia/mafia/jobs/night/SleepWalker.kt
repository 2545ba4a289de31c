/*
 * Runs the sleepwalker's night turn, in which the host chooses whether to cancel the mafia team's
 * night actions. Screen sets two shared flags on Status and NightStatus and calls
 * immediatelyPrepare to mark the listed mafia-side jobs as done. prepare later applies the result
 * to the player holding the role stored in Status.sleepWalkerDoneRole. resetJobWithNoQuestion
 * undoes the choice. When sabaTakeRole() is true, the Saba player's identity is used and the
 * cancel is shown as forced.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RegularJob
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.util.PABLO
import com.weltenia.mafia.util.SABA
import com.weltenia.mafia.util.SLEEP_WALKER

import java.util.ArrayList

import kotlinx.coroutines.launch

class SleepWalker : NightJob(RoleID.SLEEP_WALKER){

    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        // Both buttons finish the job inside a coroutine from this scope, so they run the same way
        // as the template's own finish callback.
        val scope = rememberCoroutineScope()
        NightJobTemplate(false, getRoleId(), {
            scope.launch {
                onJobFinish()
            }
        }, onCancelJob) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Picks the message: a notice that Saba has taken the sleepwalker role, or a
                // question asking whether the sleepwalker cancels the mafia operation.
                if (sabaTakeRole())
                    Text(
                        text = SABA +" نقش "+ SLEEP_WALKER +" را دزدیده است\n" +
                                "عملیات مافیا باید لغو شود",
                        fontSize = 22.sp,
                        fontFamily = koodak,
                        color = Color.White,
                        textAlign = TextAlign.Center
                    )
                else
                    Text(
                        text = "آیا " + SLEEP_WALKER + " میخواهد عملیات مافیا را لغو کند؟",
                        fontSize = 22.sp,
                        fontFamily = koodak,
                        color = Color.White,
                        textAlign = TextAlign.Center
                    )
                //buttons
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The decline button only appears when Saba has not taken the role, so with
                    // Saba the cancel button is the only choice.
                    if (!sabaTakeRole()){
                        OutlinedButton(onClick = {
                            scope.launch {
                                // Declining calls onFinishJob before handing control back, and
                                // sets none of the sleepwalker flags.
                                onFinishJob()
                                onJobFinish()
                            }
                        }) {
                            Text("خیر")
                        }
                    }
                    Button(onClick = {
                        scope.launch {
                            // The Status flag is what prepare and gameTracePrepare check, and the
                            // NightStatus flag is what jobDoneStatus reports, so both must be set
                            // before finishing.
                            Status.instance.isSleepWalkerDone = true
                            NightStatus.instance.isSleepWalkerJobDone = true
                            immediatelyPrepare()
                            onJobFinish()
                        }
                    }) {
                        if (sabaTakeRole())
                            Text(SABA+" نقش "+SLEEP_WALKER+ " را دزدیده")
                        else Text("لغو عملیات")
                    }

                }
            }
        }
    }

    override fun getSelector() = arrayListOf<PlayerUser>()
    override fun getEndNightSound(): Int = 0
    override fun getFirstNightMaxSelect(): Int = 0
    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.SLEEP_WALK
    /**
     * Vertigo is checked first, so a sleepwalker who is on vertigo is traced as ON_VERTIGO even
     * when Saba holds the role.
     */
    override fun getExplain(): NightGameTrace.Explain = when{
        isOnVertigo() -> NightGameTrace.Explain.ON_VERTIGO
        sabaTakeRole() -> NightGameTrace.Explain.INS_SLEEP_WALKER
        else -> NightGameTrace.Explain.NONE
    }
    override fun setSelected(player: PlayerUser) {
        TODO("Not yet implemented")
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

    override fun remainingAbility() = ""

    override fun jobDoneStatus()= NightStatus.instance.isSleepWalkerJobDone

    /**
     * The single owner follows getFromPlayer, so it is the Saba player whenever sabaTakeRole() is
     * true.
     */
    override fun roleOwnersList() = arrayListOf<PlayerUser>(getFromPlayer())

    override fun dependencyRoles() = arrayListOf<RoleID>()

    /**
     * The ability is used up once the count reaches zero. For example, a count of 1 becomes 0
     * after one use when prepare runs, and from then on the button is hidden.
     */
    override fun hideButton(): Boolean = super.hideButton() || Status.instance.sleepWalkerJobCount == 0

    /**
     * Returns a non-empty message instead of undoing when any of these blocking selections holds a
     * user id other than -1. The trader, negotiator, yakuza and Pablo selections are checked in
     * that order.
     */
    override fun resetJobWithNoQuestion(): String {
        if (Status.instance.traderCitizenSelectedUserId != -1){
            return "به دلیل انجام عملیات سوداگری\nامکان لغو وجود ندارد"
        }
        if (Status.instance.negotiatorUserId != -1){
            return "به دلیل انجام عملیات خریداری\nامکان لغو وجود ندارد"
        }
        if (Status.instance.yakuzaSelectedUserId != -1){
            return "به دلیل انجام عملیات یاکوزایی\nامکان لغو وجود ندارد"
        }
        if (Status.instance.pabloSelectedUserId != -1){
            return "به دلیل انجام عملیات ${PABLO} امکان لغو عملیات وجود ندارد"
        }
        // Clears both done flags and the recorded role, so a later prepare does nothing and
        // jobDoneStatus reports the job as not done.
        Status.instance.sleepWalkerDoneRole = RoleID.NULL
        Status.instance.isSleepWalkerDone = false
        NightStatus.instance.isSleepWalkerJobDone = false
        //reset all job
        MafiaGroup().resetJobWithNoQuestion()
        Thief().resetJobWithNoQuestion()
        DoctorLector().resetJobWithNoQuestion()
        Charlatan().resetJobWithNoQuestion()
        Matador().resetJobWithNoQuestion()
        Illusionist().resetJobWithNoQuestion()
        Investigator().resetJobWithNoQuestion()
        Fraud().resetJobWithNoQuestion()
        Wrecker().resetJobWithNoQuestion()
        Yakuza().resetJobWithNoQuestion()
        Bomber().resetJobWithNoQuestion()
        Natasha().resetJobWithNoQuestion()
        Pablo().resetJobWithNoQuestion()
        CastAway().resetJobWithNoQuestion()

        return ""
    }

    /**
     * Reports the Saba player as the actor when Saba has taken the role, and otherwise this job's
     * own player.
     */
    override fun getFromPlayer()= if (sabaTakeRole()) setPlayer(this.getPlayerByRoleId(RoleID.SABA)) else setPlayer(this.player)
    override fun getToPlayer()= setPlayer(PlayerUser())

    /**
     * Does nothing unless the cancel was confirmed. When it was, it uses one charge and hits the
     * player whose role is stored in sleepWalkerDoneRole.
     */
    override fun prepare(){
        if (Status.instance.isSleepWalkerDone){
            Status.instance.sleepWalkerJobCount--
            if (getPlayerByRoleId(Status.instance.sleepWalkerDoneRole).smithProtectedEnable == false){
                getPlayerByRoleId(Status.instance.sleepWalkerDoneRole).dead = true
                getPlayerByRoleId(Status.instance.sleepWalkerDoneRole).backToGame = false
            }
            else
                getPlayerByRoleId(Status.instance.sleepWalkerDoneRole).smithProtectedEnable = false

        }
    }

    // marks the night jobs of the listed roles as done
    fun immediatelyPrepare(){
        // Covers the same roles that resetJobWithNoQuestion resets, so confirming and undoing stay
        // symmetric.
        RegularJob.setJobDon(RoleID.THIEF)
        RegularJob.setJobDon(RoleID.MAFIA_GROUP)
        RegularJob.setJobDon(RoleID.DOCTOR_LECTOR)
        RegularJob.setJobDon(RoleID.CHARLATAN)
        RegularJob.setJobDon(RoleID.MATADOR)
        RegularJob.setJobDon(RoleID.INVESTIGATOR)
        RegularJob.setJobDon(RoleID.FRAUD)
        RegularJob.setJobDon(RoleID.WRECKER)
        RegularJob.setJobDon(RoleID.YAKUZA)
        RegularJob.setJobDon(RoleID.BOMBER)
        RegularJob.setJobDon(RoleID.ILLUSIONIST)
        RegularJob.setJobDon(RoleID.NATASHA)
        RegularJob.setJobDon(RoleID.CAST_AWAY)
        RegularJob.setJobDon(RoleID.PABLO)
    }

    /**
     * Adds a trace entry only for a confirmed cancel. It has no target, because getToPlayer
     * returns a new empty PlayerUser.
     */
    override fun gameTracePrepare(): NightGameTrace? =
        // بررسی اینکه عملیات تغییر خورده است یا خیر
        if (Status.instance.isSleepWalkerDone)
            NightGameTrace(
                getNightCount(),
                getFromPlayer(),
                getToPlayer(),
                getAction(),
                getExplain()
            )
        else
            null

}
