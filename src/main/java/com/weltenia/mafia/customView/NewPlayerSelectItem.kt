/*
 * Draws one player tile in a 3:4 card: a circular avatar above a single-line name, with a red fill
 * while model.isSelect is true. Each composition reads model.isSelect and model.playerUser. A tap
 * hands the current PlayerUser to onClick, which leaves any change of selection to the caller.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.model.PlayerSelectModel
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.ui.theme.mafiaRed

@Composable
fun NewPlayerSelectItem(
    modifier: Modifier = Modifier,
    model: PlayerSelectModel,
    clickEffect: Boolean = true,
    onClick: (PlayerUser) -> Unit = {},
) {
    // Modifier order matters here. The outer padding spaces neighbouring tiles. The clip comes
    // before background, so the red fill stays inside the rounded border. Clickable sits before
    // the last padding, so the whole card, inner padding included, takes taps.
    Column(
        modifier
            .aspectRatio(3f / 4f)
            .padding(4.dp)
            .border(1.dp, Color.White, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(if (model.isSelect.value) mafiaRed else Color.Transparent)
            .clickable (clickEffect) {
                // clickEffect is passed as clickable's enabled flag, so with false taps are
                // ignored. The callback gets the PlayerUser value at tap time, not the model.
                onClick.invoke(model.playerUser.value)
            }

            .padding(4.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // aspectRatio(1f) makes the avatar box a square as wide as the column, with a circular
        // border.
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .border(1.dp, Color.White, CircleShape), contentAlignment = Alignment.Center
        ) {
            // Only an empty path or a single space falls back to the placeholder. A path of two
            // spaces still goes to AsyncImage.
            if (model.playerUser.value.filePath != "" && model.playerUser.value.filePath != " ")
                AsyncImage(
                    model = model.playerUser.value.filePath, contentDescription = null,
                    modifier = Modifier.clip(CircleShape)
                )
            else
                Image(
                    painter = painterResource(id = R.drawable.player_place_holder),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(8.dp)
                )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The name passes through FaNum.convert before display.
        val text = FaNum.convert(model.playerUser.value.userName)
        // With maxLines = 1 and ellipsis, long names are cut off rather than enlarging the card.
        Text(
            text = text, modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Color.White, RoundedCornerShape(8.dp))
                .padding(2.dp),
            color = Color.White,
            fontFamily = koodak,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}
