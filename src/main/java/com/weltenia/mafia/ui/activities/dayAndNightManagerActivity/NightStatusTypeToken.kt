/*
 * Gson type token capturing NightStatus for deserializing the whole type.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.shared.NightStatus

class NightStatusTypeToken : TypeToken<NightStatus>()
