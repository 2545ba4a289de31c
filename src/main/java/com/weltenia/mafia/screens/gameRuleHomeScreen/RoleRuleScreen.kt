/*
 * Shows every game role as a picture in a four-column grid and cross-fades to a detail view of the
 * tapped role (name, picture, explanation). A single float, targetValue, drives the whole screen:
 * tapping a role sets it to 0, while the close button or back sets it to 1. Its animated copy,
 * mainAlpha, sets the opacity of both views, so while a fade runs both views are composed and
 * overlap in the same Box.
 */
package com.weltenia.mafia.screens.gameRuleHomeScreen

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.Pictures
import com.weltenia.mafia.clases.RoleInsert
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.ui.theme.gold

@Composable
fun RoleRuleScreen(onBackPressed: () -> Unit) {
    // The list is rebuilt on every recomposition and filled by RoleInsert.insert. The grid shows
    // whatever the list holds afterwards.
    val roles = ArrayList<Roles>(); RoleInsert.insert(roles)
    // This initial value is only a placeholder. The detail view is not composed until a tap
    // replaces it, because mainAlpha starts at 1.
    var selectedRole by remember {mutableStateOf(Roles(RoleID.CITIZEN,""))}
    // 1 shows the role grid, 0 shows the selected role's details
    var targetValue by remember { mutableFloatStateOf(1f) }
    // mainAlpha moves linearly toward targetValue over 500 ms. For example, 250 ms after a tap it
    // is about 0.5, so the grid and the details are each drawn at half opacity.
    val mainAlpha by animateFloatAsState(targetValue, tween(500, easing = LinearEasing), label = "")
    // The grid state is held outside the grid, which leaves composition once mainAlpha reaches 0.
    // Keeping it here restores the scroll position when the grid fades back in.
    val state = remember { LazyGridState() }

    // The handler is always enabled, so it takes every back press. While the details are shown or
    // fading in (targetValue is 0), back returns to the grid; otherwise it leaves through
    // onBackPressed.
    BackHandler (true){
        if (targetValue ==0f)
            targetValue = 1f
        else onBackPressed()
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Black.copy(0.4f),actionIconContentColor = Color.White),
                actions = {
                    IconButton(onClick = { targetValue = 1f }) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                },
                modifier = Modifier.alpha(1f-mainAlpha)
            )
        },
        containerColor = Color.Transparent,
        content = {
            Box(Modifier.padding(it)){
                // The details are composed only while the grid is not fully opaque, with the
                // complementary alpha.
                if (mainAlpha<1f)
                    Column(Modifier.alpha(1f-mainAlpha).padding(16.dp),horizontalAlignment= Alignment.CenterHorizontally) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(GetString.getRoleName(selectedRole.roleId), Modifier
                                .weight(1f)
                                .fillMaxWidth(), gold, fontSize = 25.sp, textAlign = TextAlign.Center)
                            Image(painter = painterResource(Pictures.getSampleRolePicture(selectedRole.roleId)), contentDescription = null, modifier = Modifier
                                .weight(2f)
                                .fillMaxWidth())
                        }
                        // The explanation scrolls on its own and is right-aligned.
                        Text(GetString.getRoleExplain(selectedRole.roleId), modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()), Color.White, fontSize = 17.sp, textAlign = TextAlign.Right)
                    }
                // The grid drops out of composition once it is fully transparent, so invisible
                // tiles cannot be tapped.
                if (mainAlpha>0f)
                    LazyVerticalGrid(columns = GridCells.Fixed(4), modifier = Modifier.alpha(mainAlpha), state = state) {
                        items(roles) { role ->
                            Image(painter = painterResource(Pictures.getSampleRolePicture(role.roleId)), contentDescription = null, modifier = Modifier
                                .clickable {
                                    // The role is set before the fade starts, so the detail view
                                    // shows the tapped role from its first frame.
                                    selectedRole = role
                                    targetValue = 0f
                                })
                        }
                    }
            }
        }
    )
}
