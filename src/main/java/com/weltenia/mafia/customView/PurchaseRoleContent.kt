/*
 * Shows a purchase sheet for one role: a background picture chosen by the role's side under a
 * blue-to-transparent gradient, a fixed header with the role's name and sample picture, and a
 * scrolling body with the explanation, the price, a buy button and two outlined buttons. The
 * caller supplies the price and passes -1 while it is not known. That value swaps the price text
 * for a spinner and disables the buy button. Every user action leaves through one of the three
 * callbacks, and the only state kept here is the scroll position. The whole tree is laid out right
 * to left.
 */
package com.weltenia.mafia.customView

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.CompositionLocalProvider
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.Pictures
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.ui.theme.citizenBlue
import com.weltenia.mafia.ui.theme.independentGray
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.ui.theme.mafiaRed
import java.text.DecimalFormat

/**
 * Stateless apart from scrolling, so the caller recomposes it with a new price once one is
 * available; onTrialActivation and onPurchase receive the same role that was passed in.
 */
@Composable
fun PurchaseRoleContent(
    onTrialActivation: (Roles) -> Unit,
    onDismissRequest: () -> Unit,
    onPurchase: (Roles) -> Unit,
    role: Roles,
    price: Int
) {
    // Remembered so the body keeps its scroll offset across recompositions, for example when price
    // changes from -1 to a real value.
    val scrollState = rememberScrollState()

    // background picture follows the role's side

    var background = R.drawable.citizen_background
    // The independent check runs first, so a role for which both isIndependent and isMafia return
    // true gets the independent picture; any other role keeps the citizen default.
    if (role.isIndependent()) background = R.drawable.independent_background
    else if (role.isMafia()) background = R.drawable.mafia_background

    // Forcing Rtl makes Start, End and SpaceBetween below resolve mirrored whatever the device
    // locale: Start is the right edge and End the left edge.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Box(
            modifier = Modifier.drawWithContent {
                // Blue at the top fades to transparent at the bottom; because DstOver keeps
                // already drawn pixels on top, drawContent must run before drawRect for the
                // gradient to stay underneath.
                val colors = listOf(Color.Blue, Color.Transparent)
                // draw content
                drawContent()

                // gradient is drawn behind the content
                drawRect(
                    brush = Brush.verticalGradient(colors),
                    blendMode = BlendMode.DstOver
                )
            }
        ) {
            // As the first child of the Box it is drawn under the Column; Crop fills the full
            // width and trims the picture instead of leaving empty bands.
            Image(
                painter = painterResource(id = background),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth(),
            )

            Column(
                modifier = Modifier
                    .padding(bottom = 32.dp),
            ) {
                // Under Rtl the name sits on the right and the sample picture on the left, and
                // SpaceBetween pushes them to opposite edges.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp)
                ) {
                    Text(
                        text = GetString.getRoleName(role.roleId),
                        color = Color.White,
                        fontSize = 55.sp,
                        fontFamily = koodak,
                    )

                    Image(
                        painter = painterResource(id = Pictures.getSampleRolePicture(role.roleId)),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                            .width(100.dp)
                            .height(100.dp)

                    )
                }

                // Only this inner column scrolls; the header row above stays in place when the
                // explanation is long.
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                ) {
                    // animateContentSize animates the text's bounds whenever its measured size
                    // changes between compositions.
                    Text(
                        text = toPersianNumber(GetString.getRoleExplain(role.roleId)),
                        modifier = Modifier
                            .padding(16.dp)
                            .animateContentSize(),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontFamily = koodak,
                        textAlign = TextAlign.Justify,
                        overflow = TextOverflow.Ellipsis,
                    )

                    // A price of -1 means the value is not yet available, so a spinner aligned to
                    // the End edge (the left under Rtl) takes the label's place.
                    if (price != -1)
                        Text(
                            text = "قیمت نقش${" : " + FaNum.convert(formatter(price)) + " ریال"}",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            color = Color.White,
                            fontSize = 25.sp,
                            fontFamily = koodak,
                            textAlign = TextAlign.End,
                        )
                    else
                        CircularProgressIndicator(
                            modifier = Modifier
                                .width(40.dp)
                                .height(40.dp)
                                .padding(horizontal = 16.dp)
                                .align(Alignment.End),
                            color = Color.White,
                            strokeWidth = 2.dp
                        )


                    Spacer(modifier = Modifier.height(16.dp))

                    // Enabled only once the price is known, showing gray until then; the container
                    // colour follows the same independent, then mafia, then citizen order as the
                    // background.
                    Button(
                        onClick = {
                            onPurchase(role)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = (
                                    if (role.isIndependent()) {
                                        independentGray
                                    } else {
                                        if (role.isMafia()) {
                                            mafiaRed
                                        } else {
                                            citizenBlue
                                        }
                                    }
                                    ),
                            disabledContainerColor = Color.Gray
                        ),
                        enabled = price != -1
                    ) {}

                    Spacer(modifier = Modifier.height(16.dp))

                    Row(
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // weight(1f) on both outlined buttons splits the row width equally, and
                        // the horizontal padding then comes out of each button's half.
                        OutlinedButton(
                            onClick = { onTrialActivation(role) },
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 16.dp),
                            border = BorderStroke(1.dp, Color.White)
                        ) {}

                        OutlinedButton(
                            onClick = { onDismissRequest() },
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 16.dp),
                            border = BorderStroke(1.dp, Color.White)
                        ) {}
                    }
                }
            }
        }
    }
}

/**
 * Groups thousands with DecimalFormat, e.g. 1500000 becomes 1,500,000 where the default locale
 * uses a comma separator; the pattern prints no decimals, and a new formatter is built on every
 * call.
 */
fun formatter(n: Int): String {
    return with(DecimalFormat("#,###")) {
        format(n)
    }
}
