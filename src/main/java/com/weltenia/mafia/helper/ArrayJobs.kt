/*
 * Helper functions over the shared player lists in AllUsers.instance: live players through
 * playerUserArray and removed ones through getDeadUserArray. Most are linear scans that match by
 * role ID, userId or SKU to look players up, test for roles, cards or death, and add or remove
 * entries without duplicates. reorder and reorderPlayers move entries in a speaker state and make
 * the same move in playerUserArray, so both lists must stay index-aligned. The rest map menu items
 * to routes, format prices and deep-copy a player through Gson.
 */
package com.weltenia.mafia.helper

import androidx.compose.runtime.MutableState
import com.google.gson.Gson
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.destinations.DayNightManagerScreens
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.model.ExitPlayerModel
import com.weltenia.mafia.model.ProductPurchased
import com.weltenia.mafia.screens.speakingScreen.SpeakerModel
import com.weltenia.mafia.shared.MenuItem
import com.weltenia.mafia.shared.RoleID
import java.text.DecimalFormat

/**
 * Treats the player list as a ring and returns the two seats beside the first SUICIDE_BOMBER, or
 * an empty list if there is none. With five players and the bomber at index 0 the result is [4]
 * then [1]; at index 4 it is [0] then [3].
 */
fun getNearSuicideBomber(): ArrayList<PlayerUser> {
    val nearPlayers = ArrayList<PlayerUser>()
    var suicideBomberIndex = -1
    for (i in playerUserArray.indices) {
        if (playerUserArray[i].userRoleId == RoleID.SUICIDE_BOMBER) {
            suicideBomberIndex = i
            break
        }
    }
    if (suicideBomberIndex != -1) {
        if (suicideBomberIndex == 0) {
            nearPlayers.add(playerUserArray.last())
            nearPlayers.add(playerUserArray[1])
        } else if (suicideBomberIndex == playerUserArray.size - 1) {
            nearPlayers.add(playerUserArray.first())
            nearPlayers.add(playerUserArray[suicideBomberIndex - 1])
        } else {
            nearPlayers.add(playerUserArray[suicideBomberIndex + 1])
            nearPlayers.add(playerUserArray[suicideBomberIndex - 1])
        }
    }
    return nearPlayers
}

/**
 * The JvmName wrappers give Java callers distinct static names, since each extension also compiles
 * to a static method taking the same parameters.
 */
@JvmName("isRoleExistIn") fun isRoleExist(roles: List<Roles>, roleID: RoleID) = roles.isRoleExist(roleID)
/**
 * Recomputed by a fresh scan on every read.
 */
@get:JvmName("nearSuicideBomberOf") val nearSuicideBomber: ArrayList<PlayerUser> get() = getNearSuicideBomber()

fun List<Roles>.isRoleExist(roleID: RoleID): Boolean {
    for (i in this) {
        if (roleID == i.roleId) return true
    }
    return false
}

@JvmName("isLastCardExistIn") fun isLastCardExist(lastCards: List<LastCard>, lastCardId: LastCard.LastCardId) = lastCards.isLastCardExist(lastCardId)

fun List<LastCard>.isLastCardExist(lastCardId: LastCard.LastCardId): Boolean {
    for (i in this) {
        if (i.lastCardId == lastCardId) return true
    }
    return false
}


/**
 * Removes each '(' up to the next ')', and the space before it stays; nested groups leave a stray
 * ')', so 'a(b(c)d)' becomes 'ad)'.
 */
fun String.removeParentheses(): String {
    return this.replace("\\([^)]*\\)".toRegex(), "")
}

/**
 * Sums each entry's count; an empty list gives 0.
 */
fun List<Roles>.getAllCount(): Int {
    var counter = 0
    for (roles in this) {
        counter += roles.count
    }
    return counter
}


