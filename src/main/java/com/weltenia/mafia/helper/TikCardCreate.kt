/*
 * Builds, during composition, count cards numbered from count down to 1, each holding remembered
 * state. Every card is marked tik except one chosen at random, and that choice is remembered, so
 * the same card stays unmarked on each recomposition.
 */
package com.weltenia.mafia.helper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.screens.tikOrCrossScreen.TikOrCrossCardModel
import kotlin.random.Random

@Composable
fun tikCardCreate(count: Int): ArrayList<TikOrCrossCardModel> {
    val tikCardArray = arrayListOf<TikOrCrossCardModel>()
    val rand = remember { mutableIntStateOf(-1) }
    for (i in count downTo 1) {
        val tikCard = TikOrCrossCardModel(
            playerUser = remember { mutableStateOf(PlayerUser()) },
            tik = remember { mutableStateOf(false) },
            number = remember { mutableIntStateOf(i) }
        )
        tikCardArray.add(tikCard)
    }
    if (tikCardArray.size > 0) {
        if (rand.intValue == -1) {
            // nextInt(size) returns 0 to size-1, so adding 1 gives a card number: with count 5 the
            // choice falls between 1 and 5.
            rand.intValue = Random.nextInt(tikCardArray.size) + 1
        }
        tikCardArray.forEach { tikCard ->
            tikCard.tik.value = true
            if (tikCard.number.value == rand.intValue) {
                tikCard.tik.value = false
            }
        }
    }
    return tikCardArray
}
