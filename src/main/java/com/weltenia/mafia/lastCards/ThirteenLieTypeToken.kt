/*
 * Captures the ThirteenLie type by subclassing, so Gson can deserialize it.
 */
package com.weltenia.mafia.lastCards

import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.lastCards.lastCards.ThirteenLie

internal class ThirteenLieTypeToken : TypeToken<ThirteenLie?>() {}
