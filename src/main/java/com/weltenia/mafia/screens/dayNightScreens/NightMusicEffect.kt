/*
 * Waits three seconds, then starts night music only if it is still night.
 */
package com.weltenia.mafia.screens.dayNightScreens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.weltenia.mafia.shared.NightMusicPlayer
import kotlinx.coroutines.delay

suspend fun nightMusicEffect(isDay: MutableState<Boolean>, context: Context) {
    delay(3000)
    // Read after the delay, so switching to day meanwhile skips playback.
    if (!isDay.value) {
        NightMusicPlayer.getInstance().play(context)
    }
}
