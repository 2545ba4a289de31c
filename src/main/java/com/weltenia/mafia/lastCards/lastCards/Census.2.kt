package com.weltenia.mafia.lastCards.lastCards

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.helper.toPersianNumber

/**
 * Each count is read from the AllUsers singleton when this content composes. The whole label, with
 * the count already inserted, goes through toPersianNumber rather than the bare number.
 */
val censusContent: (@Composable ColumnScope.(PaddingValues) -> Unit) = {
    val mafiaCount = AllUsers.getInstance().remainingMafiaRole()
    Text(text = toPersianNumber("تعداد مافیا های حاضر در بازی : $mafiaCount"), color = Color.White, fontSize = 22.sp)
    val citizenCount = AllUsers.getInstance().remainingCitizenRole()
    Text(text = toPersianNumber("تعداد شهروندان حاضر در بازی : $citizenCount"), color = Color.White, fontSize = 22.sp)
    val independentCount = AllUsers.getInstance().remainingIndependentRole()
    Text(text = toPersianNumber("تعداد مستقل های حاضر در بازی : $independentCount"), color = Color.White, fontSize = 22.sp)
}
