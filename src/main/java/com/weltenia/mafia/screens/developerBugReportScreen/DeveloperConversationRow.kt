/*
 * Shows one developer report as a tappable card: a lock icon for its open state, its title, its
 * phone number passed through toPersianNumber, and an extra icon when it has data. Tapping the
 * card sends the id to onItemClicked, while tapping the lock asks to flip the state, calling
 * onCloseRequest for an open report and onOpenRequest otherwise. The row keeps no state, so the
 * lock only changes when the caller supplies a new model.
 */
package com.weltenia.mafia.screens.developerBugReportScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DataObject
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.LockOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.model.DeveloperReportModel
import com.weltenia.mafia.ui.theme.DarkGreen
import com.weltenia.mafia.ui.theme.MafiaRed

@Composable
fun DeveloperConversationRow(
    model: DeveloperReportModel,
    onItemClicked: (id: Int) -> Unit,
    onCloseRequest: (id: Int) -> Unit,
    onOpenRequest: (id: Int) -> Unit,
) {
    // The first padding is a margin outside the white rounded background and the second is inner
    // spacing; clickable comes after both, so only the area inside both paddings reacts to taps.
    Box(
        Modifier
            .fillMaxWidth()
            .padding(8.dp)
            .background(Color.White.copy(alpha = 1f), RoundedCornerShape(5.dp))
            .padding(16.dp)
            .clickable {
                onItemClicked(model.id)
            }
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(32.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Only isOpen equal to 1 counts as open; any other value, such as 0 or 2, shows the
            // red closed lock.
            val icon =
                if (model.isOpen == 1) Icons.Rounded.LockOpen else Icons.Rounded.Lock
            val color = if (model.isOpen == 1) DarkGreen else MafiaRed

            // This clickable is nested inside the card's, so a tap on the lock calls the toggle
            // callbacks rather than onItemClicked.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier
                    .weight(.5f)
                    .clickable {
                        if (model.isOpen == 1) onCloseRequest(model.id) else onOpenRequest(model.id)
                    },
                tint = color
            )
            Text(
                text = model.title,
                Modifier.weight(1f),
                color = Color.Black,
            )
            Text(
                text = model.phone.toPersianNumber(),
                Modifier.weight(1f),
                color = Color.Black,
            )
            // Weights total 2.5 without this icon and 3 with it, so the title takes 1/2.5 = 40% of
            // the row width or 1/3 when the icon is shown.
            if (model.data != ""){
                Icon(
                    imageVector = Icons.Rounded.DataObject,
                    contentDescription = null,
                    modifier = Modifier
                        .weight(.5f),
                    tint = DarkGreen
                )
            }

        }
    }
}
