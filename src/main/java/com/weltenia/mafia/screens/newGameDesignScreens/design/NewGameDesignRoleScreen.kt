/*
 * Shows the role-picking step of a new game setup, where the caller supplies the available roles,
 * the current picks and a status map, and gets user actions back through callbacks. The screen
 * never writes the states it is given: search text, chip taps, side taps, grid taps and the Next
 * tap are all passed to the caller, which is expected to update the roles list, the selected
 * roles, selectedSide and status. On each recomposition the picks are summed into one badge count
 * per side. The side tabs and the grid highlight follow the caller's state on the next
 * recomposition.
 */
package com.weltenia.mafia.screens.newGameDesignScreens.design

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.customView.TopBarSearch
import com.weltenia.mafia.customView.WaitingDialog
import com.weltenia.mafia.ui.theme.CitizenBlue
import com.weltenia.mafia.ui.theme.IndependentGray
import com.weltenia.mafia.ui.theme.MafiaRed

/**
 * Reads waitingProgress, status and selectedSide without writing them. selectedSide is matched
 * against the exact strings "Citizen", "Mafia" and "Independent", which are also the values sent
 * to onSelectSide. status is read only under its "Status" and "Text" keys.
 */
@Composable
fun NewGameDesignRoleScreen(
    waitingProgress: MutableState<Boolean>,
    roles: List<Roles>,
    selectedRoles: List<Roles>,
    status: MutableState<HashMap<String, String>>,
    onNext: () -> Unit,
    onSearchRole: (String) -> Unit,
    onRemoveRole: (Roles) -> Unit,
    onRoleSelect: (Roles) -> Unit,
    selectedSide: MutableState<String>,
    onSelectSide: (String) -> Unit
) {
    // Used to turn pixel sizes from layout callbacks into dp.
    val density = LocalDensity.current
    var height by remember { mutableStateOf(0.dp) }
    // The -1 starting values are never shown, because the counts are set to 0 and summed again
    // before any badge reads them.
    var mafiaCount by remember { mutableIntStateOf(-1) }
    var citizenCount by remember { mutableIntStateOf(-1) }
    var independentCount by remember { mutableIntStateOf(-1) }

    // Recount the selected roles of each side on every composition
    mafiaCount = 0
    citizenCount = 0
    independentCount = 0
    // Each role adds its whole count, not 1, to every side whose flag it has. For example, mafia
    // roles with counts 1 and 2 plus a citizen role with count 3 give Mafia 3, Citizen 3 and
    // Independent 0. A role with two flags set is counted under both sides.
    selectedRoles.forEach {
        if (it.isMafia) mafiaCount += it.count
        if (it.isCitizen) citizenCount += it.count
        if (it.isIndependent) independentCount += it.count
    }
    // The dialog is drawn next to the Scaffold for as long as the flag is true. Its dismiss
    // callback does nothing, so only the caller clearing waitingProgress removes it.
    if (waitingProgress.value) {
        WaitingDialog { }
    }
    // The transparent container lets whatever is drawn behind this screen show through. The bottom
    // bar is a translucent white sheet with rounded top corners.
    Scaffold(
        topBar = { TopBarSearch(onSearchRole) },
        bottomBar = {
            BottomAppBar(
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(
                            topStart = 25.dp, topEnd = 25.dp
                        )
                    ),
                containerColor = Color.White.copy(0.6F),
                content = {
                    // Next opens the distribution only once the whole setup checks out; while
                    // disabled, the label (the check's text) stays white on gray to be read.
                    Button(
                        onClick = onNext, modifier = Modifier.fillMaxWidth(),
                        enabled = status.value["Status"] == "Correct",
                        colors = ButtonDefaults.buttonColors(disabledContainerColor = Color.Gray, disabledContentColor = Color.White)
                    ) {
                        // A missing "Text" entry gives a blank label instead of a crash on null.
                        Text(text = status.value["Text"] ?: "")
                    }
                },
            )
        },
        containerColor = Color.Transparent,
        content = { paddingValue ->
            Column(Modifier.padding(paddingValue)) {
                // Each picked role is shown as a chip, and tapping a chip hands that role to
                // onRemoveRole. animateContentSize smooths the row's size change when the first
                // chip appears or the last one goes.
                LazyRow(
                    Modifier.animateContentSize(), content = {
                        items(selectedRoles) { role ->
                            Box(
                                modifier = Modifier
                                    .padding(4.dp)
                                    .onGloballyPositioned {
                                        height = with(density) { it.size.height.toDp() }
                                    }
                                    .clickable { onRemoveRole(role) }
                            ) {
                                // The chip text uses the same name as the grid cell, so the user
                                // can match a chip to its cell.
                                Text(text = role.name)
                            }
                        }
                    }
                )

                // The gap is skipped when there are no chips, so the side tabs sit right under the
                // top bar.
                if (selectedRoles.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // The three side tabs share the row equally through weight(1F). Each tab keeps the
                // same modifier order: outer padding, background, inner padding, then clickable.
                // Because clickable comes last, only the area inside the inner padding reacts to
                // taps, not the full highlighted pill.
                Row(
                    Modifier
                        .background(Color.Black)
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    // The tab whose string equals selectedSide gets a white rounded background and
                    // text in that side's color. The other tabs stay transparent with white text.
                    Box(
                        modifier = Modifier
                            .weight(1F)
                            .padding(8.dp)
                            .background(
                                if (selectedSide.value == "Citizen") Color.White
                                else Color.Transparent,
                                RoundedCornerShape(15.dp)
                            )
                            .padding(8.dp)
                            .clickable { onSelectSide("Citizen") }
                    ) {
                        // The badge sits at the tab's start edge and shows the summed count for
                        // this side, not the number of distinct roles.
                        Badge(
                            modifier = Modifier.align(Alignment.CenterStart),
                            content = { Text(text = citizenCount.toString()) }
                        )
                        Text(
                            text = "شهروند",
                            modifier = Modifier.align(Alignment.Center),
                            color = if (selectedSide.value == "Citizen") CitizenBlue else Color.White,
                            textAlign = TextAlign.Center
                        )
                    }
                    // Same structure as the citizen tab, keyed on "Mafia" and colored with
                    // MafiaRed when selected.
                    Box(
                        modifier = Modifier
                            .weight(1F)
                            .padding(8.dp)
                            .background(
                                if (selectedSide.value == "Mafia") Color.White else Color.Transparent,
                                RoundedCornerShape(15.dp)
                            )
                            .padding(8.dp)
                            .clickable { onSelectSide("Mafia") }
                    ) {
                        Badge(
                            modifier = Modifier.align(Alignment.CenterStart),
                            content = { Text(text = mafiaCount.toString()) }
                        )
                        Text(
                            text = "مافیا",
                            modifier = Modifier.align(Alignment.Center),
                            color = if (selectedSide.value == "Mafia") MafiaRed else Color.White,
                            textAlign = TextAlign.Center
                        )
                    }
                    // Same structure again, keyed on "Independent" and colored with
                    // IndependentGray when selected.
                    Box(
                        modifier = Modifier
                            .weight(1F)
                            .padding(8.dp)
                            .background(
                                if (selectedSide.value == "Independent") Color.White else Color.Transparent,
                                RoundedCornerShape(15.dp)
                            )
                            .padding(8.dp)
                            .clickable { onSelectSide("Independent") }
                    ) {
                        Badge(
                            modifier = Modifier.align(Alignment.CenterStart),
                            content = { Text(text = independentCount.toString()) }
                        )
                        Text(
                            text = "مستقل",
                            modifier = Modifier.align(Alignment.Center),
                            color = if (selectedSide.value == "Independent") IndependentGray else Color.White,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // Always present, unlike the gap under the chips, because the tab row is always
                // shown.
                Spacer(modifier = Modifier.height(8.dp))

                // Lays out the caller's role list in four fixed columns. A cell is highlighted
                // when selectedRoles contains that role by equals. Tapping a cell sends the role
                // to onRoleSelect, whether or not it is already picked.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    content = {
                        items(roles) { role ->
                            Box(
                                modifier = Modifier
                                    .padding(4.dp)
                                    .background(
                                        if (selectedRoles.contains(role)) Color.White else Color.Transparent,
                                        RoundedCornerShape(15.dp)
                                    )
                                    .clickable { onRoleSelect(role) },
                                contentAlignment = Alignment.Center
                            ) {
                                // The cell text is the role's display name, the same as
                                // the chips above.
                                Text(text = role.name, textAlign = TextAlign.Center)
                            }
                        }
                    }
                )
            }
        }
    )
}
