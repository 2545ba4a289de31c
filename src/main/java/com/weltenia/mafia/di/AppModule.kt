/*
 * Hilt module in the singleton component that supplies app-wide objects: a device payload string,
 * the "MafiaBazi" preferences with one shared editor and a stored phone string, settings, a
 * Retrofit client with the ApiService built on it, and the database with a SaverLoader over it.
 * Editor and Phone depend on the named preferences, ApiService on Retrofit, and SaverLoader on the
 * database. Every provider is @Singleton, so each value is made once. For example, Phone is read
 * once and does not reflect later writes to "phone".
 */
package com.weltenia.mafia.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings

import com.weltenia.mafia.helper.SaverLoader
import com.weltenia.mafia.repository.ApiService
import com.weltenia.mafia.repository.database.MafiaDataBase
import com.weltenia.mafia.shared.AllSettings

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Singleton
    @Provides
    @Named("Payload")
    fun providePayload(app: Application): String {
        // Joins manufacturer, model and ANDROID_ID with " - ", giving a string shaped like "Maker
        // - Model - id".
        return Build.MANUFACTURER + " - " + Build.MODEL + " - " + Settings.Secure.getString(
            app.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    @Singleton
    @Provides
    @Named("SharedPreferences")
    fun provideSharedPreferences(app: Application): SharedPreferences {
        return app.getSharedPreferences(
            "MafiaBazi",
            Context.MODE_PRIVATE
        )
    }

    @Singleton
    @Provides
    @Named("Editor")
    fun provideEditor(@Named("SharedPreferences") sharedPreferences: SharedPreferences): SharedPreferences.Editor {
        // Every injection point gets this same Editor, so edits from different callers pile up in
        // one editor until it is applied or committed.
        return sharedPreferences.edit()
    }

    @Singleton
    @Provides
    @Named("Phone")
    fun providePhone(@Named("SharedPreferences") sharedPreferences: SharedPreferences): String {
        // A missing key returns the "" default, so the non-null assertion holds in that case.
        return sharedPreferences.getString("phone", "")!!
    }

    /**
     * Takes the settings from the AllSettings singleton once, when this provider first runs.
     */
    @Singleton
    @Provides
    @Named("AllSettings")
    fun provideAllSettings() = AllSettings.getInstance().settings


    @Singleton
    @Provides
    fun provideRetrofit(): Retrofit {
        val client = OkHttpClient.Builder()
            .apply {
                // Read, connect and write timeouts are all 20 seconds.
                readTimeout(20, TimeUnit.SECONDS)
                connectTimeout(20, TimeUnit.SECONDS)
                writeTimeout(20, TimeUnit.SECONDS)
            }.build()

        // The RxJava3 adapter lets ApiService methods return RxJava types, and Gson converts
        // request and response bodies.
        return Retrofit.Builder()
            .baseUrl(backendUrl())
            .client(client)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * The backend's base URL: the system property "mafia.backend.url" when it is set (the start
     * command and the tests point it at the stand-in server in stubs/backend), else the app's own.
     */
    fun backendUrl(): String = System.getProperty("mafia.backend.url") ?: "https://backend.example"

    @Singleton
    @Provides
    fun provideApiService(retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }



    @Singleton
    @Provides
    fun provideDatabase(app: Application): MafiaDataBase {
        return MafiaDataBase.getInstance(app)
    }

    @Singleton
    @Provides
    fun provideSaverLoader(db: MafiaDataBase): SaverLoader {
        return SaverLoader(db)
    }

}
