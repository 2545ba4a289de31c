package com.weltenia.mafia.helper

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCardFactory
import com.weltenia.mafia.model.JsonLastCard
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.GameTrace
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.Status

/**
 * Complete game state snapshot for save and restore.
 *
 * Holds the shared singletons (Status, DayStatus, NightStatus, GameTrace,
 * AllUsers and the last cards) and writes them back into the live
 * singletons in place via [load].
 */
data class SaverModel(
    @SerializedName("status") val status: Status,
    @SerializedName("allUsers") val allUsers: AllUsers,
    @SerializedName("nightStatus") val nightStatus: NightStatus,
    @SerializedName("dayStatus") val dayStatus: DayStatus,
    @SerializedName("lastCards") val lastCards: ArrayList<JsonLastCard>,
    @SerializedName("gameTrace") val gameTrace: GameTrace,
    @SerializedName("day") val day: Boolean,
) {
    /**
     * Re-populate every shared singleton from this saved snapshot.
     *
     * Uses renew() / clear+addAll methods instead of replacing the instance, so
     * references already held to a singleton see the updated values.
     */
    fun load() {
        // ── Status: full overwrite via renewStatus ────────────────────────────
        Status.getInstance().renewStatus(status)

        // ── AllUsers: in-place clear+addAll of Gson deep copies ───────────────
        val genericType = object : TypeToken<ArrayList<PlayerUser>>() {}.type
        // Round-trips through JSON so the restored players are new objects that share nothing with
        // this snapshot. Because the type is fixed, every list is read back as PlayerUser.
        fun deepCopy(list: Any): ArrayList<PlayerUser> =
            Gson().fromJson(Gson().toJson(list), genericType)

        // All nine copies are taken before any live list is cleared. This way restoring still
        // works if a snapshot list is the very instance the singleton holds.
        val restoredAllUsers           = deepCopy(allUsers.allUsersArray)
        val restoredPlayerUsers        = deepCopy(allUsers.playerUsersArray)
        val restoredDeletedUsers       = deepCopy(allUsers.deletedUsersArray)
        val restoredSelectedHacker     = deepCopy(allUsers.selectedHackerList)
        val restoredCleverList         = deepCopy(allUsers.cleverList)
        val restoredSabaList           = deepCopy(allUsers.sabaList)
        val restoredThiefList          = deepCopy(allUsers.thiefList)
        val restoredMasonsList         = deepCopy(allUsers.masonsList)
        val restoredOceanList          = deepCopy(allUsers.oceanList)

        // Clearing and refilling keeps each live list instance, so code holding a reference to one
        // of these lists sees the restored players.
        AllUsers.getInstance().allUsersArray.clear()
        AllUsers.getInstance().allUsersArray.addAll(restoredAllUsers)
        AllUsers.getInstance().playerUsersArray.clear()
        AllUsers.getInstance().playerUsersArray.addAll(restoredPlayerUsers)
        AllUsers.getInstance().deletedUsersArray.clear()
        AllUsers.getInstance().deletedUsersArray.addAll(restoredDeletedUsers)
        AllUsers.getInstance().selectedHackerList.clear()
        AllUsers.getInstance().selectedHackerList.addAll(restoredSelectedHacker)
        AllUsers.getInstance().cleverList.clear()
        AllUsers.getInstance().cleverList.addAll(restoredCleverList)
        AllUsers.getInstance().sabaList.clear()
        AllUsers.getInstance().sabaList.addAll(restoredSabaList)
        AllUsers.getInstance().thiefList.clear()
        AllUsers.getInstance().thiefList.addAll(restoredThiefList)
        AllUsers.getInstance().masonsList.clear()
        AllUsers.getInstance().masonsList.addAll(restoredMasonsList)
        AllUsers.getInstance().oceanList.clear()
        AllUsers.getInstance().oceanList.addAll(restoredOceanList)

        // ── GameTrace: full overwrite via renewGameTrace ──────────────────────
        GameTrace.getInstance().renewGameTrace(gameTrace)

        // ── DayStatus: full overwrite ─────────────────────────────────────────
        DayStatus.getInstance().renewDayStatus(dayStatus)

        // ── NightStatus: full overwrite via renewNightStatus ──────────────────
        NightStatus.getInstance().renewNightStatus(nightStatus)

        // ── AllLastCards: reconstitute polymorphic cards from JsonLastCard ─────
        AllLastCards.getInstance().lastCards.clear()
        // Cards are rebuilt from their id in saved order, and an empty saved list leaves
        // AllLastCards empty. Only these four fields come from the save; everything else is
        // whatever the factory sets.
        for (lc in lastCards) {
            val card = LastCardFactory.createLastCard(lc.lastCardId)!!
            card.selected = lc.isSelected
            card.lastCardNumber = lc.lastCardNumber
            card.pickedUp = lc.isPickedUp
            card.jobDone = lc.isJobDone
            AllLastCards.getInstance().lastCards.add(card)
        }
    }
}
