/*
 * Holds one shared hub that fans player events out to two separate subscriber lists. Music
 * observers receive playback, failure, metadata and like or unlike events, while state observers
 * receive connection-loss and play-mode events. Callers register with add or addState, and each
 * notify method walks the matching list in registration order, calling the same callback on each
 * subscriber synchronously on the calling thread. Subscribers stay registered until removed, so
 * anything that adds itself must remove itself to stop receiving events.
 */
package com.quavador.companionapp.module.home.player;

import android.util.Log;

import com.quavador.companionapp.sdk.entity.child.MusicBean;
import com.quavador.companionapp.sdk.entity.child.MusicCollectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一对多订阅接口
 */
public class ObservableManager implements ObservableAll {
    /**
     * Receivers of music events. Duplicates are allowed, so adding the same observer twice
     * delivers each event to it twice.
     */
    private List<ObserverMusic> list = new ArrayList<>();
    private List<ObserverState> listState = new ArrayList<>();
    private static ObservableManager observerManager;
    /**
     * Creates the instance lazily on the first call. The second null check inside the lock keeps
     * two threads that both saw null from building two instances.
     */
    public static ObservableManager getInstance(){
        if(observerManager==null){
            synchronized (ObservableManager.class){
                if(observerManager==null){
                    observerManager = new ObservableManager();
                }
            }
        }
        return observerManager;
    }
    @Override
    public void add(ObserverMusic observer) {
        list.add(observer);
    }
    @Override
    public void remove(ObserverMusic observer) {
        // Removes only the first matching entry, so an observer added twice still gets events
        // after one remove.
        list.remove(observer);
    }

    @Override
    public void addState(ObserverState observer) {
        listState.add(observer);
    }
    @Override
    public void removeState(ObserverState observer) {
        listState.remove(observer);
    }

    @Override
    public void notifyFailure(int errNo,String msg) {
        for(ObserverMusic temp:list){
            temp.onMusicFailure(errNo,msg);
        }
    }

    @Override
    public void notifyChildrenPlay(MusicBean musicBean) {

        for(ObserverMusic temp:list){
            Log.i("notify","notifyChildrenPlay:"+temp.toString());
            temp.onChildrenPlay(musicBean);
        }

    }

    @Override
    public void notifyChildrenPause(MusicBean musicBean) {
        for(ObserverMusic temp:list){
            temp.onChildrenPause(musicBean);
        }
    }

    @Override
    public void notifyMQTTDiconnect() {
        for(ObserverState temp:listState){
            temp.onMQTTDisconnect();
        }
    }

    @Override
    public void notifyA2dpDisconnect() {
        for(ObserverState temp:listState){
            temp.onA2dpDisconnect();
        }
    }

    @Override
    public void notifyChildrenContinuePlay() {
        for(ObserverMusic temp:list){
            temp.onChildrenContinuePlay();
        }
    }

    @Override
    public void notifyPlayMode(int playMode) {
        for(ObserverState temp:listState){
            temp.onPlayMode(playMode);
        }
    }

    @Override
    public void notifyMusicInfoUpdate(MusicBean musicBean) {
        for(ObserverMusic temp:list){
            temp.onMusicInfoUpdate(musicBean);
        }
    }

    @Override
    public void notifyMusicLike(MusicCollectBean mMusicBean) {
        for(ObserverMusic temp:list){
            temp.onMusicLike(mMusicBean);
        }
    }

    @Override
    public void notifyMusicCancelLike(MusicCollectBean mMusicBean) {
        for(ObserverMusic temp:list){
            temp.onMusicCancelLike(mMusicBean);
        }
    }
}
