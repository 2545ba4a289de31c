/*
 * Declares the Retrofit endpoints the app calls on its backend, each as a suspend function that
 * runs inside a coroutine. Most are form-encoded POSTs whose parameters become named fields. A few
 * are GETs, and getPayment sends its market as a query parameter. Each response is deserialized
 * into the model type named as the return type, and several return lists. The base URL and
 * converter come from the Retrofit instance that builds this interface.
 */
package com.weltenia.mafia.repository

import com.weltenia.mafia.gatewayPurchase.DataConverter
import com.weltenia.mafia.model.APIStatus
import com.weltenia.mafia.model.BugResponseData
import com.weltenia.mafia.model.Code
import com.weltenia.mafia.model.Coins
import com.weltenia.mafia.model.ConversationModel
import com.weltenia.mafia.model.DeveloperReportModel
import com.weltenia.mafia.model.DevelopersModel
import com.weltenia.mafia.model.JWTResult
import com.weltenia.mafia.model.MultiProducts
import com.weltenia.mafia.model.OnlineUser
import com.weltenia.mafia.model.PayloadResponse
import com.weltenia.mafia.model.PaymentModel
import com.weltenia.mafia.model.PaymentResult
import com.weltenia.mafia.model.PhoneCheckResponse
import com.weltenia.mafia.model.ProductPurchased
import com.weltenia.mafia.model.Products
import com.weltenia.mafia.model.ReportModel
import com.weltenia.mafia.model.ReturnStatus
import com.weltenia.mafia.model.SmsModel
import com.weltenia.mafia.model.UpdateStatus
import com.weltenia.mafia.model.VersionInfo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    /**
     * sendForgotCode and send post the same field to the same endpoint, so the server receives
     * identical requests from both.
     */
    @FormUrlEncoded
    @POST("testSend.php")
    suspend fun sendForgotCode(@Field("number") number: String): Code

    @FormUrlEncoded
    @POST("testSend.php")
    suspend fun send(@Field("number") number: String): Code

    @FormUrlEncoded
    @POST("checkphone.php")
    suspend fun checkPhone(
        @Field("phone") phone: String
    ): PhoneCheckResponse

    @FormUrlEncoded
    @POST("checkusername.php")
    suspend fun checkUserName(
        @Field("userName") userName: String
    ): PhoneCheckResponse

    /**
     * registerUser sends the payload string together with the account fields.
     */
    @FormUrlEncoded
    @POST("register.php")
    suspend fun registerUser(
        @Field("userName") userName: String,
        @Field("pass") pass: String,
        @Field("phone") phone: String,
        @Field("firstName") firstName: String,
        @Field("lastName") lastName: String,
        @Field("payload") payload: String,
    ): APIStatus

    /**
     * The whole update travels as one JSON string in a single form field, and the reply is parsed
     * as a list of purchased products.
     */
    @FormUrlEncoded
    @POST("newupdateroles.php")
    suspend fun updateRoles(
        @Field("json") json: String
    ): List<ProductPurchased>

    @FormUrlEncoded
    @POST("changephone.php")
    suspend fun changePhoneNumber(
        @Field("newPhone") newPhone: String,
        @Field("payload") payload: String
    ): UpdateStatus

    /**
     * price goes out as an Int form field alongside sku, phone and payload.
     */
    @FormUrlEncoded
    @POST("gateway-payment/getUrl.php")
    suspend fun getPaymentUrl(
        @Field("price") price: Int,
        @Field("sku") sku: String,
        @Field("phone") phone: String,
        @Field("payload") payload: String,
    ): PaymentResult

    /**
     * This is the only call with a default argument. Omitting market uses DataConverter.market,
     * which is read at the time of the call.
     */
    @GET("payment.php")
    suspend fun getPayment(@Query("market") market: String = DataConverter.market): PaymentModel

    @FormUrlEncoded
    @POST("payloadcheck.php")
    suspend fun checkPayload(
        @Field("phone") phone: String,
        @Field("payload") payload: String,
    ): PayloadResponse

    /**
     * The wire name is upper-case SKU here and in getJWT. The Kotlin parameter name does not
     * affect the field name.
     */
    @FormUrlEncoded
    @POST("groupbuy.php")
    suspend fun getMultiJWT(
        @Field("SKU") sku: String,
        @Field("json") json: String,
        @Field("phone") phone: String
    ): MultiProducts

    @FormUrlEncoded
    @POST("jwtgenerate.php")
    suspend fun getJWT(
        @Field("SKU") sku: String,
        @Field("phone") phone: String
    ): JWTResult

    @FormUrlEncoded
    @POST("login.php")
    suspend fun login(
        @Field(value = "phone") phone: String,
        @Field("pass") pass: String
    ): OnlineUser

    /**
     * Logs in with the device id alone, with no phone or password sent.
     */
    @FormUrlEncoded
    @POST("tokenLogin.php")
    suspend fun deviceIdLogin(
        @Field("deviceId") deviceId: String
    ): OnlineUser

    @FormUrlEncoded
    @POST("newgetroles.php")
    suspend fun getRoles(
        @Field("phone") phone: String
    ): List<ProductPurchased>

    @FormUrlEncoded
    @POST("getallprice.php")
    suspend fun getAllPrice(
        @Field("phone") phone: String
    ): List<Products>

    @FormUrlEncoded
    @POST("resetpassword.php")
    suspend fun resetPassword(
        @Field("password") password: String,
        @Field("phone") phone: String,
    ): UpdateStatus

    @FormUrlEncoded
    @POST("sendbug.php")
    suspend fun sendBug(
        @Field("title") title: String,
        @Field("phone") phone: String,
        @Field("message") message: String,
        @Field("data") data: String
    ): BugResponseData

    /**
     * This call shares BugResponseData as its response type with sendBug.
     */
    @FormUrlEncoded
    @POST("openstatuschanger.php")
    suspend fun openStatusChanger(
        @Field("id") id: Int,
        @Field("status") status: String
    ): BugResponseData

    @FormUrlEncoded
    @POST("getreports.php")
    suspend fun getReports(
        @Field("phone") phone: String
    ): List<ReportModel>

    /**
     * This has the same id-and-message shape as sendChat but posts to a different endpoint.
     */
    @FormUrlEncoded
    @POST("senddeveloperchat.php")
    suspend fun sendDeveloperChat(
        @Field("id") id: Int,
        @Field("message") message: String
    ): UpdateStatus

    @FormUrlEncoded
    @POST("sendchat.php")
    suspend fun sendChat(
        @Field("id") id: Int,
        @Field("message") message: String
    ): UpdateStatus

    @FormUrlEncoded
    @POST("getconversations.php")
    suspend fun getConversations(
        @Field("id") id: Int,
    ): List<ConversationModel>

    @GET("getdevelopers.php")
    suspend fun getDevelopers(): List<DevelopersModel>

    /**
     * Returns a list, so an empty JSON array yields an empty list rather than a single
     * VersionInfo.
     */
    @GET("lastversion.php")
    suspend fun getLatVersion(): List<VersionInfo>

    @FormUrlEncoded
    @POST("versiondetail.php")
    suspend fun getVersionDetail(
        @Field("versionCode") versionCode: Int,
    ): List<VersionInfo>

    @GET("trustedversion.php")
    suspend fun getTrustedVersion(): List<VersionInfo>

    @FormUrlEncoded
    @POST("getdeveloperreports.php")
    suspend fun getDevelopersReports(
        @Field("phone") phone: String,
    ): List<DeveloperReportModel>

    /**
     * The change* calls identify the account by a field named phoneNumber, not phone as the other
     * calls do.
     */
    @FormUrlEncoded
    @POST("changefirstname.php")
    suspend fun changeFirstName(
        @Field("newName") newFirstName: String,
        @Field("phoneNumber") phoneNumber: String
    ): UpdateStatus

    @FormUrlEncoded
    @POST("changelastname.php")
    suspend fun changeLastName(
        @Field("newLastName") newLastName: String,
        @Field("phoneNumber") phoneNumber: String
    ): UpdateStatus

    @FormUrlEncoded
    @POST("changeusername.php")
    suspend fun changeUserName(
        @Field("newUserName") newUserName: String,
        @Field("phoneNumber") phoneNumber: String
    ): UpdateStatus

    /**
     * The field key is payLoad with a capital L, unlike payload in the other calls, and the server
     * key must match it exactly.
     */
    @FormUrlEncoded
    @POST("resetpayload.php")
    suspend fun resetPayload(
        @Field("pass") pass: String,
        @Field("userName") userName: String,
        @Field("payLoad") payLoad: String
    ): ReturnStatus

    /**
     * Sends the number in a field named number, as the send calls do, rather than phone.
     */
    @FormUrlEncoded
    @POST("checkReceivedSms.php")
    suspend fun checkReceivedSms(@Field("number") number: String): List<SmsModel>

    /**
     * The id is sent as a String here, while the chat and report calls take Int ids.
     */
    @FormUrlEncoded
    @POST("coins.php")
    suspend fun getCoins(
        @Field("id") id: String,
    ): Coins

    /**
     * time is sent as a string and coins as an Int, and the reply is parsed as Coins, the same as
     * getCoins.
     */
    @FormUrlEncoded
    @POST("update-coins.php")
    suspend fun updateCoins(
        @Field("id") id: String,
        @Field("time") time: String,
        @Field("coins") coins: Int
    ): Coins
}
