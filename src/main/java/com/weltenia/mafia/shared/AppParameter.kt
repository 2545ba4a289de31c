/*
 * Setting keys; AllSettings matches each stored parameter string against a constant's name.
 */
package com.weltenia.mafia.shared

enum class AppParameter {
    ALL_MAIN_SETTINGS,
    CHALLENGE_TIME,
    SPEAK_TIME,
    DEFENCE_TIME,
    SOUND_EFFECT,
    SCREEN_ON,
    VIBRATE,
    SELF_KILL,
    QUERY_COUNT,
    FILE_NAME,
    URI
}
