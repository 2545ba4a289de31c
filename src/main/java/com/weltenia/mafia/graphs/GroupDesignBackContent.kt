/*
 * Draws a white rounded card with a prompt text above a row of two clickable labels. The confirm
 * label delegates entirely to the onBackPressed callback. The cancel label only writes false into
 * the caller-owned backPressed state. invoke is composable, so it must be called from within
 * composition like any other composable function.
 */
package com.weltenia.mafia.graphs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.ui.theme.darkGreen
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.ui.theme.mafiaRed

// Confirmation dialog shown when leaving the group design screen.
class GroupDesignBackContent(private val onBackPressed: () -> Unit, private val backPressed: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // Padding comes after background, so the 32.dp inset lies inside the white rounded shape
        // rather than around it.
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(Color.White, RoundedCornerShape(15.dp))
                .padding(32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "آیا میخواهید به صفحه انتخاب گروه بازگردید؟",
                fontSize = 20.sp,
                fontFamily = koodak,
            )
            Spacer(Modifier.height(16.dp))
            // spacedBy puts 16.dp between the two labels, and the column's Start alignment keeps
            // the row at the leading edge.
            Row (
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top,
            ){
                // Confirm does not clear backPressed itself, so any reset is left to the
                // onBackPressed callback.
                Text(
                    text = "تایید",
                    modifier = Modifier.clickable{onBackPressed()},
                    color = darkGreen,
                    fontSize = 19.sp,
                    fontFamily = koodak,
                )
                // Cancel never calls onBackPressed; it only clears the flag, the same effect as
                // BackPressedReset.
                Text(
                    text = "لغو",
                    modifier = Modifier.clickable{backPressed.value = false},
                    color = mafiaRed,
                    fontSize = 19.sp,
                    fontFamily = koodak,
                )
            }
        }
    }
}
