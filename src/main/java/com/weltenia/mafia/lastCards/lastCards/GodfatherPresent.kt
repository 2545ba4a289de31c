package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.util.GODFATHER

// Tells whether the godfather is in the game and still alive
val godfatherPresentContent: (@Composable ColumnScope.(PaddingValues) -> Unit) = {
    val presenceText: String = GODFATHER + if (AllUsers.getInstance().roleExistAtAll(RoleID.GODFATHER) && !AllUsers.getInstance().userIsDead(RoleID.GODFATHER)) " در بازی حضور داد" else " در بازی حضور ندارد"
    Text(text = presenceText, color = Color.White, fontSize = 22.sp)
}
