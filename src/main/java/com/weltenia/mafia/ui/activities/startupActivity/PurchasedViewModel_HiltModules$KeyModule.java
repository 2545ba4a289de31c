/*
 * Supplies the fully qualified PurchasedViewModel class name as a constant key string.
 */
package com.weltenia.mafia.ui.activities.startupActivity;

public abstract class PurchasedViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.weltenia.mafia.ui.activities.startupActivity.PurchasedViewModel";
  }
}
