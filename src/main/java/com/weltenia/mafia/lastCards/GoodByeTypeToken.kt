/*
 * Captures the GoodBye type by subclassing, so Gson can deserialize it.
 */
package com.weltenia.mafia.lastCards

import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.lastCards.lastCards.GoodBye

internal class GoodByeTypeToken : TypeToken<GoodBye?>() {}
