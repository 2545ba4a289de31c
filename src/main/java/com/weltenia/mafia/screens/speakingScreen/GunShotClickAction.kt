package com.weltenia.mafia.screens.speakingScreen

import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.shared.Status

class GunShotClickAction(
    private val speakingModel: SpeakerModel,
    private val onStartGunShot: () -> Unit,
) : () -> Unit {
    override fun invoke() {
       // The shooter is recorded before the callback runs. The cast throws if originPlayer does
       // not hold a PlayerUser.
       Status.instance.gunmanShooterUserId =
           (speakingModel.originPlayer.value as PlayerUser).userId
        onStartGunShot()
    }
}
