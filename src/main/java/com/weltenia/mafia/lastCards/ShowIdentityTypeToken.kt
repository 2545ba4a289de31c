/*
 * Captures the ShowIdentity type by subclassing, so Gson can deserialize it.
 */
package com.weltenia.mafia.lastCards

import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.lastCards.lastCards.ShowIdentity

internal class ShowIdentityTypeToken : TypeToken<ShowIdentity?>() {}
