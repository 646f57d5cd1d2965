package com.quavador.companionapp.module.commonui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar of the app's screens: back icon, title (with an arrow for the device list),
 * and on the right an avatar, a Migu icon, two icons, a scan icon, a text and the smart-home
 * "add" entry. Screens show the parts they use.
 */
public class CommonTitle extends LinearLayout {
    private View mRoot;
    private ImageView mBackIcon;
    private TextView mTitle;
    private ImageView mArrowIcon;
    private ImageView mAvatarIcon;
    private ImageView mMiguIcon;
    private ImageView mRightFirstIcon;
    private ImageView mRightSecondIcon;
    private ImageView mScanIcon;
    private TextView mRightText;
    private LinearLayout mLLSmartHomeRightAdd;

    public CommonTitle(Context context) {
        this(context, null);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mRoot = LayoutInflater.from(context).inflate(R.layout.lib_common_title, this, true)
                .findViewById(R.id.lib_title_root);
        mBackIcon = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        mArrowIcon = findViewById(R.id.arrow);
        mAvatarIcon = findViewById(R.id.lib_title_avatar);
        mMiguIcon = findViewById(R.id.lib_title_migu);
        mRightFirstIcon = findViewById(R.id.right_first_icon);
        mRightSecondIcon = findViewById(R.id.right_second_icon);
        mScanIcon = findViewById(R.id.iv_scan_icon);
        mRightText = findViewById(R.id.tv_right);
        mLLSmartHomeRightAdd = findViewById(R.id.ll_smarthome_device_add);
    }

    public View getRoot() {
        return mRoot;
    }

    public ImageView getBackIcon() {
        return mBackIcon;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public ImageView getArrowIcon() {
        return mArrowIcon;
    }

    public ImageView getAvatarIcon() {
        return mAvatarIcon;
    }

    public ImageView getMiguIcon() {
        return mMiguIcon;
    }

    public ImageView getRightFirstIcon() {
        return mRightFirstIcon;
    }

    public ImageView getRightSecondIcon() {
        return mRightSecondIcon;
    }

    public ImageView getScanIcon() {
        return mScanIcon;
    }

    public TextView getRightText() {
        return mRightText;
    }

    public LinearLayout getLLSmartHomeRightAdd() {
        return mLLSmartHomeRightAdd;
    }

    /**
     * The "add" entry on the right (ll_add, which a page's binding wires).
     */
    public LinearLayout getLLRightAdd() {
        return findViewById(R.id.ll_add);
    }
}
