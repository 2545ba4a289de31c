package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.runtime.Composable

/**
 * Shown when the matador holds this role hostage; like HandCuffBlockContent it names no one.
 */
@Composable
fun MatadorBlockContent() = BlockMessageContent("نقش توسط ماتادور گرو گرفته شده است")
