/*
 * Declares opaque color constants for Compose in two parallel sets with the same role names, one
 * prefixed light and one dark, followed by a seed value and a few extra named colors outside
 * either set. The two sets mirror each other in places, so a value in one set often reappears in
 * the other under a related role.
 */
package com.weltenia.mafia.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each literal is ARGB and is passed to Compose's Color(Long) constructor, and the leading FF byte
 * makes every color fully opaque. The dark set below repeats these role names in the same order,
 * so a role added to one set without the other leaves them unmatched.
 */
val md_theme_light_primary = Color(0xFFB02D2E)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFFFFDAD7)
val md_theme_light_onPrimaryContainer = Color(0xFF410004)
val md_theme_light_secondary = Color(0xFF775654)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_secondaryContainer = Color(0xFFFFDAD7)
val md_theme_light_onSecondaryContainer = Color(0xFF2C1513)
val md_theme_light_tertiary = Color(0xFF725B2E)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFFFFDEA6)
val md_theme_light_onTertiaryContainer = Color(0xFF271900)
val md_theme_light_error = Color(0xFFBA1A1A)
val md_theme_light_errorContainer = Color(0xFFFFDAD6)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_onErrorContainer = Color(0xFF410002)
val md_theme_light_background = Color(0xFFFFFBFF)
val md_theme_light_onBackground = Color(0xFF201A1A)
val md_theme_light_surface = Color(0xFFFFFBFF)
val md_theme_light_onSurface = Color(0xFF201A1A)
val md_theme_light_surfaceVariant = Color(0xFFF5DDDB)
val md_theme_light_onSurfaceVariant = Color(0xFF534342)
val md_theme_light_outline = Color(0xFF857371)
val md_theme_light_inverseOnSurface = Color(0xFFFBEEEC)
val md_theme_light_inverseSurface = Color(0xFF362F2E)
/**
 * This value equals md_theme_dark_primary, and md_theme_dark_inversePrimary equals
 * md_theme_light_primary, so the two sets swap these pairs. Changing only one side breaks that
 * mirroring.
 */
val md_theme_light_inversePrimary = Color(0xFFFFB3AE)
val md_theme_light_shadow = Color(0xFF000000)
/**
 * This value equals md_theme_light_primary, and the dark set keeps the same equality between its
 * surfaceTint and primary.
 */
val md_theme_light_surfaceTint = Color(0xFFB02D2E)
val md_theme_light_outlineVariant = Color(0xFFD8C2BF)
val md_theme_light_scrim = Color(0xFF000000)

/**
 * In this set, onPrimaryContainer and onTertiaryContainer reuse the literals of the light
 * primaryContainer and tertiaryContainer.
 */
val md_theme_dark_primary = Color(0xFFFFB3AE)
val md_theme_dark_onPrimary = Color(0xFF68000B)
val md_theme_dark_primaryContainer = Color(0xFF8E1219)
val md_theme_dark_onPrimaryContainer = Color(0xFFFFDAD7)
val md_theme_dark_secondary = Color(0xFFE7BDB9)
val md_theme_dark_onSecondary = Color(0xFF442927)
val md_theme_dark_secondaryContainer = Color(0xFF5D3F3D)
val md_theme_dark_onSecondaryContainer = Color(0xFFFFDAD7)
val md_theme_dark_tertiary = Color(0xFFE2C28C)
val md_theme_dark_onTertiary = Color(0xFF402D04)
val md_theme_dark_tertiaryContainer = Color(0xFF594319)
val md_theme_dark_onTertiaryContainer = Color(0xFFFFDEA6)
val md_theme_dark_error = Color(0xFFFFB4AB)
val md_theme_dark_errorContainer = Color(0xFF93000A)
val md_theme_dark_onError = Color(0xFF690005)
val md_theme_dark_onErrorContainer = Color(0xFFFFDAD6)
val md_theme_dark_background = Color(0xFF201A1A)
val md_theme_dark_onBackground = Color(0xFFEDE0DE)
val md_theme_dark_surface = Color(0xFF201A1A)
val md_theme_dark_onSurface = Color(0xFFEDE0DE)
val md_theme_dark_surfaceVariant = Color(0xFF534342)
val md_theme_dark_onSurfaceVariant = Color(0xFFD8C2BF)
val md_theme_dark_outline = Color(0xFFA08C8A)
/**
 * These reuse this set's own background and onBackground literals, in swapped roles.
 */
val md_theme_dark_inverseOnSurface = Color(0xFF201A1A)
val md_theme_dark_inverseSurface = Color(0xFFEDE0DE)
val md_theme_dark_inversePrimary = Color(0xFFB02D2E)
val md_theme_dark_shadow = Color(0xFF000000)
val md_theme_dark_surfaceTint = Color(0xFFFFB3AE)
val md_theme_dark_outlineVariant = Color(0xFF534342)
val md_theme_dark_scrim = Color(0xFF000000)

/**
 * This has the same literal as mafiaRed below, but the two are separate vals, so editing one
 * leaves the other unchanged.
 */
val seed = Color(0xFF8A0E17)

/**
 * Unlike the two sets above, these colors have no light or dark variant.
 */
val gold = Color(0xFFF8BD33)
val darkGreen = Color(0xFF32712C)
val light_blue = Color(0xFF0066FF)
val independentGray = Color(0xFF798585)
val citizenBlue = Color(0xFF163982)
val mafiaRed = Color(0xFF8A0E17)
