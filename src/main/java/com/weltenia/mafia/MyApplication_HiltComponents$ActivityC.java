package com.weltenia.mafia;

import com.weltenia.mafia.base.BaseActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Hilt_BaseActivity.inject casts this component to BaseActivity_GeneratedInjector. Removing that
 * interface makes the cast throw ClassCastException.
 */
public abstract class MyApplication_HiltComponents$ActivityC implements BaseActivity_GeneratedInjector,
    ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    GeneratedComponent {
}
