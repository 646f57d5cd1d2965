package com.quavador.companion.module.wechat;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavador.companion.module.phone.PhonePlugin;
import com.quavador.companion.module.phone.modul.Contact;
import com.quavador.companion.module.wechat.accessibility.VirtualClickClient;
import com.quavador.companion.module.wechat.indexlib.NameBean;
import com.quavador.companion.module.wechat.indexlib.NameCheckedAdapter;
import com.quavador.companion.module.wechat.repo.source.local.WechatFriend;
import com.quavador.companion.module.wechat.ui.ContactActivity;
import com.quavador.companion.module.wechat.viewmodel.WechatListViewModel;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.LibCommonDialog;
import com.quavador.companionapp.module.commonui.SettingsItemLayout;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;
import com.quavador.companionapp.sdk.util.AILog;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 好友列表：按参数 arg.filter 显示白名单、全部微信好友或手机联系人
 */
public class WechatFriendListFragment extends BaseFragment<BasePresenter>
        implements NameCheckedAdapter.OnItemDeleteListener, View.OnClickListener {
    private static final String TAG = "WechatFriendListFragmen";
    public static final String ARG_FILTER = "arg.filter";
    public static final String FILTER_WHITE = "white";
    public static final String FILTER_ALL = "all";
    public static final String FILTER_PHONE = "phone";
    private static final int REQUEST_CODE_VIRTUAL = 102;
    private static final int REQUEST_CODE_VIRTUAL_RECENT = 103;

    @Inject
    ViewModelProvider.Factory mViewModelProviderFactory;
    @BindView(R.id.rv)
    protected RecyclerView mRv;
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

    private String filter = FILTER_ALL;
    private Disposable phoneDp;
    private Disposable accessibilityDp;
    private VirtualClickClient client;
    private WechatListViewModel mViewModel;
    private NameCheckedAdapter mAdapter;

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = VirtualClickClient.get("com.tencent.mm", "\u5fae\u4fe1");
        mViewModel = ViewModelProviders.of(this, mViewModelProviderFactory).get(WechatListViewModel.class);
        Bundle arguments = getArguments();
        if (null != arguments) {
            filter = arguments.getString(ARG_FILTER, FILTER_ALL);
        }
    }

    private Observer<List<WechatFriend>> friendsObserver = new Observer<List<WechatFriend>>() {
        @Override
        public void onChanged(@Nullable List<WechatFriend> wechatFriends) {
            if (null != wechatFriends && wechatFriends.size() > 0) {
                List<NameBean> nameBeans = new ArrayList<>();
                for (WechatFriend friend : wechatFriends) {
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
     * 手机联系人在 io 线程读取，结果交给同一个 observer
     */
    private void showPhoneContacts() {
        phoneDp = Observable.create((ObservableOnSubscribe<List<WechatFriend>>) emitter -> {
            List<Contact> contactList = PhonePlugin.get().queryAllPhoneContacts();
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
     * 辅助功能未开启时先去设置页，回来后在 onActivityResult 中按请求码继续同步
     */
    private void checkAndGetWechatContacts(boolean getRecent) {
        if (client.isAccessibilityEnabled()) {
            startGetContactVirtualClick(getRecent);
        } else {
            startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS),
                    getRecent ? REQUEST_CODE_VIRTUAL_RECENT : REQUEST_CODE_VIRTUAL);
        }
    }

    private void startGetContactVirtualClick(boolean getRecent) {
        AILog.d(TAG, "startGetContactVirtualClick getRecent = " + getRecent);
        WechatAccessibilityReceiver.getRecent = getRecent;
        client.start(activity, "super_get_all_contacts");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != phoneDp) {
            phoneDp.dispose();
        }
        if (null != accessibilityDp) {
            accessibilityDp.dispose();
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_wechat_friend_list;
    }

    @Override
    protected void initView(View inflaterView) {
        CommonTitle commonTitle = (CommonTitle) ((BaseActivity) activity).getCommonTitle();
        commonTitle.getTitle().setText(isWhite() ? R.string.wechat_speak_white_list : R.string.wechat_contact_title);
        commonTitle.getRightText().setText(isWhite() ? R.string.button_edit : R.string.button_update);
        commonTitle.getRightText().setOnClickListener(this);
        commonTitle.getBackIcon().setOnClickListener(this);

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NameCheckedAdapter(getContext(), false, isWhite());
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemDeleteListener(this);
        mRv.addItemDecoration(new ComRvItemDecoration(getResources().getDrawable(R.drawable.divider_light), 0, 0));
    }

    @Override
    protected void initData() {
        if (isWhite()) {
            mViewModel.getWhiteWechatFriend().removeObservers(this);
            mViewModel.getWhiteWechatFriend().observe(this, friendsObserver);
            idWechatShieldGroupMsg.setEndSwitchnCheckedChangeListener((buttonView, isChecked) -> mViewModel.blockWechatGroupSpeak(isChecked));
            mViewModel.blockWechatGroupSpeak().observe(this, shieldGroup -> idWechatShieldGroupMsg.setEndSwitchChecked(shieldGroup));
        } else if (isPhone()) {
            showPhoneContacts();
            lyWechatShieldGroupMsg.setVisibility(View.GONE);
        } else {
            mViewModel.getAllWechatFriend().removeObservers(this);
            mViewModel.getAllWechatFriend().observe(this, friendsObserver);
            lyWechatShieldGroupMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AILog.d(TAG, "onActivityResult: requestCode = " + requestCode);
        if (REQUEST_CODE_VIRTUAL_RECENT == requestCode) {
            if (client.isAccessibilityEnabled()) {
                startGetContactVirtualClick(true);
            } else {
                final LibCommonDialog libCommonDialog = new LibCommonDialog(activity);
                libCommonDialog.setLayoutStyle(1)
                        .setTitle(getString(R.string.accessibility_opening_tips))
                        .setSubContent(getString(R.string.contact_synchronizing_tips))
                        .setOkContent(getString(R.string.have_known_and_wait))
                        .setTipDrawable(activity.getDrawable(R.drawable.img_accessibility_tips))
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
                if (null != accessibilityDp && !accessibilityDp.isDisposed()) {
                    accessibilityDp.dispose();
                }
                accessibilityDp = client.checkAccessibilityEnableContinuous(new VirtualClickClient.AccessibilityEnableListener() {
                    @Override
                    public void onAccessibilityOpenSuccess() {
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
                                .setSubContent(getString(R.string.tips_to_reopen_accessibility))
                                .updateDialog();
                        if (!libCommonDialog.isShowing()) {
                            libCommonDialog.showDialog();
                        }
                    }
                });
            }
        } else if (REQUEST_CODE_VIRTUAL == requestCode) {
            startGetContactVirtualClick(false);
        }
    }

    private boolean isWhite() {
        return FILTER_WHITE.equals(filter);
    }

    private boolean isPhone() {
        return FILTER_PHONE.equals(filter);
    }

    /**
     * 删除即移入黑名单（按名字）
     */
    @Override
    public void onItemDelete(NameCheckedAdapter adapter, NameBean nameBean) {
        mViewModel.moveToBlackList(nameBean.getName());
    }

    @Override
    public void onClick(View v) {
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
