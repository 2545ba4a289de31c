/*
 * Night job for the DIE_HARD role: its Compose screen asks whether a query is wanted, and pressing
 * Yes sets Status.instance.isDieHardRequest before finishing the job. prepare() and
 * gameTracePrepare() later read that shared flag: prepare() charges dieHardJobCount and cancels
 * the request under vertigo, and gameTracePrepare() records a REQUEST_QUERY trace only while the
 * flag is set. When sabaTakeRole() holds, the acting player is the SABA holder, and the text and
 * trace explanation change with it. resetJobWithNoQuestion() clears both the request and the done
 * flag.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.util.DIE_HARD
import com.weltenia.mafia.util.NOT
import com.weltenia.mafia.util.SABA
import com.weltenia.mafia.util.YES

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DieHard : NightJob(RoleID.DIE_HARD) {
    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        val corotinScop = rememberCoroutineScope()
        val confirmVisibility = remember { mutableStateOf(false) }
        // canDo reports through the listener whether the job may start; only onStart shows the
        // confirm control, and any Deny hides it whatever its message.
        canDo(object : JobStartListener {
            override fun onDeny(deny: Deny, message: String) { confirmVisibility.value = false }
            override fun onStart() { confirmVisibility.value = true }
        })
        // Every finish path here calls onFinishJob() before the caller's onJobFinish(), so the
        // job's own bookkeeping runs before control returns to the caller.
        NightJobTemplate(
            confirmVisibility = confirmVisibility.value,
            roleID = getRoleId(),
            onFinishJob = {
                onFinishJob()
                onJobFinish()
            },
            onCancelJob = onCancelJob,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // When Saba holds the role, the text states that the query must be taken;
                // otherwise it asks whether one is wanted.
                Text(
                    text = if (sabaTakeRole())
                        "$SABA نقش $DIE_HARD را دزدیده است\nاستعلام باید دریافت شود"
                    else
                        "آیا $DIE_HARD استعلام میخواهد؟",
                    color = Color.White,
                    fontSize = 22.sp,
                    fontFamily = koodak,
                    textAlign = TextAlign.Center
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Saba who stole the role cannot refuse the query
                    if (!sabaTakeRole()) {
                        // Refusing ends the job with no query asked.
                        OutlinedButton(
                            onClick = {
                                onFinishJob()
                                onJobFinish()
                            }
                        ) {
                            Text(
                                text = NOT
                            )
                        }
                    }
                    // Yes is always shown, so when Saba holds the role it is the only way to end
                    // the job from this row.
                    Button(
                        onClick = {
                            corotinScop.launch(Dispatchers.Main) {
                                Status.instance.isDieHardRequest = true
                                onFinishJob()
                                onJobFinish()
                            }
                        },
                    ) {
                        Text(
                            text = YES
                        )
                    }
                }
            }
        }
    }

    override fun getEndNightSound(): Int {
        return 0
    }

    override fun getAction(): NightGameTrace.Action {
        return NightGameTrace.Action.REQUEST_QUERY
    }

    /**
     * Vertigo is checked first, so if both isOnVertigo() and sabaTakeRole() are true, the trace
     * explains ON_VERTIGO.
     */
    override fun getExplain(): NightGameTrace.Explain {
        return when {
            isOnVertigo() -> NightGameTrace.Explain.ON_VERTIGO
            sabaTakeRole() -> NightGameTrace.Explain.INS_DIEHARD
            else -> NightGameTrace.Explain.NONE
        }
    }

    /**
     * The list always holds exactly one player: whoever getFromPlayer() resolves.
     */
    override fun roleOwnersList(): ArrayList<PlayerUser> {
        val list = ArrayList<PlayerUser>()
        list.add(getFromPlayer())
        return list
    }

    /**
     * With Saba holding the role, the SABA holder is looked up by RoleID instead of using
     * getPlayer(); either way, setPlayer's result is returned.
     */
    override fun getFromPlayer(): PlayerUser {
        return if (sabaTakeRole())
            setPlayer(getPlayerByRoleId(RoleID.SABA))
        else
            setPlayer(getPlayer())
    }

    /**
     * The query has no target, so a new default PlayerUser is returned as the receiver.
     */
    override fun getToPlayer(): PlayerUser {
        return PlayerUser()
    }

    override fun dependencyRoles(): ArrayList<RoleID> {
        return arrayListOf(RoleID.MATADOR, RoleID.ILLUSIONIST)
    }

    /**
     * The job selects no one, so the selector list is empty and the first-night maximum below is
     * 0.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        return arrayListOf()
    }

    override fun getFirstNightMaxSelect(): Int {
        return 0
    }

    override fun setSelected(player: PlayerUser) {
        TODO("Not yet implemented")
    }

    override fun remainingAbility(): String {
        return ""
    }

    override fun jobDoneStatus(): Boolean {
        return NightStatus.instance.isDieHardJobDone
    }

    /**
     * Clears both the request and the done flag, and returns an empty message.
     */
    override fun resetJobWithNoQuestion(): String {
        Status.instance.isDieHardRequest = false
        NightStatus.instance.isDieHardJobDone = false
        return ""
    }

    /**
     * The charge is taken before the vertigo check, so a request made under vertigo still uses a
     * charge, e.g. count 2 with a request under vertigo ends as count 1 with the request false.
     */
    override fun prepare() {
        if (Status.instance.isDieHardRequest) { // اندازه ظرفیتش کم شود
            Status.instance.dieHardJobCount -= 1
        }
        if (isOnVertigo()) {
            Status.instance.isDieHardRequest = false
        }
    }

    /**
     * Once prepare() has cleared the flag under vertigo, this returns null and no trace is
     * recorded for that night.
     */
    override fun gameTracePrepare(): NightGameTrace? {
        return if (Status.instance.isDieHardRequest)
            NightGameTrace(
                getNightCount(),
                getFromPlayer(),
                getToPlayer(),
                getAction(),
                getExplain()
            )
        else null
    }

    override fun setAllSelected(selected: ArrayList<PlayerUser>) {
        TODO("Not yet implemented")
    }

}
