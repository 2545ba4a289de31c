/*
 * Shows a night-phase prompt saying the given role's action has already been carried out and
 * asking whether to undo it. The composable keeps no state and only forwards clicks to the
 * caller's two callbacks, so the caller decides what resetting or dismissing does.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.shared.RoleID

@Composable
fun ResetJobContent(roleID: RoleID, onResetRequest:()->Unit,onCancel:()->Unit) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally){
        // The role name from GetString.getRoleName fills the first line, and a newline puts the
        // question on a second line.
        Text(text = "عملیات ${GetString.getRoleName(roleID)} پیش از این انجام شده است" + "\n" +
                "آیا میخواهید عملیات را لغو کنید؟" ,
            color = Color.White, fontSize = 22.sp,
            textAlign = TextAlign.Center)

        Row(horizontalArrangement = Arrangement.spacedBy(32.dp), verticalAlignment = Alignment.Top) {
            // The outlined button, labelled cancel, calls onCancel, while the filled button,
            // labelled as undoing the action, calls onResetRequest.
            OutlinedButton(onClick = onCancel) { Text(text = "لغو") }
            Button(onClick = onResetRequest) { Text(text = "لغو کردن عمل") }
        }
    }
}
