/*
 * Gson type token capturing Status for deserializing the whole type.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.shared.Status

class StatusTypeToken : TypeToken<Status>()
