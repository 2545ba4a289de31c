/*
 * Runs the voodoo's night turn. Screen lets the narrator type the forbidden word and pick a
 * target, writing each into Status as it changes. The NightJob overrides describe the job to the
 * shared night flow. resetJobWithNoQuestion clears the target, the word and the done flag.
 * gameTracePrepare turns a stored target into a trace entry that carries the word. In
 * voodooSelectedUserId, -1 means no target throughout.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen.NightJobTemplate
import com.weltenia.mafia.shared.NightGameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.theme.koodak

/**
 * Night job for the voodoo, who charms one player with a forbidden word. The target and the word
 * stay in Status (voodooSelectedUserId, voodooSelectedWords) for the day's VoodooExit, which
 * spends voodooJobCount when the charmed player says the word.
 */
class Voodoo : NightJob(RoleID.VOODOO) {

    @Composable
    override fun Screen(onJobFinish: () -> Unit, onCancelJob: () -> Unit) {
        // Both values start from Status, so reopening the screen shows the last typed word and the
        // last target. The local copies drive recomposition, while Status keeps the values for the
        // job's other methods.
        var word by remember { mutableStateOf(Status.instance.voodooSelectedWords) }
        var selectedUserId by remember { mutableIntStateOf(Status.instance.voodooSelectedUserId) }
        // Confirming with nobody picked skips the job; a picked player needs a word as well.
        NightJobTemplate(
            confirmVisibility = selectedUserId == -1 || word.isNotBlank(),
            roleID = roleId,
            onFinishJob = {
                onFinishJob()
                onJobFinish()
            },
            onCancelJob = onCancelJob
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Every keystroke is written to Status at once, so the stored word matches the
                // field without a separate save on confirm.
                OutlinedTextField(
                    value = word,
                    onValueChange = {
                        word = it
                        Status.instance.voodooSelectedWords = it
                    },
                    label = { Text(text = "کلمه ممنوعه", fontFamily = koodak, color = Color.White) },
                    modifier = Modifier.padding(8.dp)
                )
                // setSelected stores the id in Status. selectedUserId is updated as well, so the
                // confirm rule above is re-evaluated with the new target.
                PlayerSelector(players = getSelector(), onSelect = {
                    setSelected(it)
                    selectedUserId = it.userId
                })
            }
        }
    }

    override fun getEndNightSound(): Int = 0

    override fun getAction(): NightGameTrace.Action = NightGameTrace.Action.VOODOO

    /**
     * Vertigo is checked first, so a voodoo on vertigo whose role Saba took is traced as
     * ON_VERTIGO, not INS_VOODOO.
     */
    override fun getExplain(): NightGameTrace.Explain = when {
        isOnVertigo() -> NightGameTrace.Explain.ON_VERTIGO
        sabaTakeRole() -> NightGameTrace.Explain.INS_VOODOO
        else -> NightGameTrace.Explain.NONE
    }

    override fun roleOwnersList(): ArrayList<PlayerUser> = arrayListOf(getFromPlayer())

    /**
     * With no target (-1), the result depends on how getPlayerByUserId handles that id.
     * gameTracePrepare returns before calling this in that case.
     */
    override fun getToPlayer(): PlayerUser = setPlayer(getPlayerByUserId(Status.instance.voodooSelectedUserId))

    override fun firstAbilityCounter(): Int = Status.instance.voodooJobCount

    override fun dependencyRoles(): ArrayList<RoleID> = arrayListOf(RoleID.SLEEP_WALKER)

    /**
     * Everyone alive except the voodoo's own player.
     */
    override fun getSelector(): ArrayList<PlayerUser> {
        val selector = ArrayList<PlayerUser>()
        AllUsers.instance.playerUsersArray.forEach {
            if (it.userId != getFromPlayer().userId) selector.add(it)
        }
        return selector
    }

    override fun getFirstNightMaxSelect(): Int = 0

    override fun setSelected(playerUser: PlayerUser) {
        Status.instance.voodooSelectedUserId = playerUser.userId
    }

    override fun setAllSelected(selectedPlayers: ArrayList<PlayerUser>) {
        // An empty list stores -1, the no-target value. With several players, only the first one's
        // id is kept.
        Status.instance.voodooSelectedUserId = if (selectedPlayers.isEmpty()) -1 else selectedPlayers[0].userId
    }

    override fun remainingAbility(): String {
        return "تعداد قابلیت های باقیمانده : \n" + "تعداد افسون : " + getAbility(firstAbilityCounter())
    }

    override fun jobDoneStatus(): Boolean = NightStatus.instance.isVoodooJobDone

    /**
     * The word is cleared along with the target, so a stale word does not reappear in Screen's
     * text field, which starts from Status.
     */
    override fun resetJobWithNoQuestion(): String {
        Status.instance.voodooSelectedUserId = -1
        Status.instance.voodooSelectedWords = ""
        NightStatus.instance.isVoodooJobDone = false
        return ""
    }

    /**
     * Null when nobody was charmed. The word travels in extraExplain, which only VOODOO prints.
     */
    override fun gameTracePrepare(): NightGameTrace? {
        // Only the target decides here: a stored word without a target writes no entry.
        if (Status.instance.voodooSelectedUserId == -1) return null
        return NightGameTrace(nightCount, getFromPlayer(), getToPlayer(), getAction(), getExplain()).apply {
            extraExplain = Status.instance.voodooSelectedWords
        }
    }
}
