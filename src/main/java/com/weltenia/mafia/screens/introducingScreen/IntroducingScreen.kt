/*
 * Shows a screen that introduces either one player or a group of players, with a caption and a
 * button that moves the flow on. What is drawn depends only on the size of `players`. With one
 * player, it shows a role badge coloured by faction, the role's sample picture, and one of two
 * side panels chosen by the player's file path. With two or more, it lays the players out in a
 * grid of at most four columns. The description box is always shown, and the bottom bar button
 * reports the tap through `onNextRequest` without changing any state itself.
 */
package com.weltenia.mafia.screens.introducingScreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.Pictures
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.ui.theme.citizenBlue
import com.weltenia.mafia.ui.theme.independentGray
import com.weltenia.mafia.ui.theme.mafiaRed

/**
 * Stateless: the caller owns the player list, the texts and what happens on "next", and recomposes
 * the screen with new values to move it forward.
 */
@Composable
fun IntroducingScreen(
    players : List<PlayerUser>,
    description : String,
    buttonText : String,
    onNextRequest : () -> Unit
){
    // The background is drawn at 0.6 alpha, and the bottom bar centres the single action button
    // across the full width.
    BackGroundScaffold(
        alpha = 0.6f,
        bottomBar = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ){

                // The click is wrapped in a lambda, so each tap calls `onNextRequest` once and
                // passes no arguments.
                Button(
                    onClick = {onNextRequest()}
                ) {
                    buttonContent(buttonText)
                }
            }
        }
    ) {paddingValues ->
            if (players.size == 1){
                // The badge appears only for exactly one player and sits above the centred column,
                // 16dp from the top.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    contentAlignment = Alignment.Center
                ){
                    // The colour is picked in a fixed order: `isMafia` gives red even if
                    // `isCitizen` is also true; citizen-only gives blue; neither flag gives gray.
                    Text(
                        text = "${players[0].userRoleName}",
                        modifier = Modifier
                            .clip(RoundedCornerShape(15.dp))
                            .background(
                                if (players[0].isMafia) mafiaRed else if (players[0].isCitizen) citizenBlue else independentGray
                            )
                            .padding(16.dp),
                        color = Color.White,
                        fontSize = 25.sp
                    )
                }
            }
            // The column uses the scaffold's padding, so its content stays clear of the bottom
            // bar, and it centres the grid or picture row together with the description.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(paddingValues)
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // An empty list draws neither the grid nor the single-player row, so only the
                // description box remains.
                if (players.isNotEmpty() && players.size > 1) {
                    // The column count is the player count capped at four: 3 players give 3
                    // columns in one row, and 7 players give 4 columns, filled as rows of 4 and 3.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(if (players.size <= 4) players.size else 4)
                    ) {
                        playerGridContent(players)
                    }
                }

                // Here the `players.size == 1` check repeats the badge's check, so the picture row
                // and the badge always appear together.
                if (players.size == 1) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The first `weight(1f)` slot holds the stock picture for the player's
                            // `userRoleId`, which must resolve to a drawable resource id.
                            Image(
                                painter = painterResource(id = Pictures.getSampleRolePicture(players[0].userRoleId)),
                                contentDescription = null,
                                modifier = Modifier.weight(1f)
                            )
                            // A blank file path means the player has no picture of their own
                            AnimatedVisibility(
                                visible = players[0].filePath == "" || players[0].filePath == " ",
                                modifier = Modifier.weight(1f)
                            ) {
                                emptyFilePathContent(players)
                            }

                            // This condition is the exact negation of the one above, so only one
                            // panel is visible at a time. Only "" or a single space count as
                            // blank; any other whitespace path takes this branch.
                            AnimatedVisibility(
                                visible = (players[0].filePath != "" && players[0].filePath != " "),
                                modifier = Modifier.weight(1f)
                            ) {
                                filePathContent(players)
                            }
                        }
                    }
                }


                // The near-opaque black rounded box keeps the white text readable over the
                // semi-transparent background.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 16.dp)
                        .background(Color.Black.copy(alpha = 0.8f), RoundedCornerShape(15.dp))
                        .padding(8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = description,
                        color = Color.White,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    )
                }

            }


    }
}
