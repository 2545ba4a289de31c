/*
 * Renders a screen for building a group's role set: a row of three side tabs with per-side totals,
 * a four-column grid of roles, and a save button in the bottom bar. The caller owns all shared
 * state. The screen reads roles, selectedRoles, status and selectedSide, and reports each tap
 * through a callback (side choice, role add or remove, search text, save, back). It relies on the
 * caller to update those values so the next recomposition shows the change. isRoleSelected ties
 * the grid to selectedRoles by roleId, and that match decides both a cell's highlight and whether
 * tapping it removes or adds the role.
 */
package com.weltenia.mafia.screens.groupScreens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Badge
import androidx.compose.material3.Button
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.customView.TopBarSearch
import com.weltenia.mafia.ui.theme.citizenBlue
import com.weltenia.mafia.ui.theme.independentGray
import com.weltenia.mafia.ui.theme.mafiaRed

/**
 * roles is the list drawn in the grid and selectedRoles is the current choice, so the two may
 * differ. A cell is highlighted only when its roleId appears in selectedRoles, whatever the
 * contents of roles.
 */
@Composable
fun GroupRoleScreen(
    roles: List<Roles>,
    selectedRoles: List<Roles>,
    status: MutableState<HashMap<String, String>>,
    onSaverGroup: () -> Unit,
    onRemoveRole: (Roles) -> Unit,
    onRoleSelect: (Roles) -> Unit,
    selectedSide: MutableState<String>,
    onSelectSide: (String) -> Unit,
    onSearchRole: (String) -> Unit,
    onBackPressed: () -> Unit,
) {
    // The three counters are remembered, but they are reset to zero and rebuilt from selectedRoles
    // on every recomposition, so the starting value of -1 is never displayed.
    var mafiaCount by remember { mutableIntStateOf(-1) }
    var citizenCount by remember { mutableIntStateOf(-1) }
    var independentCount by remember { mutableIntStateOf(-1) }

    mafiaCount = 0
    citizenCount = 0
    independentCount = 0
    // Each role adds its count to every side whose flag is set, and the flags are checked
    // independently. A role with count 2 and only isMafia true raises mafiaCount by 2. A role
    // flagged for two sides adds to both badges. An empty selectedRoles leaves all three at 0.
    for (item in selectedRoles) {
        if (item.isMafia) {
            mafiaCount += item.count
        }
        if (item.isCitizen) {
            citizenCount += item.count
        }
        if (item.isIndependent) {
            independentCount += item.count
        }
    }

    // Intercepts the system back press while this screen is composed and hands it to
    // onBackPressed, so the caller decides where navigation goes.
    BackHandler {
        onBackPressed()
    }
    Scaffold(
        topBar = { TopBarSearch(onSearchRole) },
        bottomBar = {
            BottomAppBar(
                containerColor = Color.White.copy(
                    alpha = 0.6f
                ),
                modifier = Modifier.clip(RoundedCornerShape(25.dp, 25.dp, 0.dp, 0.dp))
            ) {
                Button(onClick = { onSaverGroup() }) {
                    // The label is the "Text" entry of the status map, and a missing key shows an
                    // empty label. Because status is a MutableState, assigning it a new map
                    // recomposes the label.
                    Text(text = status.value["Text"] ?: "")
                }
            }
        },
        containerColor = Color.Transparent
    ) {



        // it is the Scaffold's content padding, which keeps the column clear of the top search bar
        // and the bottom save bar.
        Column(modifier = Modifier.padding(it)) {
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .background(Color.Black)
                    .padding(16.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                // The string passed to onSelectSide must equal the one compared with
                // selectedSide.value for the white highlight to follow the tap. This holds for
                // each of the three tabs. Placing background between two 8dp paddings gives the
                // tab an outer margin and an inner inset around its contents.
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .padding(8.dp)
                        .background(
                            if (selectedSide.value == "Citizen") Color.White else Color.Transparent,
                            RoundedCornerShape(15.dp)
                        )
                        .padding(8.dp)
                        .clickable { onSelectSide("Citizen") }


                ) {
                    // Shows the citizen total computed above, aligned to the start edge while the
                    // label stays centered.
                    Badge(
                        modifier = Modifier.align(Alignment.CenterStart),
                        content = {
                            Text(text = citizenCount.toString())
                        },
                    )
                    Text(
                        "شهروند",
                        modifier = Modifier.align(Alignment.Center),
                        color = if (selectedSide.value == "Citizen") citizenBlue else Color.White,
                        textAlign = TextAlign.Center
                    )
                }
                // Same layout as the citizen tab, keyed on "Mafia" and showing mafiaCount.
                Box(
                    modifier = Modifier
                        .weight(1f)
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
                        content = {
                            Text(text = mafiaCount.toString())
                        },
                    )
                    Text(
                        "مافیا",
                        modifier = Modifier.align(Alignment.Center),
                        color = if (selectedSide.value == "Mafia") mafiaRed else Color.White,
                        textAlign = TextAlign.Center,
                    )
                }
                // Same layout again, keyed on "Independent" and showing independentCount.
                Box(
                    modifier = Modifier
                        .weight(1f)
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
                        content = {
                            Text(text = independentCount.toString())
                        },
                    )
                    Text(
                        "مستقل",
                        color = if (selectedSide.value == "Independent") independentGray else Color.White,
                        modifier = Modifier.align(Alignment.Center),
                        textAlign = TextAlign.Center,
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            // Cells follow the order of roles as given, four per row.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                content = {
                    items(roles) { role ->
                        // Tapping a selected role removes it, otherwise it gets selected
                        Box(
                            modifier = Modifier
                                .padding(4.dp)
                                .background(
                                    if (isRoleSelected(selectedRoles, role)) Color.White else Color.Transparent,
                                    RoundedCornerShape(15.dp)
                                )
                                .clickable {
                                    // Selection is checked again at tap time against the
                                    // selectedRoles of this composition. A second tap before the
                                    // caller updates the list repeats the same callback.
                                    if (isRoleSelected(selectedRoles, role)) {
                                        onRemoveRole(role)
                                    } else {
                                        onRoleSelect(role)
                                    }
                                }
                                .padding(8.dp)
                        ) {
                            // Only the role name is shown. Its count and side flags feed the
                            // badges but never appear in the cell.
                            Text(
                                text = role.name,
                                modifier = Modifier.align(Alignment.Center),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
            )

        }
    }
}

/**
 * Linear scan that matches on roleId alone, so two Roles objects with the same roleId count as the
 * same role. The loop does not stop after a match, and it returns false for an empty list.
 */
fun isRoleSelected(selectedRoles: List<Roles>, role: Roles): Boolean {
    var check = false
    for (item in selectedRoles) {
        if (item.roleId == role.roleId) {
            check = true
        }

    }
    return check
}
