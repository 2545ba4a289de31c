/*
 * Holds a single constant, market, whose value is "App".
 */
package com.weltenia.mafia.gatewayPurchase

object DataConverter {

    val market = "App"
}
