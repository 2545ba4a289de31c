/*
 * Shows a full-width button that is labelled with the role's name and passes its role to the
 * caller when tapped. It is filled with the night role's default colour, or gold when no night
 * role exists.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.jobs.night.JobFactory
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.ui.theme.gold
import com.weltenia.mafia.ui.theme.koodak

@Composable
fun NewNightJobButton(roleID: RoleID, onClick: (roleID: RoleID) -> Unit) {

    // The single colour is passed positionally to buttonColors, so it sets the container colour.
    Button(
        onClick = { onClick(roleID) },
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(
            if (JobFactory().getNightRole(roleID) != null) {

                // The non-null assertion depends on the lookup above returning non-null for the
                // same roleID.
                JobFactory().getNightRole(roleID)!!.defaultColor()
            } else {

                gold
            }
        )
    ) {

        Text(
            text = GetString.getRoleName(roleID),
            color = Color.White,
            fontFamily = koodak
        )
    }
}
