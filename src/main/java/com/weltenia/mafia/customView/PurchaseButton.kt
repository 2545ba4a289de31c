/*
 * Draws a green purchase button that shows a count badge, the price or a loading spinner, and a
 * pay label with a card icon. The caller owns all state: enable, price and count come in as
 * arguments, and clicks go straight to onClick. A negative price swaps the price line for a
 * spinner.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.helper.toPriceFormat
import com.weltenia.mafia.ui.theme.darkGreen
import com.weltenia.mafia.ui.theme.koodak

/**
 * Stateless, so it redraws whenever the caller passes a new price, count or enable value. With
 * enable false, the button turns gray and ignores clicks.
 */
@Composable
fun PurchasedButton(
    enable: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    price: Int,
    count: Int
) {
    // Formatted for every price, negative ones too, but only shown when price is zero or more.
    val priceString = toPriceFormat(price)
    Button(
        onClick = onClick, modifier = modifier, enabled = enable,
        shape = MaterialTheme.shapes.medium,
        colors = ButtonDefaults.buttonColors(
            containerColor = darkGreen,
            disabledContainerColor = Color.Gray
        )
    ) {
        // Box stacks its children, so the badge is drawn over the top-start corner of the price
        // column, not beside it.
        Box {
            Badge(
                modifier = modifier.size(25.dp)
            ) {
                // The badge appears for every count, zero included, and the number passes through
                // toPersianNumber before it is displayed.
                Text(
                    text = count.toString().toPersianNumber(),
                    fontSize = 16.sp,
                    fontFamily = koodak,

                    )
            }
            // The 32dp side padding keeps the price and label clear of the 25dp badge that
            // overlaps them.
            Box(modifier = Modifier.padding(horizontal = 32.dp)) {

                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A negative price means it is still loading
                    if (price >= 0)
                        // The currency suffix is added before FaNum.convert, so the conversion
                        // runs over the whole label. A price of 0 still shows text, not the
                        // spinner.
                        Text(text = FaNum.convert("$priceString ریال"), fontFamily = koodak)
                    else
                        CircularProgressIndicator(
                            modifier = Modifier
                                .width(20.dp)
                                .height(20.dp),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )
                    // The pay row sits under the price line, 4dp apart because of the column's
                    // spacedBy.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            "پرداخت", style = TextStyle(
                                fontFamily = koodak,
                                textDirection = TextDirection.Rtl
                            )
                        )
                        // contentDescription is null, so accessibility services read only the text
                        // label beside the icon.
                        Icon(
                            imageVector = Icons.Filled.CreditCard,
                            contentDescription = null
                        )
                    }
                }
            }
        }
    }
}
