/*
 * Gson type token capturing ArrayList<PlayerUser> including its element type.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.clases.PlayerUser

class ArrayListPlayerUserTypeToken : TypeToken<ArrayList<PlayerUser>>()
