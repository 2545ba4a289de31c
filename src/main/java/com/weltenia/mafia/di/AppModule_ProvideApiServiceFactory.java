/*
 * Builds the ApiService by handing the given Retrofit to AppModule.INSTANCE.provideApiService. The
 * result passes Dagger's null check, so a null return becomes a NullPointerException.
 */
package com.weltenia.mafia.di;

import com.weltenia.mafia.repository.ApiService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public abstract class AppModule_ProvideApiServiceFactory implements Provider {
  public static ApiService provideApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApiService(retrofit));
  }
}
