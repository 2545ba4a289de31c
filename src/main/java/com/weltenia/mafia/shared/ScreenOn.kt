/*
 * Keeps the window's screen awake only when the SCREEN_ON setting equals 1.
 */
package com.weltenia.mafia.shared

import android.view.Window
import android.view.WindowManager

class ScreenOn(private val window: Window) {

    fun setScreenOn() {
        if (AllSettings.instance.getParameterValue(AppParameter.SCREEN_ON) == 1)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
