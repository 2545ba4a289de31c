/*
 * Renders one purchased product as a card: a role picture looked up from the product's SKU, then a
 * column of labels beside a column of values (formatted purchase time, token, and a store name
 * taken from the order id). The date text measures its own height after layout and stores it in
 * remembered state. The matching label then uses that height, so it starts at zero height and is
 * corrected on the next recomposition.
 */
package com.weltenia.mafia.screens.purchasedScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.clases.ProductID
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.customView.RoleItem
import com.weltenia.mafia.helper.PersianDateFormatter
import com.weltenia.mafia.model.ProductPurchased

@Composable
fun PurchasedItem(product: ProductPurchased) {
    // Converts the date text's measured pixel height into dp.
    val density = LocalDensity.current
    // Height of the purchase date text, applied to its label so both rows line up
    var height by remember {
        mutableStateOf(0.dp)
    }
    // The outer padding acts as a margin outside the border, and the inner padding spaces the
    // content inside it.
    Row(
        modifier = Modifier
            .padding(8.dp)
            .clip(RoundedCornerShape(5.dp))
            .border(1.dp, Color.White, RoundedCornerShape(5.dp))
            .background(Color.Black.copy(alpha = 0.7f))
            .padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The role is built from the id found for this SKU plus the SKU itself, and its click
        // handler does nothing.
        RoleItem(
            modifier = Modifier.size(100.dp),
            role = Roles(ProductID.getRoleId(product.SKU), product.SKU),
            1f,
            onClick = {}
        )
        // Both columns have a weight of 0.2f, so they split the width left after the 100dp picture
        // equally.
        Column(
            modifier = Modifier
                .weight(0.2f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "زمان خرید", color = Color.White, modifier = Modifier.height(height))
            Text(text = "توکن خرید", color = Color.White)
            Text(text = "مارکت", color = Color.White)
        }
        Column(
            modifier = Modifier
                .weight(0.2f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The state changes only when the measured size differs, so repeated layout passes do
            // not keep recomposing.
            Text(text = PersianDateFormatter().getPersianFormat(product.time), color = Color.White, modifier = Modifier.onGloballyPositioned { coordinates ->
                height = with(density){
                    coordinates.size.height.toDp()
                }
            }
            )
            Text(text = product.token, color = Color.White)
            // The market row shows only for a non-empty order id. Matching is a case-sensitive
            // substring check in the order Bazaar, Myket, payment, so an id containing both
            // "Myket" and "payment" shows Myket's name. An id with no match shows empty text.
            if (product.orderId.isNotEmpty()){
                Text(text = if (product.orderId.contains("Bazaar")){
                    "کافه بازار"
                }else if (product.orderId.contains("Myket")){
                    "مایکت"
                }else if (product.orderId.contains("payment")){
                    "خرید مستقیم"
                }else{
                    ""
                }, color = Color.White)
            }

        }
    }
}
