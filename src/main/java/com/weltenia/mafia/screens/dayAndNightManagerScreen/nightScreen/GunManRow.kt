/*
 * Draws one night-phase row for a gunman choice: a player item beside a column of gun icons that
 * scales in horizontally while the player is selected. The row reads selection and gun state from
 * the model and passes taps to the three callbacks; the shown code never writes to the model. It
 * measures the player item's height so the gun column matches it. The background turns gray only
 * once a gun is chosen for a selected player.
 */
package com.weltenia.mafia.screens.dayAndNightManagerScreen.nightScreen

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.Gun
import com.weltenia.mafia.customView.NewPlayerSelectItem
import com.weltenia.mafia.model.GunmanSelectorModel
import com.weltenia.mafia.ui.theme.independentGray

@Composable
fun GunManRow(
    model: GunmanSelectorModel,
    onExerciseGunClick: () -> Unit,
    onWarGunClick: () -> Unit,
    onPlayerClicked: () -> Unit
) {
    val localDensity = LocalDensity.current

    // Holds the animation goal, which is rewritten from the selection flag on every recomposition;
    // animateFloatAsState then eases the gun column's horizontal scale between 0 (hidden) and 1
    // (full width).
    var targetValue = remember {
        mutableFloatStateOf(0f)
    }

    val scaleValue by animateFloatAsState(
        targetValue = targetValue.floatValue,
        label = "",
    )

    // Starts at 0.dp, so the gun column has no height until the player item's first layout reports
    // its size; writing the measured value triggers a recomposition.
    var height = remember {
        mutableStateOf(0.dp)
    }

    // Selecting a player moves the target from 0 to 1 and the column animates open; deselecting
    // collapses it back to 0.
    targetValue.floatValue = if (model.player.isSelect.value) {
        1f
    } else {
        0f
    }

    Box(
        modifier = Modifier
            .padding(8.dp)
            .border(
                1.dp,
                Color.White,
                RoundedCornerShape(5.dp)
            )
            .background(
                if (model.gunSelected.value != Gun.NO_GUN && model.player.isSelect.value) {
                    // Gray needs both a chosen gun and a selected player; a chosen gun on an
                    // unselected player leaves the row transparent.
                    independentGray
                } else {
                    Color.Transparent
                }
            )
            .padding(2.dp),

        contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            NewPlayerSelectItem(
                modifier = Modifier
                    .weight(1f)
                    // Gun column takes the measured height of the player item
                    .onGloballyPositioned { coordinates ->
                        height.value = with(localDensity) { coordinates.size.height.toDp() }
                    },
                model = model.player
            ) {
                onPlayerClicked()
            }
            // scale(scaleValue, 1f) squeezes only horizontally and does not change layout, so the
            // column keeps its half of the row width even at scale 0.
            Column(
                modifier = Modifier
                    .scale(scaleValue, 1f)
                    .weight(1f)
                    .height(height.value),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The red war gun shows when it is available or already chosen, and is hidden once
                // the exercise gun is chosen. For example, with the war gun available and nothing
                // chosen it shows; with the exercise gun chosen it does not.
                if ((model.warGunAvailable.value || model.gunSelected.value == Gun.WAR_GUN) && model.gunSelected.value != Gun.EXERCISE_GUN) {
                    Image(
                        painter = painterResource(R.drawable.red_gun),
                        contentDescription = null,
                        modifier = Modifier
                            .weight(1f)
                            .padding(4.dp)
                            .clickable {
                                onWarGunClick()
                            },
                        colorFilter = ColorFilter.tint(Color.Green)
                    )
                }

                // Mirror rule for the blue exercise gun. With nothing chosen and both guns
                // available, both icons appear, each weighted to half the column height. Once one
                // gun is picked, only that icon remains and it fills the column.
                if ((model.exerciseGunAvailable.value || model.gunSelected.value == Gun.EXERCISE_GUN) && model.gunSelected.value != Gun.WAR_GUN) {
                    Image(
                        painter = painterResource(R.drawable.blue_gun),
                        contentDescription = null,
                        modifier = Modifier
                            .weight(1f)
                            .padding(4.dp)
                            .clickable {
                                onExerciseGunClick()
                            },
                        colorFilter = ColorFilter.tint(Color.Red)
                    )
                }

            }

        }

    }

}
