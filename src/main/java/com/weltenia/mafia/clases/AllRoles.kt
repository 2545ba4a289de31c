/*
 * Holds one shared registry of game roles: the full catalogue, the roles chosen for a game with
 * their counts, and lists derived from them and from the players held by AllUsers.
 * getRemainRoleArray and getDieHardRoleArray rebuild and return internal lists, so each call
 * overwrites what an earlier call returned. resetAllRoles empties every list except trialRoles.
 */
package com.weltenia.mafia.clases

import com.google.gson.annotations.SerializedName
import com.weltenia.mafia.shared.RoleID

class AllRoles {


    /**
     * Private, so instances come only from getInstance.
     */
    private constructor() {

    }

    companion object {
        private var allRoles: AllRoles? = null
        /**
         * Exposed to Java as instanceOf and delegates to getInstance.
         */
        @get:JvmName("instanceOf") val instance: AllRoles get() = getInstance()

        @JvmStatic
        fun getInstance(): AllRoles {
            if (allRoles == null) allRoles = AllRoles()
            return allRoles!!
        }

    }


    fun isRoleSelected(roleId: RoleID): Boolean {

        var returnValue = false

        // True if any selected role has this id; the scan does not stop at the first match.
        for (i in selectedRoles.size - 1 downTo 0) {

            if (selectedRoles[i].roleId === roleId) returnValue = true


        }

        return returnValue
    }

    fun totalRoleCount(): Int {

        var sum = 0


        for (role in selectedRoles) {

            sum += role.count

        }
        return sum
    }

    fun totalCitizenRole(): Int {

        var sum = 0


        for (role in selectedRoles) {

            // Roles with zero or negative counts add nothing to the team totals.
            if (AllUsers.getInstance().isCitizen(role.roleId) && role.count > 0) sum +=
                role.count

        }
        return sum
    }

    fun totalMafiaRole(): Int {

        var sum = 0

        for (role in selectedRoles) {

            if (AllUsers.getInstance().isMafia(role.roleId) && role.count > 0) sum += role.count

        }

        return sum
    }

    fun totalIndependentRole(): Int {

        var sum = 0

        for (role in selectedRoles) {

            if (AllUsers.getInstance().isIndependent(role.roleId) && role.count > 0)
                sum += role.count

        }

        return sum
    }


    /**
     * Example: role A with count 2 and role B with count 1 expand to [A, A, B]; one player already
     * holding A leaves [A, B].
     */
    fun getRemainRoleArray(): ArrayList<Roles> {

        remainRoleArray.clear()


        for (role in selectedRoles)
            // A count of zero or less gives an empty range and adds no copies.
            for (i in role.count - 1 downTo 0) {

                remainRoleArray.add(role)

            }



        // drop one copy of each role that is already given to a player
        for (u in AllUsers.getInstance().playerUsersArray) {

            if (u.userRoleId !== RoleID.NULL)
                // Only one copy is removed per player, searching from the end.
                for (i in remainRoleArray.size - 1 downTo 0) {

                    if (remainRoleArray[i].roleId === u.userRoleId) {
                        remainRoleArray.removeAt(i)
                        break
                    }

                }


        }


        return remainRoleArray
    }


    fun getDieHardRoleArray(): ArrayList<Roles> {


        dieHardRoleArray.clear()


        RoleInsert.insert(dieHardRoleArray)


        // Counts start at zero so they can be tallied from the deleted users.
        for (r in dieHardRoleArray) r.count = 0


        // Each deleted user adds one to the entry with that user's role; if several entries share
        // the id, the lowest index is used.
        for ((i, _) in AllUsers.getInstance().deletedUsersArray.withIndex().reversed()) {

            val roleId: RoleID = AllUsers.getInstance().deletedUsersArray[i].userRoleId

            var roleIndex = -1

            for (x in dieHardRoleArray.size - 1 downTo 0)
                if (dieHardRoleArray[x].roleId === roleId) roleIndex = x



            dieHardRoleArray[roleIndex].count = dieHardRoleArray[roleIndex].count + 1


        }


        var check = true

        // Repeats until a full pass removes nothing, leaving only roles held by at least one
        // deleted user.
        while (check) {

            check = false

            for (i in dieHardRoleArray.size - 1 downTo 0) {

                if (dieHardRoleArray[i].count < 1) {

                    check = true

                    dieHardRoleArray.removeAt(i)


                }
            }


        }

        return dieHardRoleArray
    }

    /* for clear all array in this class
    *
    * */


    fun resetAllRoles() {


        allRoleArray.clear()


        finalRoleArray.clear()

        dieHardRoleArray.clear()

        selectedRoles.clear()


        remainRoleArray.clear()

    }


    /**
     * Scanning backwards lets lower matching indexes overwrite higher ones, so the first match is
     * returned, or -1 if none.
     */
    fun getPositionByRoleID(roleID: RoleID): Int {


        var position = -1

        for (r in selectedRoles.size - 1 downTo 0) {


            if (selectedRoles[r].roleId === roleID)

                position = r

        }


        return position


    }


    fun getRoleName(roleId: RoleID): String {

        // Empty string when no catalogue entry matches.
        var returnValue = ""

        for (r in allRoleArray.size - 1 downTo 0) {


            if (allRoleArray[r].roleId === roleId) returnValue = allRoleArray[r].name
        }

        return returnValue
    }

    fun updateRole(roleId: String, productId: String, purchased: String) {


        for (r in allRoleArray.size - 1 downTo 0)

            // Matches by the id's string form and the product id; every matching entry is updated.
            if (allRoleArray[r].roleId.toString() == roleId && allRoleArray[r].productID.equals(productId))


                // Any status other than exactly PURCHASED clears isBuy.
                allRoleArray[r].isBuy = purchased.equals("PURCHASED")


    }

    fun getRoleByRoleId(roleId: RoleID): Roles {


        // Returned when the id is not in the catalogue; otherwise the first matching entry
        // replaces it.
        var roles = Roles(RoleID.NULL, "")


        for (r in allRoleArray.size - 1 downTo 0) {

            if (allRoleArray[r].roleId === roleId) roles = allRoleArray[r]


        }


        return roles
    }

    fun getUnlockedRoles(): ArrayList<Roles> {

        val roles = ArrayList<Roles>()


        // Built from the end, so entries come out in reverse catalogue order; an empty product id
        // counts as unlocked without isBuy.
        for (r in allRoleArray.size - 1 downTo 0) {

            if (allRoleArray[r].isBuy || allRoleArray[r].productID.equals("")) roles.add(
                allRoleArray[r]
            )

        }

        return roles

    }


    /**
     * Gson uses these names when serializing the registry.
     */
    @SerializedName("allRoleArray")
    val allRoleArray = ArrayList<Roles>()

    @SerializedName("finalRoleArray")
    private val finalRoleArray = ArrayList<Roles>()

    @SerializedName("dieHardRoleArray")
    private val dieHardRoleArray = ArrayList<Roles>()

    @SerializedName("remainRoleArray")
    private val remainRoleArray = ArrayList<Roles>()


    @SerializedName("selectedRoles")
    val selectedRoles = ArrayList<Roles>()

    @SerializedName("trialRoles")
    val trialRoles = ArrayList<Roles>()


}
