package com.weltenia.mafia.helper

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * Takes the audio file the user picked (a content URI from GetContent) and keeps a copy of it in
 * the app's files folder, so the night music still plays after the picker's read grant is gone.
 * The listener gets the file's display name and the URI string of the copy (the picked URI itself
 * if the copy fails).
 */
class AudioPicker {

    interface AudioListener {
        fun onResponse(fileName: String, filePath: String?)
    }

    fun pick(context: Context, uri: Uri, listener: AudioListener) {
        val fileName = displayName(context, uri) ?: uri.lastPathSegment ?: "music"
        val filePath = try {
            val folder = File(context.filesDir, "music").apply { mkdirs() }
            // One night-music file is kept; an earlier pick is replaced.
            folder.listFiles()?.forEach { it.delete() }
            val target = File(folder, fileName.replace('/', '_'))
            context.contentResolver.openInputStream(uri)!!.use { input ->
                target.outputStream().use { output -> input.copyTo(output) }
            }
            Uri.fromFile(target).toString()
        } catch (e: Exception) {
            uri.toString()
        }
        listener.onResponse(fileName, filePath)
    }

    private fun displayName(context: Context, uri: Uri): String? = try {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
    } catch (e: Exception) {
        null
    }
}
