/*
 * Runs a voice-chat screen. It binds a recorder-backed message list, uploads each finished audio
 * recording to the device API, and pages older chat history in through a pull-down refresh layout.
 * History arrives through getNewMessage, whose callback updates the shared paging counters and the
 * mDatas list that the RecorderAdapter also holds. The refresh listener reads those counters to
 * choose the next page. initData must run before any history reply arrives, because the callback
 * uses mAdapter directly. Send and history calls are kept so detach can cancel those still
 * pending.
 */
package com.quavador.companionapp.module.device.voicemessage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.quavador.companionapp.module.commonui.CusomToast;
import com.quavador.companionapp.module.commonui.LibCommonLoadingDialog;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.voicemessage.adapter.RecorderAdapter;
import com.quavador.companionapp.sdk.AppSdk;
import com.quavador.companionapp.sdk.basemvp.BasePresenterImpl;
import com.quavador.companionapp.sdk.entity.device.ChatMessageDataBean;
import com.quavador.companionapp.sdk.entity.device.ChatMessageDataResult;
import com.quavador.companionapp.sdk.http.Callback;
import com.quavador.companionapp.sdk.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ChatMessagePresenter extends BasePresenterImpl<ChatMessageContact.ChatMessageView> implements ChatMessageContact.ChatMessagePresenter {
    private static final String TAG = "ChatMessagePresenter";
    /**
     * Built over mDatas in initData; each later history load hands it that same list again,
     * together with the size of the newest batch.
     */
    private RecorderAdapter mAdapter;
    private InputMethodManager imm;
    /**
     * Typed as the concrete activity because the presenter reads its window, system services and
     * string resources, and finishes it on back press.
     */
    private ChatMessageActivity mContext;
    /**
     * Pending send and history requests, cancelled in detach; entries are only ever added here.
     */
    private List<Call> mCalls = new ArrayList<>();
    /**
     * Paging state copied from the last history reply. When totalPages and curPageIndex are both
     * zero, nothing has loaded yet, and the refresh listener treats the pull as a first load.
     */
    int totalPages = 0;
    int totalCounts = 0;
    int curPageIndex = 0;
    int curPageCount = 0;

    /**
     * Shared with the adapter and the view. Page 1 replaces its contents, and each later page is
     * inserted at index 0, so older messages sit at the front.
     */
    private List<ChatMessageDataBean> mDatas = new ArrayList<>();

    public ChatMessagePresenter(ChatMessageContact.ChatMessageView view, ChatMessageActivity context) {
        super(view);
        mContext = context;
    }


    @Override
    public void initData() {
        mAdapter = new RecorderAdapter(mContext, mDatas);
        view.getListView().setAdapter(mAdapter);
    }

    @Override
    public void initView() {

        // Keeps the soft keyboard hidden when the window opens; it shows only once the edit text
        // is tapped.
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        view.getAudioRecorderButton()
                .setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
                    @Override
                    public void onFinish(float seconds, String filePath) {
                        Log.d(TAG, "mAudioRecorderButton seconds = " + seconds + " , filePath = " + filePath);
                        // Scrolls to the last row before the upload starts; the list is reloaded
                        // from page 1 only after the send succeeds.
                        view.getListView().setSelection(view.getListView().getCount() - 1);
                        postSendMessage(filePath, false, "audio", "");
                    }
                });

    }

    @Override
    public void setListener() {
        setSmartRefreshLayout(view.getSmartRefreshLayout());
        etChatMessageClick();
        view.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any message row hides the keyboard, using the edit text's window token,
                // if the input method is active.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(ChatMessagePresenter.this.view.getEditText()
                            .getWindowToken(), 0);
                }
            }
        });
    }


    @Override
    public void postSendMessage(String filePath, boolean isFromCall, String format, String content) {
        /**
         * format（"text"、"audio"）与 content 在此均未使用，只上传文件。
         */
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null) {
            // The send API takes a recording's file only, so typed text has nothing to upload.
            CusomToast.show(AppSdk.get().getContext(), "发送失败");
            return;
        }
        // Unlike the history load, this dialog gets no back-key callback, so pressing back does
        // not close the activity.
        if (view != null) {
            view.showLoadingDialog(null);
        }

        Call call = AppSdk.get().getDeviceApiClient().postSendMessage(file, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                if (view != null) {
                    view.dismissLoadingDialog();
                }
                Log.d(TAG, "postSendMessage = " + o);
                // Reloads the first 30 messages so the sent one shows up. This resets curPageIndex
                // to 1, so the next pull pages from page 2 again.
                getNewMessage(1, 30);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "postSendMessage errCode = " + errCode + " ,errMsg = " + errMsg);
                if (view != null) {
                    view.dismissLoadingDialog();
                    CusomToast.show(AppSdk.get().getContext(), "网络错误，发送失败");

                }
            }
        });
        // A null Call is skipped so detach only iterates calls it can cancel.
        if (call != null) {
            mCalls.add(call);
        }
    }

    @Override
    public void getNewMessage(int p, int s) {
        //(int page, int size)
        Log.d(TAG, "getNewMessage page = " + p + " , size = " + s);
        if (view != null) {
            // Pressing back while history is loading closes the whole activity, not just the
            // dialog.
            view.showLoadingDialog(new LibCommonLoadingDialog.Callback() {
                @Override
                public void onBackKeyPressed() {
                    mContext.finish();
                }
            });
        }
        Call call = AppSdk.get().getDeviceApiClient().getNewMessage(p, s, new Callback<ChatMessageDataResult>() {
            @Override
            public void onSuccess(ChatMessageDataResult o) {
                if (o != null) {
                    Log.d(TAG, "getNewMessage data = " + o.toString());
                    // The counters are updated even when the page has no rows, so an empty reply
                    // still moves curPageIndex to the page the server reported.
                    totalCounts = o.getTotal_count();//信息总条数
                    totalPages = o.getTotal_page();//总页数
                    curPageIndex = o.getPage();//当前页码数
                    List<ChatMessageDataBean> mArryList = o.getData();
                    curPageCount = mArryList == null ? 0 : mArryList.size();
                    Log.d(TAG, "getNewMessage onSuccess: curPageCount = " + curPageCount);
                    if (mArryList != null && mArryList.size() > 0) {

                        //如果当前是第一页，则是初始化数据
                        if (curPageIndex == 1) {
                            //移除mDatas原来的所有数据
                            mDatas.clear();
                            //从mArryList中，拷贝mArryList数据到mDatas
                            mDatas.addAll(mArryList);
                        }
                        //不是第一页，则是刷新下拉更多数据
                        else {
                            //从mArryList中，拷贝mArryList数据到mDatas的index=0索引位置
                            mDatas.addAll(0, mArryList);
                        }

                        // position is the last row of the new batch. Prepending 30 older rows
                        // ahead of 30 shown ones gives position 29, so the list stays at the join
                        // instead of jumping to the top. On page 1 it is the last loaded row.
                        int position = mArryList.size() - 1;
                        Log.d(TAG, "\n [getNewMessage] position = " + position + " , mDatas.size() = " + mDatas.size());

                        if (mDatas.size() > 0) {
                            // The adapter gets the merged list plus the count of rows just added,
                            // before the view is updated and scrolled.
                            mAdapter.setArryList(mDatas, mArryList.size());
                            view.setData(mDatas);
                            view.getListView().setSelection(position);
                            view.getSmartRefreshLayout().finishRefresh();
                        }

                    } else {//没数据则取消刷新
                        // An empty page ends the spinner and shows the no-more-history toast;
                        // mDatas is left as it was.
                        view.getSmartRefreshLayout().finishRefresh();
                        CusomToast.show(mContext, mContext.getString(R.string.not_more_info));
                    }
                } else if (view != null) {
                    view.getSmartRefreshLayout().finishRefresh();
                }
                // A null result leaves the list unchanged; the refresh ends and the dialog is
                // closed.
                if (view != null) view.dismissLoadingDialog();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "getNewMessage onFailure = " + errCode + " ,errMsg = " + errMsg);
                // A 500 code adds a server-error toast, shown even when the view is gone. The
                // general network-error toast follows only while a view is attached.
                if (errCode == 500) {
                    CusomToast.show(mContext, "服务器走神了");
                }
                if (view != null) {
                    view.dismissLoadingDialog();
                    view.getSmartRefreshLayout().finishRefresh();
                    CusomToast.show(AppSdk.get().getContext(), "网络错误");
                }
            }
        });
        if (call != null) {
            mCalls.add(call);
        }
    }

    @Override
    public void getMessageRead(String msgId) {
        // Read receipts are fire-and-forget: this Call is not added to mCalls, so detach does not
        // cancel it, and both outcomes are only logged.
        AppSdk.get().getDeviceApiClient().getMessageRead(msgId, new Callback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Log.d(TAG, "getMessageRead o = " + o);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                Log.e(TAG, "getMessageRead onFailure = " + errCode + " ,errMsg = " + errMsg);

            }
        });
    }

    private void etChatMessageClick() {
        // The watcher only logs the current length; the other two callbacks do nothing.
        view.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e(TAG, "\n view.getEditText() charSequence = " + charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        view.getEditText().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                //keyCode==66 =键盘的回车键  ，回车键的判断要使用KeyEvent.ACTION_DOWN
                if (keyCode == 66 && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (TextUtils.isEmpty(ChatMessagePresenter.this.view.getEditText().getText().toString().trim())) {
                        CusomToast.show(mContext, mContext.getString(R.string.chat_str_msg_null));
                    } else {
                        // The trimmed text is passed through Utils.filterEmoji. The result goes on
                        // only if at least one of the three Utils checks accepts it; otherwise the
                        // emoji warning toast is shown.
                        String source = Utils.filterEmoji(ChatMessagePresenter.this.view.getEditText().getText()
                                .toString().trim());
                        Log.e(TAG, "\n view.getEditText() source = " + source + " , " +
                                "Utils = " + Utils.isChineseCharacters(source) + Utils.isLetter(source) + Utils
                                .isDigit
                                (source));
                        if (!Utils.isChineseCharacters(source)
                                && !Utils.isLetter(source)
                                && !Utils.isDigit(source)) {
                            CusomToast.show(mContext, mContext.getString(R.string.chat_str_emoji));
                        } else {
                            // Passes an empty file path with the filtered text as content, and the
                            // field is cleared right after this call returns, without waiting for
                            // any reply.
                            postSendMessage("", false, "text", source);
                            ChatMessagePresenter.this.view.getEditText().setText("");
                            // The field was just cleared, so the trimmed length is 0 and the
                            // cursor goes to the start.
                            ChatMessagePresenter.this.view.getEditText()
                                    .setSelection(ChatMessagePresenter.this.view.getEditText()
                                            .getText().toString().trim().length());
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }


    private void setSmartRefreshLayout(SmartRefreshLayout layout) {
        // Marks any load-more as finished before attaching the listener; history paging here is
        // driven only by pull-down refresh.
        layout.finishLoadmore(false);

        //设置刷新回调监听
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Log.e(TAG, "onRefresh refreshLayout = " + refreshLayout);
                if (totalPages == 0 && curPageIndex == 0) {
                    getNewMessage(1, 30);
                } else {
                    // With totalPages 3 and curPageIndex 1, a pull asks for page 2 at 30 per page.
                    // Once curPageIndex reaches 3, the pull ends at once with the no-more toast
                    // and no request.
                    if (totalPages > curPageIndex) {
                        int page = curPageIndex + 1;
                        getNewMessage(page, 30);
                    } else {
                        refreshLayout.finishRefresh();
                        //已经数据全部加载完毕,刷新取消
                        CusomToast.show(mContext, mContext.getString(R.string.not_more_info));
                    }
                }
            }
        });
    }


    @Override
    public InputMethodManager getInputMethodManager() {
        return imm;
    }

    @Override
    public RecorderAdapter getRecorderAdapterr() {
        return mAdapter;
    }

    @Override
    public void detach() {
        // Cancels each tracked call that is not already cancelled, so pending send and history
        // requests stop before the base presenter detaches.
        if (mCalls != null && mCalls.size() > 0) {
            for (Call call : mCalls) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        }
        super.detach();
    }

}
