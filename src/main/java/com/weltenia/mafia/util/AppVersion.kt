package com.weltenia.mafia.util

import android.content.Context
import android.os.Build

/**
 * The installed app's versionName from its package info; empty when the manifest gives none.
 */
fun getVersionName(context: Context): String =
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

/**
 * The installed app's versionCode from its package info, compared with the backend's versions.
 */
@Suppress("DEPRECATION")
fun getVersionCode(context: Context): Int {
    val info = context.packageManager.getPackageInfo(context.packageName, 0)
    return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else info.versionCode
}
