/*
 * Provides static setters that write each dependency straight into the matching field of a
 * MyApplication instance: the database, API service, settings list, preferences editor and phone
 * string. Each method takes the target instance and one value and assigns it with no check, so a
 * null passed in is stored as null. No call depends on another, so they may run in any order.
 * allSettings is a raw ArrayList, so its element type is not checked here.
 */
package com.weltenia.mafia;

import android.content.SharedPreferences;

import com.weltenia.mafia.repository.ApiService;
import com.weltenia.mafia.repository.database.MafiaDataBase;

import java.util.ArrayList;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class MyApplication_MembersInjector {
  public static void injectDb(MyApplication instance, MafiaDataBase db) {
    instance.db = db;
  }

  public static void injectApiService(MyApplication instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectAllSettings(MyApplication instance, ArrayList allSettings) {
    instance.allSettings = allSettings;
  }

  public static void injectEditor(MyApplication instance, SharedPreferences.Editor editor) {
    instance.editor = editor;
  }

  public static void injectPhone(MyApplication instance, String phone) {
    instance.phone = phone;
  }
}
