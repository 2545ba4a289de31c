/*
 * Shows one of two views of Saba's night turn, chosen by level: a question with a player selector,
 * or a result line naming the player with his role card. The selector's pick goes to
 * SabaPlayerSelectAction, which receives saba and selectedPlayerId. The result view reads
 * Status.instance.sabaSelectedUserId instead, so it depends on that id having been stored before
 * level leaves 0.
 */
package com.weltenia.mafia.jobs.night

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllRoles
import com.weltenia.mafia.customView.PlayerSelector
import com.weltenia.mafia.customView.RoleItem
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.util.SABA

/**
 * Saba's night content. Level 0 picks the player whose role Saba takes (stored through
 * SabaPlayerSelectAction); level 1 shows that player's role card, half the screen wide.
 */
@Composable
fun SabaSelectionContent(
    level: MutableIntState,
    saba: Saba,
    selectedPlayerId: MutableIntState,
    screenWidth: Int
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Any level other than 0 shows the result, so level 1 and any higher value all take the
        // else branch.
        if (level.intValue == 0) {
            Text(
                text = "$SABA نقش کدام بازیکن را میگیرد؟",
                color = Color.White,
                fontSize = 22.sp,
                fontFamily = koodak,
                textAlign = TextAlign.Center
            )
            PlayerSelector(
                players = saba.selector,
                onSelect = SabaPlayerSelectAction(saba, selectedPlayerId)
            )
        } else {
            // The player comes from Status, not from selectedPlayerId. If no id was stored,
            // whatever getPlayerByUserId returns for that id decides the name and card shown.
            val player = saba.getPlayerByUserId(Status.instance.sabaSelectedUserId)
            Text(
                text = "$SABA نقش ${player.userName} را گرفت",
                color = Color.White,
                fontSize = 22.sp,
                fontFamily = koodak,
                textAlign = TextAlign.Center
            )
            // The width is half of screenWidth, taken as dp, with integer division: 360 or 361
            // both give a 180 dp card. onClick is empty, so the card is for display only.
            RoleItem(
                modifier = Modifier.width((screenWidth / 2).dp),
                role = AllRoles.instance.getRoleByRoleId(player.userRoleId),
                onClick = {}
            )
        }
    }
}
