/*
 * Runs the game-design flow. The activity reads an optional "Group" extra and preloads users,
 * purchases, last cards and role status only when that extra is absent. It then feeds view-model
 * state and callbacks into NewGameDesignRootScreen. A crop launcher is registered during creation,
 * and the screen starts it through the view model for either file or camera input. Each successful
 * crop is re-encoded as a JPEG in the app's files directory, and its path goes back into
 * viewModel.filePath for the UI to read.
 */
package com.weltenia.mafia.ui.activities.gameDesignActivity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.weltenia.mafia.base.BaseActivity
import com.weltenia.mafia.screens.newGameDesignScreens.NewGameDesignRootScreen
import com.weltenia.mafia.ui.activities.startupActivity.StartupActivity
import com.weltenia.mafia.ui.theme.MafiaBaziTheme
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GameDesignActivity : BaseActivity() {

    /**
     * The viewModels() delegate scopes the view model to this activity, so its state survives
     * configuration changes such as rotation.
     */
    private val viewModel: GameDesignActivityViewModel by viewModels()
    /**
     * Assigned in onCreate before setContent, so the screen's file and camera callbacks never
     * reach it uninitialised. Registration must happen during creation, because AndroidX rejects
     * launchers registered once the activity has started.
     */
    lateinit var cropImage: ActivityResultLauncher<CropImageContractOptions>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // A null value selects the fresh-design path. Either way the value is later handed to
        // getStartDestination to choose the first screen.
        val startGroup = intent.extras?.getString("Group")

        if (startGroup==null){

            viewModel.getPurchased()

            viewModel.getUsers()
            viewModel.getPurchased()
            viewModel.initializeLastCard()
            viewModel.getRoleStatus()

        }

        // Saves the cropped image as a JPEG in the app's files directory
        cropImage = registerForActivityResult(CropImageContract()) { cropResult ->
            if (cropResult.isSuccessful) {
                // Passing false for uniqueName keeps the cropper's own file name. The !! throws if
                // the crop result carries no file path.
                val uriFilePath = cropResult.getUriFilePath(this, false)
                val file = File(uriFilePath!!)
                val imgBitmap = BitmapFactory.decodeFile(file.absolutePath)
                // The file write runs on the IO dispatcher, keeping disk work off the main thread.
                MainScope().launch {
                    withContext(Dispatchers.IO) {
                        // A millisecond timestamp prefix gives each saved crop its own file name,
                        // so earlier crops are not overwritten.
                        val outputFile = File(filesDir, "${System.currentTimeMillis()}- Avery -" + ".jpg")
                        val fOut = FileOutputStream(outputFile)
                        // JPEG quality runs from 0 to 100, so 50 trades image detail for a smaller
                        // file.
                        imgBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut)
                        fOut.flush()
                        fOut.close()
                        // The screen receives this same filePath state, so storing the new
                        // absolute path is how the chosen image reaches the UI.
                        viewModel.filePath.value = outputFile.absolutePath
                    }
                }
            }
        }

        setContent {
            MafiaBaziTheme {

                val searchPlayer= viewModel.searchPlayer
                val selectedPlayers=viewModel.selectedPlayers
                val searchedRoles=viewModel.searchedRoles
                val selectedRoles=viewModel.selectedRoles
                val lastCards=viewModel.lastCards
                val selectedLastCard=viewModel.selectedLastCards
                // The start destination is computed inside composition from the same extra that
                // decided whether to preload data.
                val startScreen = viewModel.getStartDestination(startGroup)
                val status = viewModel.status
                val filePath=viewModel.filePath
                val remainingRoles=viewModel.remainingRoles
                val salePrice=viewModel.price
                val selectedPlayer=viewModel.selectedPlayer
                val purchaseModel=viewModel.purchaseModel
                val progress=viewModel.roleWaitingProgress
                val coinVal=viewModel.coin
                val selectedSide=viewModel.selectedSide
                val playerNameVal=viewModel.playerName
                val phoneVal=viewModel.phoneNumber
                val currentScreen=viewModel.currentScreen
                val snackBarData=viewModel.snackBarData

                NewGameDesignRootScreen(
                    players=searchPlayer,
                    selectedPlayers=selectedPlayers,
                    selectedPlayer=selectedPlayer,
                    roles =searchedRoles ,
                    selectedRoles=selectedRoles,
                    lastCard=lastCards,
                    selectedLastCard = selectedLastCard,
                    remainingRole=remainingRoles,
                    status =status ,
                    filePath=filePath,
                    playerName=playerNameVal,
                    phoneNumber=phoneVal,
                    startDestination = startScreen,
                    onFileRequest={
                        viewModel.startFileCrop(cropImage)
                    },
                    coin=coinVal,
                    onRequestCoin = viewModel::onRequestCoin,
                    roleWaitingProgress =progress ,
                    onCameraRequest ={  viewModel.startCameraCrop(cropImage) },
                    onAddPlayer =viewModel::addUser,
                    onAddRole = viewModel::addRole,
                    onRoleNameChange =viewModel::saveRoleName,
                    onRoleRemove = viewModel::reMove,
                    price = salePrice,
                    purchaseModel = purchaseModel,
                    onGetPrice = viewModel::getPrice,
                    onPurchase ={
                          viewModel.purchaseRole(it,this)
                    },
                    onDistributeRole = viewModel::setAllRoles,
                    onUnassignedAllRoles = viewModel::unAssignRoles,
                    onUnassignedRole = viewModel::unAssignRole,
                    onSetPlayerShow = viewModel::setPlayerShow,
                    onGetRemainingRole = viewModel::getRemainingRoles,
                    onSetRole = { role, player ->
                        viewModel.setRoleToUser(player.userId,role.roleId)
                    },
                    onPlayerClicked = viewModel::getRoleStatus,
                    onPlayerLongClick = { viewModel.selectedPlayer.value=it },
                    onPlayerDeleteRequest = viewModel::deletePlayer,
                    onStartGame = {
                        viewModel.startGame(this)
                    },
                    onFinisHJob = viewModel::setAllPlayerShown,
                    onTrialActivate = viewModel::trialActivate,
                    onLastCardTouch = viewModel::updateLastCards,
                    selectedSide=selectedSide,
                    onSelectSide = viewModel::selectSide,
                    onStartupScreenRequest = {
                        startActivity(Intent(this, StartupActivity::class.java))
                        finish()
                    },
                    currentScreen = currentScreen,
                    onSearchRole = viewModel::searchRole,
                    onSearchPlayer = viewModel::searchPlayer,
                    snackBarData = snackBarData
                )
            }
        }
    }
}
