/*
 * Backs the WeChat contact-list screen: it exposes repository friend queries as LiveData, runs
 * name searches on the injected executor, and mirrors boolean AppSettings flags into LiveData. A
 * search flows from searchFriendByKey into searchAction, through the switchMap in getSearchResult,
 * to a background query whose result is posted into the shared searchResult. Each flag getter
 * re-reads AppSettings and sets its LiveData. Each setter writes AppSettings before updating the
 * LiveData, so observers and stored settings agree.
 */
package com.quavador.companion.module.wechat.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.text.TextUtils;

import com.quavador.companion.module.wechat.repo.AppSettings;
import com.quavador.companion.module.wechat.repo.WechatRepository;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriend;
import com.quavador.companionapp.sdk.global.GlobalInfo;
import com.quavador.companionapp.sdk.util.ArrayUtils;

import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WechatListViewModel extends ViewModel {

    private AppSettings settings;
    private WechatRepository wechatRepository;
    private Executor executor;

    @Inject
    public WechatListViewModel(AppSettings settings, WechatRepository repository, Executor executor) {
        this.settings = settings;
        this.wechatRepository = repository;
        this.executor = executor;
    }

    private final MutableLiveData<Boolean> canWechatReceive = new MutableLiveData<>();
    private final MutableLiveData<Boolean> canWechatSpeak = new MutableLiveData<>();
    private final MutableLiveData<Boolean> blockWechatLongText = new MutableLiveData<>();
    private final MutableLiveData<Boolean> blockWechatGroup = new MutableLiveData<>();

    private final MutableLiveData<String> searchAction = new MutableLiveData<>();
    /**
     * Shared target for every search: every switchMap built below returns this same LiveData, and
     * the background tasks post into it.
     */
    private final MutableLiveData<List<WechatFriend>> searchResult = new MutableLiveData<>();

    public LiveData<List<WechatFriend>> getAllWechatFriend() {
        return wechatRepository.queryFriends();
    }

    public LiveData<List<WechatFriend>> getWhiteWechatFriend() {
        return wechatRepository.queryWhiteFriends();
    }

    public LiveData<List<WechatFriend>> getSearchResult() {
        // A new switchMap is built on each call, but all of them update the same searchResult, so
        // with overlapping searches the last posted result wins.
        return Transformations.switchMap(searchAction, input -> {
            // An empty or null key clears the result by posting null, without querying the
            // repository.
            if (TextUtils.isEmpty(input)) {
                searchResult.postValue(null);
            } else {
                // Keys made only of ASCII letters are treated as pinyin; mixed or non-Latin keys
                // go to the plain name search below.
                if (isPinyin(input)) {
                    executor.execute(() -> {
                        //query pinyin short name
                        List<WechatFriend> result = null;
                        // Keys of up to 3 letters first try the short-name search with a prefix
                        // pattern, so "zs" becomes "zs%". Longer keys go straight to the full
                        // pinyin prefix search.
                        if (input.length() <= 3) result = wechatRepository.searchNamePyLike(input + "%");
                        //query pinyin normal name
                        if (ArrayUtils.isEmpty(result)) result = wechatRepository.searchNamePinyinLike(input + "%");
                        // The last resort is the scattered pattern from makeKey: "zs" becomes
                        // "%z%s%", which matches any value with a z followed later by an s.
                        if (ArrayUtils.isEmpty(result)) result = wechatRepository.searchNamePinyinLike(makeKey(input));

                        searchResult.postValue(result);
                    });
                } else {
                    executor.execute(() -> {
                        // Prefix search on the name first, then the scattered pattern if that
                        // finds nothing.
                        List<WechatFriend> result = wechatRepository.searchNameLike(input + "%");
                        if (ArrayUtils.isEmpty(result)) result = wechatRepository.searchNameLike(makeKey(input));
                        searchResult.postValue(result);
                    });
                }
            }
            return searchResult;
        });
    }

    public void searchFriendByKey(String key) {
        // postValue lets this be called from any thread; the new key reaches the switchMap on the
        // main thread.
        searchAction.postValue(key);
    }

    private boolean isChar(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * Scans from the end and stops at the first non-letter, so "zhang" returns true and "zh1"
     * returns false. An empty key would return true, but getSearchResult handles empty keys before
     * calling this.
     */
    private boolean isPinyin(String key) {
        int i = key.length() - 1;
        while (i >= 0) {
            if (!isChar(key.charAt(i))) return false;
            i--;
        }
        return true;
    }

    // builds a LIKE pattern matching the key's characters in order with anything between them
    private String makeKey(String key) {

        StringBuilder sb = new StringBuilder();
        sb.append('%');
        int length = key.length();
        for (int i = 0; i < length; i++) {
            sb.append(key.charAt(i));
            sb.append('%');
        }
        return sb.toString();
    }

    public LiveData<Boolean> canWechatReceive() {
        // LiveData.setValue must run on the main thread, so these getters and the setters below
        // may only be called there.
        canWechatReceive.setValue(settings.isReceiveWechatMsg());
        return canWechatReceive;
    }

    /**
     * Unlike the other setters, this one writes the setting and the LiveData even when the value
     * is unchanged, and it always returns true.
     */
    public boolean enableWechatReceive(boolean value) {
        settings.setReceiveWechatMsg(value);
        canWechatReceive.setValue(value);
        return true;
    }

    public LiveData<Boolean> canWechatSpeak() {
        canWechatSpeak.setValue(settings.isSpeakWechatMsg());
        return canWechatSpeak;
    }

    public void enableWechatSpeak(boolean value) {
        // Writes only when the value differs from the stored setting, so observers are not
        // notified of a value they already have.
        if (value != settings.isSpeakWechatMsg()) {
            settings.setSpeakWechatMsg(value);
            canWechatSpeak.setValue(value);
        }

    }

    public LiveData<Boolean> blockWechatLongText() {
        blockWechatLongText.setValue(settings.isBlockSpeakWechatLongText());
        return blockWechatLongText;
    }

    public void enableBlockWechatLongText(boolean value) {
        if (value != settings.isBlockSpeakWechatLongText()) {
            settings.setBlockWechatLongText(value);
            blockWechatLongText.setValue(value);
        }
    }

    public LiveData<Boolean> blockWechatGroupSpeak() {
        blockWechatGroup.setValue(settings.isBlockSpeakWechatGroup());
        return blockWechatGroup;
    }

    public void blockWechatGroupSpeak(boolean value) {
        if (value != settings.isBlockSpeakWechatGroup()) {
            settings.setBlockSpeakWechatGroup(value);
            blockWechatGroup.setValue(value);
        }
    }


    public LiveData<String> getContactsUploadTime() {
        // The history key is the current user id concatenated with the current device id.
        final LiveData<String> source = wechatRepository.getLatestUploadHistory(GlobalInfo.getCurrentUserId() + GlobalInfo.getCurrentDeviceId());
        return Transformations.map(source, input -> {
            if (input == null) return null;

            return input;
        });
    }

    public LiveData<Integer> isRecentContactSetted() {
        return wechatRepository.countWhiteFriend();
    }

    public void listenerMessageOf(String userId) {
        wechatRepository.setFriendsToWhite(false, userId);
    }

    public void unlistenerMessageOf(String userId) {
        wechatRepository.setFriendsToUndefine(userId);
    }

    public void moveToBlackList(String userId) {
        wechatRepository.moveToBlackList(userId);
    }
}
