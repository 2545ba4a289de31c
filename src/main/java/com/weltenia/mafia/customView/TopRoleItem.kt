/*
 * Shows one chosen role as a 100dp square tile with a small cancel icon in its corner. Tapping the
 * tile hands the role to onClick, while tapping the icon hands it to onRemove instead.
 */
package com.weltenia.mafia.customView

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.Roles

@Composable
fun TopRoleItem(
    modifier: Modifier = Modifier,
    role: Roles,
    onRemove: (Roles) -> Unit,
    onClick: (Roles) -> Unit
){
    Box(
        modifier = modifier
            .width(100.dp)
            .height(100.dp)
            .padding(4.dp)
            .clickable { onClick(role) }
    ) {
        CustomRoleItem(
            roleId = role.roleId,
            aspectRatio = 1f
        )
        // The 30dp icon is offset 60dp right and down inside the 92dp padded content, so it spans
        // 60–90dp and sits at the lower-right corner. Its own clickable takes the tap, so removing
        // does not also fire onClick.
        Image(
            modifier = Modifier
                .width(30.dp)
                .height(30.dp)
                .offset(60.dp, 60.dp)
                .clickable {
                    onRemove(role)
                },
            painter = painterResource(id = R.drawable.cancel),
            contentDescription = null
        )
    }
}
