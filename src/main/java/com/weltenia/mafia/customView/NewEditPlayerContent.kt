/*
 * Renders a read-only player card: a photo or placeholder, two greyed-out disabled buttons, and
 * the player's name and phone number in disabled text fields, all drawn over a darkened wallpaper.
 * The caller owns every value and every action. The name and number come in as MutableState and
 * are only read here. Closing, editing and deleting are passed back through the three callbacks.
 * The wallpaper's height is not fixed: it is taken from the measured content column through a
 * local height state.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.weltenia.mafia.R
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.ui.theme.koodak

@Composable
fun NewEditPlayerContent(
    filePath: String,
    playerName: MutableState<String>,
    phoneNumber: MutableState<String>,
    onDisMiss: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    // Captured outside the positioning callback so the pixel-to-dp conversion there can use the
    // current screen density.
    val localDensity = LocalDensity.current
    // Starts at 0.dp, so on the first frame the wallpaper and the dark overlay have no height
    // until the content column reports its size.
    var height by remember {
        mutableStateOf(0.dp)
    }
    RTLLayout {
        // Box stacks its children in order: the wallpaper first, then the 80% black overlay, then
        // the content column on top. Only the column sets the size.
        Box(modifier = Modifier, Alignment.TopStart) {
            // Crop fills the measured width and height without distortion, trimming whatever
            // overflows.
            Image(
                painter = painterResource(id = R.drawable.wall), contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height),
                contentScale = ContentScale.Crop
            )
            // A Spacer with a background serves as a plain tinted rectangle the same size as the
            // wallpaper, dimming it so the white text stays readable.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .background(
                        Color
                            .Black
                            .copy(alpha = 0.8f)
                    )
            )
            // The content column drives the backdrop height and shares no other state with the
            // backdrop.
            Column(
                modifier = Modifier
                    .onGloballyPositioned {
                        // The callback sits before both padding modifiers, so the reported size
                        // includes the 8.dp and extra horizontal 16.dp padding.
                        val size = it.size
                        // Converts pixels to dp. For example, 600 px at density 2.0 gives 300.dp.
                        // Writing the state recomposes the Image and Spacer to that height, and
                        // the write repeats on each layout pass.
                        height = with(localDensity) { size.height.toDp() }
                    }
                    .padding(8.dp)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The whole row, icon and label, is the tap target that calls onDisMiss.
                Row(modifier = Modifier.clickable {
                    onDisMiss()
                }, verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.Rounded.Cancel,
                        tint = Color
                            .White,
                        contentDescription = (null)
                    )
                    Text(text = "بستن", color = Color.White)
                }
                // The two weighted children split the row width equally after the 32.dp gap is
                // removed.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(32.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // Disabled with an empty onClick, so the button only displays a grey label
                        // and never responds to taps.
                        Button(
                            onClick = {},
                            modifier = Modifier.fillMaxWidth(),
                            enabled = false,
                            content = { Text(text = "دکتر") },
                            colors = ButtonDefaults.buttonColors(disabledContainerColor = Color.Gray)
                        )
                        Button(
                            onClick = {},
                            modifier = Modifier.fillMaxWidth(),
                            enabled = false,
                            content = { Text(text = "تفنگدار") },
                            colors = ButtonDefaults.buttonColors(disabledContainerColor = Color.Gray)
                        )
                    }

                    // BottomCenter places the circular photo at the bottom centre of its half of
                    // the row.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        // The clip and border share CircleShape, so the photo is cut to a circle
                        // and outlined by a 1.dp white ring.
                        Box(
                            modifier = Modifier
                                .clip(shape = CircleShape)
                                .border(width = 1.dp, color = Color.White, shape = CircleShape),
                            contentAlignment = Alignment.TopStart
                        ) {

                            // Only an empty string or a single space selects the bundled
                            // placeholder. Any other filePath is passed to AsyncImage as its
                            // model.
                            if (filePath != "" && filePath != " ")
                                AsyncImage(model = filePath, contentDescription = null)
                            else
                                Image(
                                    painter = painterResource(id = R.drawable.player_place_holder),
                                    contentDescription = null,
                                )
                        }

                    }

                }
                Spacer(modifier = Modifier.height(8.dp))
                // The field is disabled and its onValueChange is a no-op, so it only mirrors
                // playerName.value. A change the caller makes to that state recomposes the field.
                OutlinedTextField(
                    value = playerName.value,
                    onValueChange = {},
                    modifier = Modifier
                        .fillMaxWidth(),
                    enabled = false,
                    textStyle = TextStyle(color = Color.White, fontFamily = koodak),
                    label = { Text(text = "نام بازیکن") },
                    colors = OutlinedTextFieldDefaults.colors(disabledContainerColor = Color.Gray)
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The phone number is passed through toPersianNumber for display only. The
                // caller's state is not modified.
                OutlinedTextField(
                    value = phoneNumber.value.toPersianNumber(),
                    onValueChange = {},
                    modifier = Modifier
                        .fillMaxWidth(),
                    enabled = false,
                    textStyle = TextStyle(color = Color.White, fontFamily = koodak),
                    label = { Text(text = "شماره تماس") },
                    colors = OutlinedTextFieldDefaults.colors(disabledContainerColor = Color.Gray)
                )
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each action button gets an equal weight, so the two buttons share the row
                    // width evenly, with 16.dp of padding on each side inside each share.
                    Button(
                        onClick = onEdit,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp),
                        content = { Text(text = "ویرایش") }
                    )
                    // Calls onDelete directly with no confirmation step here, so any confirmation
                    // must come from the caller.
                    Button(
                        onClick = onDelete,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp),
                        content = { Text(text = "حذف") }
                    )
                }
            }
        }
    }
}
