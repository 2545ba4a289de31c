/*
 * Declares a broadcast receiver whose onReceive takes a nullable context and intent.
 */
package com.weltenia.mafia.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class PaymentReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        TODO("Not yet implemented")
    }
}
