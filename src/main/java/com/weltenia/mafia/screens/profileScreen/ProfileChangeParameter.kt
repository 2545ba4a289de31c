/*
 * Identifies which of four profile fields a requested change applies to.
 */
package com.weltenia.mafia.screens.profileScreen

enum class ProfileChangeParameter {
    PHONE,
    USERNAME,
    FIRST_NAME,
    LAST_NAME
}
