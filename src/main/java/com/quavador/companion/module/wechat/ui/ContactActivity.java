/*
 * Hosts one fragment that is chosen when the activity is launched. Callers use showFragment to put
 * a fragment class and an optional argument bundle into the launch intent. onCreate reads both
 * back, creates the fragment by reflection and places it in the content container. The title view
 * is bound through ButterKnife, and the screen has no presenter.
 */
package com.quavador.companion.module.wechat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quavador.companion.module.wechat.FloatDlgActivity;
import com.quavador.companion.module.wechat.R;
import com.quavador.companion.module.wechat.R2;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.sdk.basemvp.BaseFragment;
import com.quavador.companionapp.sdk.basemvp.BasePresenter;

public class ContactActivity extends FloatDlgActivity {

    private static final String EXTRA_FRAGMENT = "extra_fragment";
    private static final String EXTRA_BUNDLE = "extra_bundle";

    @BindView(R2.id.common_title)
    CommonTitle commonTitle;

    public static void showFragment(Context context, Class<? extends BaseFragment> fragment, Bundle bundle) {
        Intent intent = new Intent(context, ContactActivity.class);
        // A Class object is Serializable, so the class itself travels as an extra, and onCreate
        // reads it back with getSerializableExtra.
        intent.putExtra(EXTRA_FRAGMENT, fragment);
        intent.putExtra(EXTRA_BUNDLE, bundle);
        // This flag lets startActivity work when the context is not an activity, for example an
        // application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * The fragment created through this overload receives null arguments.
     */
    public static void showFragment(Context context, Class<? extends BaseFragment> fragment) {
        showFragment(context, fragment, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // use the extra to choose which fragment to be created
        Class<Fragment> fragmentC = (Class<Fragment>) intent.getSerializableExtra(EXTRA_FRAGMENT);
        Bundle arguments = intent.getBundleExtra(EXTRA_BUNDLE);
        Fragment fragment;
        try {
            // newInstance needs an accessible no-argument constructor. If reflection fails, the
            // exception is only printed and no fragment is added to the container.
            fragment = fragmentC.newInstance();
            fragment.setArguments(arguments);
            // replace removes any fragment already in id_frag_content before adding this one.
            getSupportFragmentManager().beginTransaction().replace(R.id.id_frag_content, fragment).commit();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_contact;
    }

    @Override
    public LinearLayout getCommonTitle() {
        return commonTitle;
    }

    /**
     * Returning null means the base activity gets no presenter for this screen.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
