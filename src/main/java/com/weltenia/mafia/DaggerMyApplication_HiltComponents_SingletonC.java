/*
 * Builds and hands out the app's objects in four nested scopes: one singleton component created
 * from an ApplicationContextModule, activity-retained components made from it, activity components
 * made from those, and view-model components made from activity components. Each child scope keeps
 * references to its parents and pulls shared objects from the SingletonCImpl, such as the
 * database, ApiService and SharedPreferences. Those objects are wrapped in DoubleCheck, so each is
 * built once on first use and then reused. View models are built on demand by int-keyed
 * SwitchingProvider instances, which the activity scope exposes through a name-keyed map and a key
 * set. Calls must follow this order: builder(), applicationContextModule(...), build(), then
 * retainedComponentBuilder(), activityComponentBuilder() and a ViewModelCBuilder.
 */
package com.weltenia.mafia;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.weltenia.mafia.base.BaseActivity;
import com.weltenia.mafia.base.BaseViewModel;
import com.weltenia.mafia.base.BaseViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.di.AppModule_ProvideAllSettingsFactory;
import com.weltenia.mafia.di.AppModule_ProvideApiServiceFactory;
import com.weltenia.mafia.di.AppModule_ProvideDatabaseFactory;
import com.weltenia.mafia.di.AppModule_ProvideEditorFactory;
import com.weltenia.mafia.di.AppModule_ProvidePayloadFactory;
import com.weltenia.mafia.di.AppModule_ProvidePhoneFactory;
import com.weltenia.mafia.di.AppModule_ProvideRetrofitFactory;
import com.weltenia.mafia.di.AppModule_ProvideSaverLoaderFactory;
import com.weltenia.mafia.di.AppModule_ProvideSharedPreferencesFactory;
import com.weltenia.mafia.helper.SaverLoader;
import com.weltenia.mafia.repository.ApiService;
import com.weltenia.mafia.repository.database.MafiaDataBase;
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.BackToGameViewModel;
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.BackToGameViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.DayAndNightManagerActivityViewModel;
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.DayAndNightManagerActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel;
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitScreenViewModel;
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitScreenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.GameReportViewModel;
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.GameReportViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ReportScreenViewModel;
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ReportScreenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.SilentScreenViewModel;
import com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.SilentScreenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.ui.activities.gameDesignActivity.GameDesignActivityViewModel;
import com.weltenia.mafia.ui.activities.gameDesignActivity.GameDesignActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.ui.activities.groupActivity.GroupActivityViewModel;
import com.weltenia.mafia.ui.activities.groupActivity.GroupActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.ui.activities.loginActivity.ForgotViewModel;
import com.weltenia.mafia.ui.activities.loginActivity.ForgotViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.ui.activities.loginActivity.LoginActivityViewModel;
import com.weltenia.mafia.ui.activities.loginActivity.LoginActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.ui.activities.loginActivity.LoginViewModel;
import com.weltenia.mafia.ui.activities.loginActivity.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.ui.activities.loginActivity.SignupViewModel;
import com.weltenia.mafia.ui.activities.loginActivity.SignupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.ui.activities.startupActivity.ProfileScreenViewModel;
import com.weltenia.mafia.ui.activities.startupActivity.ProfileScreenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.ui.activities.startupActivity.PurchasedViewModel;
import com.weltenia.mafia.ui.activities.startupActivity.PurchasedViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.ui.activities.startupActivity.StartupActivityViewModel;
import com.weltenia.mafia.ui.activities.startupActivity.StartupActivityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.ui.activities.startupActivity.UpdateScreenViewModel;
import com.weltenia.mafia.ui.activities.startupActivity.UpdateScreenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.weltenia.mafia.viewModels.MultiPurchaseScreenViewModel;
import com.weltenia.mafia.viewModels.MultiPurchaseScreenViewModel_HiltModules_KeyModule_ProvideFactory;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Holds only a static factory method and static nested classes, so it serves as a namespace and is
 * never itself instantiated.
 */
public abstract class DaggerMyApplication_HiltComponents_SingletonC {
  /**
   * Returns a fresh Builder on every call; nothing is shared between builders.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single required input, the ApplicationContextModule, before the singleton
   * component can be created.
   */
  public static final class Builder {
    /**
     * Stays null until the setter below is called, which build() checks for.
     */
    public ApplicationContextModule applicationContextModule;

