package com.weltenia.mafia.screens.speakingScreen

import com.weltenia.mafia.shared.Status

class GunShotClickAction(
    private val speakingModel: SpeakerModel,
    private val onStartGunShot: () -> Unit,
) : () -> Unit {
    override fun invoke() {
       // The shooter is recorded before the callback runs.
       Status.instance.gunmanShooterUserId =
           speakingModel.originPlayer.value.userId
        onStartGunShot()
    }
}
