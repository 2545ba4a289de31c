package com.weltenia.mafia.screens

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.weltenia.mafia.customView.CustomSnackBar

// Shows the snackbar only when it carries a non-empty message
@Composable
fun MultiPurchaseSnackbar(snackbarData: SnackbarData) {
    if (snackbarData.visuals.message != "")
    // isError is fixed to true, so every shown message uses the failure style.
    CustomSnackBar(snackbarData.visuals.message, isError = true)
}
