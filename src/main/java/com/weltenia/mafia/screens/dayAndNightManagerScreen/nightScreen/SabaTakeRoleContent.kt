/*
 * Shows a night-step notice that SABA has taken the role given by roleID, with one confirm button.
 * One check, whether that role's player is a citizen, picks both the message and which callback
 * the button fires. The check is a fresh call to AllUsers.instance each time, so the text and the
 * action match only if the player's side does not change between drawing and the tap.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.util.SABA

@Composable
fun SabaTakeRoleContent(
    roleID : RoleID,
    onConfirm : () -> Unit,
    onJobDone : () -> Unit
){
    Column (
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        Text(
            text = if (AllUsers.instance.getPlayerByRoleId(roleID).isCitizen()) {
                SABA + " نقش ${GetString.getRoleName(roleID)} را دزدیده است" +
                        "\n${SABA} باید به جای او نقش آفرینی کند"
            }else{
                // The non-citizen branch names the stolen role but says SABA can only act in place
                // of citizen roles.
                SABA + " نقش ${GetString.getRoleName(roleID)} را دزدیده است" +
                        "\n" + SABA + " تنها به جای نقش های شهروندی میتواند نقش آفرینی کند"
            },
            color = Color.White,
            fontSize = 22.sp,
            fontFamily = koodak,
            textAlign = TextAlign.Center
        )

        Button(
            onClick = {
                // Saba only takes over citizen roles; otherwise the job is simply finished
                if (AllUsers.instance.getPlayerByRoleId(roleID).isCitizen()) onConfirm()
                else onJobDone()
            },
        ) {
            // With contentDescription set to null, screen readers give the icon no label.
            Icon(Icons.Default.Done , contentDescription = null , tint = Color.White)
        }
    }
}