/**
 * Assigns a modified copy rather than mutating value in place, so the state write is observed. The
 * same move is then made in the global playerUserArray, so from and to must be valid in both
 * lists. Moving 0 to 3 turns [A,B,C,D] into [B,C,D,A].
 */
fun MutableState<ArrayList<SpeakerModel>>.reorder(from: Int, to: Int) {

    val temp = ArrayList<SpeakerModel>()
    temp.addAll(value)
    temp.add(to, temp.removeAt(from))
    value = temp
    val list = playerUserArray
    list.add(to, list.removeAt(from))
}

/**
 * Rotates the first entry to the end until the speaker whose originPlayer has userID comes first.
 * [A,B,C] with C's id takes two rotations to give [C,A,B]. The loop ends only if that player is
 * present.
 */
fun MutableState<ArrayList<SpeakerModel>>.reorderPlayers(userID: Int) {
    var check = false
    while (!check) {
        if (value[0].originPlayer.value.userId != userID) {
            this.reorder(0, value.size - 1)
        } else {
            check = true
        }
    }
}

@JvmName("isExistIn") fun isExist(roles: ArrayList<Roles>, roleID: RoleID) = roles.isExist(roleID)

fun ArrayList<Roles>.isExist(roleID: RoleID): Boolean {
    for (role in this) {
        if (role.roleId == roleID) return true
    }
    return false
}

@JvmName("notExistAddTo") fun notExistAdd(list: MutableList<ExitPlayerModel>, obj: ExitPlayerModel) = list.notExistAdd(obj)

/**
 * Adds obj only when no entry shares its playerUser.userId.
 */
fun MutableList<ExitPlayerModel>.notExistAdd(obj: ExitPlayerModel) {
    var exist = false
    for (k in this) {
        if (k.playerUser.userId == obj.playerUser.userId) {
            exist = true
        }
    }
    if (!exist) this.add(obj)
}

@JvmName("removeAllFrom") fun removeAll(list: MutableList<ExitPlayerModel>, obj: ExitPlayerModel) = list.removeAll(obj)

/**
 * Keeps entries whose userId differs from obj's and is not -1, so entries with -1 are dropped too.
 * The list is cleared and refilled, so existing references see the result.
 */
fun MutableList<ExitPlayerModel>.removeAll(obj: ExitPlayerModel) {
    val destination = mutableListOf<ExitPlayerModel>()
    this.forEach {
        if (it.playerUser.userId != obj.playerUser.userId && it.playerUser.userId != -1) {
            destination.add(it)
        }
    }
    this.clear()
    this.addAll(destination)
}

fun <T> List<T>.toArrayList(): ArrayList<T> {
    val arrayList: ArrayList<T> = ArrayList<T>()
    for (t in this) {
        arrayList.add(t)
    }
    return arrayList
}

@JvmName("addIfNotExistTo") fun addIfNotExist(list: MutableList<PlayerUser>, player: PlayerUser) = list.addIfNotExist(player)

fun MutableList<PlayerUser>.addIfNotExist(player: PlayerUser) {
    var exist = false
    for (k in this) {
        if (k.userId == player.userId) {
            exist = true
        }
    }
    if (!exist) this.add(player)
}

@JvmName("findPlayerByRoleIdIn") fun findPlayerByRoleId(list: ArrayList<PlayerUser>, roleID: RoleID) = list.findPlayerByRoleId(roleID)

/**
 * Returns the first player holding roleID; with no match it returns a new default PlayerUser,
 * never null.
 */
fun ArrayList<PlayerUser>.findPlayerByRoleId(roleID: RoleID): PlayerUser {
    for (i in this) {
        if (i.userRoleId == roleID) return i
    }
    return PlayerUser()
}

/**
 * Read from AllUsers.instance on each access; nothing is cached here.
 */
val playerUserArray: ArrayList<PlayerUser>
    get() {
        return AllUsers.instance.playerUsersArray
    }

