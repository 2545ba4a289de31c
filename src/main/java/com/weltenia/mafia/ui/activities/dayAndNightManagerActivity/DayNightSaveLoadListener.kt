/*
 * Listener given to SaverLoader.save that ignores both the save and load callbacks.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

import com.weltenia.mafia.helper.SaverLoader

class DayNightSaveLoadListener : SaverLoader.SaveLoadListener {

    override fun onSave() {

    }

    override fun onLoad(day: Boolean) {
    }
}
