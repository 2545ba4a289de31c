/*
 * Plays one sound resource, subject to the SOUND_EFFECT setting. The player is released on
 * completion, in stop, or at once by start when the setting is off; after any of these the player
 * is gone and cannot be started again.
 */
package com.weltenia.mafia.shared

import android.content.Context
import android.media.MediaPlayer

class SoundEffect(
    context: Context,
    soundMedia: Int
) {
    private val mediaPlayer: MediaPlayer = MediaPlayer.create(context, soundMedia)

    init {
        mediaPlayer.setOnCompletionListener { mp -> mp.release() }
    }

    fun start() {
        if (AllSettings.instance.getParameterValue(AppParameter.SOUND_EFFECT) == 1)
            mediaPlayer.start()
        else
            mediaPlayer.release()
    }

    fun stop() {
        try {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            mediaPlayer.release()
        } catch (e: Exception) {
            // the player may already have been released after completion
        }
    }
}
