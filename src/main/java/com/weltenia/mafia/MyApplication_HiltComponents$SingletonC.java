package com.weltenia.mafia;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * This must implement MyApplication_GeneratedInjector, because the application is injected through
 * that cast.
 */
public abstract class MyApplication_HiltComponents$SingletonC implements MyApplication_GeneratedInjector,
    ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint,
    GeneratedComponent {
}
