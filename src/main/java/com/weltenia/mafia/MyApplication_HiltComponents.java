/*
 * Declares the injection scopes as abstract classes, each gathering the injector and entry-point
 * interfaces its scope must serve. The singleton scope hands out the retained-activity builder,
 * the retained scope hands out the activity builder, and the activity scope reaches view-model
 * factories, so objects are reached in that order from the application down.
 */
package com.weltenia.mafia;

import com.weltenia.mafia.base.BaseActivity_GeneratedInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component classes Dagger implements in DaggerMyApplication_HiltComponents_SingletonC, nested in
 * one outer class as Hilt generates them.
 */
public final class MyApplication_HiltComponents {
  /**
   * Only a holder for the nested types, so it is never instantiated.
   */
  private MyApplication_HiltComponents() {
  }

  /**
   * Hilt_MyApplication casts this scope to MyApplication_GeneratedInjector to inject the
   * application in onCreate.
   */
  public abstract static class SingletonC implements MyApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      GeneratedComponent {
  }

  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
  }

  /**
   * Injects BaseActivity and supplies the default view-model factories for its screens.
   */
  public abstract static class ActivityC implements BaseActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      GeneratedComponent {
  }

  /**
   * Holds the view-model factories that HiltViewModelFactory looks up.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
  }
}
