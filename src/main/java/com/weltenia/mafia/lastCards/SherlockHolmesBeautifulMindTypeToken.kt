/*
 * Captures the SherlockHolmesBeautifulMind type by subclassing, so Gson can deserialize that card.
 */
package com.weltenia.mafia.lastCards

import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.lastCards.lastCards.SherlockHolmesBeautifulMind

internal class SherlockHolmesBeautifulMindTypeToken : TypeToken<SherlockHolmesBeautifulMind?>() {}
