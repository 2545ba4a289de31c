/*
 * Pairs a menu entry's label and icon with the MenuItem it triggers.
 */
package com.weltenia.mafia.shared

import androidx.compose.ui.graphics.vector.ImageVector

data class Menu(val name:String,val icon:ImageVector,val menuItem: MenuItem)
