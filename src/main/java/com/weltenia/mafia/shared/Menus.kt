/*
 * Builds the ordered lists of menu entries for the startup screen and for the in-game day and
 * night screen. Each call creates a fresh ArrayList, so a caller can change its result without
 * affecting later calls. Entries appear in insertion order. Some are added only when a flag or the
 * current game state allows: purchasing on a caller flag, returning to the game on a sent-out dead
 * player, the sickness list on a role being present, and bug reports on a developer flag.
 * MenuAction switches on the MenuItem of the picked entry.
 */
package com.weltenia.mafia.shared

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assignment
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.FaceRetouchingOff
import androidx.compose.material.icons.filled.Login
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Sick
import androidx.compose.material.icons.filled.SystemUpdate
import androidx.compose.material.icons.filled.KeyboardReturn as FilledKeyboardReturn
import androidx.compose.material.icons.rounded.BugReport
import androidx.compose.material.icons.rounded.ChecklistRtl
import androidx.compose.material.icons.rounded.EditNote
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.KeyboardReturn
import androidx.compose.material.icons.rounded.NoteAdd
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Rule
import androidx.compose.material.icons.rounded.ShoppingBasket
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.helper.deadUserArray
import com.weltenia.mafia.offline.classes.DeathType

object Menus {

    /**
     * Returns five entries, or six when isMultiPurchaseAvailable is true. profileName is used
     * unchanged as the first entry's label, so an empty name gives an empty label.
     */
    fun getStartupMenus(
        profileName: String,
        isMultiPurchaseAvailable: Boolean
    ): ArrayList<Menu> {
        val menus = ArrayList<Menu>()

        // Profile
        menus.add(
            Menu(
                name = profileName,
                icon = Icons.Rounded.Person,
                menuItem = MenuItem.PROFILE
            )
        )

        // Settings
        menus.add(
            Menu(
                name = "تنظیمات بازی",
                icon = Icons.Filled.Settings,
                menuItem = MenuItem.GAME_SETTING
            )
        )


        // Updates
        menus.add(
            Menu(
                name = "بررسی بروزرسانی برنامه",
                icon = Icons.Filled.SystemUpdate,
                menuItem = MenuItem.UPDATE_CHECKER,
            )
        )


        // My Purchases
        menus.add(
            Menu(
                name = "خرید های شما",
                icon = Icons.Rounded.ShoppingBasket,
                menuItem = MenuItem.PURCHASED
            )
        )


        // Purchase Role (if available)
        if (isMultiPurchaseAvailable) {
            // Added before About, so when present the purchase entry sits between My Purchases and
            // About.
            menus.add(
                Menu(
                    name = "خرید نقش",
                    icon = Icons.Filled.MonetizationOn,
                    menuItem = MenuItem.PURCHASE_ROLES
                )
            )
        }

        // About
        menus.add(
            Menu(
                name = "درباره ما",
                icon = Icons.Rounded.Info,
                menuItem = MenuItem.ABOUT
            )
        )

        // For example, with isMultiPurchaseAvailable false the order is Profile, Settings,
        // Updates, My Purchases, About.
        return menus
    }

    /**
     * Returns twelve fixed entries plus up to three conditional ones, so twelve to fifteen in all.
     * The result reads shared game state at call time, so it must be rebuilt for changes in that
     * state to show.
     */
    fun getDayAndNightMenu(
        isDeveloper:Boolean
    ):ArrayList<Menu>{


        val menus = ArrayList<Menu>()

        menus.add(Menu(name = "بازیکنان حاضر در بازی",
            icon = Icons.Filled.Login,
            menuItem = MenuItem.EXIST_PLAYER))
        menus.add(Menu(name = "بازیکنان خارج از بازی",
            icon = Icons.Filled.Logout,
            menuItem = MenuItem.OUT_PLAYER))

        menus.add(Menu(name = "سکوت انضباطی",
            icon = Icons.Filled.FaceRetouchingOff,
            menuItem = MenuItem.SILENT))

        menus.add(Menu(name = "خروج انضباطی",
            icon = Icons.Filled.DeleteForever,
            menuItem = MenuItem.EXIT_PLAYER))



        // Offered only if at least one entry of deadUserArray has DeathType.SEND_OUT. With none,
        // the entry is left out and Settings follows Exit Player directly.
        if (deadUserArray.any { it.deathType == DeathType.SEND_OUT }){
            menus.add(Menu(name = "بازگشت به بازی",
                icon = Icons.Rounded.KeyboardReturn,
                menuItem = MenuItem.BACK_TO_GAME))
        }

        // This is the same GAME_SETTING item as in the startup list, so MenuAction runs the
        // permission callback here too.
        menus.add(Menu(name = "تنظیمات بازی",
            icon = Icons.Filled.Settings,
            menuItem = MenuItem.GAME_SETTING))

        menus.add(Menu(name = "بازگشت به گذشته",
            icon = Icons.Filled.FilledKeyboardReturn,
            menuItem = MenuItem.BACK_TO_PAST))

        // Added only when AllUsers reports RoleID.CORONA through roleExistAtAll. Otherwise Note
        // follows Back To Past directly.
        if (AllUsers.instance.roleExistAtAll(RoleID.CORONA)){
            menus.add(
                Menu(
                    name = "بیماران کرونایی",
                    icon = Icons.Filled.Sick,
                    menuItem = MenuItem.SICK_PLAYERS
                ))
        }

        menus.add(Menu(name = "یادداشت گرداننده",
            icon = Icons.Rounded.EditNote,
            menuItem = MenuItem.NOTE))


        menus.add(Menu(name = "گزارش بازی",
            icon = Icons.Filled.Assignment,
            menuItem = MenuItem.GAME_REPORT))

        menus.add(Menu(name = "بازی جدید",
            icon = Icons.Rounded.NoteAdd,
            menuItem = MenuItem.NEW_GAME))


        menus.add(
            Menu(
                name = "گزارش باگ",
                icon = Icons.Rounded.BugReport,
                menuItem = MenuItem.BUG_REPORT))


        // Placed between Bug Report and Game Rules. When isDeveloper is false, those two entries
        // are adjacent.
        if (isDeveloper){
            menus.add(
                Menu(
                    name = "گزارشات باگ",
                    icon = Icons.Rounded.ChecklistRtl,
                    menuItem = MenuItem.DEVELOPER_BUG_REPORT))
        }


        menus.add(
            Menu(
                name = "قوانین بازی",
                icon = Icons.Rounded.Rule,
                menuItem = MenuItem.GAME_RULES))


        menus.add(Menu(name = "درباره ما",
            icon = Icons.Rounded.Info,
            menuItem = MenuItem.ABOUT))


        // For example, with no sent-out dead user, no CORONA role and isDeveloper false, exactly
        // the twelve fixed entries come back.
        return menus
    }

}
