/*
 * Backs a screen for building game groups out of a player list, roles split by side and last
 * cards, and stores each group in the database as three JSON strings. Construction loads users,
 * refreshes purchased roles from the remote service (falling back to local role rows when the call
 * throws), fills the last-card catalogue, runs validation, loads saved groups and shows the
 * Citizen side. editGroup decodes a saved group into the selection lists, and saveGroup or cancel
 * resets them. addRole, reMove, updateLastCards and editGroup re-run getRoleStatus, which
 * publishes a Text/Status map through status. Database work runs in viewModelScope coroutines, so
 * groups, players and roles update after the calling method has returned.
 */
package com.weltenia.mafia.ui.activities.groupActivity

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.clases.AllRoles
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.ProductID
import com.weltenia.mafia.clases.RoleInsert
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.helper.isLastCardExist
import com.weltenia.mafia.helper.isRoleExist
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.lastCards.LastCardFactory
import com.weltenia.mafia.model.JsonLastCard
import com.weltenia.mafia.model.ProductPurchased
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.repository.ApiService
import com.weltenia.mafia.repository.database.MafiaDataBase
import com.weltenia.mafia.repository.database.entitties.Groups
import com.weltenia.mafia.repository.database.entitties.Role
import com.weltenia.mafia.repository.database.entitties.RoleName
import com.weltenia.mafia.repository.database.entitties.User
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.util.COMMANDER
import com.weltenia.mafia.util.GODFATHER
import com.weltenia.mafia.util.JACK_SPARROW
import com.weltenia.mafia.util.MASON
import com.weltenia.mafia.util.NOSTRADAMUS
import com.weltenia.mafia.util.SHERLOCK_HOLMES
import com.weltenia.mafia.util.SNIPER
import com.weltenia.mafia.util.TYLER
import kotlinx.coroutines.launch

