/*
 * Shows the given players in a grid, with a badge on each counting nights since infection, and a
 * bottom button that calls onBack. SickPlayersScreen puts the list in a four-column lazy grid
 * inside a translucent background scaffold. SickPlayerItem draws each cell by stacking a badge and
 * the player card in one Box. The badge reads the shared night counter from Status.instance while
 * composing, so it relies on nightCount and infectedDay using the same night numbering.
 */
package com.weltenia.mafia.screens.sickPlayersScreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.NewSamplePlayerItem
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.theme.koodak

@Composable
fun SickPlayersScreen(players : ArrayList<PlayerUser>, onBack : ()->Unit) {
    BackGroundScaffold(
        alpha = 0.6f,
        bottomBar = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center){
                Button(onClick = onBack){

                }
            }
        }
    ) {
        // Applying the scaffold's inner padding keeps the last grid row from sitting under the
        // bottom bar.
        LazyVerticalGrid(columns = GridCells.Fixed(4),
            modifier = Modifier.padding(it)
        ) {
            items(players){
                SickPlayerItem(playerUser = it)
            }
        }
    }
}

@Composable
fun SickPlayerItem(playerUser: PlayerUser) {
    Box(contentAlignment = Alignment.TopStart){
        // Number of nights since the player was infected
        Badge(modifier = Modifier.padding(start = 4.dp, top = 4.dp)) {
            // For example, nightCount 5 and infectedDay 3 give 2, which is then shown in Persian
            // digits.
            Text(
                text = (Status.instance.nightCount - playerUser.infectedDay).toString().toPersianNumber(),
                fontFamily = koodak
            )
        }
        NewSamplePlayerItem(player = playerUser, color = Color.White)
    }
}
