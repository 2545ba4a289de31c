/*
 * Builds a font family from the bundled koodak font resource and a Material 3 Typography that
 * overrides only bodyLarge, using that family.
 */
package com.weltenia.mafia.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.weltenia.mafia.R

/**
 * Only a Normal-weight face is registered for this family.
 */
val koodak = FontFamily(
    Font(R.font.koodak, FontWeight.Normal)
)

/**
 * Every style other than bodyLarge keeps the Material 3 default, because only that parameter is
 * passed. bodyLarge sets 14sp text on a 24sp line height.
 */
val Typography = Typography(

    bodyLarge = TextStyle(
        fontFamily = koodak,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp
    )
)
