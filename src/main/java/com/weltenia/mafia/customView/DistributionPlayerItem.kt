/*
 * Renders one player card for role distribution: a white-bordered black tile with the player's
 * photo or a placeholder, their name, and their role name. When a role may be shown, a faction
 * background image is drawn behind the content. The inner column reports its measured size into
 * two remembered state values, and those values size the background image so it covers the same
 * area as the content. A tap anywhere on the card calls onclick. Role details appear only when a
 * role is assigned, visibility is true and isConfirm is false; otherwise the role line shows "--"
 * and no background is drawn.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.AllRoles
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.ui.theme.koodak

/**
 * The defaults let the card be called with no arguments: an empty PlayerUser, role visible, not
 * confirmed, and a click that does nothing.
 */
@Composable
fun DistributionPlayerItem(modifier: Modifier = Modifier, playerUser: PlayerUser = PlayerUser(), visibility: Boolean = true, isConfirm:Boolean = false, onclick: ()->Unit = {}) {
    // Layout coordinates report sizes in pixels, so the current density is needed to turn them
    // into dp for the background modifiers.
    val density = LocalDensity.current
    // Both sizes start at 0.dp, so on the first frame the background has no area; it reaches full
    // size only after the column is measured and the state change recomposes the card.
    var height by remember {
        mutableStateOf(0.dp)
    }
    var width by remember {
        mutableStateOf(0.dp)
    }
    Box(modifier = modifier
        .padding(2.dp)
        .border(2.dp, Color.White, RoundedCornerShape(5.dp))
        .clip(RoundedCornerShape(5.dp))
        .background(Color.Black)
        .clickable {
            onclick()
        }) {
        // This three-part condition is repeated for the role text below; changing one without the
        // other would show a background with "--" or a role name on plain black.
        if (playerUser.userRoleId != RoleID.NULL && visibility && !isConfirm) {

            // The faction checks run in order: a role that is a citizen gets the citizen
            // background even if isMafia would also be true, and a role that is neither falls
            // through to the independent background.
            Image(
                painter = painterResource(
                    id =
                    if (AllRoles.instance.getRoleByRoleId(playerUser.userRoleId).isCitizen())
                        R.drawable.citizen_background
                    else if(AllRoles.instance.getRoleByRoleId(playerUser.userRoleId).isMafia())
                        R.drawable.mafia_background
                    else
                        R.drawable.independent_background
                ),
                contentDescription = null,
                modifier = Modifier
                    .clip(RoundedCornerShape(5.dp))
                    .width(width)
                    .height(height)
                    .fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        }
        // The measured content size drives the size of the role background above
        Column(Modifier.onGloballyPositioned { size: LayoutCoordinates ->
            with(density) {
                // For example, at density 2.0 a column 240 px tall is stored as 120.dp; each new
                // value written here recomposes the Box and resizes the background.
                height = size.size.height.toDp()
            }
            with(density) {
                width = size.size.width.toDp()
            }
        }.padding(4.dp)) {
            Box(
                modifier = Modifier
                    .aspectRatio(1f)
                    .border(width = 1.dp, color = Color.White, shape = CircleShape)
            ) {
                // Only an empty path or a single space selects the placeholder; any other value,
                // including other blank strings, is passed to AsyncImage as the model.
                if (playerUser.filePath != "" && playerUser.filePath != " ") {
                AsyncImage(
                    model = playerUser.filePath,
                    contentDescription = null,
                    modifier = Modifier
                        .aspectRatio(1f)
                        .clip(shape = CircleShape),// Force 1:1 aspect ratio so the image is perfectly round
                )
                }else{
                    // The 8.dp padding insets the placeholder inside the circular border, while a
                    // loaded photo is clipped to fill the circle.
                    Image(
                        painter = painterResource(id = R.drawable.player_place_holder),
                        contentDescription = null,
                        modifier = Modifier
                            .aspectRatio(1f)
                            .padding(8.dp),
                    )
                }
            }
            Column() {
                Spacer(modifier = Modifier.height(8.dp))

                // The name is passed through FaNum.convert before display. It is kept to one
                // unwrapped line with an ellipsis, so long names are cut off rather than making
                // the card taller.
                Text(
                    text = FaNum.convert(playerUser.userName),
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, Color.White,  RoundedCornerShape(10.dp)),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontFamily = koodak,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // When the role is hidden, unassigned or confirmed, "--" takes the role name's
                // place, so the card's layout stays the same in both states.
                Text(
                    text = if (playerUser.userRoleId != RoleID.NULL && visibility && !isConfirm)
                        GetString.getRoleName(playerUser.userRoleId)
                    else
                        "--",
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, Color.White,  RoundedCornerShape(10.dp)),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontFamily = koodak,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                )
            }
        }
    }
}
