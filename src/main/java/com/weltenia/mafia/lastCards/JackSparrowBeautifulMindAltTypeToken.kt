/*
 * Captures the JackSparrowBeautifulMind type for Gson, the same type as
 * JackSparrowBeautifulMindTypeToken.
 */
package com.weltenia.mafia.lastCards

import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.lastCards.lastCards.JackSparrowBeautifulMind

internal class JackSparrowBeautifulMindAltTypeToken : TypeToken<JackSparrowBeautifulMind?>() {}
