package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity

/**
 * Deletes saved rows for every day after dayNumber, up to day 50; during the day it also deletes
 * dayNumber's key-0 rows.
 */
suspend fun DayAndNightManagerActivityViewModel.clearBeforeThisDay(dayNumber: Int, isDay: Boolean){
    for (i in 50 downTo 0) {
        if (i > dayNumber) {
            db.getDataDao().delete(1, i)
            db.getDataDao().delete(0, i)
        }
        if (isDay && i == dayNumber) {
            db.getDataDao().delete(0, i)
        }
    }
}
