/*
 * Captures the Exhumation type by subclassing, so Gson can deserialize it.
 */
package com.weltenia.mafia.lastCards

import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.lastCards.lastCards.Exhumation

internal class ExhumationTypeToken : TypeToken<Exhumation?>() {}
