/*
 * Feeds a night job's start and deny callbacks into two Compose states that the screen reads for
 * the denial reason and message.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.runtime.MutableState
import com.weltenia.mafia.jobs.night.NightJob

class NightJobListener(
    val jobDenyDelegate: MutableState<NightJob.Deny>,
    val jobDenyMessageDelegate: MutableState<String>
) :
    NightJob.JobStartListener{
    override fun onStart() {
        // Start clears the denial but keeps the old message.
        jobDenyDelegate.value = NightJob.Deny.NONE
    }

    override fun onDeny(deny: NightJob.Deny, message: String) {
        jobDenyDelegate.value = deny
        jobDenyMessageDelegate.value = message
    }
}
