/*
 * Obtains the payload string from the Application through AppModule.INSTANCE.providePayload.
 * Dagger's null check throws rather than return null.
 */
package com.weltenia.mafia.di;

import android.app.Application;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class AppModule_ProvidePayloadFactory implements Provider {
  public static String providePayload(Application app) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePayload(app));
  }
}
