/*
 * Returns BackToGameViewModel's fully qualified name as a fixed string, stale if that class moves.
 */
package com.weltenia.mafia.ui.activities.dayAndNightManagerActivity;

public abstract class BackToGameViewModel_HiltModules$KeyModule {
  public static String provide() {
    return "com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.BackToGameViewModel";
  }
}
