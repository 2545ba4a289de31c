/*
 * Captures the HandCuff type by subclassing, so Gson can deserialize it.
 */
package com.weltenia.mafia.lastCards

import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.lastCards.lastCards.HandCuff

internal class HandCuffTypeToken : TypeToken<HandCuff?>() {}
