/*
 * Chat screen that shows a message list and a bottom bar switching between typed input and a
 * hold-to-record button, handing data loading, list setup and listeners to the presenter it
 * creates. On creation the presenter is set up, then an event-bus subscription is opened, then the
 * first message fetch runs; onDestroy disposes the subscription and releases media playback. The
 * chatMode flag is read and written only by the toggle handler and decides whether the text box or
 * the recorder button is visible. Pausing the screen pauses playback and sends a refresh
 * broadcast, and a denied audio permission opens a dialog pointing to the app's settings.
 */
package com.quavador.companionapp.module.device.voicemessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.commonui.LibCommonLoadingDialog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.home.utils.MediaManager;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.entity.device.ChatMessageDataBean;
import com.quavador.companionapp.sdk.rxbus.RxBus;
import com.quavador.companionapp.sdk.rxbus.RxEvent;
import com.quavador.companionapp.sdk.util.Utils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：聊天界面
 */
@Route(path = "/device/voicemessage/network/ChatMessageActivity")
public class ChatMessageActivity extends BaseActivity<ChatMessageContact.ChatMessagePresenter>
    implements ChatMessageContact.ChatMessageView {

    private static final String TAG = "ChatMessageActivity";
    @BindView(R2.id.ct_chat_message)
    CommonTitle mCommonTitle;

    @BindView(R2.id.id_listview)
    ListView mListView;

    @BindView(R2.id.baby_tell_me_smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    //底部输入框的图片，点击切换语音和文字
    @BindView(R2.id.iv_pop_up)
    ImageView mIvPopUp;

    //底部输入框，默认是文字模式，输入文字
    @BindView(R2.id.et_chat_message)
    EditText mEditText;

    //底部按钮，按住说话模式，松开结束
    @BindView(R2.id.id_recorder_button)
    AudioRecorderButton mAudioRecorderButton;

    @BindView(R2.id.btn_bottom)
    RelativeLayout mBtnBottom;

    @BindView(R2.id.rl_chat_message)
    RelativeLayout mRlChatMessage;

    private List<ChatMessageDataBean> mDatas = new ArrayList<>();//指定适配器数据
    private boolean chatMode = false;//默认是键盘模式，切换到语音录制模式


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.initData();
        mPresenter.initView();
        mPresenter.setListener();
        initSubscribe();
        // Runs only after presenter set-up and the bus subscription, loading messages with the
        // arguments 1 and 30.
        mPresenter.getNewMessage(1,30);
    }

    /**
     * Kept so onDestroy can dispose it; null until initSubscribe runs.
     */
    private Disposable subscribe;

    public void initSubscribe(){
        subscribe = RxBus.getDefault().toObservableRxEvent().subscribe(new Consumer<RxEvent>() {
            @Override
            public void accept(RxEvent rxEvent) throws Exception {
                Log.d(TAG, "event = " + rxEvent.event);
                // Only event code 8003 is acted on, setting the recorder adapter's current index
                // to -1; every other event is just logged.
                if(rxEvent.event == 8003){
                    mPresenter.getRecorderAdapterr().setCurrIndex(-1);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Stream errors are only logged; in RxJava a subscription ends after an error, so
                // later bus events would no longer reach this screen.
                Log.e(TAG, "rxSubscription throwable = " + throwable);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MediaManager playback follows the screen's lifecycle: resumed here, paused in onPause,
        // released in onDestroy.
        MediaManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
        // Every pause, including the one before the screen closes, sends the refresh broadcast.
        setSendBroadcast(this);
    }

    public static void setSendBroadcast(Context context){
        // The same intent, with data "refresh", goes out twice: through LocalBroadcastManager to
        // receivers registered there, and as a normal broadcast to receivers registered on a
        // Context.
        Intent intent = new Intent("android.intent.action.CART_BROADCAST");
        intent.putExtra("data", "refresh");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        context.sendBroadcast(intent);
    }
    
    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_chat_message;
    }

    @Override
    public ChatMessageContact.ChatMessagePresenter initPresenter() {
        // The activity is passed for both constructor parameters.
        return new ChatMessagePresenter(this,this);
    }
    
    @Override
    public void setData(List<ChatMessageDataBean> list) {
        // Replaces the list reference without copying; mDatas is read only in onIvPopUpClick, to
        // scroll to the last message.
        mDatas = list;
    }

    @Override
    public AudioRecorderButton getAudioRecorderButton() {
        return mAudioRecorderButton;
    }

    @Override
    public ListView getListView() {
        return mListView;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    @Override
    public EditText getEditText() {
        return mEditText;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        // Hides the keyboard through the text box's window token before the activity finishes.
        mPresenter.getInputMethodManager().hideSoftInputFromWindow(mEditText.getWindowToken(), 0);//隐藏软键盘
        finish();
    }


    @OnClick(R2.id.iv_pop_up)
    public void onIvPopUpClick() {
        // chatMode true means the recorder button is showing, so a tap returns to keyboard mode;
        // false switches to voice mode.
        if (chatMode) {
            //点击切换键盘，录音按钮隐藏，键盘显示
            chatMode = false;

            // toggleSoftInput flips the keyboard's current state, so here it opens the keyboard
            // that voice mode had hidden.
            mPresenter.getInputMethodManager().toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            mIvPopUp.setImageResource(R.drawable.chat_voice_btn);

            //指定控件可见状态
            mAudioRecorderButton.setVisibility(View.GONE);
            mEditText.setVisibility(View.VISIBLE);

            //指定聊天内容列表获取焦点，设置编辑框为可输入输出，更新聊天消息
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();
            mEditText.requestFocusFromTouch();
            // Puts the cursor after any text already typed.
            mEditText.setSelection(mEditText.getText().length());
            // The guard avoids setSelection(-1) on an empty or null list; with 5 messages the list
            // jumps to index 4, the newest.
            if (mDatas != null && mDatas.size() > 0) {
                mListView.setSelection(mDatas.size() - 1);
            }

        } else {
            //切换到语音录制模式，键盘隐藏，输入框编辑不可用，录音按钮可见
            chatMode = true;
            // Hides the keyboard through the toggle image's window token; the text box is hidden
            // just after.
            mPresenter.getInputMethodManager().hideSoftInputFromWindow(mIvPopUp.getWindowToken(), 0);//隐藏软键盘
            mIvPopUp.setImageResource(R.drawable.chat_keyboard_btn);

            //指定录制按钮可见，编辑输入框隐藏
            mAudioRecorderButton.setVisibility(View.VISIBLE);
            mEditText.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the string unchanged to the presenter's read call.
     */
    public void getMessageRead(String s) {
        mPresenter.getMessageRead(s);
    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy so bus events stop reaching this activity and its
        // presenter once teardown starts.
        if (subscribe != null &&!subscribe.isDisposed()) {
            subscribe.dispose();
        }
        MediaManager.release();
        super.onDestroy();
    }

    private LibCommonLoadingDialog dialog;

    @Override
    public void showLoadingDialog(LibCommonLoadingDialog.Callback dismissCallback) {
        // One dialog is created on first use and reused; the callback passed on later calls is not
        // used, as the dialog keeps the first one.
        if (dialog == null) {
            dialog = new LibCommonLoadingDialog(this, dismissCallback);
        }
        dialog.showLoading();
    }

    @Override
    public void dismissLoadingDialog() {
        // Does nothing if no loading dialog was ever shown.
        if (dialog != null) {
            dialog.hideLoading();
        }
    }

    @Override
    public void permissionSuccess(int resultCode) {
        super.permissionSuccess(resultCode);
    }

    @Override
    public void permissionFail(int resultCode) {
        super.permissionFail(resultCode);
        // Only a denial for REQUEST_CODE_AUDIO opens the explanation dialog; other codes get the
        // base handling alone.
        if (REQUEST_CODE_AUDIO == resultCode) {
            final LibCommonDialog commonDialog = new LibCommonDialog(this);
            commonDialog.setTitle(getString(R.string.lib_window_title))
                    .setContent(getString(R.string.tips_to_get_record_audio_permission))
                    .setCancelContent(getString(R.string.lib_window_cancel))
                    .setContentColor(getResources().getColor((R.color.text_color9)))
                    .setCancelColor(getResources().getColor((R.color.color_primary)))
                    .setOkContent(getString(R.string.lib_window_gonto_set))
                    .setListener(new LibCommonDialog.LibCommonDialogListener() {
                        @Override
                        public void onClickOk() {
                            commonDialog.dismiss();
                            // OK closes the dialog and starts the intent built by
                            // Utils.getAppDetailSettingIntent, so recording can be allowed from
                            // there.
                            startActivity(Utils.getAppDetailSettingIntent(ChatMessageActivity.this));
                        }

                        @Override
                        public void onClickCancel() {
                            commonDialog.dismiss();
                        }
                    }).showDialog();
        }
    }

    /**
     * Request code compared in permissionFail to pick out the audio permission.
     */
    public static final int REQUEST_CODE_AUDIO = 1345;
}
