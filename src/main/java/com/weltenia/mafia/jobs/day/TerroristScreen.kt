package com.weltenia.mafia.jobs.day

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.BottomBarButton
import com.weltenia.mafia.shared.DayJobID
import kotlin.jvm.internal.Ref

/**
 * The terrorist's move when he leaves during another day job (otherJobID): he may take one player
 * with him (TerroristScreenContent). The confirm button ends it once he is blocked (level 0) or
 * the take is done (level 3, or 5 after Jack Sparrow's exit); declining ends it at once.
 */
@Composable
fun TerroristScreen(otherJobID: DayJobID, onFinish: () -> Unit) {
    val currentDeny = remember { Ref.ObjectRef<Any?>() }
    val level = remember { mutableIntStateOf(-1) }
    val confirmVisibility = remember { mutableStateOf(true) }
    BackGroundScaffold(
        alpha = 0.6f,
        topBar = {
            if (confirmVisibility.value && (level.intValue == 0 || level.intValue == 3) || level.intValue == 5) {
                BottomBarButton(text = "تایید", onClick = onFinish)
            }
        },
        content = TerroristScreenContent(currentDeny, level, { onFinish() }, otherJobID, 0, confirmVisibility)
    )
}
