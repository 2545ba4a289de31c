/*
 * Runs a one-shot vibration for the given number of milliseconds if vibration is enabled, choosing
 * the vibrator service and the call by API level. The flag defaults to the VIBRATE setting, read
 * once at construction, so later changes to the setting don't reach an existing instance.
 */
package com.weltenia.mafia.shared

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

class VibratingOn(context: Context,vibrateStatus:Boolean = AllSettings.instance.getParameterValue(AppParameter.VIBRATE) == 1) {
    private val vibrator: Vibrator =(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
    else
        context.getSystemService(Context.VIBRATOR_SERVICE)) as Vibrator
    private val vibrateStatus = vibrateStatus


    fun vibrate(duration:Int) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            if (vibrateStatus) {
                val v = VibrationEffect.createOneShot(duration.toLong(), 10)
                vibrator.vibrate(v)
            }
        }else{
            if (vibrateStatus)
                vibrator.vibrate(duration.toLong())
        }
    }
}
