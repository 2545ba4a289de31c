/*
 * gregorian_to_jalali turns the date into a day count and peels whole cycles off it to reach the
 * Jalali year, month and day; gregorianToPersian joins that array.
 */
package com.weltenia.mafia.helper

/**
 * Gregorian to Jalali (Persian solar) calendar conversion.
 */
class DateConverter {

    /**
     * Returns [year, month, day] of the Jalali date; month is 1..12.
     */
    fun gregorian_to_jalali(gy: Int, gm: Int, gd: Int): IntArray {
        val gDaysInMonth = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
        val gy2 = if (gm > 2) gy + 1 else gy
        // Example: 2024-03-20 gives 1094997 days; after the cycle steps jy is 1403 and days is 0,
        // so the result is 1403/1/1.
        var days = 355666 + (365 * gy) + ((gy2 + 3) / 4) - ((gy2 + 99) / 100) + ((gy2 + 399) / 400) +
                gd + gDaysInMonth[gm - 1]
        var jy = -1595 + (33 * (days / 12053))
        days %= 12053
        jy += 4 * (days / 1461)
        days %= 1461
        if (days > 365) {
            jy += (days - 1) / 365
            days = (days - 1) % 365
        }
        val jm: Int
        val jd: Int
        // The first six months have 31 days (6 × 31 = 186) and the rest have 30, so days 185 gives
        // 6/31 and days 186 gives 7/1.
        if (days < 186) {
            jm = 1 + days / 31
            jd = 1 + days % 31
        } else {
            jm = 7 + (days - 186) / 30
            jd = 1 + (days - 186) % 30
        }
        return intArrayOf(jy, jm, jd)
    }

    /**
     * The Jalali date as "year/month/day".
     */
    fun gregorianToPersian(gy: Int, gm: Int, gd: Int): String {
        val date = gregorian_to_jalali(gy, gm, gd)
        return "${date[0]}/${date[1]}/${date[2]}"
    }
}
