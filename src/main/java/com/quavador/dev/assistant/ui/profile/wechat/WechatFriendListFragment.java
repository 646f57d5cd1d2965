/*
 * Shows one of three name lists, picked by the filter argument: a whitelist or the full contact
 * list (both LiveData from WechatListViewModel), or the device's phone contacts loaded once on an
 * io thread. Every source feeds the single friendsObserver, which either fills the
 * NameCheckedAdapter or shows a mode-specific not-found hint. The title's right button either
 * opens the whitelist editor or starts a contact sync through VirtualClickClient. If accessibility
 * is off, the sync first sends the user to a permission screen and resumes in onActivityResult.
 * The fields filter, activity, client and the two Disposables are shared across these paths and
 * are released in onDestroyView.
 */
package com.quavador.dev.assistant.ui.profile.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quavador.dev.assistant.R;
import com.quavador.dev.assistant.common.AppUtils;
import com.quavador.dev.assistant.common.GotoSysSettingUtil;
import com.quavador.dev.assistant.repo.source.local.WechatFriend;
import com.quavador.dev.assistant.service.accessibility.VirtualClickClient;
import com.quavador.dev.assistant.service.phone.PhonePlugin;
import com.quavador.dev.assistant.service.wechat.WechatAccessibilityReceiver;
import com.quavador.dev.assistant.ui.BaseActivity;
import com.quavador.dev.assistant.ui.BaseFragment;
import com.quavador.dev.assistant.ui.profile.wechat.bean.NameBean;
import com.quavador.dev.assistant.ui.profile.wechat.bean.NameCheckedAdapter;
import com.quavador.dev.assistant.ui.profile.wechat.viewmodel.WechatListViewModel;
import com.quavador.dev.assistant.ui.widget.CommonTitle;
import com.quavador.dev.assistant.ui.widget.LibCommonDialog;
import com.quavador.dev.assistant.ui.widget.SettingsItemLayout;
import com.quavador.dev.core.common.ALog;
import com.quavador.dev.core.global.GlobalInfo;
import com.quavador.dev.core.phone.modul.Contact;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WechatFriendListFragment extends BaseFragment implements NameCheckedAdapter.OnItemDeleteListener, View.OnClickListener {
    private static final String TAG = "WechatFriendListFragmen";
    @BindView(R.id.rv)
    protected RecyclerView mRv;
    protected ViewModelProvider.Factory mViewModelProviderFactory;
    @BindView(R.id.ly_wechat_shield_group_msg)
    LinearLayout lyWechatShieldGroupMsg;
    @BindView(R.id.id_wechat_shield_group_msg)
    SettingsItemLayout idWechatShieldGroupMsg;
    @BindView(R.id.layout_found_list)
    View layoutFoundList;
    @BindView(R.id.layout_not_found_list)
    View layoutNotFoundList;
    @BindView(R.id.tv_not_found_list)
    TextView tvNotFoundList;
    /**
     * Mode selector, compared only through isWhite and isPhone; any value other than white or
     * phone behaves as the all-contacts mode.
     */
    private String filter = FILTER_ALL;
    /**
     * Subscription for the one-shot phone contact load, disposed in onDestroyView.
     */
    private Disposable phoneDp;
    /**
     * Set in onAttach, so it is available to initView, click handlers and dialogs, which all run
     * after attachment.
     */
    private Activity activity;
    private VirtualClickClient client;
    /**
     * Subscription for the continuous accessibility check started by the recent-sync request code;
     * at most one is kept alive at a time.
     */
    private Disposable accessibilityDp;

    public static final String ARG_FILTER = "arg.filter";
    public static final String FILTER_WHITE = "white";
    public static final String FILTER_ALL = "all";
    public static final String FILTER_PHONE = "phone";
    private WechatListViewModel mViewModel;
    private NameCheckedAdapter mAdapter;
    private LinearLayoutManager mManager;
    /**
     * Request codes for the permission screen; 103 marks a sync of recent contacts and 102 a plain
     * sync, and onActivityResult branches on them.
     */
    private static final int REQUEST_CODE_VIRTUAL = 102;
    private static final int REQUEST_CODE_VIRTUAL_RECENT = 103;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = VirtualClickClient.get("com.tencent.mm", "\u5fae\u4fe1");
        mViewModelProviderFactory = new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication());
        // The view model is built straight from the factory rather than through a
        // ViewModelProvider, so every onCreate constructs a fresh instance.
        mViewModel = mViewModelProviderFactory.create(WechatListViewModel.class);

        // Without arguments, or without the ARG_FILTER key, the mode stays FILTER_ALL.
        Bundle arguments = getArguments();
        if (null != arguments) {
            filter = arguments.getString(ARG_FILTER, FILTER_ALL);
        }
    }

    /**
     * Shared sink for all three data sources, and the only place that switches between the found
     * and not-found layouts.
     */
    private Observer<List<WechatFriend>> friendsObserver = new Observer<List<WechatFriend>>() {
        @Override
        public void onChanged(List<WechatFriend> wechatFriends) {
            // A null list and an empty list are handled the same way, so both show the hint;
            // showPhoneContacts passes null on error to reach this branch.
            if (null != wechatFriends && wechatFriends.size() > 0) {
                List<NameBean> nameBeans = new ArrayList<>();
                for (WechatFriend friend : wechatFriends) {
                    // Entries from the phone path have only a name set, so their NameBean gets
                    // whatever id a fresh WechatFriend holds.
                    nameBeans.add(new NameBean(friend.getWechatId(), friend.getName()));
                }
                layoutFoundList.setVisibility(View.VISIBLE);
                layoutNotFoundList.setVisibility(View.GONE);
                mAdapter.setDatas(nameBeans).notifyDataSetChanged();
            } else {
                layoutFoundList.setVisibility(View.GONE);
                layoutNotFoundList.setVisibility(View.VISIBLE);
                if (isWhite()) {
                    tvNotFoundList.setText(R.string.wechat_whitelist_no_find_hint);
                } else if (isPhone()) {
                    tvNotFoundList.setText(R.string.phone_contacts_no_find_hint);
                } else {
                    tvNotFoundList.setText(R.string.wechat_contacts_no_find_hint);
                }
            }
        }
    };

    /**
     * The contact query runs on the io scheduler and the result arrives on the main thread through
     * the same observer as the LiveData paths. Errors are printed and then shown as an empty
     * list.
     */
    private void showPhoneContacts() {
        // An exception thrown inside this create block, for example while iterating the contact
        // list, is routed by RxJava to the error consumer below instead of crashing.
        phoneDp = Observable.create((ObservableOnSubscribe<List<WechatFriend>>) emitter -> {
            PhonePlugin pluginContact = PhonePlugin.get(getContext());
            List<Contact> contactList = pluginContact.queryAllPhoneContacts();
            List<WechatFriend> friendList = new ArrayList<>();
            for (Contact contact : contactList) {
                WechatFriend friend = new WechatFriend();
                friend.setName(contact.getName());
                friendList.add(friend);
            }
            emitter.onNext(friendList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wechatFriends -> friendsObserver.onChanged(wechatFriends),
                        throwable -> {
                            throwable.printStackTrace();
                            friendsObserver.onChanged(null);
                        });
    }

    /**
     * With accessibility already on, the sync starts at once; otherwise the permission screen
     * opens, and the request code (103 for recent, 102 otherwise) tells onActivityResult how to
     * resume.
     */
    private void checkAndGetWechatContacts(boolean getRecent) {
        if (client.isAccessibilityEnabled()) {
            startGetContactVirtualClick(getRecent);
        } else {
            GotoSysSettingUtil.getInstance().onGotoAssistantPermission(activity, getRecent ? REQUEST_CODE_VIRTUAL_RECENT : REQUEST_CODE_VIRTUAL, true);
        }
    }

    private void startGetContactVirtualClick(boolean getRecent) {
        GotoSysSettingUtil.getInstance().onGotoSyncWechatContacts(activity, new GotoSysSettingUtil.ICustomPerform() {
            @Override
            public void callback() {
                ALog.d(TAG, "startGetContactVirtualClick callback: ");
                // The receiver reads this static flag, so it must be set before client.start
                // triggers the sync.
                WechatAccessibilityReceiver.getRecent = getRecent;
                client.start(activity, "super_get_all_contacts");
            }
        }, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both Disposables may still be null if their paths never ran, hence the checks.
        if (null != phoneDp) {
            phoneDp.dispose();
        }
        if (null != accessibilityDp) {
            accessibilityDp.dispose();
        }
        GotoSysSettingUtil.getInstance().onReleaseView();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_wechat_friend_list;
    }

    @Override
    protected void initView(View inflaterView) {
        // Assumes the host activity is a BaseActivity; both title controls route to onClick, which
        // tells them apart by view id.
        CommonTitle commonTitle = (CommonTitle) ((BaseActivity) activity).getCommonTitle();
        commonTitle.getTitle().setText(isWhite() ? R.string.wechat_speak_white_list : R.string.wechat_contact_title);
        commonTitle.getRightText().setText(isWhite() ? R.string.button_edit : R.string.button_update);
        commonTitle.getRightText().setOnClickListener(this);
        commonTitle.getBackIcon().setOnClickListener(this);

        mRv.setLayoutManager(mManager = new LinearLayoutManager(getContext()));
        // The last argument enables whitelist-specific behaviour in the adapter only in white
        // mode.
        mAdapter = new NameCheckedAdapter(getContext(), false, isWhite());
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemDeleteListener(this);
        SimpleListItemDecoration itemDecoration = new SimpleListItemDecoration(activity, LinearLayoutManager.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_divider_line);
        itemDecoration.setDrawable(drawable);
        mRv.addItemDecoration(itemDecoration);
    }


    @Override
    protected void initData() {
        if (isWhite()) {
            // Observers tied to this owner are removed first, so a repeated initData does not
            // leave several observers on the same LiveData.
            mViewModel.getWhiteWechatFriend().removeObservers(this);
            mViewModel.getWhiteWechatFriend().observe(this, friendsObserver);
            // The switch writes user changes to the view model, and the observer below mirrors the
            // stored value back onto the switch.
            idWechatShieldGroupMsg.setEndSwitchnCheckedChangeListener((buttonView, isChecked) -> mViewModel.blockWechatGroupSpeak(isChecked));
            mViewModel.blockWechatGroupSpeak().observe(this, shieldGroup -> idWechatShieldGroupMsg.setEndSwitchChecked(shieldGroup));
        } else if (isPhone()) {
            // The phone list is loaded once, with no LiveData, so it does not refresh while the
            // view is shown.
            showPhoneContacts();
            lyWechatShieldGroupMsg.setVisibility(View.GONE);
        } else {
            mViewModel.getAllWechatFriend().removeObservers(this);
            mViewModel.getAllWechatFriend().observe(this, friendsObserver);
            // The group-message switch is hidden in all-contacts and phone modes.
            lyWechatShieldGroupMsg.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast without a check, so the host must be an Activity.
        this.activity = (Activity) context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored; both branches decide only from the current accessibility state or
        // the request code.
        ALog.d(TAG, "onActivityResult: requestCode = " + requestCode);
        if (REQUEST_CODE_VIRTUAL_RECENT == requestCode) {
            // If the user turned accessibility on in the settings screen, the recent sync starts
            // immediately and no dialog appears.
            if (client.isAccessibilityEnabled()) {
                startGetContactVirtualClick(true);
            } else {
                LibCommonDialog libCommonDialog = new LibCommonDialog(activity);
                libCommonDialog.setLayoutStyle(1)
                        .setTitle(getString(R.string.accessibility_opening_tips))
                        .setSubContent(getString(R.string.contact_synchronizing_tips))
                        .setOkContent(getString(R.string.have_known_and_wait))
                        .setTipDrawable(activity.getDrawable(AppUtils.getImgAccessbilityTips()))
                        .setListener(new LibCommonDialog.LibCommonDialogListener() {
                            @Override
                            public void onClickOk() {
                                libCommonDialog.dismiss();
                            }

                            @Override
                            public void onClickCancel() {
                                libCommonDialog.dismiss();
                            }
                        })
                        .showDialog();
                // An earlier continuous check is disposed before a new one starts, so two
                // listeners never update the same dialog.
                if (null != accessibilityDp && !accessibilityDp.isDisposed()) {
                    accessibilityDp.dispose();
                }
                accessibilityDp = client.checkAccessibilityEnableContinuous(new VirtualClickClient.AccessibilityEnableListener() {
                    @Override
                    public void onAccessibilityOpenSuccess() {
                        // Polling stops on the first success; the dialog then asks the user to
                        // update again, and no sync starts by itself.
                        accessibilityDp.dispose();
                        libCommonDialog.setTitle(getString(R.string.accessibility_open_success))
                                .setOkContent(getString(R.string.have_known))
                                .setSubContent(getString(R.string.tips_to_update_contact_again))
                                .updateDialog();
                    }

                    @Override
                    public void onAccessibilityOpenFail() {
                        libCommonDialog.setTitle(getString(R.string.accessibility_open_fail))
                                .setOkContent(getString(R.string.have_known))
                                .setSubContent(GlobalInfo.getStringWithAppName(getString(R.string.tips_to_reopen_accessibility), com.quavador.dev.core.common.AppUtils.getAppName(getContext())))
                                .updateDialog();
                        // The user may already have closed the dialog, so it is shown again to
                        // report the failure.
                        if (!libCommonDialog.isShowing()) {
                            libCommonDialog.showDialog();
                        }
                    }
                });
            }
        } else if (REQUEST_CODE_VIRTUAL == requestCode) {
            // The plain request code starts the sync directly, without the accessibility check and
            // dialog used by the recent path.
            startGetContactVirtualClick(false);
        }
    }


    private boolean isWhite() {
        // The constant is on the left, so a null filter gives false instead of throwing.
        return FILTER_WHITE.equals(filter);
    }

    private boolean isPhone() {
        return FILTER_PHONE.equals(filter);
    }

    @Override
    public void onItemDelete(NameCheckedAdapter adapter, NameBean nameBean) {
        // The entry is passed to the blacklist by display name, not by its id.
        mViewModel.moveToBlackList(nameBean.getName());
    }

    @Override
    public void onClick(View v) {
        // In whitelist mode the right button opens the list editor; in the other modes it starts a
        // sync of recent contacts.
        if (v.getId() == R.id.tv_right) {
            if (isWhite()) {
                ContactActivity.showFragment(activity, WechatListFragment.class);
            } else {
                checkAndGetWechatContacts(true);
            }
        } else if (v.getId() == R.id.back) {
            activity.onBackPressed();
        }
    }
}
