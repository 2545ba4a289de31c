/*
 * Gson type token capturing ArrayList<JsonLastCard> including its element type.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.model.JsonLastCard

class ArrayListJsonLastCardTypeToken : TypeToken<ArrayList<JsonLastCard>>()
