/*
 * Lays the purchase list over a full-screen wall image inside a right-to-left layout. The products
 * appear in the order given, one PurchasedItem per entry. An empty list shows a single centred
 * message instead.
 */
package com.weltenia.mafia.screens.purchasedScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.customView.RTLLayout
import com.weltenia.mafia.model.ProductPurchased
import com.weltenia.mafia.ui.theme.koodak

/**
 * The user's purchases, one PurchasedItem each, oldest first; a line of text when there are none.
 */
@Composable
fun PurchasedScreen(products: List<ProductPurchased>) {
    RTLLayout {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The image is drawn first, so the message or the list lies on top of it;
            // ContentScale.Crop fills the screen and cuts off the overflow rather than leaving
            // bars.
            Image(
                painter = painterResource(id = R.drawable.wall),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            if (products.isEmpty())
                Text(text = "خریدی ثبت نشده است", color = Color.White, fontSize = 22.sp, fontFamily = koodak)
            else
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // The items are given no key, so the lazy list tracks them by position.
                    items(products) { product -> PurchasedItem(product) }
                }
        }
    }
}
