/*
 * Shows a settings panel for one role, with a faction background, a header holding the role name,
 * an edit/save toggle and a sample picture, one row per role option, approve and dismiss buttons,
 * and a scrollable explanation. The edited name lives in local remembered state that starts from
 * GetString.getRoleName. It is passed upward through onRoleNameChange only when the save icon is
 * tapped. Each option change goes to RoleOptionValuesProvider().provideValue along with that
 * option's index, approve receives the same role object that was passed in, and the whole panel is
 * laid out right-to-left.
 */
package com.weltenia.mafia.customView

import com.weltenia.mafia.shared.RoleID
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Save
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weltenia.mafia.R
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.Pictures
import com.weltenia.mafia.clases.RoleOptionValuesProvider
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.shared.RoleSelectOptions
import com.weltenia.mafia.ui.theme.citizenBlue
import com.weltenia.mafia.ui.theme.independentGray
import com.weltenia.mafia.ui.theme.koodak
import com.weltenia.mafia.ui.theme.mafiaRed
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SelectRoleContent(onDismissRequest:() -> Unit,onRoleNameChange:(role:RoleID,newName:String) -> Unit, approve: (role:Roles) -> Unit,role: Roles) {
    // Independent is tested before mafia, so a role answering true to both gets the independent
    // background. Any role that is neither independent nor mafia falls through to the citizen
    // picture.
    val picture = if (role.isIndependent()) R.drawable.independent_background else if (role.isMafia()) R.drawable.mafia_background else R.drawable.citizen_background
    var editMode by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    // remember has no key here, so if a different role is later passed to this same call site, the
    // old name stays.
    var newRoleName by remember { mutableStateOf(GetString.getRoleName(role.roleId)) }
    // Forces right-to-left layout whatever the device locale, so each Row places its first child
    // at the right edge.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl){
            // The gradient is drawn after the content with BlendMode.DstOver, which paints it
            // behind the existing pixels. It shows only where the content is transparent, going
            // from blue at the top to transparent at the bottom.
            Box(modifier = Modifier.drawWithContent {
                val colors = listOf(Color.Blue, Color.Transparent)
                drawContent()
                drawRect(
                    brush = Brush.verticalGradient(colors),
                    blendMode = BlendMode.DstOver
                )})
            {
                Image(painter = painterResource(picture), contentDescription = null, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.Crop)
                Column(Modifier.fillMaxSize()) {
                    Row(
                        Modifier.fillMaxWidth().padding(horizontal = 32.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if(!editMode) {
                            Text(
                                newRoleName,
                                color = Color.White,
                                fontSize = 30.sp,
                                fontFamily = koodak,
                            )
                            // Tapping switches to edit mode and then requests focus after a 100 ms
                            // delay in the remembered scope. The delay gives the TextField holding
                            // focusRequester time to be composed and attached, because it only
                            // appears once editMode is true.
                            Icon(
                                Icons.Rounded.Edit, null,Modifier.clip(CircleShape).clickable{editMode = true; scope.launch {delay(100);focusRequester.requestFocus()}},
                                tint = Color.White
                            )
                        }else{
                            TextField(newRoleName, onValueChange = {newRoleName = it}, modifier = Modifier.focusRequester(focusRequester), textStyle = TextStyle(color = Color.White, fontSize = 30.sp, fontFamily = koodak), colors = TextFieldDefaults.colors(focusedContainerColor = Color.Transparent, unfocusedContainerColor = Color.Transparent,
                               cursorColor = mafiaRed))
                            // Saving leaves edit mode and reports the text exactly as typed. An
                            // empty or unchanged name is passed on too, with no trimming or checks
                            // here.
                            Icon(
                                Icons.Rounded.Save, null,Modifier.clip(CircleShape).clickable{editMode = false;onRoleNameChange(role.roleId, newRoleName)},
                                tint = Color.White
                            )
                        }
                        // Depends only on editMode, so during editing the row holds just the
                        // TextField and the save icon. The picture enters and leaves with
                        // AnimatedVisibility's default animations.
                        AnimatedVisibility(!editMode,) {
                            Image(painter = painterResource(Pictures.getSampleRolePicture(role.roleId)), contentDescription = null, modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp).width(150.dp).height(150.dp))
                        }
                    }
                    // The counter only serves to skip a divider before the first option, so n
                    // options get n-1 dividers. For example, three options get dividers before the
                    // second and third.
                    var index = 0
                    // A new RoleSelectOptions is created and queried on every recomposition of
                    // this Column.
                    for(item in RoleSelectOptions().getOptions(role)) {
                        index++
                        if(index != 1)
                            HorizontalDivider(Modifier.padding(horizontal = 32.dp))
                        // Non-check options need both selector and defaultValue, and the !! throws
                        // NullPointerException if either is null. Check options use
                        // defaultCheckValue instead. Both kinds pass item.index together with the
                        // new value to provideValue.
                        if(!item.isCheck) RoleOptionRow(role, item.optionName, item.selector!!, item.defaultValue!!, {RoleOptionValuesProvider().provideValue(role, item.index, it)})
                        else SwitchRoleItem(role, item.defaultCheckValue, item.optionName, {RoleOptionValuesProvider().provideValue(role, item.index, it)})
                    }
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        // The colour tests mafia first, then citizen, and gives independent gray
                        // to everything else. This order differs from the background choice above,
                        // and the same colour rule is repeated for the dismiss button's border.
                        Button(onClick = { approve(role) }, modifier = Modifier.weight(1f).padding(16.dp), colors = ButtonDefaults.buttonColors(containerColor = if(role.isMafia()) mafiaRed else if (role.isCitizen()) citizenBlue else independentGray)) { Text("تایید") }
                        OutlinedButton(onClick = { onDismissRequest() }, modifier = Modifier.weight(1f).padding(16.dp),border = BorderStroke(1.dp, if(role.isMafia()) mafiaRed else if (role.isCitizen()) citizenBlue else independentGray)) {Text("توحذف")}
                    }
                    // Only this explanation text scrolls, through its own verticalScroll state.
                    // The surrounding Column is not scrollable.
                    Text(GetString.getRoleExplain(role.roleId), modifier = Modifier.padding(horizontal = 16.dp).verticalScroll(rememberScrollState()), color = Color.White, fontSize = 20.sp)
                }
            }

    }



}
