/*
 * Builds the MafiaDataBase from the Application through AppModule.INSTANCE.provideDatabase.
 * Dagger's Preconditions check turns a null result into a NullPointerException.
 */
package com.weltenia.mafia.di;

import android.app.Application;

import com.weltenia.mafia.repository.database.MafiaDataBase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class AppModule_ProvideDatabaseFactory implements Provider {
  public static MafiaDataBase provideDatabase(Application app) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideDatabase(app));
  }
}
