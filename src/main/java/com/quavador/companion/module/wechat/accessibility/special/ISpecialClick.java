/*
 * Lets each app supply its own lookup that returns the accessibility nodes an action targets,
 * searching from the given root node.
 */
package com.quavador.companion.module.wechat.accessibility.special;

import android.view.accessibility.AccessibilityNodeInfo;

import com.quavador.companion.module.wechat.accessibility.model.AAction;

import java.util.List;

/**
 * 特殊点击：某个应用里按常规 id/路径找不到的控件，由各应用自己的规则找出
 */
public interface ISpecialClick {
    List<AccessibilityNodeInfo> getNodeInfoList(AccessibilityNodeInfo rootNodeInfo, AAction action);
}
