/*
 * Drives a screen where the user picks several roles and pays for them in one purchase.
 * getApiRoles loads this phone's purchases, rewrites the local role table and lists only roles not
 * yet bought. Each tap toggles a product ID in selectedRoles and calls getPrice, whose server
 * quote is stored in token. purchasePayment needs that token and opens the returned payment URL.
 */
package com.weltenia.mafia.viewModels

import android.content.Context
import android.content.SharedPreferences
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.clases.ProductID
import com.weltenia.mafia.clases.RoleInsert
import com.weltenia.mafia.clases.Roles
import com.weltenia.mafia.model.MultiProducts
import com.weltenia.mafia.model.ProductPurchased
import com.weltenia.mafia.repository.ApiService
import com.weltenia.mafia.repository.database.MafiaDataBase
import com.weltenia.mafia.repository.database.entitties.Role
import kotlinx.coroutines.launch

class MultiPurchaseScreenViewModel (val apiService: ApiService, val phone:String, val db: MafiaDataBase, private val sharedPreferences: SharedPreferences) : BaseViewModel() {

    /**
     * Holds the latest quote from getMultiJWT; null means there is no usable price, and then
     * purchasePayment does nothing.
     */
    private var token: MultiProducts? = null
    val isWaiting = mutableStateOf(false)

    val roles = mutableStateListOf<Roles>()

    val selectedRoles = mutableStateListOf<String>()

    /**
     * -1 means no price: it is set on every tap and after a failed quote request.
     */
    val price = mutableIntStateOf(-1)

    private val userName = sharedPreferences.getString("userName", "")!!

    fun purchase(context: Context) {
        purchasePayment(context)
    }

    fun purchasePayment(context: Context) {
        // Returns silently if no quote exists, for example before any role is selected or after
        // getPrice failed.
        if (token != null) {
            isWaiting.value = true

            viewModelScope.launch {
                try {
                    val result = apiService.getPaymentUrl(
                        token!!.salePrice,
                        "multi-role-000622",
                        phone,
                        Gson().toJson(selectedRoles)
                    )
                    // Cleared before checking status, so the waiting flag drops on both success
                    // and error responses.
                    isWaiting.value = false
                    if (result.status) {
                        val url = Uri.parse(result.url)
                        val intent = Intent(Intent.ACTION_VIEW, url)
                        context.startActivity(intent)
                    } else {
                        Log.d("Kian", "error")
                    }
                } catch (e: Exception) {
                    isWaiting.value = false
                    Log.d("Kian", e.message.toString())
                }
            }
        }
    }


    fun onRoleClicked(roles: Roles) {
        // Reset first, so the previous selection's price is not shown while the new quote loads.
        price.intValue = -1
        var exist = false
        for (item in selectedRoles)
            if (item == roles.productID)
                exist = true
        // Toggles the role: an ID already in the list is removed, otherwise it is added, so a
        // second tap deselects it.
        if (!exist)
            selectedRoles.add(roles.productID)
        else
            selectedRoles.remove(roles.productID)
        getPrice()
    }


    fun updateDataBase(purchased: List<ProductPurchased>) {
        viewModelScope.launch {
            // Removes every stored role and reinserts only the purchased ones, so the table
            // matches the server list.
            db.roleDao.deleteAllRoles()
            val roles = ArrayList<Roles>()
            RoleInsert.insert(roles)

            for (item in purchased) {
                // Purchases whose SKU matches no entry in the RoleInsert catalog are skipped.
                val temp = roles.find { it.productID == item.SKU }
                if (temp != null) {
                    val role = Role(
                        ProductID.getRoleId(temp.productID).toString(),
                        temp.productID, "PURCHASED"
                    )
                    db.roleDao.insertRole(role)
                }
            }
        }
    }


    // Renamed on the JVM side so it does not clash with the getter of `price`
    @JvmName("getPrice_2")
    fun getPrice() {
        viewModelScope.launch {
            try {
                token = apiService.getMultiJWT(
                    "multi-role-000622",
                    Gson().toJson(selectedRoles),
                    phone
                )
                // An empty selection still calls the server, but the quote is dropped, so price
                // stays -1.
                if (selectedRoles.size != 0)
                    price.intValue = token!!.salePrice
                else token = null
            } catch (e: Exception) {
                price.intValue = -1
                token = null
            }
        }
    }

    fun getApiRoles() {
        isWaiting.value = true

        viewModelScope.launch {
            try {

                val purchased = apiService.getRoles(phone)


                // updateDataBase starts its own coroutine, so the list below is built without
                // waiting for the database write.
                updateDataBase(purchased = purchased)

                isWaiting.value = false

                roles.clear()

                val temp2 = ArrayList<Roles>()
                RoleInsert.insert(temp2)

                for (temp in temp2) {
                    var bool = false
                    for (item in purchased) {
                        if (item.SKU == temp.productID)
                            bool = true
                    }

                    // Drops bought roles and blank IDs; with catalog A, B, "" and purchase A, only
                    // B is listed.
                    if (!bool && temp.productID != "")
                        roles.add(temp)
                }


            } catch (e: Exception) {
                // If getRoles throws, roles keeps its previous contents, because clear() has not
                // run yet.
                isWaiting.value = false
            }
        }
    }
}