class GroupActivityViewModel(
    val db: MafiaDataBase,
    val phone: String,
    private val apiService: ApiService,
) : BaseViewModel() {

    /**
     * Kept when editGroup runs if it is already non-empty; saveGroup and cancel reset it to "".
     */
    private val groupName = mutableStateOf("")
    /**
     * selectSide handles only "Citizen", "Mafia" and "Independent"; any other value leaves
     * sideRoles as it was.
     */
    val selectedSide = mutableStateOf("")

    val playerName = mutableStateOf("")
    val phoneNumber = mutableStateOf("")
    /**
     * Full list of stored users, rebuilt by getUsers; searchPlayer filters from this list and
     * never from the filtered one.
     */
    private val players = mutableStateListOf<PlayerUser>()
    /**
     * Image path of the player form; playerLongClicked sets it from the pressed player and addUser
     * clears it.
     */
    val filePath = mutableStateOf("")

    /**
     * Its size is the player count that getRoleStatus checks against the role totals.
     */
    val selectedPlayers = mutableStateListOf<PlayerUser>()


    /**
     * Holds only roles marked isBuy; updateRoles replaces it, and sideRoles is the part of it on
     * the current side.
     */
    private val roles = mutableStateOf(ArrayList<Roles>())
    private val sideRoles = mutableStateListOf<Roles>()
    /**
     * Each entry carries a count, so the side totals below sum counts rather than entries.
     */
    val selectedRoles: MutableList<Roles> = mutableStateListOf<Roles>()

    /**
     * Catalogue of every last card, filled once by initializeLastCard.
     */
    val lastCards = mutableStateOf(ArrayList<LastCard>())
    val selectedLastCards: MutableList<LastCard> = mutableStateListOf<LastCard>()

    /**
     * Always holds the keys "Text" and "Status", where Status is "None", "Wrong" or "Correct".
     */
    val status = mutableStateOf<HashMap<String, String>>(HashMap())

    val groups = mutableStateOf(ArrayList<Groups>())
    /**
     * An id of 0 means a new group, and saveGroup inserts instead of updating in that case.
     */
    private val currentGroup = mutableStateOf(Groups())

    /**
     * A userId of -1 makes addUser create a new user; any other id updates that user.
     */
    val editablePlayer = mutableStateOf(PlayerUser())

    /**
     * A new MutableStateTrigger is assigned for every message, so the same text can be shown
     * twice.
     */
    val snackMessage = mutableStateOf(MutableStateTrigger<SnackBarData>(SnackBarData("", false)))

    val searchPlayer = mutableStateListOf<PlayerUser>()
    val searchedRoles = mutableStateListOf<Roles>()


    /**
     * Remembered so selectSide can apply the last role filter again after the side list changes.
     */
    private var searchValue = ""

    /**
     * selectSide runs here while roles is still empty; updateRoles later fills roles and calls
     * selectSide again with the current side.
     */
    init {
        getUsers()
        getPurchaseRole()
        initializeLastCard()
        getRoleStatus()
        getGroups()
        selectSide("Citizen")
    }


    /**
     * Sums the count fields of citizen entries; for example, entries with counts 2 and 1 give 3.
     */
    val citizenRoleCount: Int
        get() {
            var counter = 0
            selectedRoles.forEach {
                if (it.isCitizen)
                    counter += it.count
            }
            return counter
        }
    val mafiaRoleCount: Int
        get() {
            var counter = 0
            selectedRoles.forEach {
                if (it.isMafia)
                    counter += it.count
            }
            return counter
        }
    val independentRoleCount: Int
        get() {
            var counter = 0
            selectedRoles.forEach {
                if (it.isIndependent)
                    counter += it.count
            }
            return counter
        }


    /**
     * Loads a saved group into the editing state; the three JSON strings become the selected
     * roles, players and last cards.
     */
    fun editGroup(group: Groups) {
        currentGroup.value = group
        // A name already typed before the edit started is not replaced by the stored one.
        if (groupName.value == "")
            groupName.value = group.groupName
        selectedRoles.clear()
        Gson().fromJson<ArrayList<Roles>>(
            group.roles,
            object : TypeToken<ArrayList<Roles>>() {}.type
        )
            .apply {
                selectedRoles.addAll(this)
            }

        Gson().fromJson<ArrayList<PlayerUser>>(
            group.players,
            object : TypeToken<ArrayList<PlayerUser>>() {}.type
        )
            .let { list ->
                selectedPlayers.clear()
                selectedPlayers.addAll(list)
            }

        val cards = ArrayList<LastCard>()

        Gson().fromJson<ArrayList<JsonLastCard>>(
            group.lastCards,
            object : TypeToken<ArrayList<JsonLastCard>>() {}.type
        )
            .forEach {
                // Last cards are rebuilt from their ids through the factory; an id for which the
                // factory returns null is dropped.
                LastCardFactory.createLastCard(it.lastCardId)?.let { card -> cards.add(card) }
            }

        selectedLastCards.clear()
        selectedLastCards.addAll(cards)
        getRoleStatus()
    }

    /**
     * The JSON strings are built before the coroutine starts, so clearing the selection at the end
     * does not affect what is written.
     */
    fun saveGroup() {
        var groupData: Groups
        // New group: insert, then reload the group list once the insert has finished.
        if (currentGroup.value.id == 0) {
            groupData = Groups(
                groupName = groupName.value,
                players = Gson().toJson(selectedPlayers, object : TypeToken<ArrayList<PlayerUser>>() {}.type),
                roles = Gson().toJson(selectedRoles, object : TypeToken<ArrayList<Roles>>() {}.type),
                lastCards = Gson().toJson(selectedLastCards, object : TypeToken<ArrayList<LastCard>>() {}.type)
            )

            viewModelScope.launch {
                db.groupsDao.insert(groupData)
                getGroups()
            }
        } else {
            // Existing group: the stored id is kept and every column is overwritten with the
            // current selection.
            groupData = Groups(
                currentGroup.value.id, groupName.value,
                Gson().toJson(selectedPlayers, object : TypeToken<ArrayList<PlayerUser>>() {}.type),
                Gson().toJson(selectedRoles, object : TypeToken<ArrayList<Roles>>() {}.type),
                Gson().toJson(selectedLastCards, object : TypeToken<ArrayList<LastCard>>() {}.type)
            )
            viewModelScope.launch {
                db.groupsDao.updateGroup(
                    groupData.id, groupData.groupName,
                    groupData.players, groupData.roles, groupData.lastCards
                )
                getGroups()
            }
            selectedLastCards.clear()
            selectedRoles.clear()
            selectedPlayers.clear()
        }
        // Leaves the view model ready for a new group whichever branch ran.
        currentGroup.value = Groups()
        selectedPlayers.clear()
        selectedRoles.clear()
        selectedLastCards.clear()
        groupName.value = ""

    }

    /**
     * Matching is a case-sensitive substring test on userName; an empty query shows every player.
     */
    fun searchPlayer(playerName: String) {
        searchPlayer.clear()
        if (playerName == "") {
            searchPlayer.addAll(players)
        } else {
            players.forEach {
                if (it.userName.contains(playerName))
                    searchPlayer.add(it)
            }
        }
    }

    /**
     * Filters the roles of the current side by a case-sensitive substring of the name; an empty
     * query shows the whole side.
     */
    fun searchRole(roleName: String) {
        searchValue = roleName
        searchedRoles.clear()
        if (roleName == "") {
            searchedRoles.addAll(sideRoles)
        } else {
            sideRoles.forEach {
                if (it.name.contains(searchValue))
                    searchedRoles.add(it)
            }
        }
    }

    /**
     * Deletes the stored user being edited and reloads the list; the player stays in
     * selectedPlayers if it was selected.
     */
    fun deletePlayer() {
        viewModelScope.launch {
            db.userDao.deleteById(editablePlayer.value.userId)
            editablePlayer.value = PlayerUser()
            getUsers()
        }
    }

    /**
     * Rebuilds sideRoles from roles for the given side, then applies the saved search text again.
     */
    fun selectSide(side: String) {
        selectedSide.value = side
        when (side) {
            "Citizen" -> {
                sideRoles.clear()
                roles.value.forEach {
                    if (it.isCitizen)
                        sideRoles.add(it)
                }
            }

            "Mafia" -> {
                sideRoles.clear()
                roles.value.forEach {
                    if (it.isMafia)
                        sideRoles.add(it)
                }
            }

            "Independent" -> {
                sideRoles.clear()
                roles.value.forEach {
                    if (it.isIndependent)
                        sideRoles.add(it)
                }
            }
        }
        searchRole(searchValue)
    }

    /**
     * Loads the pressed player into the edit form; addUser reads editablePlayer to decide between
     * insert and update.
     */
    fun playerLongClicked(player: PlayerUser) {
        filePath.value = player.filePath
        editablePlayer.value = player
    }


    /**
     * After the rename is stored, every role name is read back and replaces the contents of the
     * shared AllSettings list, so other screens see the new name.
     */
    fun saveRoleName(roleId: RoleID, roleName: String) {
        viewModelScope.launch {
            db.roleNameDao.updateRoleName(RoleName(roleId.toString(), roleName))
            val returnValue = db.roleNameDao.getAllRoleName()
            AllSettings.instance.roleName.clear()
            AllSettings.instance.roleName.addAll(returnValue)

        }
    }

    /**
     * Deletes by id and reloads the list after the delete has completed.
     */
    fun deleteGroup(group: Groups) {
        viewModelScope.launch {
            db.groupsDao.delete(group.id)
            getGroups()
        }

    }


    /**
     * A fresh ArrayList is assigned so the state value changes instance and observers recompose.
     */
    fun getGroups() {
        viewModelScope.launch {
            db.groupsDao.getGroups().run {
                val groups = ArrayList<Groups>()
                groups.addAll(this)
                this@GroupActivityViewModel.groups.value = groups
            }
        }
    }

    fun changeGroupName(name: String) {
        groupName.value = name
    }

    /**
     * AllLastCards fills the given list in place; the result becomes the catalogue.
     */
    private fun initializeLastCard() {
        val returnValue = ArrayList<LastCard>()
        AllLastCards.insertLastCard(returnValue)
        lastCards.value = returnValue
    }

    /**
     * Toggles a card by lastCardId: a card already selected is removed, otherwise it is appended.
     * The change is made on a copy, which then replaces the state list.
     */
    fun updateLastCards(lastCard: LastCard) {
        var exist = false

        val lsCards = ArrayList<LastCard>()
        lsCards.addAll(selectedLastCards)
        lsCards.forEach {
            if (it.lastCardId == lastCard.lastCardId)
                exist = true
        }
        if (exist) {
            for (item in lsCards) {
                if (item.lastCardId == lastCard.lastCardId) {
                    lsCards.remove(item)
                    break
                }
            }
        } else {
            lsCards.add(lastCard)
        }
        selectedLastCards.clear()
        selectedLastCards.addAll(lsCards)
        getRoleStatus()
    }

    /**
     * Appends without checking for an entry with the same roleId, so one role can appear more than
     * once.
     */
    fun addRole(roles: Roles) {
        val sRoles = ArrayList<Roles>()
        sRoles.addAll(selectedRoles)
        sRoles.add(roles)
        selectedRoles.clear()
        selectedRoles.addAll(sRoles)
        getRoleStatus()
    }

    /**
     * Removes only the first entry whose roleId matches; with two such entries, one stays
     * selected.
     */
    fun reMove(roles: Roles) {
        val sRoles = ArrayList<Roles>()
        sRoles.addAll(selectedRoles)
        for (item in sRoles) {
            if (item.roleId == roles.roleId) {
                sRoles.remove(item)
                break
            }
        }
        selectedRoles.clear()
        selectedRoles.addAll(sRoles)
         getRoleStatus()
    }

    /**
     * Maps each stored User to a PlayerUser and resets searchPlayer to the full list, which drops
     * any active filter.
     */
    private fun getUsers() {
        viewModelScope.launch {
            db.userDao.getUsers().run {
                players.clear()
                this@run.forEach {
                    players.add(
                        PlayerUser(
                            userId = it.id,
                            userName = it.userName,
                            filePath = it.filePath,
                            phone = it.phone
                        )
                    )
                }
                searchPlayer.clear()
                searchPlayer.addAll(players)
            }
        }
    }

    /**
     * Fetches the purchases for this phone; any exception skips the local rewrite and rebuilds
     * roles from the role rows already stored.
     */
    private fun getPurchaseRole() {

        viewModelScope.launch {
            try {
                val roleFromCafeBazaar =
                    apiService.getRoles(phone)
                insertToDatabase(roleFromCafeBazaar)
            } catch (e: Exception) {
                updateRoles()
            }
        }
    }


    /**
     * Replaces every stored role row with one row per purchased SKU, using ProductID.getRoleId to
     * turn the SKU into a role id and marking it "PURCHASED".
     */
    private fun insertToDatabase(purchasedRole: List<ProductPurchased>) {

        viewModelScope.launch {
            db.roleDao.deleteAllRoles()
            purchasedRole.forEach {
                val role = Role(
                    ProductID.getRoleId(it.SKU).toString(),
                    it.SKU,
                    "PURCHASED"
                )
                db.roleDao.insertRole(role)
            }
            updateRoles()
        }
    }

    /**
     * Rebuilds the shared AllRoles list from RoleInsert, marks each role whose productID matches a
     * stored row as bought, and keeps only the bought roles for this screen.
     */
    private fun updateRoles() {
        viewModelScope.launch {
            // AllRoles is a shared instance, so clearing and refilling it changes what every other
            // reader of allRoleArray sees.
            AllRoles.instance.allRoleArray.clear()
            RoleInsert.insert(AllRoles.instance.allRoleArray)
            db.roleDao.getRoles().run {
                this@run.forEach { dbRole ->
                    AllRoles.instance.allRoleArray.forEach {
                        if (dbRole.productId == it.productID)
                            it.isBuy = true
                    }
                }
                val newRoles = ArrayList<Roles>()
                AllRoles.instance.allRoleArray.forEach {
                    if (it.isBuy)
                        newRoles.add(it)
                }
                roles.value = newRoles
                // Re-filters sideRoles now that roles holds the bought roles.
                selectSide(selectedSide.value)
            }
        }
    }

    /**
     * Saves the player form as a user, updating the matching selected player when an existing user
     * is being edited, then clears the form.
     */
    fun addUser() {
        var user: User
        if (editablePlayer.value.userId != -1) {
            // The selected entry for this user is replaced with a copy built from the form
            // values. The copy moves to the end of the selection.
            for (item in selectedPlayers) {
                if (item.userId == editablePlayer.value.userId) {
                    val newPlayer = PlayerUser(
                        userId = editablePlayer.value.userId,
                        userName = playerName.value,
                        filePath = filePath.value,
                        phone = phoneNumber.value
                    )
                    selectedPlayers.remove(item)
                    selectedPlayers.add(newPlayer)
                    break
                }
            }

            ArrayList<PlayerUser>().apply {
                addAll(selectedPlayers)
                selectedPlayers.clear()
                selectedPlayers.addAll(this)
            }
        }

        // The User is built before the form fields are cleared below, so it keeps the typed
        // values.
        if (editablePlayer.value.userId == -1)
            user = User(userName = playerName.value, phone = phoneNumber.value, filePath = filePath.value)
        else
            user = User(
                editablePlayer.value.userId, playerName.value, phoneNumber.value,
                filePath.value
            )

        filePath.value = ""
        playerName.value = ""
        phoneNumber.value = ""
        editablePlayer.value = PlayerUser()


        // getUsers runs after the write, so the player list and search results include the saved
        // user.
        viewModelScope.launch {
            db.userDao.insertUser(user)
            getUsers()
        }
    }

    /**
     * Opens the crop flow with the camera as the only source, an oval crop and a fixed aspect
     * ratio; the launcher's callback receives the result.
     */
    fun startCameraCrop(cropImage: ActivityResultLauncher<CropImageContractOptions>) {
        val cropImageOptions = CropImageOptions().also {
            // Set initial options
            it.imageSourceIncludeGallery = false
            it.imageSourceIncludeCamera = true
            it.cropShape = CropImageView.CropShape.OVAL
            it.fixAspectRatio = true
        }
        cropImage.launch(CropImageContractOptions(null, cropImageOptions))
    }

    /**
     * Same as startCameraCrop, but the gallery is the only image source.
     */
    fun startFileCrop(cropImage: ActivityResultLauncher<CropImageContractOptions>) {
        val cropImageOptions = CropImageOptions().also {
            // Set initial options
            it.imageSourceIncludeGallery = true
            it.imageSourceIncludeCamera = false
            it.cropShape = CropImageView.CropShape.OVAL
            it.fixAspectRatio = true
        }
        cropImage.launch(CropImageContractOptions(null, cropImageOptions))
    }

    /**
     * Runs the rules in order and stops at the first one that fails. For example, 6 players with 3
     * citizen and 3 mafia roles pass the count checks but fail the citizen-greater-than-mafia
     * rule; 6 players with 4 citizen and 2 mafia roles go on to the pairing rules.
     */
    fun getRoleStatus() {
        var returnValue: String
        val h = HashMap<String, String>()
        // The "None" starting value is replaced by every branch that runs; it only remains when no
        // branch below matches.
        h["Text"] = ""
        h["Status"] = "None"
        // Fewer than 4 players always fails, whatever roles are chosen; only this message is
        // passed through FaNum.convert.
        if (selectedPlayers.size < 4) {
            h.clear()
            returnValue = FaNum.convert("تعداد بازیکنان نباید از 4 نفر کمتر باشد")
            h["Text"] = returnValue
            h["Status"] = "Wrong"
        } else if (selectedPlayers.size != mafiaRoleCount + citizenRoleCount + independentRoleCount) {
            h.clear()
            returnValue = "تعداد بازیکنان با نقش ها برابر نیست"
            h["Text"] = returnValue
            h["Status"] = "Wrong"

        } else if ((mafiaRoleCount + citizenRoleCount + independentRoleCount) >= selectedPlayers.size) {
            // A selection needs at least one citizen and one mafia role, and strictly more citizen
            // roles than mafia roles.
            if (citizenRoleCount == 0) {
                h.clear()
                returnValue = "در نقش های انتخابی شهروند وجود ندارد"
                h["Text"] = returnValue
                h["Status"] = "Wrong"
            } else if (mafiaRoleCount == 0) {
                h.clear()
                returnValue = "در نقش های انتخابی نقش مافیایی وجود ندارد"
                h["Text"] = returnValue
                h["Status"] = "Wrong"
            } else if (citizenRoleCount <= mafiaRoleCount) {
                h.clear()
                returnValue = "نقش شهروندی باید از نقش مافیایی بیشتر باشد"
                h["Text"] = returnValue
                h["Status"] = "Wrong"
            } else if (isRoleExist(selectedRoles, RoleID.GUARD)
                && !isRoleExist(selectedRoles, RoleID.INVESTIGATOR)
            ) {
                h.clear()
                returnValue = "نقش مقابل مراقب، (بازجو) انتخاب نشده است"
                h["Text"] = returnValue
                h["Status"] = "Wrong"
            } else if (isRoleExist(selectedRoles, RoleID.PROTECTOR)
                && !isRoleExist(selectedRoles, RoleID.BOMBER)
            ) {
                h.clear()
                returnValue = "نقش مقابل محافظ، (بمب گذار) انتخاب نشده است"
                h["Text"] = returnValue
                h["Status"] = "Wrong"
            } else if (isRoleExist(selectedRoles, RoleID.WRECKER)
                && !isRoleExist(selectedRoles, RoleID.GUNMAN)
            ) {
                h.clear()
                returnValue = "نقش مقابل خرابکار، (تفنگدار) انتخاب نشده است"
                h["Text"] = returnValue
                h["Status"] = "Wrong"
            } else if (isRoleExist(selectedRoles, RoleID.JUPITER)
                && !isRoleExist(selectedRoles, RoleID.YAKUZA)
            ) {
                h.clear()
                returnValue = "نقش مقابل ژوپیتر، (باکوزا) انتخاب نشده است"
                h["Text"] = returnValue
                h["Status"] = "Wrong"
            } else if (isRoleExist(selectedRoles, RoleID.GUARDIAN)
                && !isRoleExist(selectedRoles, RoleID.MATADOR)
                && !isRoleExist(selectedRoles, RoleID.ILLUSIONIST)
            ) {
                h.clear()
                returnValue = "نقش مقابل نگهبان، (ماتادور یا شعبده باز) انتخاب نشده است"
                h["Text"] = returnValue
                h["Status"] = "Wrong"
            } else if (isRoleExist(selectedRoles, RoleID.REPORTER)
                && !isRoleExist(selectedRoles, RoleID.GOOD_MAN)
            ) {
                h.clear()
                returnValue = "نقش مقابل خبرنگار، (ساول گودمن) انتخاب نشده است"
                h["Text"] = returnValue
                h["Status"] = "Wrong"
            } else if (isRoleExist(selectedRoles, RoleID.TYLER)
                && !isRoleExist(selectedRoles, RoleID.MASON)
            ) {
                h.clear()
                returnValue = "نقش مقابل ${TYLER}، (" +
                        MASON + ")" +
                        " انتخاب نشده است"
                h["Text"] = returnValue
                h["Status"] = "Wrong"
            } else if (isRoleExist(selectedRoles, RoleID.COMMANDER)
                && !isRoleExist(selectedRoles, RoleID.SNIPER)
            ) {
                h.clear()
                returnValue = "نقش مقابل ${COMMANDER}، (" +
                        SNIPER + ")" +
                        " انتخاب نشده است"
                h["Text"] = returnValue
                h["Status"] = "Wrong"
            } else if (isRoleExist(selectedRoles, RoleID.SNIPER)
                && !isRoleExist(selectedRoles, RoleID.COMMANDER)
            ) {
                h.clear()
                returnValue = "نقش مقابل ${SNIPER}، (" +
                        COMMANDER + ")" +
                        " انتخاب نشده است"
                h["Text"] = returnValue
                h["Status"] = "Wrong"
            } else if (isLastCardExist(
                    selectedLastCards,
                    LastCard.LastCardId.SHERLOCK_HOLMES_BEAUTIFUL_MIND
                ) && !isRoleExist(selectedRoles, RoleID.SHERLOCK_HOLMES)
            ) {
                h.clear()
                returnValue = "برای کار حرکت آخر " +
                        GetString.getLastCardName(LastCard.LastCardId.SHERLOCK_HOLMES_BEAUTIFUL_MIND) +
                        " نقش $SHERLOCK_HOLMES انتخاب نشده است".replace("'\n", " ")
                h["Text"] = returnValue
                h["Status"] = "Wrong"
            } else if (isLastCardExist(
                    selectedLastCards,
                    LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND
                ) && !isRoleExist(selectedRoles, RoleID.JACK_SPARROW)
            ) {
                h.clear()
                returnValue = "برای کار حرکت آخر " +
                        GetString.getLastCardName(LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND) +
                        " نقش $JACK_SPARROW انتخاب نشده است".replace("'\n", " ")
                h["Text"] = returnValue
                h["Status"] = "Wrong"
            } else if (isLastCardExist(
                    selectedLastCards,
                    LastCard.LastCardId.GOD_FATHER_PRESENT
                ) && !isRoleExist(selectedRoles, RoleID.GODFATHER)
            ) {
                h.clear()
                returnValue = "برای کار حرکت آخر " +
                        GetString.getLastCardName(LastCard.LastCardId.GOD_FATHER_PRESENT) +
                        " نقش $GODFATHER انتخاب نشده است"
                h["Text"] = returnValue
                h["Status"] = "Wrong"
            } else if (isLastCardExist(
                    selectedLastCards,
                    LastCard.LastCardId.NOSTRADAMUS_BEAUTIFUL_MIND
                ) && !isRoleExist(selectedRoles, RoleID.NOSTRADAMUS)
            ) {
                h.clear()
                returnValue = "برای کار حرکت آخر " +
                        GetString.getLastCardName(LastCard.LastCardId.NOSTRADAMUS_BEAUTIFUL_MIND) +
                        " نقش $NOSTRADAMUS انتخاب نشده است".replace("'\n", " ")
                h["Text"] = returnValue
                h["Status"] = "Wrong"
            } else {
                returnValue = "همه چی ردیفه بزن بریم!"
                h.clear()
                h["Text"] = returnValue
                h["Status"] = "Correct"
            }
        }
        // A new map is assigned on every call, so observers of status update even when the text
        // has not changed.
        status.value = h
    }

    /**
     * Checks that every role in the group is usable before opening it. A role with an empty
     * productID is free; any other role needs a stored role row whose roleId equals the role's id
     * as a string.
     */
    fun onGroupClicked(it: Groups, response: (Boolean) -> Unit) {
        viewModelScope.launch {
            db.roleDao.getRoles().run {
                var check = false
                for (roles in Gson().fromJson<ArrayList<Roles>>(
                    it.roles,
                    object : TypeToken<ArrayList<Roles>>() {}.type
                )) {
                    // Reset for each role, so after the loop check reflects the last role tested.
                    check = false
                    if (roles.productID == "")
                        check = true
                    else {
                        this.forEach { dbRole ->
                            if (dbRole.roleId == roles.roleId.toString()) {
                                check = true
                            }
                        }
                    }

                    // The first role that is not owned shows the snackbar, reports false and ends
                    // the loop.
                    if (!check) {
                        snackMessage.value = MutableStateTrigger(
                            SnackBarData(
                                "نقش های در گروه وجود دارد که حریداری نشده است", true
                            )
                        )
                        response(false)
                        break
                    }
                }
                if (check)
                    response(true)
            }

        }
    }

    /**
     * Drops the editing state without saving, which is the same reset that saveGroup ends with.
     */
    fun cancel() {
        groupName.value = ""
        currentGroup.value = Groups()
        selectedPlayers.clear()
        selectedRoles.clear()
        selectedLastCards.clear()
    }
}
