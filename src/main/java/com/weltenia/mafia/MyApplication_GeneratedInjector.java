/*
 * Declares the method that a generated Dagger component implements to inject dependencies into a
 * MyApplication instance.
 */
package com.weltenia.mafia;

public interface MyApplication_GeneratedInjector {
  void injectMyApplication(MyApplication myApplication);
}
