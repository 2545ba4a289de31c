/*
 * Function objects that the settings rows call. The change classes pass a fixed AppParameter and
 * the value as text to the caller's save callback. VibrateClick also vibrates, FileLoadChange
 * forwards the file pick, and the click classes show an explanation snackbar. Each keeps only the
 * callbacks, context or scope it was built with.
 */
package com.weltenia.mafia.jobs.menuScreens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.weltenia.mafia.shared.AppParameter
import com.weltenia.mafia.shared.VibratingOn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Each setting row's change handler stores the new value as text under its parameter, like
// QueryCountChangeHandler and ScreenOnChangeHandler.

class ChallengeTimeChange(val onChange: (AppParameter, String) -> Unit) : (Any) -> Unit {
    /**
     * value is typed Any, so whatever the row passes is stored through toString: an Int 45 becomes
     * "45".
     */
    override fun invoke(value: Any) = onChange(AppParameter.CHALLENGE_TIME, value.toString())
}

class SpeakTimeChange(val onChange: (AppParameter, String) -> Unit) : (Any) -> Unit {
    override fun invoke(value: Any) = onChange(AppParameter.SPEAK_TIME, value.toString())
}

class DefenceTimeChange(val onChange: (AppParameter, String) -> Unit) : (Any) -> Unit {
    override fun invoke(value: Any) = onChange(AppParameter.DEFENCE_TIME, value.toString())
}

class SoundEffectChange(val onChange: (AppParameter, String) -> Unit) : (Any) -> Unit {
    override fun invoke(value: Any) = onChange(AppParameter.SOUND_EFFECT, value.toString())
}

class SelfKillChange(val onChange: (AppParameter, String) -> Unit) : (Any) -> Unit {
    override fun invoke(value: Any) = onChange(AppParameter.SELF_KILL, value.toString())
}

/**
 * Stores the vibrate switch; turning it on gives a short vibration.
 */
class VibrateClick(val onChange: (AppParameter, String) -> Unit, val context: Context) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        onChange(AppParameter.VIBRATE, value.toString())
        // The switch is stored first; vibrate(200) runs only when the switch turns on, never when
        // it turns off.
        if (value) VibratingOn(context, true).vibrate(200)
    }
}

class FileLoadChange(val onLoadFile: () -> Unit) : () -> Unit {
    override fun invoke() = onLoadFile()
}

// The info icons show what a setting does, on the caller's scope.

class ChallengeTimeClick(val scope: CoroutineScope, val snackState: SnackbarHostState) : () -> Unit {
    override fun invoke() {
        // showSnackbar suspends until the message is dismissed, so it runs in a launched
        // coroutine; a second tap waits for the first snackbar to go.
        scope.launch { snackState.showSnackbar("زمان چالش را برای بازیکنان تعین میکند") }
    }
}

class SpeakTimeClick(val scope: CoroutineScope, val snackState: SnackbarHostState) : () -> Unit {
    override fun invoke() {
        scope.launch { snackState.showSnackbar("زمان صحبت را برای بازیکنان تعین میکند") }
    }
}
