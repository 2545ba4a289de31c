/*
 * Lays out one voting round as a two-column grid of NewVoteRowScreen rows. Above the grid, a title
 * names the round and gives the threshold through toPersianNumber, and the bottom bar holds a
 * finish button. Each row reports (userId, vote). In the first round, the count is written
 * straight onto the player. Any other voteType hands it to calculateEdgeVoteAndSetVote with a
 * throwaway state and then forwards the resulting edge. The screen never stores the edge itself:
 * edgeVote changes only if the caller updates it from onEdgeVoteChanged and recomposes.
 */
package com.weltenia.mafia.screens.voteScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.customView.BackGroundScaffold
import com.weltenia.mafia.customView.BottomBarButton
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.jobs.day.calculateEdgeVoteAndSetVote
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.ui.theme.koodak

/**
 * One vote round. voteType 1 is the first vote: each change is stored as the player's voteCount.
 * voteType 2 is the second vote among the defenders: each change is stored as secondVote and, with
 * several defenders, the edge becomes the highest second vote (calculateEdgeVoteAndSetVote), which
 * is reported through onEdgeVoteChanged(userId, newEdge). A row turns red at edgeVote or above.
 */
@Composable
fun VoteScreen(
    voteType: Int,
    voteModels: ArrayList<VoteModel>,
    voteVoteMaxCount: Int,
    edgeVote: Int,
    onEdgeVoteChanged: (userId: Int, edgeVote: Int) -> Unit = { _, _ -> },
    onFinishClicked: () -> Unit
) {
    BackGroundScaffold(
        backGroundImage = R.drawable.citizen_background,
        alpha = 0.6f,
        bottomBar = { BottomBarButton(text = "پایان رای گیری", onClick = onFinishClicked) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = (if (voteType == 1) "رای گیری اول" else "رای گیری دوم") + " - حد نصاب: " + edgeVote.toString().toPersianNumber(),
                color = gold, fontSize = 22.sp, fontFamily = koodak
            )
            LazyVerticalGrid(columns = GridCells.Fixed(2)) {
                items(voteModels) { model ->
                    NewVoteRowScreen(
                        modifier = Modifier.padding(4.dp),
                        voteModel = model,
                        maxVote = voteVoteMaxCount,
                        edgeVote = edgeVote,
                        voteLevel = voteType
                    ) { userId, vote ->
                        if (voteType == 1) {
                            // A first-round change is not reported to the caller; the player's
                            // voteCount is the only place it is kept.
                            AllUsers.instance.getPlayerByUserID(userId).voteCount = vote
                        } else {
                            // A fresh state is seeded with the current edgeVote on each change, so
                            // the helper can write a new edge without touching the caller's value.
                            val edge = mutableStateOf(edgeVote)
                            calculateEdgeVoteAndSetVote(userId, vote, edge)
                            // edge.value is reported after every second-round change, whether or
                            // not the helper altered it, so an unchanged edge comes back to the
                            // caller as edgeVote itself.
                            onEdgeVoteChanged(userId, edge.value)
                        }
                    }
                }
            }
        }
    }
}
