/*
 * Gson type token capturing AllUsers for deserializing the whole type.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.clases.AllUsers

class AllUsersTypeToken : TypeToken<AllUsers>()
