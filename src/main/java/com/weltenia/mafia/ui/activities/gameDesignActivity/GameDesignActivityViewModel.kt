/*
 * Holds the state behind the game-setup screens: saved players, the players, roles and last cards
 * chosen for a game, the coin balance, role purchases and a validation status for the current
 * choice. Roles come from AllRoles and are marked bought from the local role table once purchases
 * are fetched from ApiService; they are then filtered by side and by search text into
 * searchedRoles. Each edit of selected roles or last cards calls getRoleStatus, which writes
 * either the first rule that fails or a ready message into status. Player lists are rebuilt from
 * Gson copies after field changes, so the list holds new objects. startGame copies the selection
 * into the shared game singletons before opening DayAndNightManagerActivity.
 */
package com.weltenia.mafia.ui.activities.gameDesignActivity

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.google.gson.Gson
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.clases.AllRoles
import com.weltenia.mafia.clases.AllUsers
import com.weltenia.mafia.clases.GetString
import com.weltenia.mafia.clases.PlayerUser
import com.weltenia.mafia.clases.ProductID
import com.weltenia.mafia.clases.RoleInsert
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.helper.FaNum
import com.weltenia.mafia.helper.GenericType
import com.weltenia.mafia.helper.MutableStateTrigger
import com.weltenia.mafia.helper.isLastCardExist
import com.weltenia.mafia.helper.isRoleExist
import com.weltenia.mafia.lastCards.AllLastCards
import com.weltenia.mafia.lastCards.LastCard
import com.weltenia.mafia.lastCards.LastCardFactory
import com.weltenia.mafia.model.Coins
import com.weltenia.mafia.model.JWTResult
import com.weltenia.mafia.model.JsonLastCard
import com.weltenia.mafia.model.ProductPurchased
import com.weltenia.mafia.model.PurchaseRoleModel
import com.weltenia.mafia.model.PurchaseStatus
import com.weltenia.mafia.model.SnackBarData
import com.weltenia.mafia.repository.ApiService
import com.weltenia.mafia.repository.database.MafiaDataBase
import com.weltenia.mafia.repository.database.entitties.Groups
import com.weltenia.mafia.repository.database.entitties.Role
import com.weltenia.mafia.repository.database.entitties.RoleName
import com.weltenia.mafia.repository.database.entitties.User
import com.weltenia.mafia.shared.AllSettings
import com.weltenia.mafia.shared.DayStatus
import com.weltenia.mafia.shared.NightStatus
import com.weltenia.mafia.shared.Status
import com.weltenia.mafia.shared.GameDesignActivityScreens
import com.weltenia.mafia.shared.GameTrace
import com.weltenia.mafia.shared.RoleID
import com.weltenia.mafia.shared.RolePrepare
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.DayAndNightManagerActivity
import com.weltenia.mafia.ui.activities.startupActivity.StartupActivity
import com.weltenia.mafia.util.*

import java.util.ArrayList
import java.util.Date
import java.util.Random

import kotlinx.coroutines.launch

/**
 * phone is sent with the coin, role-list and price requests; db backs saved users, bought roles
 * and role names.
 */