    /**
     * checkNotNull rejects a null module at once, so the failure surfaces here rather than later
     * at build(). A second call replaces the earlier module, and returning this allows chaining.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public MyApplication_HiltComponents.SingletonC build() {
      // Throws IllegalStateException if the module was never set. Every build() creates a new
      // SingletonCImpl with its own DoubleCheck providers, so two builds give two independent
      // graphs, each with its own database and preferences objects.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Needs no inputs beyond the singleton component it was created from, so it has no setters.
   */
  public static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public MyApplication_HiltComponents.ActivityRetainedC build() {
      // Each call yields a new retained component with its own cached lifecycle object, while all
      // of them share the same singleton component.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Requires the Activity to be set before build(). The two parent components are fixed at
   * construction by ActivityRetainedCImpl.activityComponentBuilder().
   */
  public static final class ActivityCBuilder implements ActivityComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public Activity activity;

    public ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity fails here through checkNotNull instead of producing a half-built
      // component.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity(...) was not called first.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Both the SavedStateHandle and the ViewModelLifecycle must be supplied before build(); each
   * setter rejects null.
   */
  public static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public SavedStateHandle savedStateHandle;

    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewModelC build() {
      // The checks run in this order, so when both inputs are missing the error names
      // SavedStateHandle first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * One instance is created per ViewModelCBuilder.build(). It holds one provider per view-model
   * class, 19 in all. None is wrapped in DoubleCheck, so each get() constructs a new view model.
   */
  public static final class ViewModelCImpl extends MyApplication_HiltComponents.ViewModelC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * A field initializer runs before the constructor body, so this self-reference is already set
     * when initialize() passes it to each SwitchingProvider.
     */
    public final ViewModelCImpl viewModelCImpl = this;

    public Provider<BackToGameViewModel> backToGameViewModelProvider;

    public Provider<BaseViewModel> baseViewModelProvider;

    public Provider<DayAndNightManagerActivityViewModel> dayAndNightManagerActivityViewModelProvider;

    public Provider<ExitProgressViewmodel> exitProgressViewmodelProvider;

    public Provider<ExitScreenViewModel> exitScreenViewModelProvider;

    public Provider<ForgotViewModel> forgotViewModelProvider;

    public Provider<GameDesignActivityViewModel> gameDesignActivityViewModelProvider;

    public Provider<GameReportViewModel> gameReportViewModelProvider;

    public Provider<GroupActivityViewModel> groupActivityViewModelProvider;

    public Provider<LoginActivityViewModel> loginActivityViewModelProvider;

    public Provider<LoginViewModel> loginViewModelProvider;

    public Provider<MultiPurchaseScreenViewModel> multiPurchaseScreenViewModelProvider;

    public Provider<ProfileScreenViewModel> profileScreenViewModelProvider;

    public Provider<PurchasedViewModel> purchasedViewModelProvider;

    public Provider<ReportScreenViewModel> reportScreenViewModelProvider;

    public Provider<SignupViewModel> signupViewModelProvider;

    public Provider<SilentScreenViewModel> silentScreenViewModelProvider;

    public Provider<StartupActivityViewModel> startupActivityViewModelProvider;

    public Provider<UpdateScreenViewModel> updateScreenViewModelProvider;

    /**
     * The parent references must be assigned before initialize() runs, because the providers
     * capture the current field values. Calling initialize() earlier would hand them null parents.
     */
    public ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Creating a provider builds nothing; it only records an id. Each id here must match the case
     * label in SwitchingProvider.get() for the same type. For example, id 10 must map to
     * LoginViewModel in both places, or the wrong class would be returned under this field's type.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.backToGameViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.baseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.dayAndNightManagerActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.exitProgressViewmodelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.exitScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.forgotViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.gameDesignActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.gameReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.groupActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.loginActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.multiPurchaseScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.profileScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.purchasedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.reportScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.signupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.silentScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.startupActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.updateScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
    }

    /**
     * Maps each view model's fully qualified class name to its provider. The raw Provider casts
     * widen Provider<X> to Provider<ViewModel>. The expected size of 19 matches the entry count,
     * and a duplicate key would make ImmutableMap's build() throw. Looking up a name that is not a
     * key yields null from Map.get.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(19)
          .put("com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.BackToGameViewModel", ((Provider) backToGameViewModelProvider))
          .put("com.weltenia.mafia.base.BaseViewModel", ((Provider) baseViewModelProvider))
          .put("com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.DayAndNightManagerActivityViewModel", ((Provider) dayAndNightManagerActivityViewModelProvider))
          .put("com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel", ((Provider) exitProgressViewmodelProvider))
          .put("com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitScreenViewModel", ((Provider) exitScreenViewModelProvider))
          .put("com.weltenia.mafia.ui.activities.loginActivity.ForgotViewModel", ((Provider) forgotViewModelProvider))
          .put("com.weltenia.mafia.ui.activities.gameDesignActivity.GameDesignActivityViewModel", ((Provider) gameDesignActivityViewModelProvider))
          .put("com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.GameReportViewModel", ((Provider) gameReportViewModelProvider))
          .put("com.weltenia.mafia.ui.activities.groupActivity.GroupActivityViewModel", ((Provider) groupActivityViewModelProvider))
          .put("com.weltenia.mafia.ui.activities.loginActivity.LoginActivityViewModel", ((Provider) loginActivityViewModelProvider))
          .put("com.weltenia.mafia.ui.activities.loginActivity.LoginViewModel", ((Provider) loginViewModelProvider))
          .put("com.weltenia.mafia.viewModels.MultiPurchaseScreenViewModel", ((Provider) multiPurchaseScreenViewModelProvider))
          .put("com.weltenia.mafia.ui.activities.startupActivity.ProfileScreenViewModel", ((Provider) profileScreenViewModelProvider))
          .put("com.weltenia.mafia.ui.activities.startupActivity.PurchasedViewModel", ((Provider) purchasedViewModelProvider))
          .put("com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ReportScreenViewModel", ((Provider) reportScreenViewModelProvider))
          .put("com.weltenia.mafia.ui.activities.loginActivity.SignupViewModel", ((Provider) signupViewModelProvider))
          .put("com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.SilentScreenViewModel", ((Provider) silentScreenViewModelProvider))
          .put("com.weltenia.mafia.ui.activities.startupActivity.StartupActivityViewModel", ((Provider) startupActivityViewModelProvider))
          .put("com.weltenia.mafia.ui.activities.startupActivity.UpdateScreenViewModel", ((Provider) updateScreenViewModelProvider))
          .build();
    }

    /**
     * A single class serves all 19 view models by switching on id, instead of one provider class
     * per type. It carries all three scope references, but every case shown reads only
     * singletonCImpl.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final ViewModelCImpl viewModelCImpl;

      /**
       * Assigned once in initialize(); valid values are 0 through 18.
       */
      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.BackToGameViewModel 
          return (T) new BackToGameViewModel();

          case 1: // com.weltenia.mafia.base.BaseViewModel 
          return (T) new BaseViewModel();

          case 2: // com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.DayAndNightManagerActivityViewModel 
          // Java evaluates arguments left to right. On first use the database is created by the
          // first argument, and saverLoader() then wraps that same cached database instead of
          // triggering a second build.
          return (T) new DayAndNightManagerActivityViewModel(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.saverLoader(), singletonCImpl.provideApiServiceProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.namedString());

          case 3: // com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitProgressViewmodel 
          return (T) new ExitProgressViewmodel();

          case 4: // com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ExitScreenViewModel 
          return (T) new ExitScreenViewModel();

          case 5: // com.weltenia.mafia.ui.activities.loginActivity.ForgotViewModel 
          return (T) new ForgotViewModel(singletonCImpl.provideApiServiceProvider.get());

          case 6: // com.weltenia.mafia.ui.activities.gameDesignActivity.GameDesignActivityViewModel 
          return (T) new GameDesignActivityViewModel(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.namedString(), singletonCImpl.provideApiServiceProvider.get());

          case 7: // com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.GameReportViewModel 
          return (T) new GameReportViewModel();

          case 8: // com.weltenia.mafia.ui.activities.groupActivity.GroupActivityViewModel 
          return (T) new GroupActivityViewModel(singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.namedString(), singletonCImpl.provideApiServiceProvider.get());

          case 9: // com.weltenia.mafia.ui.activities.loginActivity.LoginActivityViewModel 
          return (T) new LoginActivityViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideSharedPreferencesProvider.get());

