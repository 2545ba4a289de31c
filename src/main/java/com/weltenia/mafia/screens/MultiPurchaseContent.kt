/*
 * Lays out one dark bar holding the selected-role count, the price or a spinner, and the pay
 * button. All values are read from MultiPurchaseScreenViewModel. The bar keeps no state and only
 * passes onPurchase through to the button.
 */
package com.weltenia.mafia.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.viewModels.MultiPurchaseScreenViewModel

/**
 * Purchase bar: how many roles are selected, their price from the server, and the pay button.
 * Paying is possible only once a price has come back (price -1 means none yet).
 */
@Composable
fun MultiPurchaseContent(viewModel: MultiPurchaseScreenViewModel, onPurchase: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Black.copy(alpha = 0.8f))
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // toPersianNumber runs on the whole built string, so the count's digits are converted
        // together with any other digits in the text.
        Text(
            text = "${viewModel.selectedRoles.size} نقش".toPersianNumber(),
            color = Color.White,
            fontFamily = koodak
        )
        // Any negative price shows the spinner, not only -1. The button below uses the same
        // threshold, so the spinner and the disabled button always appear together.
        if (viewModel.price.intValue < 0)
            CircularProgressIndicator(modifier = Modifier.size(25.dp), color = Color.White)
        else
            Text(
                text = "${viewModel.price.intValue} تومان".toPersianNumber(),
                color = Color.White,
                fontFamily = koodak
            )
        // A price of 0 counts as known, so paying is enabled at zero.
        Button(onClick = onPurchase, enabled = viewModel.price.intValue >= 0) {
            Text(text = "خرید", fontFamily = koodak)
        }
    }
}
