/*
 * Hosts the group-setup screens in Compose by passing the state holders and callbacks of
 * GroupActivityViewModel into GroupActivityNavGraph. For images, the view model starts a camera or
 * file crop through the cropImage launcher. The cropped result comes back to this activity, which
 * saves it again as a JPEG in filesDir and writes the path to viewModel.filePath. Opening a group
 * waits for a check in the view model. When the check passes, the group is sent to
 * GameDesignActivity as JSON and this activity finishes.
 */
package com.weltenia.mafia.ui.activities.groupActivity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.google.gson.Gson
import com.weltenia.mafia.base.BaseActivity
import com.weltenia.mafia.graphs.GroupActivityNavGraph
import com.weltenia.mafia.ui.activities.gameDesignActivity.GameDesignActivity
import com.weltenia.mafia.ui.theme.MafiaBaziTheme
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupActivity : BaseActivity() {
    /**
     * viewModels() ties the view model to this activity, so its state lasts through configuration
     * changes.
     */
    val viewModel: GroupActivityViewModel by viewModels()
    /**
     * Assigned in onCreate before setContent, so the launcher exists before any UI callback hands
     * it to the view model.
     */
    lateinit var cropImage : ActivityResultLauncher<CropImageContractOptions>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity result launchers must be registered before the activity starts, so this
        // registration happens at the top of onCreate.
        cropImage = registerForActivityResult(CropImageContract()){
            if (it.isSuccessful){
                val filePath = it.getUriFilePath(this)!!
                val file = File(filePath)
                // The bitmap is decoded on the calling thread, and the coroutine below only
                // captures it for writing.
                val imgBitmap = BitmapFactory.decodeFile(file.absolutePath)
                // Save the cropped image as a compressed JPEG in app storage off the main thread
                MainScope().launch {
                    withContext(Dispatchers.IO) {
                        // The millisecond timestamp in the name gives each save its own file, so a
                        // later crop does not overwrite an earlier one.
                        val newFile = File(filesDir,"${System.currentTimeMillis()}-Robin-.jpg")
                        val fOut = FileOutputStream(newFile)
                        // Quality 50 on the 0–100 JPEG scale gives smaller files at the cost of
                        // detail.
                        imgBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut)
                        fOut.flush()
                        fOut.close()
                        // Only the absolute path is published, so screens that read filePath must
                        // load the image from disk.
                        viewModel.filePath.value = newFile.absolutePath
                    }
                }
            }
        }
        setContent {
            MafiaBaziTheme {
               // onPlayerSelected passes nothing on to the view model and only asks it to
               // recompute the role status through getRoleStatus.
               GroupActivityNavGraph(
                   onGroupNameChange = viewModel::changeGroupName,
                   players = viewModel.searchPlayer,
                   selectedPlayer = viewModel.selectedPlayers,
                   roles = viewModel.searchedRoles,
                   selectedRoles = viewModel.selectedRoles,
                   lastCards = viewModel.lastCards,
                   selectedLastCards = viewModel.selectedLastCards,
                   status = viewModel.status,
                   onPlayerSelected = {
                       viewModel.getRoleStatus()
                   },
                   filePath = viewModel.filePath,
                   groups = viewModel.groups,
                   onSaverGroup = viewModel::saveGroup,
                   onGroupClicked = {
                       viewModel.onGroupClicked(it){ checkPassed ->
                           if (checkPassed){
                               // Inside apply, this is the Intent, so startActivity(this) launches
                               // it, while finish() still resolves to the activity. The group
                               // travels as JSON under the key "Group", so the receiver must read
                               // that same key.
                               Intent(this,GameDesignActivity::class.java).apply {
                                   putExtra("Group", Gson().toJson(it))
                                   startActivity(this)
                                   // Finishing removes this activity from the back stack, so
                                   // pressing back in game design does not return here.
                                   finish()
                               }
                           }
                       }
                   },
                   onGroupEdit = viewModel::editGroup,
                   onGroupDelete = viewModel::deleteGroup,
                   onCameraRequest = {
                       viewModel.startCameraCrop( cropImage )
                   },
                   onFileRequest = {
                       viewModel.startFileCrop( cropImage )
                   },
                   onPlayerLongClick = viewModel::playerLongClicked,
                   editablePlayer = viewModel.editablePlayer,
                   onAddPlayer = viewModel::addUser,
                   onAddRole = viewModel::addRole,
                   onRoleNameChange = viewModel::saveRoleName,
                   onRemoveRole = viewModel::reMove,
                   onLastCardSelect = viewModel::updateLastCards,
                   selectedSide = viewModel.selectedSide,
                   onSelectSide = viewModel::selectSide,
                   onDeleteRequest = viewModel::deletePlayer,
                   playerName = viewModel.playerName,
                   phoneNumber = viewModel.phoneNumber,
                   onCancel = viewModel::cancel,
                   onSearchRole = viewModel::searchRole,
                   onSearchPlayer = viewModel::searchPlayer,
                   snackMessage = viewModel.snackMessage
               )
            }
        }
    }
}
