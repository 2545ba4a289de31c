package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.runtime.Composable

/**
 * Shown when the illusionist has blocked this role; like HandCuffBlockContent it names no one.
 */
@Composable
fun IllusionistBlockContent() = BlockMessageContent("نقش توسط شعبده باز گرو گرفته شده است")