@JvmName("playerUserArrayOf") fun getPlayerUserArray() = playerUserArray
@get:JvmName("deadUserArrayOf") val deadUserArray: ArrayList<PlayerUser> get() = getDeadUserArray()

fun getDeadUserArray(): ArrayList<PlayerUser> {
    return AllUsers.instance.deletedUsersArray
}

/**
 * Items without a branch get an empty route.
 */
fun MenuItem.findScreenRout(): String {
    return when (this) {
        MenuItem.OUT_PLAYER -> {
            DayNightManagerScreens.OutSidePlayer.rout
        }
        MenuItem.EXIST_PLAYER -> {
            DayNightManagerScreens.InsidePlayer.rout
        }
        MenuItem.GAME_SETTING -> {
            DayNightManagerScreens.Settings.rout
        }
        MenuItem.GAME_REPORT -> {
            DayNightManagerScreens.Report.rout
        }
        MenuItem.BACK_TO_PAST -> {
            DayNightManagerScreens.BackToPast.rout
        }
        MenuItem.SICK_PLAYERS -> {
            DayNightManagerScreens.SickPlayers.rout
        }
        MenuItem.BUG_REPORT -> {
            DayNightManagerScreens.Reports.rout
        }
        MenuItem.ABOUT -> {
            DayNightManagerScreens.About.rout
        }
        MenuItem.SILENT -> {
            DayNightManagerScreens.Silent.rout
        }
        MenuItem.EXIT_PLAYER -> {
            DayNightManagerScreens.Exit.rout
        }
        MenuItem.BACK_TO_GAME -> {
            DayNightManagerScreens.BackToGame.rout
        }
        MenuItem.DEVELOPER_BUG_REPORT -> {
            DayNightManagerScreens.DeveloperReport.rout
        }
        MenuItem.GAME_RULES -> {
            DayNightManagerScreens.GameRules.rout
        }
        MenuItem.NOTE -> {
            DayNightManagerScreens.Note.rout
        }
        else -> {
            ""
        }
    }
}

fun isUserDead(userId: Int): Boolean {
    for (player in getDeadUserArray()) {
        if (player.userId == userId) {
            return true
        }
    }
    return false
}

/**
 * The JSON round trip gives a copy that shares no objects with player, as far as the fields Gson
 * serializes.
 */
fun getNewPlayer(player: PlayerUser): PlayerUser {
    val newPlayer: PlayerUser = Gson().fromJson(Gson().toJson(player), PlayerUser::class.java)
    return newPlayer
}


@JvmName("removePlayerFrom") fun removePlayer(list: MutableList<PlayerUser>, player: PlayerUser) = list.removePlayer(player)

/**
 * The break is needed because continuing to iterate after remove could throw
 * ConcurrentModificationException.
 */
fun MutableList<PlayerUser>.removePlayer(player: PlayerUser) {
    for (p in this) {
        if (p.userId == player.userId) {
            this.remove(p)
            break
        }
    }
}

@JvmName("toPriceFormatOf") fun toPriceFormat(price: Int) = price.toPriceFormat()

/**
 * Groups by thousands with the default locale's separator; for example 1234567 becomes 1,234,567
 * in an English locale.
 */
fun Int.toPriceFormat(): String {
    return DecimalFormat("#,###").format(this)
}

fun exceptPlayers(userId: Int): ArrayList<PlayerUser> {
    return AllUsers.instance.getExceptPlayer(userId)
}

@JvmName("isDeadId") fun isDead(userId: Int) = userId.isDead()

fun Int.isDead(): Boolean {
    for (user in getDeadUserArray()) {
        if (user.userId == this) return true
    }
    return false
}

/**
 * Deduplicates purchases by SKU only.
 */
fun MutableList<ProductPurchased>.addIfNotExist(productPurchased: ProductPurchased) {
    var exist = false
    for (k in this) {
        if (k.SKU == productPurchased.SKU) {
            exist = true
        }
    }
    if (!exist) this.add(productPurchased)
}
