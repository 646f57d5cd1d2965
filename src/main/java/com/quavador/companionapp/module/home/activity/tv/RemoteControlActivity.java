/*
 * Remote-control screen that forwards each on-screen key to the presenter and runs hold-to-talk
 * through it. onCreate wires twelve key ids to onClick, which maps the close key to finish and
 * every other id to one presenter call. It also attaches a touch listener to the talk label that
 * calls downAction on press and releaseAction on release or cancel, passing the ripple view each
 * time. getContentLayoutResId and initPresenter supply the layout and presenter, and tvDownTalk
 * hands the talk label to whoever asks for it through the view interface.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavador.companionapp.module.commonui.WaterRippleView;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.contact.RemoteControlContact;
import com.quavador.companionapp.module.home.presenter.RemoteControlPresenter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;

/**
 * 遥控器: the TV's keys (power, volume, home, menu, back, arrows, OK) and hold-to-talk, opened
 * from the floating window.
 */
@Route(path = "/home/Activity/tv/RemoteControlActivity")
public class RemoteControlActivity extends BaseActivity<RemoteControlContact.Presenter> implements RemoteControlContact.View, View.OnClickListener {

    private static final String TAG = "RemoteControlActivity";
    private TextView mTvDownTalk;
    private WaterRippleView mWaterRippleView;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id here must exist in the layout, or findViewById returns null and setting the
        // listener throws.
        int[] keys = {R.id.remote_control_close, R.id.remote_control_power, R.id.remote_control_reduce,
                R.id.remote_control_enlarge, R.id.remote_control_home, R.id.remote_control_more,
                R.id.remote_control_back, R.id.remote_control_up, R.id.remote_control_down,
                R.id.remote_control_left, R.id.remote_control_right, R.id.remote_control_ok};
        for (int id : keys) {
            findViewById(id).setOnClickListener(this);
        }
        mTvDownTalk = findViewById(R.id.remote_control_down_talk);
        mWaterRippleView = findViewById(R.id.remote_control_ripple);
        // 按住说话: press starts sending the voice, release ends it
        mTvDownTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns true for every event so the label keeps getting the gesture
                // up to its end; ACTION_CANCEL is handled like a release, so a press that is taken
                // away still ends the talk.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mPresenter.downAction(mWaterRippleView);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mPresenter.releaseAction(mWaterRippleView);
                    // The label goes back to its default text on every release or cancel.
                    mTvDownTalk.setText(R.string.home_tv_down_talk);
                }
                return true;
            }
        });
        // getData runs once at creation, after all listeners are attached.
        mPresenter.getData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // An id not listed in the branches below does nothing.
        if (id == R.id.remote_control_close) {
            finish();
        } else if (id == R.id.remote_control_power) {
            mPresenter.getPower();
        } else if (id == R.id.remote_control_reduce) {
            mPresenter.getReduce();
        } else if (id == R.id.remote_control_enlarge) {
            mPresenter.getEnlarge();
        } else if (id == R.id.remote_control_home) {
            mPresenter.getHome();
        } else if (id == R.id.remote_control_more) {
            mPresenter.getMore();
        } else if (id == R.id.remote_control_back) {
            mPresenter.getBack();
        } else if (id == R.id.remote_control_up) {
            mPresenter.getUp();
        } else if (id == R.id.remote_control_down) {
            mPresenter.getDown();
        } else if (id == R.id.remote_control_left) {
            mPresenter.getLeft();
        } else if (id == R.id.remote_control_right) {
            mPresenter.getRight();
        } else if (id == R.id.remote_control_ok) {
            mPresenter.getOK();
        }
    }

    @Override
    public TextView tvDownTalk() {
        return mTvDownTalk;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.home_activity_remote_control;
    }

    @Override
    public RemoteControlContact.Presenter initPresenter() {
        return new RemoteControlPresenter(this, this);
    }

    @Override
    protected boolean isShowFloatWindow() {
        return false;
    }
}
