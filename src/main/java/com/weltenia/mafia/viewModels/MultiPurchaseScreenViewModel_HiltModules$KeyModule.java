/*
 * Supplies the fully qualified MultiPurchaseScreenViewModel class name as a key string.
 */
package com.weltenia.mafia.viewModels;

public abstract class MultiPurchaseScreenViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.weltenia.mafia.viewModels.MultiPurchaseScreenViewModel";
  }
}
