/*
 * Fetches the current user's info off the calling thread. Each call returns a new LiveData at
 * once, and the value arrives once the auth manager answers.
 */
package com.quavador.dev.assistant.repo;

import ai.dui.xiaoting.pbsv.auth.Api;
import ai.dui.xiaoting.pbsv.auth.user.UserInfo;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 当前账号的用户信息：在后台线程向账号服务取，取到后投递到 LiveData
 */
public class AccountUserInfo {
    /**
     * One worker for the whole process, so fetches run one at a time in call order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static LiveData<UserInfo> fetchUserInfo() {
        final MutableLiveData<UserInfo> data = new MutableLiveData<>();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // postValue rather than setValue, because this runs on the worker thread;
                // observers receive the value on the main thread.
                data.postValue(Api.get().getAuthManager().getUserInfo());
            }
        });
        return data;
    }
}
