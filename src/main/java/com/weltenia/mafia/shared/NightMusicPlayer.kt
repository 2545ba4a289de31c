/*
 * Plays a looping track from the file path held in AllSettings, through one shared instance
 * returned by getInstance. play builds and starts a MediaPlayer only when none is held, so
 * repeated calls don't stack tracks. stop clears the field so the next play builds a new one.
 */
package com.weltenia.mafia.shared

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

class NightMusicPlayer  {

    var mediaPlayer: MediaPlayer? = null

    fun play(context: Context) {
        // If a player is already held, even one that failed setup, play does nothing until stop
        // clears it.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
            // Any setup failure is printed and swallowed, but mediaPlayer still holds the new
            // instance.
            try {
                mediaPlayer!!.setDataSource(context, Uri.parse(AllSettings.instance.filePath))
                mediaPlayer!!.prepare()
                mediaPlayer!!.isLooping = true
                // With an empty path the track is not started, though the player stays assigned.
                if (AllSettings.instance.filePath != "") mediaPlayer!!.start()
                mediaPlayer!!.setOnErrorListener { _, _, _ -> false }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun stop() {
        if (mediaPlayer != null) {
            // stop and release run only while the track is playing. In every case the reference is
            // then cleared.
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
            }
        }
        mediaPlayer = null
    }

    companion object {
        /**
         * Creates the shared player on the first call and returns that same object on every later
         * call.
         */
        fun getInstance(): NightMusicPlayer {
            if (nightMusicPlayer == null) {
                nightMusicPlayer = NightMusicPlayer()
            }
            return nightMusicPlayer!!
        }

        private var nightMusicPlayer: NightMusicPlayer? = null
    }



}
