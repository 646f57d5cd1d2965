/*
 * Shows one splash advertisement, either as an image loaded with Glide or as a video played by
 * VideoPlayerIJK, and then counts down from 5 on a skip label. The countdown starts only once the
 * content is ready: onResourceReady for images and onPrepared for videos each post the first tick
 * one second later. The listener gets onReady first. It gets onCountDownEnd when the count reaches
 * zero, when the skip label is tapped, or when a mode-2 ad is tapped. It also gets onClick for
 * content taps and onError for load or playback failures. destroy stops pending ticks and releases
 * the player.
 */
package com.quavador.companionapp.sdk.widget.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavador.companion.sdk.R;
import com.quavador.companionapp.sdk.entity.others.Advertisement;
import com.quavador.companionapp.sdk.widget.video.VideoPlayerIJK;
import com.quavador.companionapp.sdk.widget.video.VideoPlayerListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class AdView extends LinearLayout {
    private static final String TAG = "AdView";

    private final int MSG_COUNT_DOWN = 1; // 倒计时
    private Context mContext;
    private RequestOptions mOptions;
    private ImageView mImageView;
    private TextView mTv;
    private VideoPlayerIJK mVideoPlayer;
    /**
     * Seconds left on the skip label. Each tick lowers it by one and it is never reset, so the
     * view runs a single countdown.
     */
    private int mCount = 5;
    private AdViewListener mListener;
    private Advertisement mAdvertisement;

    /**
     * Created without a Looper, so ticks are handled on the looper of the thread that created the
     * view, where mTv can be updated.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    // Trace: starting from 5, ticks one second apart show 跳过 4, 3, 2, 1, 0. The
                    // fifth tick, about five seconds after ready, calls onCountDownEnd and posts
                    // nothing further.
                    mTv.setText("跳过 " + (--mCount));
                    if (mCount == 0) {
                        if (mListener != null) {
                            mListener.onCountDownEnd();
                        }
                    } else {
                        mHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public AdView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public AdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public AdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        // Images skip the memory cache but are stored on disk in both source and transformed form.
        mOptions = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Inflated with a null parent, so the layout root's params are dropped; the addView call
        // below supplies MATCH_PARENT in both directions.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ad_view_layout, null);
        mImageView = view.findViewById(R.id.image);
        mVideoPlayer = view.findViewById(R.id.video_player);
        mTv = view.findViewById(R.id.text);

        mTv.setOnClickListener(v -> {
            // Removing the pending tick stops the countdown, so the handler does not report
            // onCountDownEnd a second time.
            mHandler.removeMessages(MSG_COUNT_DOWN);
            if (mListener != null) {
                mListener.onCountDownEnd();
            }
        });

        mImageView.setOnClickListener(v -> {
            if (mListener != null) {
                // mAdvertisement must already be set by setData. Mode 2 ends the ad before
                // reporting the click; other modes report the click and keep counting.
                if (mAdvertisement.getMode() == 2) {
                    mHandler.removeMessages(MSG_COUNT_DOWN);
                    mListener.onCountDownEnd();
                }
                mListener.onClick(mAdvertisement);
            }
        });

        mVideoPlayer.setOnClickListener(v -> {
            if (mListener != null) {
                if (mAdvertisement.getMode() == 2) {
                    mHandler.removeMessages(MSG_COUNT_DOWN);
                    mListener.onCountDownEnd();
                }
                mListener.onClick(mAdvertisement);
            }
        });

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(Advertisement ad) {
        Log.i(TAG, "set data : " + ad);
        // ad must be non-null. Types other than 1, 2 and 3 show nothing and never trigger onReady
        // or the countdown.
        this.mAdvertisement = ad;
        // 类型 1、2 为图片，3 为视频
        if (ad.getType() == 1
                || ad.getType() == 2) {
            mImageView.setVisibility(VISIBLE);
            Glide.with(mContext).load(mAdvertisement.getContent()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.d(TAG, "onLoadFailed");
                    if (mListener != null) {
                        mListener.onError();
                    }
                    // Returning false lets Glide go on with its default failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    Log.d(TAG, "onResourceReady");
                    if (mListener != null) {
                        mListener.onReady();
                    }
                    // The first tick comes one second after the image is shown.
                    mHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                    return false;
                }
            }).into(mImageView);
        } else if (ad.getType() == 3) {
            mVideoPlayer.setVisibility(VISIBLE);
            // Playback and the countdown start only in MyListener.onPrepared.
            mVideoPlayer.setVideoPath(ad.getContent());
            mVideoPlayer.setListener(new MyListener());
        }
    }

    public void setListener(AdViewListener listener) {
        this.mListener = listener;
    }

    public void destroy() {
        Log.d(TAG, "destroy");
        // Drops any queued tick, so the listener gets no onCountDownEnd after the view is
        // destroyed.
        mHandler.removeMessages(MSG_COUNT_DOWN);
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
    }

    class MyListener extends VideoPlayerListener {

        @Override
        public void onCompletion(IMediaPlayer mp) {
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            // The countdown and playback start together once the player is prepared.
            Log.i(TAG, "video onPrepared");
            if (mListener != null) {
                mListener.onReady();
            }
            mHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
            mVideoPlayer.start();
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // If the error arrives before onPrepared, no countdown is running and onReady was
            // never sent.
            Log.d(TAG, "video onError");
            if (mListener != null) {
                mListener.onError();
            }
            return false;
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return false;
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {

        }
    }


    public interface AdViewListener {
        void onReady();

        void onClick(Advertisement ad);

        void onCountDownEnd();

        void onError();
    }
}
