package com.quavador.dev.core.ui;

import android.support.v4.app.Fragment;

/**
 * 主页各标签页的基类：每页给出标题和图标
 */
public abstract class AppBaseFragment extends Fragment {

    /** 标签标题 */
    public abstract int getTitleResource();

    /** 标签图标 */
    public abstract int getIconDrawableResource();
}
