package com.weltenia.mafia.jobs.night

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.shared.RoleID

/**
 * Confirm action of the mafia group's choice grid. The night shot drops the counter to 1, so
 * MafiaGroup.Screen shows the regular shot selection; any other label opens that sub-job's own
 * screen through currentRoleId. With nothing picked, confirming does nothing.
 */
class MafiaGroupConfirm(
    private val selectedText: MutableState<String>,
    private val counter: MutableIntState,
    private val currentRoleId: MutableState<RoleID>
) : () -> Unit {

    override fun invoke() {
        if (selectedText.value == "") return
        if (selectedText.value == "شلیک شب") {
            counter.intValue = 1
            return
        }
        val subJobs = arrayListOf(
            RoleID.SIX_SENSE, RoleID.STRONG_MAN, RoleID.POISON_MAKER,
            RoleID.GOOD_MAN, RoleID.NATO, RoleID.TRADER
        )
        subJobs.firstOrNull { GetString.getRoleName(it) == selectedText.value }?.let {
            currentRoleId.value = it
        }
    }
}
