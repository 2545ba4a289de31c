/*
 * Decides the outcome of the second vote and reports it through one of three callbacks. With one
 * defendant, a player needs floor((n-1)/2)+1 second votes, where n counts all players. With
 * several defendants, every player tied at the highest count is picked. The result list is a field
 * reused between calls, so a listener that keeps the list passed to onMultipleResults will see it
 * change on the next compute.
 */
package com.weltenia.mafia.shared

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.PlayerUser
import kotlin.math.floor

class VoteCompute {
    interface OnResultReceived{
        fun onOnePlayerResult(player: PlayerUser)
        fun onMultipleResults(players: ArrayList<PlayerUser>)
        fun onNoneResult()
    }

    private val multiplePlayerUser = ArrayList<PlayerUser>()
    //بعد از رای گیری دوم نتیجه را محاسبه میکند: با یک متهم رای باید به حد نصاب برسد و با چند متهم بیشترین رای انتخاب میشود
    fun compute(onResultReceived: OnResultReceived) {
        if (AllUsers.instance.defencePlayers.size == 1) {
            multiplePlayerUser.clear()
            // With 7 players exitVote is floor(6/2)+1 = 4; with 8 players it is floor(3.5)+1 = 4.
            val exitVote =
                floor(((AllUsers.instance.playerUsersArray.size - 1) / 2.0)).toInt() + 1
            AllUsers.instance.playerUsersArray.forEach { player ->
                if (player.secondVote >= exitVote) {
                    multiplePlayerUser.add(player)
                }
            }
        } else if (AllUsers.instance.defencePlayers.size > 1) {
            // Starting at 1 means that when the top count is 1, the players at 1 are picked. When
            // every count is 0, nobody matches and onNoneResult fires.
            var exitVote = 1
            AllUsers.instance.playerUsersArray.forEach { player ->
                if (player.secondVote > exitVote) {
                    exitVote = player.secondVote
                }
            }
            multiplePlayerUser.clear()
            AllUsers.instance.playerUsersArray.forEach { player ->
                if (player.secondVote == exitVote) {
                    multiplePlayerUser.add(player)
                }
            }
        }
        if (multiplePlayerUser.size == 1) {
            onResultReceived.onOnePlayerResult(multiplePlayerUser[0])
        } else if (multiplePlayerUser.size > 1) {
            onResultReceived.onMultipleResults(multiplePlayerUser)
        } else {
            onResultReceived.onNoneResult()
        }
    }
}
