package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState

import com.weltenia.mafia.customView.TextInBox

/**
 * The mafia group's choice grid: one box per label of MafiaGroup.text. Tapping a box selects its
 * label and shows the confirm button.
 */
class MafiaGroupGridContent(
    private val mafiaGroup: MafiaGroup,
    private val confirmVisibility: MutableState<Boolean>,
    private val selectedText: MutableState<String>
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        scope.items(mafiaGroup.text) { label ->
            TextInBox(selected = selectedText.value == label, text = label) {
                selectedText.value = label
                confirmVisibility.value = true
            }
        }
    }
}
