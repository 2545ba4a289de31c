/*
 * Builds an add-player form in Compose, with two buttons to pick a photo source, a round photo
 * preview, name and phone fields, and save and cancel buttons. The caller owns all state: the text
 * fields write straight into the playerName and phoneNumber MutableStates, and filePath is only
 * read, with photo picking left to the callbacks. The content column measures its own height and
 * stores it in a remembered state. A wall image and a dark overlay behind the column are sized
 * from that value, so they track the form's real height.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.weltenia.mafia.R
import com.weltenia.mafia.helper.toPersianNumber
import com.weltenia.mafia.ui.theme.koodak

@Composable
fun NewAddPlayerContent(
    filePath: String,
    playerName: MutableState<String>,
    phoneNumber: MutableState<String>,
    onCameraRequest:()->Unit,
    onFileRequest:()->Unit,
    onSave: () -> Unit,
    onDisMiss: () -> Unit
) {

    // Used inside onGloballyPositioned to turn the measured pixel height into dp.
    val density = LocalDensity.current
    // Starts at 0.dp, so on the first frame the background and overlay have no height. Once the
    // column reports its size, this write triggers a recomposition and they grow to match.
    val height = remember { mutableStateOf(0.dp) }

    RTLLayout {
        // Box draws its children in order: the image first, then the overlay on top of it, then
        // the form on top of both.
        Box() {
            //background
            Image(
                painter = painterResource(id = R.drawable.wall),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height.value),
                contentScale = ContentScale.Crop
            )
            // An 80% opaque black layer with the same height as the wall image, so the white text
            // stays readable over it.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height.value)
                    .background(Color.Black.copy(0.8f))
            )

            // onGloballyPositioned comes before both paddings, so the measured size includes them.
            // The padding is 8dp on all sides, plus 16dp more on left and right, giving 24dp
            // horizontally.
            Column(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        // Set column height using the LayoutCoordinates
                        with(density) {
                            // Example: at density 2.0, a column 300px tall gives 150.dp. The state
                            // uses structural equality, so writing the same height again does not
                            // recompose, and the loop stops after one update.
                            height.value = (coordinates.size.height.toDp())
                        }
                    }
                    .padding(8.dp)
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // photo
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(32.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both children of the row have weight 1f, so they split the width left over
                    // after the 32dp gap equally.
                    Column(modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Only fires the callback. The preview changes only when the caller
                        // recomposes this composable with a new filePath.
                        Button(
                            onClick = onCameraRequest,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(text = "دوربین")
                        }
                        Button(
                            onClick = onFileRequest,
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(text = "دریافت از فایل")
                        }
                    }
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        // Clipping before the border keeps both the image and the white 1dp
                        // outline inside the same circle.
                        Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .border(1.dp, Color.White, CircleShape),
                            ) {
                            // Only an empty string or a single space counts as no photo and shows
                            // the placeholder. Any other value, such as two spaces, is passed to
                            // AsyncImage as its model.
                            if (filePath != "" && filePath != " ") {
                                AsyncImage(model = filePath, contentDescription = null)
                            } else
                                Image(
                                    painter = painterResource(id = R.drawable.player_place_holder),
                                    contentDescription = null
                                )
                        }
                    }

                }
                // The name field writes every edit into playerName, which also drives the save
                // button's enabled state below.
                Spacer(modifier = Modifier.height(8.dp))

                // playerName
                OutlinedTextField(
                    value = playerName.value,
                    onValueChange = { playerName.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(color = Color.White, fontFamily = koodak),
                    label = { Text(text = "اسم بازیکن") },
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next)
                )
                // The phone field shows phoneNumber after passing it through toPersianNumber. The
                // edit callback stores the field's new text exactly as given, and the field uses a
                // number keyboard with a Done action.
                Spacer(modifier = Modifier.height(8.dp))

                // phone number
                OutlinedTextField(
                    value = toPersianNumber(phoneNumber.value),
                    onValueChange = { phoneNumber.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(color = Color.White, fontFamily = koodak),
                    label = { Text(text = "شماره تماس") },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
                )
                Spacer(modifier = Modifier.height(8.dp))

                //save button
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Enabled only while playerName is not exactly empty. A name of only spaces
                    // still enables it. When disabled, the button is drawn with a gray container.
                    Button(
                        onClick = onSave,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp, vertical = 0.dp),
                        enabled = playerName.value != "",
                        colors = ButtonDefaults.buttonColors(disabledContainerColor = Color.Gray)
                    ) {
                        Text(text = "ذخیره")
                    }
                    // Calls onDisMiss without clearing playerName or phoneNumber, so resetting
                    // entered values is up to the caller.
                    OutlinedButton(
                        onClick = onDisMiss,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp, vertical = 0.dp)
                    ) {
                        Text(text = "انصراف")
                    }
                }
            }
        }
    }
}
