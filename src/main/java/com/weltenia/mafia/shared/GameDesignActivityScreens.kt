/*
 * Sealed set of screen objects, each carrying a route string; Player, Role and LastCard are nested
 * in Design only by name.
 */
package com.weltenia.mafia.shared

sealed class GameDesignActivityScreens(val route: String) {
    object Design : GameDesignActivityScreens("DesignScreen") {
        /**
         * Extends GameDesignActivityScreens directly, so it is a sibling of Design, not a subtype
         * of it.
         */
        object Player : GameDesignActivityScreens("PlayerScreen")
        object Role : GameDesignActivityScreens("RoleScreen")
        object LastCard :
            GameDesignActivityScreens("com.weltenia.mafiaonline.screens.lastCardScreen.LastCardScreen")
    }

    object Purchase : GameDesignActivityScreens("PurchaseScreen")
    object RoleDistribution : GameDesignActivityScreens("DistributingScreen")
    object ShowRole : GameDesignActivityScreens("ShowRoleScreen")
}