          case 10: // com.weltenia.mafia.ui.activities.loginActivity.LoginViewModel 
          // The editor comes from the single cached SharedPreferences, while namedString2() is
          // derived from the Application and does not read preferences at all.
          return (T) new LoginViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideEditorProvider.get(), singletonCImpl.namedString2());

          case 11: // com.weltenia.mafia.viewModels.MultiPurchaseScreenViewModel 
          return (T) new MultiPurchaseScreenViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.namedString(), singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.provideSharedPreferencesProvider.get());

          case 12: // com.weltenia.mafia.ui.activities.startupActivity.ProfileScreenViewModel 
          // The preferences object and the editor share one SharedPreferences instance. If the
          // second argument creates it, the editor provider in the third argument reuses it.
          return (T) new ProfileScreenViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideEditorProvider.get(), singletonCImpl.namedString2());

          case 13: // com.weltenia.mafia.ui.activities.startupActivity.PurchasedViewModel 
          return (T) new PurchasedViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.namedString());

          case 14: // com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.ReportScreenViewModel 
          return (T) new ReportScreenViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.namedString(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.saverLoader());

          case 15: // com.weltenia.mafia.ui.activities.loginActivity.SignupViewModel 
          return (T) new SignupViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.namedString2());

          case 16: // com.weltenia.mafia.ui.activities.dayAndNightManagerActivity.SilentScreenViewModel 
          return (T) new SilentScreenViewModel();

          case 17: // com.weltenia.mafia.ui.activities.startupActivity.StartupActivityViewModel 
          // Takes eight dependencies, in the constructor's parameter order. The Application is
          // read straight from the module on each call and is not cached by a provider here.
          return (T) new StartupActivityViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.provideSharedPreferencesProvider.get(), singletonCImpl.provideEditorProvider.get(), singletonCImpl.provideDatabaseProvider.get(), singletonCImpl.saverLoader(), singletonCImpl.namedString(), singletonCImpl.namedString2(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 18: // com.weltenia.mafia.ui.activities.startupActivity.UpdateScreenViewModel 
          return (T) new UpdateScreenViewModel(singletonCImpl.provideApiServiceProvider.get(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          // An id outside 0 through 18 throws AssertionError carrying the bad id, since no view
          // model is mapped to it.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One instance exists per activity. It injects nothing into the activity itself and serves as
   * the source of view-model keys, view-model builders and the factory combining them.
   */
  public static final class ActivityCImpl extends MyApplication_HiltComponents.ActivityC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * A self-reference kept for symmetry with the other components; no code here reads it.
     */
    public final ActivityCImpl activityCImpl = this;

    public ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Assigns no fields, so BaseActivity receives no members from this component.
     */
    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the key set with a fresh ViewModelCBuilder. The factory uses the set to recognise
      // which view-model class names this graph can build, and uses the builder to make the
      // view-model component that supplies them.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Lists the 19 keys from the per-class key factories. ImmutableSet.of drops duplicate values
      // instead of failing.
      return ImmutableSet.<String>of(BackToGameViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BaseViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DayAndNightManagerActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ExitProgressViewmodel_HiltModules_KeyModule_ProvideFactory.provide(), ExitScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ForgotViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GameDesignActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GameReportViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GroupActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MultiPurchaseScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ProfileScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PurchasedViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ReportScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SignupViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SilentScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StartupActivityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UpdateScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    /**
     * Returns a new builder on every call. The caller must still supply a SavedStateHandle and
     * ViewModelLifecycle before build().
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }
  }

  /**
   * Sits between the singleton and activity scopes and owns one lazily created
   * ActivityRetainedLifecycle object.
   */
  public static final class ActivityRetainedCImpl extends MyApplication_HiltComponents.ActivityRetainedC {
    public final SingletonCImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl = this;

    public Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * singletonCImpl is assigned before initialize() so the provider it creates captures a
     * non-null parent.
     */
    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    public final void initialize() {
      // DoubleCheck.provider caches the result with double-checked locking. The first get() runs
      // case 0 of the SwitchingProvider below, and every later get() returns that same object.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity component built from here shares this retained component and its single
      // lifecycle object.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Returns the same instance on every call for this component; separate retained components
     * each hold their own.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Switches on id like the other providers, but only id 0 is defined at this scope.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final ActivityRetainedCImpl activityRetainedCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Created once per Builder.build(). It owns six cached providers and three uncached helper
   * methods that all child scopes draw from.
   */
  public static final class SingletonCImpl extends MyApplication_HiltComponents.SingletonC {
    public final ApplicationContextModule applicationContextModule;

    /**
     * Passed into every SwitchingProvider so they can reach sibling providers and the module when
     * get() runs.
     */
    public final SingletonCImpl singletonCImpl = this;

    public Provider<MafiaDataBase> provideDatabaseProvider;

    public Provider<Retrofit> provideRetrofitProvider;

    public Provider<ApiService> provideApiServiceProvider;

    /**
     * Uses the raw ArrayList type, so callers receive it unparameterised and unchecked.
     */
    public Provider<ArrayList> provideAllSettingsProvider;

    public Provider<SharedPreferences.Editor> provideEditorProvider;

    public Provider<SharedPreferences> provideSharedPreferencesProvider;

    /**
     * The module must be stored before any provider's get() runs, because cases 0 and 5 read
     * singletonCImpl.applicationContextModule at that time.
     */
    public SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Recomputed on every call rather than cached. Only the SharedPreferences it reads from is
     * shared, because that provider is wrapped in DoubleCheck.
     */
    public final String namedString() {
      return AppModule_ProvidePhoneFactory.providePhone(provideSharedPreferencesProvider.get());
    }

    /**
     * Builds a new SaverLoader on each call, always wrapping the single cached database.
     */
    public final SaverLoader saverLoader() {
      return AppModule_ProvideSaverLoaderFactory.provideSaverLoader(provideDatabaseProvider.get());
    }

    /**
     * Recomputed on every call from the Application taken from the module; no preference data is
     * involved.
     */
    public final String namedString2() {
      return AppModule_ProvidePayloadFactory.providePayload(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
    }

    /**
     * The assignment order does not matter, because each provider resolves its dependencies only
     * when get() is called. ApiService (id 1) is assigned after Retrofit (id 2), and the editor
     * after SharedPreferences, yet either order would work. What matters is that each id matches
     * its case label.
     */
    @SuppressWarnings("unchecked")
    public final void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.provideDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<MafiaDataBase>(singletonCImpl, 0));
      this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 2));
      this.provideApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonCImpl, 1));
      this.provideAllSettingsProvider = DoubleCheck.provider(new SwitchingProvider<ArrayList>(singletonCImpl, 3));
      this.provideSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(singletonCImpl, 5));
      this.provideEditorProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferences.Editor>(singletonCImpl, 4));
    }

    @Override
    public void injectMyApplication(MyApplication myApplication) {
      // Delegates to the method that returns the instance, so both forms share one injection path.
      injectMyApplication2(myApplication);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Sets five members on the application in this order: database, ApiService, settings list,
     * editor and phone string. On first use, the ApiService step builds Retrofit and the editor
     * step builds SharedPreferences, which namedString() then reuses. The same application object
     * is returned.
     */
    public final MyApplication injectMyApplication2(MyApplication instance) {
      MyApplication_MembersInjector.injectDb(instance, provideDatabaseProvider.get());
      MyApplication_MembersInjector.injectApiService(instance, provideApiServiceProvider.get());
      MyApplication_MembersInjector.injectAllSettings(instance, provideAllSettingsProvider.get());
      MyApplication_MembersInjector.injectEditor(instance, provideEditorProvider.get());
      MyApplication_MembersInjector.injectPhone(instance, namedString());
      return instance;
    }

    /**
     * Builds the singleton-scope objects by id, 0 through 5. Each instance is used only behind a
     * DoubleCheck wrapper, so every case runs at most once per SingletonCImpl.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final SingletonCImpl singletonCImpl;

      public final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.weltenia.mafia.repository.database.MafiaDataBase 
          return (T) AppModule_ProvideDatabaseFactory.provideDatabase(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          case 1: // com.weltenia.mafia.repository.ApiService 
          // Reaches Retrofit through its cached field, so every ApiService request shares one
          // Retrofit built by case 2.
          return (T) AppModule_ProvideApiServiceFactory.provideApiService(singletonCImpl.provideRetrofitProvider.get());

          case 2: // retrofit2.Retrofit 
          return (T) AppModule_ProvideRetrofitFactory.provideRetrofit();

          case 3: // java.util.ArrayList 
          return (T) AppModule_ProvideAllSettingsFactory.provideAllSettings();

          case 4: // android.content.SharedPreferences.Editor 
          return (T) AppModule_ProvideEditorFactory.provideEditor(singletonCImpl.provideSharedPreferencesProvider.get());

          case 5: // android.content.SharedPreferences 
          return (T) AppModule_ProvideSharedPreferencesFactory.provideSharedPreferences(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule));

          // Any id other than 0 through 5 throws AssertionError with the id, since no singleton is
          // mapped to it.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
