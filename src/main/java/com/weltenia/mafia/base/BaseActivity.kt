/*
 * Base activity for Hilt injection that keeps the screen awake after creation and stops the shared
 * night music on every pause.
 */
package com.weltenia.mafia.base

import android.os.Bundle
import androidx.activity.compose.setContent
import com.weltenia.mafia.shared.NightMusicPlayer
import com.weltenia.mafia.shared.ScreenOn
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
abstract class BaseActivity : Hilt_BaseActivity() {

    override fun onPause() {
        // Music is stopped before the superclass pause handling runs.
        NightMusicPlayer.getInstance().stop()
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenOn(window).setScreenOn()
        setContent {
        }
    }
}