class GameDesignActivityViewModel(
    val db: MafiaDataBase,
    val phone: String,
    private val apiService: ApiService,
) : BaseViewModel() {

    val currentScreen = mutableStateOf("Player")
    /**
     * True while getPurchaseRole waits for the server; it is cleared on both success and failure.
     */
    val roleWaitingProgress = mutableStateOf(false)
    /**
     * Every saved user loaded by getUsers; searchPlayer is the filtered view of this list that the
     * screen shows.
     */
    private val players = mutableStateListOf<PlayerUser>()

    /**
     * These three hold the add or edit player form; addUser reads them, and filePath is reset
     * after a save or delete.
     */
    val filePath = mutableStateOf("")
    val playerName = mutableStateOf("")
    val phoneNumber = mutableStateOf("")


    /**
     * The players chosen for the game; each item's assigned role lives in userRoleId and its
     * reveal state in show.
     */
    var selectedPlayers = mutableStateListOf<PlayerUser>()

    /**
     * Copies of every role with isBuy set, rebuilt by updateRoles; sideRoles is the subset for
     * selectedSide.
     */
    private val roles = mutableStateListOf<Roles>()
    private val sideRoles = mutableStateListOf<Roles>()

    /**
     * Each entry stands for count seats, so the side counters sum count and do not count entries;
     * addRole can append a role that is already present.
     */
    val selectedRoles = mutableStateListOf<Roles>()
    val remainingRoles = mutableStateOf(arrayListOf<Roles>())

    val lastCards = mutableStateOf(arrayListOf<LastCard>())
    val selectedLastCards: MutableList<LastCard> = mutableStateListOf()

    /**
     * Always has the keys "Text" and "Status"; "Status" is "None", "Wrong" or "Correct", and
     * getRoleStatus sets it.
     */
    val status = mutableStateOf(hashMapOf<String, String>())
    /**
     * -1 means no price is loaded; getPrice sets it back to -1 before each request.
     */
    val price = mutableIntStateOf(-1)
    /**
     * addUser treats a userId of -1 as a new player; after a save or delete this is reset to a
     * default PlayerUser().
     */
    val selectedPlayer = mutableStateOf(PlayerUser())
    val purchaseModel: PurchaseRoleModel =
        PurchaseRoleModel(status = mutableStateOf(PurchaseStatus.NULL), roleId = mutableStateOf(RoleID.NULL))
    /**
     * -1 until onRequestCoin or trialActivate stores a balance; trialActivate treats -1 as too few
     * coins.
     */
    val coin = mutableIntStateOf(-1)
    val selectedSide = mutableStateOf("")

    val snackBarData = mutableStateOf(MutableStateTrigger(SnackBarData("",false)))

    val searchedRoles = mutableStateListOf<Roles>()
    val searchPlayer = mutableStateListOf<PlayerUser>()

    /**
     * The last role search text; selectSide applies it again, so switching side keeps the filter.
     */
    private var searchValue = ""

    /**
     * roles is still empty when selectSide runs here, so the side lists stay empty until the
     * purchase request ends and updateRoles calls selectSide again.
     */
    init {
        RoleInsert.insert(AllRoles.instance.allRoleArray)
        getPurchaseRole()
        selectSide("Citizen")
    }

    /**
     * A group JSON restores its roles, players and last cards and opens the role distribution
     * screen; a null group opens the design screen. Example: a group with 6 players and roles
     * whose counts sum to 6 opens straight on role distribution.
     */
    fun getStartDestination(intentGroup: String?) : String{
        if(intentGroup != null){
            val receivedGroup = Gson().fromJson<Groups>(intentGroup, GenericType.getGenericType<Groups>())
            val groupRoles = Gson().fromJson<ArrayList<Roles>>(receivedGroup.roles, GenericType.getGenericType<ArrayList<Roles>>())
            val groupPlayer = Gson().fromJson<ArrayList<PlayerUser>>(receivedGroup.players, GenericType.getGenericType<ArrayList<PlayerUser>>())
            val groupLastCards = arrayListOf<LastCard>()
            val lastCards = Gson().fromJson<ArrayList<JsonLastCard>>(receivedGroup.lastCards, GenericType.getGenericType<ArrayList<JsonLastCard>>())
            // Ids for which LastCardFactory returns null are dropped, so the restored list can be
            // shorter than the stored one.
            lastCards.forEach { jsonLastCard -> LastCardFactory.createLastCard(jsonLastCard.lastCardId)?.let { groupLastCards.add(it) } }
            selectedRoles.clear()
            selectedRoles.addAll(groupRoles)
            // Gson leaves filePath null when the JSON lacks it; it is set to an empty string so
            // later code always gets a string.
            groupPlayer.forEach { playerUser ->
                if(playerUser.filePath == null) playerUser.filePath = ""
            }
            selectedPlayers.clear()
            selectedPlayers.addAll(groupPlayer)
            selectedLastCards.clear()
            selectedLastCards.addAll(groupLastCards)
            return GameDesignActivityScreens.RoleDistribution.route
        }
        return GameDesignActivityScreens.Design.route
    }

    /**
     * An empty query restores the whole list; otherwise this is a case-sensitive substring match
     * on userName, so "Ali" matches "Alireza" but not "ali".
     */
    fun searchPlayer(playerName: String) {
        searchPlayer.clear()
        if (playerName == "") {
            searchPlayer.addAll(players)
        } else {
            players.forEach { item -> if (item.userName.contains(playerName)) searchPlayer.add(item) }
        }
    }

    /**
     * Filters only the current side's roles by a case-sensitive substring of name, and stores the
     * text for selectSide.
     */
    fun searchRole(roleName: String) {
        searchValue = roleName
        searchedRoles.clear()
        if (roleName == "") {
            searchedRoles.addAll(sideRoles)
        } else {
            sideRoles.forEach { item ->
                if (item.name.contains(searchValue))
                    searchedRoles.add(item)
            }
        }
    }

    /**
     * On success the server list replaces the local role table, which then refreshes roles; on any
     * exception, roles are refreshed from the table as it stands.
     */
    fun getPurchased() {
        viewModelScope.launch {
            try {
                val response: List<ProductPurchased> = apiService.updateRoles("") as List<ProductPurchased>
                insertToDatabase(response)
                updateRoles()
            }catch (e: Exception){
                updateRoles()
            }
        }
    }

    /**
     * An unknown side still updates selectedSide and reruns the search, but leaves sideRoles as it
     * was.
     */
    fun selectSide(side: String) {
        selectedSide.value = side
        when (side) {
            "Citizen" -> {
                sideRoles.clear()
                roles.forEach { item -> if (item.isCitizen) sideRoles.add(item) }
            }

            "Mafia" -> {
                sideRoles.clear()
                roles.forEach { item -> if (item.isMafia) sideRoles.add(item) }
            }

            "Independent" -> {
                sideRoles.clear()
                roles.forEach { item -> if (item.isIndependent) sideRoles.add(item) }
            }
        }
        // Keeps searchedRoles in step with the new side using the last search text.
        searchRole(searchValue)
    }

    /**
     * Needs at least 10 coins; the new balance (balance minus 10) is sent with the current time in
     * milliseconds, and the balance the server returns is stored. Example: coin 25 sends 15.
     */
    fun trialActivate() {
        if (coin.value < 10) {
            purchaseModel.status.value = PurchaseStatus.TRIAL_ACTIVATED_FAILED
        } else {
            viewModelScope.launch {
                try {
                    val coins = apiService.updateCoins(
                        phone,
                        Date().time.toString(), coin.value - 10
                    ) as Coins
                    coin.value = coins.coins
                    purchaseModel.status.value = PurchaseStatus.TRIAL_ACTIVATED
                } catch (e: Exception) {
                    purchaseModel.status.value = PurchaseStatus.TRIAL_ACTIVATED_FAILED
                }
            }
        }
    }

    /**
     * Any failure is ignored and coin keeps its last value.
     */
    fun onRequestCoin() {
        viewModelScope.launch {
            try {
                val coins = apiService.getCoins(phone) as Coins
                coin.value = coins.coins
            }catch (e: Exception){}
        }
    }

    fun startGame(activity: Activity) {
        // Cleared as the game screen's startNewGame does, so a new game opens on its introduction day.
        AllUsers.instance.resetAllUsers()
        Status.instance.resetStatus()
        NightStatus.instance.clearFlags()
        DayStatus.instance.clearFlags()
        GameTrace.instance.dayGameTraces.clear()
        GameTrace.instance.nightGameTraces.clear()
        AllUsers.instance.playerUsersArray.clear()
        AllRoles.instance.trialRoles.clear()
        // The new game's players are the same objects as selectedPlayers; they are added after the
        // shared list is cleared.
        AllUsers.instance.playerUsersArray.addAll(selectedPlayers)
        AllUsers.instance.resetTimer()
        AllLastCards.instance.lastCards.clear()
        AllLastCards.instance.lastCards.addAll(selectedLastCards)
        // The last cards are shuffled only after the selected ones are copied in.
        AllLastCards.shuffleLastCard()
        // Each selected role is prepared first; preparePlayers runs only after all roles are done.
        selectedRoles.forEach { item ->
            RolePrepare.prepare(item)
        }
        RolePrepare.preparePlayers()
        // The two table clears run in viewModelScope and are not awaited; the next activity starts
        // at once.
        viewModelScope.launch {
            db.dataDao.clearAll()
            db.saverDao.clearAll()
        }
        activity.startActivity(
            Intent(
                activity,
                DayAndNightManagerActivity::class.java
            )
        )
        activity.finish()
    }

    fun purchaseRole(role: Roles, context: Context){
        purchasePaymentRole(role, context)
    }

    /**
     * Starts StartupActivity with the Purchase flag and the role id as a string; purchaseRole only
     * forwards here.
     */
    fun purchasePaymentRole(role: Roles, context: Context) {
        val intent = Intent(context,StartupActivity::class.java)
        intent.putExtra("Purchase", true)
        intent.putExtra("RoleId", role.roleId.toString())
        context.startActivity(intent)
    }

    /**
     * After the update, the full role-name table is reloaded into AllSettings.roleName, so the
     * shared list matches the database.
     */
    fun saveRoleName(roleId: RoleID, roleName: String) {
        viewModelScope.launch {
            val roleNameDao = db.roleNameDao
            roleNameDao.updateRoleName(RoleName(roleId.toString(), roleName))

            val list = roleNameDao.getAllRoleName()
                AllSettings.instance.roleName.clear()
                AllSettings.instance.roleName.addAll(list)
        }
    }

    /**
     * Marks every selected player as shown and replaces the list with Gson copies of the changed
     * players.
     */
    fun setAllPlayerShown() {
        val newList: ArrayList<PlayerUser> = arrayListOf()
        selectedPlayers.forEach { item ->
            item.show = true
            val jsonItem = Gson().toJson(item)
            val workItem = Gson().fromJson(jsonItem, PlayerUser::class.java)
            newList.add(workItem)
        }
        selectedPlayers.clear()
        selectedPlayers.addAll(newList)
    }

    /**
     * A failed request leaves price at -1, the same value as not loaded.
     */
    fun getPrice(roles: Roles) {
        price.value = -1
        viewModelScope.launch {
            try {
                val result: JWTResult = apiService.getJWT(roles.productID, phone) as JWTResult
                price.value = result.salePrice
            } catch (e: Exception) {
            }
        }
    }

    /**
     * AllLastCards.insertLastCard fills the new list, which then replaces lastCards in one
     * assignment.
     */
    fun initializeLastCard() {
        val newList = arrayListOf<LastCard>()
        AllLastCards.insertLastCard(newList)
        lastCards.value = newList
    }

    /**
     * Sums count over citizen roles. Example: citizen roles with counts 2 and 1 give 3. A role
     * flagged for more than one side is counted by each matching counter.
     */
    private fun getCitizenRoleCount(): Int {
        var counter = 0
        selectedRoles.forEach { item ->
            if (item.isCitizen) {
                counter += item.count
            }
        }
        return counter
    }

    private fun getMafiaRoleCount(): Int {
        var counter = 0
        selectedRoles.forEach { item ->
            if (item.isMafia) {
                counter += item.count
            }
        }
        return counter
    }

    private fun getIndependentRoleCount(): Int {
        var counter = 0
        selectedRoles.forEach { item ->
            if (item.isIndependent) {
                counter += item.count
            }
        }
        return counter
    }

    /**
     * Toggles a last card by lastCardId: a card already selected is removed, any other is
     * appended, and validation reruns either way.
     */
    fun updateLastCards(lastCard: LastCard) {
        var exist = false
        val lsCards: ArrayList<LastCard> = arrayListOf()
        lsCards.addAll(selectedLastCards)
        lsCards.forEach {
            if (it.lastCardId == lastCard.lastCardId)
                exist = true
        }
        if (exist) {
            lsCards.forEach {
                if (it.lastCardId == lastCard.lastCardId) {
                    // The return right after remove ends the forEach at once, so iteration does
                    // not go on over the changed list.
                    lsCards.remove(it)
                    selectedLastCards.clear()
                    selectedLastCards.addAll(lsCards)
                    getRoleStatus()
                    return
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
     * Appends the role even if its roleId is already selected, then reruns validation.
     */
    fun addRole(roles: Roles) {
        val sRoles: ArrayList<Roles> = arrayListOf()
        sRoles.addAll(selectedRoles)
        sRoles.add(roles)
        selectedRoles.clear()
        selectedRoles.addAll(sRoles)
        getRoleStatus()
    }

    /**
     * Removes only the first entry with a matching roleId, then reruns validation.
     */
    fun reMove(roles: Roles) {
        val sRoles: ArrayList<Roles> = arrayListOf()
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
     * Maps each stored User to a PlayerUser with its id, name, image path and phone, then
     * refreshes the search view.
     */
    fun getUsers() {
        viewModelScope.launch {
            val list = db.userDao.getUsers()
            players.clear()
            list.forEach { user ->
                val player =
                    PlayerUser(userId = user.id, userName = user.userName, filePath = user.filePath)
                player.phone = user.phone
                players.add(player)
                searchPlayer.clear()
                searchPlayer.addAll(players)
            }
        }
    }

    /**
     * On success the purchases go to insertToDatabase, which refreshes roles; on failure roles are
     * rebuilt from the local table.
     */
    fun getPurchaseRole() {
        roleWaitingProgress.value = true
        viewModelScope.launch {
            try {
                val response: List<ProductPurchased> = apiService.getRoles(phone) as List<ProductPurchased>
                roleWaitingProgress.value = false
                insertToDatabase(response)
            } catch (e: Exception) {
                roleWaitingProgress.value = false
                updateRoles()
            }
        }
    }

    /**
     * Empties the role table and stores only SKUs that ProductID maps to a RoleID other than NULL,
     * each marked "PURCHASED", then rebuilds roles.
     */
    fun insertToDatabase(purchasedRole: List<ProductPurchased>) {
        viewModelScope.launch {
            db.roleDao.deleteAllRoles()
            purchasedRole.forEach { productPurchased ->

                if (ProductID.getRoleId(productPurchased.SKU) != RoleID.NULL) {
                    db.roleDao.insertRole(
                        Role(
                            roleId = ProductID.getRoleId(productPurchased.SKU).toString(),
                            productId = productPurchased.SKU,
                            purchased = "PURCHASED"
                        )
                    )
                }
            }
            updateRoles()
        }
    }

    /**
     * allRoleArray is refilled from RoleInsert, so every isBuy starts again from its default
     * before the bought productIds are marked.
     */
    fun updateRoles() {
        viewModelScope.launch {
            AllRoles.instance.allRoleArray.clear()
            RoleInsert.insert(AllRoles.instance.allRoleArray)
            val purchaseRoles = db.roleDao.getRoles()
            purchaseRoles.forEach { purchaseItem ->
                AllRoles.instance.allRoleArray.forEach { allItem ->
                    if (purchaseItem.productId == allItem.productID) allItem.isBuy = true
                }
            }
            val newRoles: ArrayList<Roles> = arrayListOf()
            AllRoles.instance.allRoleArray.forEach {
                // roles gets Gson copies, so the items the screen shows are separate objects from
                // those in AllRoles.
                val newItem = Gson().fromJson(Gson().toJson(it), Roles::class.java)
                newRoles.add(newItem)
            }
            roles.clear()
            newRoles.forEach {
                roles.add(it)
            }
            // Reapplies the side filter and search so sideRoles and searchedRoles show the new
            // isBuy values.
            selectSide(selectedSide.value)
        }
    }

    /**
     * A new player gets a User without an id; an existing one keeps selectedPlayer's id, so the
     * insert is made with that id.
     */
    fun addUser() {
        val user: User = if (selectedPlayer.value.userId == -1) {
            User(userName = playerName.value, phone = phoneNumber.value, filePath = filePath.value)
        } else {
            User(
                id = selectedPlayer.value.userId,
                userName = playerName.value,
                phone = phoneNumber.value,
                filePath = filePath.value
            )
        }
        // Cleared at once, since user has already taken the path; the list reload and the
        // selectedPlayer reset run after the insert.
        filePath.value = ""
        viewModelScope.launch {
            db.userDao.insertUser(user)
            getUsers()
            selectedPlayer.value = PlayerUser()
        }
    }

    /**
     * Deletes by selectedPlayer's id, then resets the form and reloads the players.
     */
    fun deletePlayer() {
        viewModelScope.launch {
            db.userDao.deleteById(selectedPlayer.value.userId)
            selectedPlayer.value = PlayerUser()
            filePath.value = ""
            getUsers()
        }
    }

    /**
     * Clears the role and hides the card for every selected player, adding the same objects back.
     */
    fun unAssignRoles() {
        val players: ArrayList<PlayerUser> = arrayListOf()
        players.addAll(selectedPlayers)
        selectedPlayers.clear()
        players.forEach {
            it.userRoleId = RoleID.NULL
            it.show = false
            selectedPlayers.add(it)
        }
    }

    /**
     * Clears the role of the players whose userId matches, then rebuilds the list from Gson
     * copies.
     */
    fun unAssignRole(player: PlayerUser) {
        selectedPlayers.forEach {
            if (it.userId == player.userId) {
                it.userRoleId = RoleID.NULL
            }
        }
        val newPlayerUser: ArrayList<PlayerUser> = arrayListOf()
        selectedPlayers.forEach {
            val newUser = Gson().toJson(it)
            newPlayerUser.add(Gson().fromJson(newUser, PlayerUser::class.java))
        }
        selectedPlayers.clear()
        selectedPlayers.addAll(newPlayerUser)
    }

    /**
     * Marks the matching players as shown, then rebuilds the list from Gson copies.
     */
    fun setPlayerShow(player: PlayerUser) {
        selectedPlayers.forEach {
            if (it.userId == player.userId) {
                it.show = true
            }
        }
        val newPlayerUser: ArrayList<PlayerUser> = arrayListOf()
        selectedPlayers.forEach {
            val newUser = Gson().toJson(it)
            newPlayerUser.add(Gson().fromJson(newUser, PlayerUser::class.java))
        }
        selectedPlayers.clear()
        selectedPlayers.addAll(newPlayerUser)
    }

    /**
     * Assigns random roles to players without one. If every player already has a role, all are
     * cleared first, so calling it again reshuffles everyone.
     */
    fun setAllRoles() {
        var counter = 0
        selectedPlayers.forEach { if (it.userRoleId != RoleID.NULL) counter++ }
        if (counter == selectedPlayers.size) {
            selectedPlayers.forEach { it.userRoleId = RoleID.NULL }
        }
        // The pool repeats each role count times. Example: A with count 2 and B with count 1 give
        // [A, A, B].
        val randomRoles: ArrayList<Roles> = arrayListOf()
        selectedRoles.forEach {
            var roleCount = it.count
            while (roleCount > 0) {
                randomRoles.add(it)
                roleCount--
            }
        }

        // Takes one pool entry out for each role already held. Example: p1 holds B, so [A, A, B]
        // becomes [A, A], and p2 and p3 each get an A.
        selectedPlayers.forEach {
            removeRoleFromArray(randomRoles, it.userRoleId)
        }

        selectedPlayers.forEach {
            if (it.userRoleId == RoleID.NULL) {
                // Random.nextInt(0) throws, so the pool must hold at least one entry for each
                // player still without a role; getRoleStatus checks that player and seat counts
                // match.
                val number = Random().nextInt(randomRoles.size)
                it.userRoleId = randomRoles[number].roleId
                randomRoles.removeAt(number)
            }
        }
        val players: ArrayList<PlayerUser> = arrayListOf()
        selectedPlayers.forEach {
            val newPlayer = Gson().toJson(it)
            players.add(Gson().fromJson(newPlayer, PlayerUser::class.java))
        }
        selectedPlayers.clear()
        selectedPlayers.addAll(players)
    }

    /**
     * Sets the role for the matching userId and rebuilds the whole list from Gson copies.
     */
    fun setRoleToUser(userId: Int, roleID: RoleID) {
        val tempPlayers: ArrayList<PlayerUser> = arrayListOf()
        selectedPlayers.forEach {
            if (it.userId == userId) {
                it.userRoleId = roleID
            }
            val newPlayer = Gson().toJson(it)
            tempPlayers.add(Gson().fromJson(newPlayer, PlayerUser::class.java))
        }
        selectedPlayers.clear()
        selectedPlayers.addAll(tempPlayers)
    }

    /**
     * Searches from the end and removes only the last match; if no entry matches, the list is left
     * unchanged.
     */
    fun removeRoleFromArray(array: ArrayList<Roles>, roleId: RoleID) {
        var counter = array.size - 1
        while (counter >= 0) {
            if (array[counter].roleId == roleId) {
                array.removeAt(counter)
                return
            }
            --counter
        }
    }

    /**
     * Lists each selected role that still has a free seat, given the roles players already hold.
     */
    fun getRemainingRoles() {
        val players: ArrayList<PlayerUser> = arrayListOf()
        players.addAll(selectedPlayers)
        val roles: ArrayList<Roles> = arrayListOf()
        selectedRoles.forEach {
            var roleCount = it.count
            while (roleCount > 0) {
                roles.add(it)
                roleCount--
            }
        }
        // Reduces the expanded list to one entry per roleId. Example: [A, A, B] has two As for the
        // first A, so one is dropped, giving [A, B]; the later checks find one match each and keep
        // them.
        val certainRoles: ArrayList<Roles> = arrayListOf()
        certainRoles.addAll(roles)
        roles.forEach { roleItem ->
            var counter = 0
            val sLabel = roleItem.roleId
            certainRoles.forEach {
                if (it.roleId == sLabel) {
                    counter++
                }
            }
            if (counter > 1) {
                removeRoleFromArray(certainRoles, sLabel)
            }
        }
        // A role is dropped once the number of players holding it equals its count. Example: A
        // with count 2 and two players holding A leaves only B.
        players.forEach { player ->
            val sRoleId = player.userRoleId
            var counter = 0
            players.forEach { secondPlayer ->
                if (secondPlayer.userRoleId == sRoleId) {
                    counter++
                }
            }
            for (role in certainRoles) {
                if (sRoleId == role.roleId) {
                    if (counter == role.count) {
                        removeRoleFromArray(certainRoles, sRoleId)
                        break
                    }
                }
            }
        }
        remainingRoles.value = certainRoles
    }

    /**
     * Opens the cropper on the camera only, with an oval crop at a fixed aspect ratio;
     * startFileCrop does the same from the gallery only.
     */
    fun startCameraCrop(cropImage: ActivityResultLauncher<CropImageContractOptions>){
        cropImage.launch(
            CropImageContractOptions(
                uri = null, cropImageOptions = CropImageOptions(
                    imageSourceIncludeGallery = false,
                    imageSourceIncludeCamera = true,
                    cropShape = CropImageView.CropShape.OVAL,
                    fixAspectRatio = true
                )
            )
        )
    }

    fun startFileCrop(cropImage: ActivityResultLauncher<CropImageContractOptions>){
        cropImage.launch(
            CropImageContractOptions(
                uri = null, cropImageOptions = CropImageOptions(
                    imageSourceIncludeGallery = true,
                    imageSourceIncludeCamera = false,
                    cropShape = CropImageView.CropShape.OVAL,
                    fixAspectRatio = true
                )
            )
        )
    }

    /**
     * Checks run in a fixed order, and the first one that fails writes "Wrong" with its message
     * and returns. Only if all pass is "Correct" written.
     */
    fun getRoleStatus() {

        var value = hashMapOf(
            "Text" to "",
            "Status" to "None"
        )

        // Fewer than 4 selected players fails before any role is looked at.
        if (selectedPlayers.size < 4) {
            value.clear()
            value = hashMapOf(
                "Text" to FaNum.convert("تعداد بازیکنان نباید از 4 نفر کمتر باشد"),
                "Status" to "Wrong"
            )
            status.value = value
            return
        }

        // The player count must equal the summed seat counts of the three sides. Example: 7
        // players with citizen 4, mafia 2 and independent 1 pass.
        if (selectedPlayers.size != (getMafiaRoleCount() + getCitizenRoleCount() + getIndependentRoleCount())) {
            value.clear()
            value = hashMapOf(
                "Text" to "تعداد بازیکنان با نقش ها برابر نیست",
                "Status" to "Wrong"
            )
            status.value = value
            return
        }

        if ((getMafiaRoleCount() + getCitizenRoleCount() + getIndependentRoleCount()) < selectedPlayers.size) {
            status.value = value
            return
        }

        // There must be at least one citizen seat.
        if (getCitizenRoleCount() == 0) {
            value.clear()
            value = hashMapOf(
                "Text" to "در نقش های انتخابی شهروند وجود ندارد",
                "Status" to "Wrong"
            )
            status.value = value
            return
        }
        // There must be at least one mafia seat.
        if (getMafiaRoleCount() == 0) {
            value.clear()
            value = hashMapOf(
                "Text" to "در نقش های انتخابی نقش مافیایی وجود ندارد",
                "Status" to "Wrong"
            )
            status.value = value
            return
        }

        // Citizens must outnumber mafia: 3 citizens against 3 mafia fails, 4 against 3 passes.
        if (getCitizenRoleCount() <= getMafiaRoleCount()) {
            value.clear()
            value = hashMapOf(
                "Text" to "نقش شهروندی باید از نقش مافیایی بیشتر باشد",
                "Status" to "Wrong"
            )
            status.value = value
            return
        }

        // From here, some roles need a partner role in the selection; GUARD needs INVESTIGATOR,
        // and each block below checks one such pair.
        if (isRoleExist(selectedRoles, RoleID.GUARD)) {
            if (!isRoleExist(selectedRoles, RoleID.INVESTIGATOR)) {
                value.clear()
                value = hashMapOf(
                    "Text" to "نقش مقابل ${GUARD}، (${INVESTIGATOR}) انتخاب نشده است",
                    "Status" to "Wrong"
                )
                status.value = value
                return
            }
        }


        if (isRoleExist(selectedRoles, RoleID.PROTECTOR)) {
            if (!isRoleExist(selectedRoles, RoleID.BOMBER)) {
                value.clear()
                value = hashMapOf(
                    "Text" to "نقش مقابل ${PROTECTOR}، (${BOMBER}) انتخاب نشده است",
                    "Status" to "Wrong"
                )
                status.value = value
                return
            }
        }

        if (isRoleExist(selectedRoles, RoleID.WRECKER)) {
            if (!isRoleExist(selectedRoles, RoleID.GUNMAN)) {
                value.clear()
                value = hashMapOf(
                    "Text" to "نقش مقابل ${WRECKER}، (${GUNMAN}) انتخاب نشده است",
                    "Status" to "Wrong"
                )
                status.value = value
                return
            }
        }

        if (isRoleExist(selectedRoles, RoleID.JUPITER)) {
            if (!isRoleExist(selectedRoles, RoleID.YAKUZA)) {
                value.clear()
                value = hashMapOf(
                    "Text" to "نقش مقابل ${JUPITER}، (${YAKUZA}) انتخاب نشده است",
                    "Status" to "Wrong"
                )
                status.value = value
                return
            }
        }

        // GUARDIAN is satisfied by either MATADOR or ILLUSIONIST.
        if (isRoleExist(selectedRoles, RoleID.GUARDIAN)) {
            if (!isRoleExist(selectedRoles, RoleID.MATADOR)
                && !isRoleExist(selectedRoles, RoleID.ILLUSIONIST)
            ) {
                value.clear()
                value = hashMapOf(
                    "Text" to "نقش مقابل ${GUARDIAN}، (${MATADOR} یا ${ILLUSIONIST}) انتخاب نشده است",
                    "Status" to "Wrong"
                )
                status.value = value
                return
            }
        }

        // SPECIAL_DETECTIVE needs at least one independent role of any kind, not one particular
        // role.
        if (isRoleExist(selectedRoles, RoleID.SPECIAL_DETECTIVE)) {
            if (!selectedRoles.any { it.isIndependent }) {
                value.clear()
                value = hashMapOf(
                    "Text" to "در برابر نقش $SPECIAL_DETECTIVE هیچ نقش مستقلی انتخاب نشده است",
                    "Status" to "Wrong"
                )
                status.value = value
                return
            }
        }

        if (isRoleExist(selectedRoles, RoleID.REPORTER)) {
            if (!isRoleExist(selectedRoles, RoleID.GOOD_MAN)) {
                value.clear()
                value = hashMapOf(
                    "Text" to "نقش مقابل ${REPORTER}، (${GOOD_MAN}) انتخاب نشده است",
                    "Status" to "Wrong"
                )
                status.value = value
                return
            }
        }

        if (isRoleExist(selectedRoles, RoleID.TYLER)) {
            if (!isRoleExist(selectedRoles, RoleID.MASON)) {
                value.clear()
                value = hashMapOf(
                    "Text" to "نقش مقابل ${TYLER}، (${MASON}) انتخاب نشده است",
                    "Status" to "Wrong"
                )
                status.value = value
                return
            }
        }

        // COMMANDER and SNIPER each require the other, so either one alone fails.
        if (isRoleExist(selectedRoles, RoleID.COMMANDER)) {
            if (!isRoleExist(selectedRoles, RoleID.SNIPER)) {
                value.clear()
                value = hashMapOf(
                    "Text" to "نقش مقابل ${COMMANDER}، (${SNIPER}) انتخاب نشده است",
                    "Status" to "Wrong"
                )
                status.value = value
                return
            }
        }

        if (isRoleExist(selectedRoles, RoleID.SNIPER)) {
            if (!isRoleExist(selectedRoles, RoleID.COMMANDER)) {
                value.clear()
                value = hashMapOf(
                    "Text" to "نقش مقابل ${SNIPER}، (${COMMANDER}) انتخاب نشده است",
                    "Status" to "Wrong"
                )
                status.value = value
                return
            }
        }

        // From here, each selected last card needs its role among the selected roles.
        if (isLastCardExist(selectedLastCards, LastCard.LastCardId.SHERLOCK_HOLMES_BEAUTIFUL_MIND)) {
            if (!isRoleExist(selectedRoles, RoleID.SHERLOCK_HOLMES)) {
                value.clear()
                value = hashMapOf(
                    "Text" to "برای کار حرکت آخر ${
                        GetString.getLastCardName(LastCard.LastCardId.SHERLOCK_HOLMES_BEAUTIFUL_MIND)
                    }" + " نقش $SHERLOCK_HOLMES انتخاب نشده است".replace("'\n", " "),
                    "Status" to "Wrong"
                )
                status.value = value
                return
            }
        }

        if (isLastCardExist(selectedLastCards, LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND)) {
            if (!isRoleExist(selectedRoles, RoleID.JACK_SPARROW)) {
                value.clear()
                value = hashMapOf(
                    "Text" to "برای کار حرکت آخر ${
                        GetString.getLastCardName(LastCard.LastCardId.JACK_SPARROW_BEAUTIFUL_MIND)
                    }" + " نقش $JACK_SPARROW انتخاب نشده است".replace("'\n", " "),
                    "Status" to "Wrong"
                )
                status.value = value
                return
            }
        }

        if (isLastCardExist(selectedLastCards, LastCard.LastCardId.GOD_FATHER_PRESENT)) {
            if (!isRoleExist(selectedRoles, RoleID.GODFATHER)) {
                value.clear()
                value = hashMapOf(
                    "Text" to ("برای کار حرکت آخر ${
                        GetString.getLastCardName(LastCard.LastCardId.GOD_FATHER_PRESENT)
                    } نقش $GODFATHER انتخاب نشده است"),
                    "Status" to "Wrong"
                )
                status.value = value
                return
            }
        }

        if (isLastCardExist(selectedLastCards, LastCard.LastCardId.NOSTRADAMUS_BEAUTIFUL_MIND)) {
            if (!isRoleExist(selectedRoles, RoleID.NOSTRADAMUS)) {
                value.clear()
                value = hashMapOf(
                    "Text" to "برای کار حرکت آخر ${
                        GetString.getLastCardName(LastCard.LastCardId.NOSTRADAMUS_BEAUTIFUL_MIND)
                    }" + "نقش $NOSTRADAMUS انتخاب نشده است".replace("'\n", " "),
                    "Status" to "Wrong"
                )
                status.value = value
                return
            }
        }


        // Reached only when every check above has passed.
        val doneString = "همه چی ردیفه بزن بریم!"
        value.clear()
        value = hashMapOf(
            "Text" to doneString,
            "Status" to "Correct"
        )
        status.value = value
    }
}
