/*
 * Saves and restores one game in progress through saverDao, running database work on an IO
 * coroutine scope and reporting through listener callbacks. save gathers the shared singletons and
 * the last-cards JSON into a SaverModel and serializes it with Gson. Both load overloads parse a
 * SaverModel, call its load, and pass the saved day flag to onLoad. Callbacks run on the IO
 * dispatcher thread, not the main thread.
 */
package com.weltenia.mafia.helper

import com.google.gson.Gson
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.lastCards.LastCardConvertor
import com.weltenia.mafia.repository.database.MafiaDataBase
import com.weltenia.mafia.repository.database.entitties.Saver
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.GameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.Status

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SaverLoader(val db: MafiaDataBase) {

    /**
     * Every public method launches into this scope, so each returns at once and its results arrive
     * later through the listeners.
     */
    private val scope = CoroutineScope(Dispatchers.IO)


    fun checkData( listener: DataCheckerListener) {
        scope.launch {
            val saverDao = db.saverDao
            val data = saverDao.loadIn()
            // haveData(true) is reported when at least one saved row exists.
            when {
                data.isNotEmpty() -> {
                    listener.haveData(true)
                }
                else -> {
                    listener.haveData(false)
                }
            }
        }
    }


    fun save(day: Boolean, listener: SaveLoadListener) {
        val allUsers = AllUsers.getInstance()
        val status = Status.getInstance()
        val nightStatus = NightStatus.getInstance()
        val dayStatus = DayStatus.getInstance()
        val gameTrace = GameTrace.getInstance()
        val lastCards = LastCardConvertor().getJsonLastCards()
        val finalData = SaverModel(
            status,
            allUsers,
            nightStatus,
            dayStatus,
            lastCards,
            gameTrace,
            day
        )
        // Serialization happens on the caller's thread before launch, so later changes to the
        // singletons do not reach the stored JSON.
        val json = Gson().toJson(finalData)

        val data = Saver(0, 0, json)
        // Only one saved game is kept: the previous one is removed first
        scope.launch {
            val saverDao = db.saverDao
            // onSave fires only after both the clear and the insert have finished.
            saverDao.clearAll()
            db.saverDao.saveIn(data)
            listener.onSave()
        }

    }



    fun load(listener: SaveLoadListener) {
        scope.launch {

            val saverDao = db.saverDao
            // Reads the first row, which save keeps as the only one.
            val data = saverDao.loadIn()
            val finalData: SaverModel =
                Gson().fromJson(data[0].value, GenericType.getGenericType<SaverModel>())
            finalData.load()
            listener.onLoad(finalData.day)
        }
    }

    /**
     * Works like the other load but parses caller-supplied JSON instead of reading the database.
     */
    fun load(data:String,  listener: SaveLoadListener) {
        scope.launch {
            val finalData: SaverModel =
                Gson().fromJson(data, GenericType.getGenericType<SaverModel>())
            finalData.load()
            listener.onLoad(finalData.day)
        }
    }

    interface DataCheckerListener {
        fun haveData(status: Boolean)
    }


    interface SaveLoadListener {
        fun onLoad(day: Boolean)
        fun onSave()
    }

}
