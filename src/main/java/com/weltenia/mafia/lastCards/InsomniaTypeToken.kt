/*
 * Captures the Insomnia type by subclassing, so Gson can deserialize it.
 */
package com.weltenia.mafia.lastCards

import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.lastCards.lastCards.Insomnia

internal class InsomniaTypeToken : TypeToken<Insomnia?>() {}
