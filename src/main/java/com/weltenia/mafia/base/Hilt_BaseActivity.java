/*
 * Wires Hilt dependency injection into an activity's creation. The constructor registers a
 * listener, and once the activity's context becomes available, inject runs a single time. That run
 * fetches the generated component from a lazily built ActivityComponentManager, casts it to
 * BaseActivity_GeneratedInjector and injects this activity as a BaseActivity. The default
 * ViewModel factory is also replaced by Hilt's activity factory.
 */
package com.weltenia.mafia.base;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BaseActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
  /**
   * volatile makes the unsynchronized first null check in componentManager see a fully built
   * manager published by another thread.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guards inject so that later calls skip the component lookup and do not inject a second time.
   */
  public boolean injected = false;

  public Hilt_BaseActivity() {
    _initHiltInternal();
  }

  public final void _initHiltInternal() {
    // The listener fires when ComponentActivity reports its context, so injection happens before
    // code that runs after that point reads injected fields.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * componentManager calls this at most once per activity, inside the lock, so an override only
   * needs to build a manager.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  // Lazily created once, guarded by double-checked locking.
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    // The flag is set before injecting, so any later call to inject returns without doing
    // anything.
    if (!injected) {
      injected = true;
      ((BaseActivity_GeneratedInjector) generatedComponent()).injectBaseActivity(UnsafeCasts.<BaseActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the framework's default factory in Hilt's activity factory, which serves Hilt-enabled
    // view models and hands other requests to the wrapped default.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
