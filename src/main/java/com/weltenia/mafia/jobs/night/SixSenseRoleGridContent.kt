package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState

import com.weltenia.mafia.customView.RoleItem
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.Status

/**
 * The six sense's role grid: one card per role of job.sixSenseRole. A tap makes that role the
 * guess, both on screen and in Status for prepare().
 */
fun roleGridContent(job: SixSense, selectedRole: MutableState<RoleID>): LazyGridScope.() -> Unit = {
    items(job.sixSenseRole) { role ->
        RoleItem(role = role, selected = selectedRole.value == role.roleId) {
            selectedRole.value = it.roleId
            Status.instance.sixSenseSelectedRoleId = it.roleId
        }
    }
}
