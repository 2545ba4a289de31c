/*
 * Binds one group to a click callback as a no-argument function that forwards it.
 */
package com.weltenia.mafia.screens.groupScreen

import com.weltenia.mafia.repository.database.entitties.Groups

class GroupItemClickAction(private val onClick: (Groups) -> Unit, private val item: Groups) : () -> Unit {
    override fun invoke() {
        onClick.invoke(item)
    }
}
