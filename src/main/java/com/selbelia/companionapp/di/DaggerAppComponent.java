package com.selbelia.companionapp.di;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.quavador.companion.module.wechat.WeChatNotificationService;
import com.quavador.companion.module.wechat.WeChatNotificationService_MembersInjector;
import com.quavador.companion.module.wechat.WechatAccessibilityReceiver;
import com.quavador.companion.module.wechat.WechatAccessibilityReceiver_MembersInjector;
import com.quavador.companion.module.wechat.WechatFragment;
import com.quavador.companion.module.wechat.WechatFragment_MembersInjector;
import com.quavador.companion.module.wechat.WechatFriendListFragment;
import com.quavador.companion.module.wechat.WechatFriendListFragment_MembersInjector;
import com.quavador.companion.module.wechat.WechatListFragment;
import com.quavador.companion.module.wechat.WechatListFragment_MembersInjector;
import com.quavador.companion.module.wechat.repo.AppSettings;
import com.quavador.companion.module.wechat.repo.AppSettings_Factory;
import com.quavador.companion.module.wechat.repo.WechatRepository;
import com.quavador.companion.module.wechat.repo.WechatRepository_Factory;
import com.quavador.companion.module.wechat.repo.source.local.AppDatabase;
import com.quavador.companion.module.wechat.viewmodel.DiViewModelFactory;
import com.quavador.companion.module.wechat.viewmodel.DiViewModelFactory_Factory;
import com.quavador.companion.module.wechat.viewmodel.WechatListViewModel;
import com.quavador.companion.module.wechat.viewmodel.WechatListViewModel_Factory;
import com.selbelia.companionapp.AppApplication;
import com.selbelia.companionapp.AppApplication_MembersInjector;
import com.selbelia.companionapp.ForegroundService;
import com.selbelia.companionapp.ForegroundService_MembersInjector;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.activity.MainActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Wires the application graph: one instance of this component holds the scoped objects, and every
 * activity, fragment, service and receiver listed in the injector map gets its fields from it.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<AppApplication> seedInstanceProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() calls the module method again instead of reusing a
   * cached result.
   */
  private AppModule_ProvideApplicationFactory provideApplicationProvider;

  private Provider<ActivityBuilder_UiMainAcivityInjector.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<ActivityBuilder_WechatFragmentInjector.WechatFragmentSubcomponent.Builder>
      wechatFragmentSubcomponentBuilderProvider;

  private Provider<ActivityBuilder_WechatListFragmentInjector.WechatListFragmentSubcomponent.Builder>
      wechatListFragmentSubcomponentBuilderProvider;

  private Provider<ActivityBuilder_WechatFriendListFragmentInjector.WechatFriendListFragmentSubcomponent.Builder>
      wechatFriendListFragmentSubcomponentBuilderProvider;

  private Provider<ActivityBuilder_WeChatNotificationServiceInjector.WeChatNotificationServiceSubcomponent.Builder>
      weChatNotificationServiceSubcomponentBuilderProvider;

  private Provider<ActivityBuilder_ForegroundServiceInjector.ForegroundServiceSubcomponent.Builder>
      foregroundServiceSubcomponentBuilderProvider;

  private Provider<ActivityBuilder_WechatAccessibilityReceiverInjector.WechatAccessibilityReceiverSubcomponent.Builder>
      wechatAccessibilityReceiverSubcomponentBuilderProvider;

  private Provider<OkHttpClient> provideHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<AppSettings> appSettingsProvider;

  private Provider<AppDatabase> provideDatabaseProvider;

  /**
   * The three DAO factories are unscoped. Each get() asks the module for a new DAO from the single
   * cached database.
   */
  private DatabaseModule_ProviderWechatMsgDaoFactory providerWechatMsgDaoProvider;

  private DatabaseModule_ProviderWechatFriendDaoFactory providerWechatFriendDaoProvider;

  private DatabaseModule_ProviderWechatFriendUploadDaoFactory providerWechatFriendUploadDaoProvider;

  private Provider<Executor> provideExecutorProvider;

  private Provider<WechatRepository> wechatRepositoryProvider;

  private Provider<WechatListViewModel> wechatListViewModelProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<DiViewModelFactory> diViewModelFactoryProvider;

  /**
   * Private; the only way in is builder(), which makes sure the application instance is set and
   * the modules are filled first.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new map on every call, so one application injection builds it six times. The raw
   * (Provider) casts are needed because Java generics are invariant. A Provider of a specific
   * subcomponent builder is not a Provider<AndroidInjector.Factory<?>>, even when the builder is
   * such a factory. Seven keys, sized to match newMapBuilder(7). If you add a class here, also add
   * its builder provider in initialize().
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(7)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
        .put(WechatFragment.class, (Provider) wechatFragmentSubcomponentBuilderProvider)
        .put(WechatListFragment.class, (Provider) wechatListFragmentSubcomponentBuilderProvider)
        .put(
            WechatFriendListFragment.class,
            (Provider) wechatFriendListFragmentSubcomponentBuilderProvider)
        .put(
            WeChatNotificationService.class,
            (Provider) weChatNotificationServiceSubcomponentBuilderProvider)
        .put(
            ForegroundService.class, (Provider) foregroundServiceSubcomponentBuilderProvider)
        .put(
            WechatAccessibilityReceiver.class,
            (Provider) wechatAccessibilityReceiverSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Every dispatching injector below gets the same seven-entry class map, whatever its own type.
   * Only the class-keyed map is filled; the other three are empty. So an instance can only be
   * injected if its class is one of the seven keys.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>emptyMap(),
        Collections.<String, Provider<AndroidInjector.Factory<? extends Activity>>>emptyMap());
  }

  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>emptyMap(),
        Collections.<String, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>emptyMap());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap(),
        Collections.<String, Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap());
  }

  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>emptyMap(),
        Collections.<String, Provider<AndroidInjector.Factory<? extends Service>>>emptyMap());
  }

  private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<? extends ContentProvider>, Provider<AndroidInjector.Factory<? extends ContentProvider>>>emptyMap(),
        Collections.<String, Provider<AndroidInjector.Factory<? extends ContentProvider>>>emptyMap());
  }

  /**
   * Injector for support-library fragments, kept separate from the platform Fragment injector
   * above.
   */
  private DispatchingAndroidInjector<android.support.v4.app.Fragment>
      getDispatchingAndroidInjectorOfFragment2() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf(),
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap(),
        Collections.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap(),
        Collections.<String, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>emptyMap());
  }

  /**
   * Assignment order matters. Each create() captures the provider object that the referenced field
   * holds at that moment. If a field is used before it is assigned, null gets captured instead of
   * a later value. For example, provideRetrofitProvider must follow provideHttpClientProvider,
   * which must follow provideApplicationProvider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // These seven anonymous providers depend on no other field. They only construct a new
    // subcomponent builder on each get(), so they can come first.
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<ActivityBuilder_UiMainAcivityInjector.MainActivitySubcomponent.Builder>() {
          @Override
          public ActivityBuilder_UiMainAcivityInjector.MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.wechatFragmentSubcomponentBuilderProvider =
        new Provider<ActivityBuilder_WechatFragmentInjector.WechatFragmentSubcomponent.Builder>() {
          @Override
          public ActivityBuilder_WechatFragmentInjector.WechatFragmentSubcomponent.Builder get() {
            return new WechatFragmentSubcomponentBuilder();
          }
        };
    this.wechatListFragmentSubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_WechatListFragmentInjector.WechatListFragmentSubcomponent.Builder>() {
          @Override
          public ActivityBuilder_WechatListFragmentInjector.WechatListFragmentSubcomponent.Builder
              get() {
            return new WechatListFragmentSubcomponentBuilder();
          }
        };
    this.wechatFriendListFragmentSubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_WechatFriendListFragmentInjector.WechatFriendListFragmentSubcomponent
                .Builder>() {
          @Override
          public ActivityBuilder_WechatFriendListFragmentInjector
                  .WechatFriendListFragmentSubcomponent.Builder
              get() {
            return new WechatFriendListFragmentSubcomponentBuilder();
          }
        };
    this.weChatNotificationServiceSubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_WeChatNotificationServiceInjector
                .WeChatNotificationServiceSubcomponent.Builder>() {
          @Override
          public ActivityBuilder_WeChatNotificationServiceInjector
                  .WeChatNotificationServiceSubcomponent.Builder
              get() {
            return new WeChatNotificationServiceSubcomponentBuilder();
          }
        };
    this.foregroundServiceSubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_ForegroundServiceInjector.ForegroundServiceSubcomponent.Builder>() {
          @Override
          public ActivityBuilder_ForegroundServiceInjector.ForegroundServiceSubcomponent.Builder
              get() {
            return new ForegroundServiceSubcomponentBuilder();
          }
        };
    this.wechatAccessibilityReceiverSubcomponentBuilderProvider =
        new Provider<
            ActivityBuilder_WechatAccessibilityReceiverInjector
                .WechatAccessibilityReceiverSubcomponent.Builder>() {
          @Override
          public ActivityBuilder_WechatAccessibilityReceiverInjector
                  .WechatAccessibilityReceiverSubcomponent.Builder
              get() {
            return new WechatAccessibilityReceiverSubcomponentBuilder();
          }
        };
    // Always returns the one application instance passed to the builder.
    this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
    this.provideApplicationProvider =
        AppModule_ProvideApplicationFactory.create(builder.appModule, seedInstanceProvider);
    // DoubleCheck caches the first result. The HTTP client, Retrofit, settings, database,
    // executor, repository, view model and view-model factory are each built at most once per
    // component and then shared.
    this.provideHttpClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideHttpClientFactory.create(
                builder.appModule, provideApplicationProvider));
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            AppModule_ProvideRetrofitFactory.create(
                builder.appModule, provideHttpClientProvider));
    this.appSettingsProvider =
        DoubleCheck.provider(AppSettings_Factory.create(provideApplicationProvider));
    this.provideDatabaseProvider =
        DoubleCheck.provider(
            DatabaseModule_ProvideDatabaseFactory.create(
                builder.databaseModule, provideApplicationProvider));
    this.providerWechatMsgDaoProvider =
        DatabaseModule_ProviderWechatMsgDaoFactory.create(
            builder.databaseModule, provideDatabaseProvider);
    this.providerWechatFriendDaoProvider =
        DatabaseModule_ProviderWechatFriendDaoFactory.create(
            builder.databaseModule, provideDatabaseProvider);
    this.providerWechatFriendUploadDaoProvider =
        DatabaseModule_ProviderWechatFriendUploadDaoFactory.create(
            builder.databaseModule, provideDatabaseProvider);
    this.provideExecutorProvider =
        DoubleCheck.provider(AppModule_ProvideExecutorFactory.create(builder.appModule));
    // The repository receives the DAO providers, not DAOs. Whether it calls get() once or many
    // times decides how many DAO objects it sees.
    this.wechatRepositoryProvider =
        DoubleCheck.provider(
            WechatRepository_Factory.create(
                providerWechatMsgDaoProvider,
                providerWechatFriendDaoProvider,
                providerWechatFriendUploadDaoProvider,
                provideExecutorProvider));
    // Because this is cached, every fragment that asks the factory for WechatListViewModel gets
    // the same instance for the component's lifetime.
    this.wechatListViewModelProvider =
        DoubleCheck.provider(
            WechatListViewModel_Factory.create(
                appSettingsProvider, wechatRepositoryProvider, provideExecutorProvider));
    // One entry, matching builder(1). The view-model factory can only resolve the classes put
    // here.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
            .put(WechatListViewModel.class, (Provider) wechatListViewModelProvider)
            .build();
    // Receives the map provider, not a map, so the view models are only built when the factory
    // asks for them.
    this.diViewModelFactoryProvider =
        DoubleCheck.provider(
            DiViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(AppApplication appApplication) {
    injectAppApplication(appApplication);
  }

  /**
   * The five platform injectors and the support-fragment injector are set before the application
   * can hand out injections. provideRetrofitProvider.get() here builds Retrofit and, through it,
   * the HTTP client, on the first call.
   */
  private AppApplication injectAppApplication(AppApplication appApplication) {
    DaggerApplication_MembersInjector.injectActivityInjector(
        appApplication, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
        appApplication, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(
        appApplication, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(
        appApplication, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(
        appApplication, getDispatchingAndroidInjectorOfContentProvider());
    // Called once the five injector fields above are already set.
    DaggerApplication_MembersInjector.injectSetInjected(appApplication);
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(
        appApplication, getDispatchingAndroidInjectorOfFragment2());
    AppApplication_MembersInjector.injectRetrofit(appApplication, provideRetrofitProvider.get());
    return appApplication;
  }

  /**
   * Each subcomponent builder below follows the same pattern. seedInstance rejects null with the
   * exception thrown by Preconditions.checkNotNull. build() throws IllegalStateException if
   * seedInstance was never called.
   */
  private final class MainActivitySubcomponentBuilder
      extends ActivityBuilder_UiMainAcivityInjector.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    @Override
    public ActivityBuilder_UiMainAcivityInjector.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Has no state of its own. Everything injected comes from the outer component's providers, so
   * the scoped objects are the ones shared app-wide.
   */
  private final class MainActivitySubcomponentImpl
      implements ActivityBuilder_UiMainAcivityInjector.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    private MainActivity injectMainActivity(MainActivity mainActivity) {
      // The cached AppSettings, the same instance the services below receive.
      MainActivity_MembersInjector.injectAppSettings(
          mainActivity, DaggerAppComponent.this.appSettingsProvider.get());
      return mainActivity;
    }
  }

  private final class WechatFragmentSubcomponentBuilder
      extends ActivityBuilder_WechatFragmentInjector.WechatFragmentSubcomponent.Builder {
    private WechatFragment seedInstance;

    @Override
    public ActivityBuilder_WechatFragmentInjector.WechatFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WechatFragment.class.getCanonicalName() + " must be set");
      }
      return new WechatFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WechatFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class WechatFragmentSubcomponentImpl
      implements ActivityBuilder_WechatFragmentInjector.WechatFragmentSubcomponent {
    private WechatFragmentSubcomponentImpl(WechatFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(WechatFragment fragment) {
      injectWechatFragment(fragment);
    }

    /**
     * All three WeChat fragments receive the same cached DiViewModelFactory, and through it the
     * same cached view model.
     */
    private WechatFragment injectWechatFragment(WechatFragment fragment) {
      WechatFragment_MembersInjector.injectMViewModelProviderFactory(
          fragment, diViewModelFactoryProvider.get());
      return fragment;
    }
  }

  private final class WechatListFragmentSubcomponentBuilder
      extends ActivityBuilder_WechatListFragmentInjector.WechatListFragmentSubcomponent.Builder {
    private WechatListFragment seedInstance;

    @Override
    public ActivityBuilder_WechatListFragmentInjector.WechatListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            WechatListFragment.class.getCanonicalName() + " must be set");
      }
      return new WechatListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WechatListFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class WechatListFragmentSubcomponentImpl
      implements ActivityBuilder_WechatListFragmentInjector.WechatListFragmentSubcomponent {
    private WechatListFragmentSubcomponentImpl(WechatListFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(WechatListFragment fragment) {
      injectWechatListFragment(fragment);
    }

    private WechatListFragment injectWechatListFragment(WechatListFragment fragment) {
      WechatListFragment_MembersInjector.injectMViewModelProviderFactory(
          fragment, diViewModelFactoryProvider.get());
      return fragment;
    }
  }

  private final class WechatFriendListFragmentSubcomponentBuilder
      extends ActivityBuilder_WechatFriendListFragmentInjector.WechatFriendListFragmentSubcomponent
          .Builder {
    private WechatFriendListFragment seedInstance;

    @Override
    public ActivityBuilder_WechatFriendListFragmentInjector.WechatFriendListFragmentSubcomponent
        build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            WechatFriendListFragment.class.getCanonicalName() + " must be set");
      }
      return new WechatFriendListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WechatFriendListFragment seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class WechatFriendListFragmentSubcomponentImpl
      implements ActivityBuilder_WechatFriendListFragmentInjector.WechatFriendListFragmentSubcomponent {
    private WechatFriendListFragmentSubcomponentImpl(
        WechatFriendListFragmentSubcomponentBuilder builder) {}

    @Override
    public void inject(WechatFriendListFragment fragment) {
      injectWechatFriendListFragment(fragment);
    }

    private WechatFriendListFragment injectWechatFriendListFragment(
        WechatFriendListFragment fragment) {
      WechatFriendListFragment_MembersInjector.injectMViewModelProviderFactory(
          fragment, diViewModelFactoryProvider.get());
      return fragment;
    }
  }

  private final class WeChatNotificationServiceSubcomponentBuilder
      extends ActivityBuilder_WeChatNotificationServiceInjector.WeChatNotificationServiceSubcomponent
          .Builder {
    private WeChatNotificationService seedInstance;

    @Override
    public ActivityBuilder_WeChatNotificationServiceInjector.WeChatNotificationServiceSubcomponent
        build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            WeChatNotificationService.class.getCanonicalName() + " must be set");
      }
      return new WeChatNotificationServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WeChatNotificationService seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class WeChatNotificationServiceSubcomponentImpl
      implements ActivityBuilder_WeChatNotificationServiceInjector.WeChatNotificationServiceSubcomponent {
    private WeChatNotificationServiceSubcomponentImpl(
        WeChatNotificationServiceSubcomponentBuilder builder) {}

    @Override
    public void inject(WeChatNotificationService service) {
      injectWeChatNotificationService(service);
    }

    private WeChatNotificationService injectWeChatNotificationService(
        WeChatNotificationService service) {
      // Settings, repository and executor are the component-wide cached instances, shared with
      // ForegroundService.
      WeChatNotificationService_MembersInjector.injectMAppSettings(
          service, DaggerAppComponent.this.appSettingsProvider.get());
      WeChatNotificationService_MembersInjector.injectMWechatRepository(
          service, DaggerAppComponent.this.wechatRepositoryProvider.get());
      WeChatNotificationService_MembersInjector.injectMExecutor(
          service, DaggerAppComponent.this.provideExecutorProvider.get());
      return service;
    }
  }

  private final class ForegroundServiceSubcomponentBuilder
      extends ActivityBuilder_ForegroundServiceInjector.ForegroundServiceSubcomponent.Builder {
    private ForegroundService seedInstance;

    @Override
    public ActivityBuilder_ForegroundServiceInjector.ForegroundServiceSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ForegroundService.class.getCanonicalName() + " must be set");
      }
      return new ForegroundServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ForegroundService seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class ForegroundServiceSubcomponentImpl
      implements ActivityBuilder_ForegroundServiceInjector.ForegroundServiceSubcomponent {
    private ForegroundServiceSubcomponentImpl(ForegroundServiceSubcomponentBuilder builder) {}

    @Override
    public void inject(ForegroundService service) {
      injectForegroundService(service);
    }

    private ForegroundService injectForegroundService(ForegroundService service) {
      ForegroundService_MembersInjector.injectAppSettings(
          service, DaggerAppComponent.this.appSettingsProvider.get());
      ForegroundService_MembersInjector.injectMWechatRepo(
          service, DaggerAppComponent.this.wechatRepositoryProvider.get());
      ForegroundService_MembersInjector.injectExecutor(
          service, DaggerAppComponent.this.provideExecutorProvider.get());
      return service;
    }
  }

  private final class WechatAccessibilityReceiverSubcomponentBuilder
      extends ActivityBuilder_WechatAccessibilityReceiverInjector
          .WechatAccessibilityReceiverSubcomponent.Builder {
    private WechatAccessibilityReceiver seedInstance;

    @Override
    public ActivityBuilder_WechatAccessibilityReceiverInjector.WechatAccessibilityReceiverSubcomponent
        build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            WechatAccessibilityReceiver.class.getCanonicalName() + " must be set");
      }
      return new WechatAccessibilityReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WechatAccessibilityReceiver seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  private final class WechatAccessibilityReceiverSubcomponentImpl
      implements ActivityBuilder_WechatAccessibilityReceiverInjector
          .WechatAccessibilityReceiverSubcomponent {
    private WechatAccessibilityReceiverSubcomponentImpl(
        WechatAccessibilityReceiverSubcomponentBuilder builder) {}

    @Override
    public void inject(WechatAccessibilityReceiver receiver) {
      injectWechatAccessibilityReceiver(receiver);
    }

    private WechatAccessibilityReceiver injectWechatAccessibilityReceiver(
        WechatAccessibilityReceiver receiver) {
      // The same cached repository the two services use, so writes from the receiver are seen by
      // them.
      WechatAccessibilityReceiver_MembersInjector.injectWechatRepository(
          receiver, DaggerAppComponent.this.wechatRepositoryProvider.get());
      return receiver;
    }
  }

  /**
   * Modules are optional and default to new instances. The application instance is required.
   */
  private static final class Builder extends AppComponent.Builder {
    private AppModule appModule;

    private DatabaseModule databaseModule;

    private AppApplication seedInstance;

    @Override
    public AppComponent build() {
      // A module set by a caller is kept. Defaults only fill null fields.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      // Checked after the module defaults. A missing seed fails the build whether or not modules
      // were set.
      if (seedInstance == null) {
        throw new IllegalStateException(AppApplication.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public void seedInstance(AppApplication seedInstance) {
      // Rejects null here, so the failure shows at the call site and not later in build().
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }
}
