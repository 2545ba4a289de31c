/*
 * Loads the purchases for one phone number from ApiService and exposes them as a Compose state
 * list, so any UI reading purchasedProducts updates whenever getPurchased refreshes it. Only
 * entries whose SKU maps to a role other than RoleID.NULL are kept, ordered by time.
 */
package com.weltenia.mafia.ui.activities.startupActivity

import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.viewModelScope
import com.weltenia.mafia.base.BaseViewModel
import com.weltenia.mafia.clases.ProductID
import com.weltenia.mafia.helper.addIfNotExist
import com.weltenia.mafia.model.ProductPurchased
import com.weltenia.mafia.repository.ApiService
import com.weltenia.mafia.shared.RoleID
import kotlinx.coroutines.launch

class PurchasedViewModel(
    private val apiService: ApiService,
    private val phone: String
) : BaseViewModel() {

    val purchasedProducts = mutableStateListOf<ProductPurchased>()

    fun getPurchased() {
        viewModelScope.launch {
            try {
                val response = apiService.getRoles(phone)
                // Keep only purchases that map to a known role; log the unknown SKUs.
                val roles =
                    response.filter {
                        if(ProductID.getRoleId(it.SKU)== RoleID.NULL)
                            Log.d("Kaveh",it.SKU)
                        ProductID.getRoleId(it.SKU) != RoleID.NULL
                    }.sortedBy { it.time }
                // The list is cleared only after the request and filtering succeed, so a failed
                // call leaves the previous contents in place; items are then added oldest first.
                purchasedProducts.clear()
                roles.forEach {
                    purchasedProducts.addIfNotExist(it)
                }
            } catch (_: Exception) {

            }

        }
    }
}
