/*
 * Supplies WechatRepository objects for dependency injection from four providers: message, friend
 * and upload-history DAOs, plus an Executor. It stores the providers, not their values. Each get
 * asks every provider again and calls the constructor, so each call yields a new repository.
 * create serves wiring that holds providers, and newWechatRepository serves callers that already
 * hold the four instances.
 */
package com.quavador.companion.module.wechat.repo;

import com.quavador.companion.module.wechat.repo.source.local.WechatFriendDao;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriendUploadHistoryDao;
import com.quavador.companion.module.wechat.repo.source.local.WechatMessageDao;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class WechatRepository_Factory implements Factory<WechatRepository> {
  private final Provider<WechatMessageDao> msgDaoProvider;

  private final Provider<WechatFriendDao> friendDaoProvider;

  private final Provider<WechatFriendUploadHistoryDao> uploadHistoryDaoProvider;

  private final Provider<Executor> executorProvider;

  public WechatRepository_Factory(
      Provider<WechatMessageDao> msgDaoProvider,
      Provider<WechatFriendDao> friendDaoProvider,
      Provider<WechatFriendUploadHistoryDao> uploadHistoryDaoProvider,
      Provider<Executor> executorProvider) {
    this.msgDaoProvider = msgDaoProvider;
    this.friendDaoProvider = friendDaoProvider;
    this.uploadHistoryDaoProvider = uploadHistoryDaoProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public WechatRepository get() {
    // Delegates to provideInstance, so the instance path and the static path build the repository
    // the same way.
    return provideInstance(
        msgDaoProvider, friendDaoProvider, uploadHistoryDaoProvider, executorProvider);
  }

  public static WechatRepository provideInstance(
      Provider<WechatMessageDao> msgDaoProvider,
      Provider<WechatFriendDao> friendDaoProvider,
      Provider<WechatFriendUploadHistoryDao> uploadHistoryDaoProvider,
      Provider<Executor> executorProvider) {
    // The order must match the constructor's parameters: message DAO, friend DAO, upload-history
    // DAO, then executor.
    return new WechatRepository(
        msgDaoProvider.get(),
        friendDaoProvider.get(),
        uploadHistoryDaoProvider.get(),
        executorProvider.get());
  }

  public static WechatRepository_Factory create(
      Provider<WechatMessageDao> msgDaoProvider,
      Provider<WechatFriendDao> friendDaoProvider,
      Provider<WechatFriendUploadHistoryDao> uploadHistoryDaoProvider,
      Provider<Executor> executorProvider) {
    return new WechatRepository_Factory(
        msgDaoProvider, friendDaoProvider, uploadHistoryDaoProvider, executorProvider);
  }

  public static WechatRepository newWechatRepository(
      WechatMessageDao msgDao,
      WechatFriendDao friendDao,
      WechatFriendUploadHistoryDao uploadHistoryDao,
      Executor executor) {
    return new WechatRepository(msgDao, friendDao, uploadHistoryDao, executor);
  }
}
