/*
 * Captures the Vertigo type by subclassing, so Gson can deserialize it.
 */
package com.weltenia.mafia.lastCards

import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.lastCards.lastCards.Vertigo

internal class VertigoTypeToken : TypeToken<Vertigo?>() {}
