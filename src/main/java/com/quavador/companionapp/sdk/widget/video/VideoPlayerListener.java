package com.quavador.companionapp.sdk.widget.video;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Every player event of VideoPlayerIJK in one listener; a subclass overrides what it needs.
 */
public abstract class VideoPlayerListener implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {
}
