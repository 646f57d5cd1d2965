/*
 * Lists which Android classes can receive field injection through dagger.android: for each
 * abstract method marked @ContributesAndroidInjector, Dagger creates a subcomponent and a
 * class-keyed map entry, like the ActivityBuilder_*Injector modules. At runtime the injector is
 * chosen by the object's class, so a type left out of this list cannot be injected.
 */
package com.selbelia.companionapp.di;

import com.quavador.companion.module.wechat.WeChatNotificationService;
import com.quavador.companion.module.wechat.WechatAccessibilityReceiver;
import com.quavador.companion.module.wechat.WechatFragment;
import com.quavador.companion.module.wechat.WechatFriendListFragment;
import com.quavador.companion.module.wechat.WechatListFragment;
import com.selbelia.companionapp.ForegroundService;
import com.selbelia.companionapp.activity.MainActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
abstract class ActivityBuilder {

    /**
     * Method names only shape the name Dagger gives the matching module, here
     * ActivityBuilder_UiMainAcivityInjector, so renaming one renames that class.
     */
    @ContributesAndroidInjector
    abstract MainActivity uiMainAcivityInjector();

    @ContributesAndroidInjector
    abstract ForegroundService foregroundServiceInjector();

    @ContributesAndroidInjector
    abstract WeChatNotificationService weChatNotificationServiceInjector();

    @ContributesAndroidInjector
    abstract WechatAccessibilityReceiver wechatAccessibilityReceiverInjector();

    @ContributesAndroidInjector
    abstract WechatFragment wechatFragmentInjector();

    @ContributesAndroidInjector
    abstract WechatListFragment wechatListFragmentInjector();

    @ContributesAndroidInjector
    abstract WechatFriendListFragment wechatFriendListFragmentInjector();
}
