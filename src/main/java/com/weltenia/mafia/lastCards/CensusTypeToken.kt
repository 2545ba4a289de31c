/*
 * Captures the Census type by subclassing, so Gson can deserialize it.
 */
package com.weltenia.mafia.lastCards

import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.lastCards.lastCards.Census

internal class CensusTypeToken : TypeToken<Census?>() {}
