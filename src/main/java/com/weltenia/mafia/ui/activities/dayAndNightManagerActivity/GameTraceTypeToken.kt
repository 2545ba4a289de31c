/*
 * Gson type token capturing GameTrace for deserializing the whole type.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.shared.GameTrace

class GameTraceTypeToken : TypeToken<GameTrace>()
