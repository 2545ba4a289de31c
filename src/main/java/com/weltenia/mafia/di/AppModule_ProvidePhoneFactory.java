/*
 * Reads the phone string from the given SharedPreferences through AppModule.INSTANCE.providePhone.
 * A null result fails Dagger's check with NullPointerException.
 */
package com.weltenia.mafia.di;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class AppModule_ProvidePhoneFactory implements Provider {
  public static String providePhone(SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePhone(sharedPreferences));
  }
}
