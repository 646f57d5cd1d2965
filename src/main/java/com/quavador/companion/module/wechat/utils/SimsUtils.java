/*
 * Walks an accessibility node tree along a slash-separated path of "ClassSuffix:index" steps and
 * returns the node it reaches; it also has small empty-check and de-duplication helpers. Both path
 * lookups lowercase the path, split it on "/" and pass each step to getChildByIndex, stopping as
 * soon as a step yields null. Any exception during the walk is printed and turns into a null
 * result. The list variant wraps the single node it reaches in a list and logs each step through
 * SuperAccessibilityService.
 */
package com.quavador.companion.module.wechat.utils;

import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.quavador.companion.module.wechat.accessibility.SuperAccessibilityService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SimsUtils {

    private static final String TAG = "SimsUtils";

    /**
     * Example: with 4 children, a step such as "textview:-100" is rewritten to index 3; with no
     * children it becomes -1 and the child-count check returns null.
     */
    public static final int NODE_LAST_VALUE = -100;//比较特殊的node属性标記，表示getChildCount()-1，如果有这个标记，将取最后一个child

    /**
     * A whitespace-only string counts as empty because the value is trimmed first.
     */
    public static boolean isEmpty(String str) {
        return null == str || 0 == str.trim().length();
    }

    public static <T> boolean isEmpty(Collection<T> items) {
        return null == items || items.isEmpty();
    }


    /**
     * return a List holding the node found at the given path, or null if there is none
     */
    public static List<AccessibilityNodeInfo> findAccessibilityNodeListInfoByPath(AccessibilityNodeInfo node, String path) {

        // The path must be non-null, because it is lowercased before the try and a null path
        // throws instead of returning null. Lowercasing also makes class-name matching
        // case-insensitive, since getChildByIndex lowercases the child's class name too.
        path = path.toLowerCase();
        SuperAccessibilityService.printLogDebug(TAG, "findAccessibilityNodeListInfoByPath path:" + path);
        try {
            AccessibilityNodeInfo targetNode;
            targetNode = node;
            // A leading slash produces an empty first step, which getChildByIndex treats like "."
            // and so keeps the current node.
            String[] arrS = path.split("/");
            for (String s : arrS) {
                targetNode = SimsUtils.getChildByIndex(targetNode, s);
                if (null == targetNode) {
                    SuperAccessibilityService.printLogDebug(TAG, "findAccessibilityNodeListInfoByPath：s = " + s + " ,targetNode is null,break!!!");
                    break;
                } else {
                    SuperAccessibilityService.printLogDebug(TAG, "findAccessibilityNodeListInfoByPath：s = " + s + " ,targetNode Name = " + targetNode.getClassName() + " ,targetNode ViewId = " + targetNode.getViewIdResourceName());
                }
            }
            if (null != targetNode) {
                List<AccessibilityNodeInfo> list = new ArrayList<AccessibilityNodeInfo>();
                list.add(targetNode);
                SuperAccessibilityService.printLogDebug(TAG, "findAccessibilityNodeListInfoByPath：targetNode Name = " + targetNode.getClassName() + " ,targetNode ViewId = " + targetNode.getViewIdResourceName());
                return list;
            } else {
                SuperAccessibilityService.printLogDebug(TAG, "findAccessibilityNodeListInfoByPath：targetNode is null");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * return one node
     */
    public static AccessibilityNodeInfo findAccessibilityNodeInfoByPath(AccessibilityNodeInfo node, String path) {
        // Same walk as the list variant, without logging. For example, the path
        // "FrameLayout:0/Button:2" returns the third child of the root's first child, provided
        // their class names end in ".framelayout" and ".button".
        path = path.toLowerCase();

        try {
            AccessibilityNodeInfo p;
            p = node;
            String[] arrS = path.split("/");
            for (String s : arrS) {
                p = SimsUtils.getChildByIndex(p, s);
                if (null == p) {
                    break;
                }
            }
            if (null != p) {
                return p;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过 viewTypeAndIndex描述
     *
     * @param viewTypeAndIndex   :例：
     *                           如viewTypeAndIndex为：ViewGroup:0，表示取node的第一个child，且其类名须以“ViewGroup”为结尾
     *                           如viewTypeAndIndex为：Button:2，表示取node的第三个child，且其类名须以“Button”为结尾
     *                           为空或为“.”时返回node本身
     */
    private static AccessibilityNodeInfo getChildByIndex(AccessibilityNodeInfo node, String viewTypeAndIndex) {
        if (null == node) {
            SuperAccessibilityService.printLogDebug(TAG, "getChildByIndex :node is null, viewTypeAndIndex  = " + viewTypeAndIndex);
            return null;
        }
        // getChild(0) is queried here only for logging, before the "." shortcut, so it runs on
        // every step.
        SuperAccessibilityService.printLogDebug(TAG, "getChildByIndex : node.getChild(0).className = " + (node.getChild(0) == null ? null : node.getChild(0).getClassName()) + " ,viewTypeAndIndex  = " + viewTypeAndIndex);
        if (TextUtils.isEmpty(viewTypeAndIndex) || viewTypeAndIndex.equalsIgnoreCase(".")) {
            return node;
        }

        // A step without ":" leaves ss with one element, so ss[1] throws and the callers' catch
        // turns the whole lookup into null. A non-numeric index fails the same way with
        // NumberFormatException.
        String[] ss = viewTypeAndIndex.split(":");

        int index = Integer.parseInt(ss[1]);

        if (index == NODE_LAST_VALUE) {
            //取最后一个child
            index = node.getChildCount() - 1;
        }

        // Bounds check against the actual child count. The -100 rewrite above gives -1 on a
        // childless node, which the zero-count test catches.
        if (node.getChildCount() == 0 || node.getChildCount() <= index) {
            return null;
        }


        AccessibilityNodeInfo child = node.getChild(index);

        // An empty class part, as in ":1", accepts any class. Otherwise the child's fully
        // qualified name must end with "." plus the given suffix, so "button" matches
        // "android.widget.Button" but not "android.widget.ImageButton".
        if (null != child && (TextUtils.isEmpty(ss[0]) || child.getClassName().toString().toLowerCase().endsWith("." + ss[0]))) {
            return child;
        } else {
            if (null == child) {
                SuperAccessibilityService.printLogDebug(TAG, "index = " + index + " ,child is null");
            } else {
                SuperAccessibilityService.printLogDebug(TAG, "index = " + index + " ,child className = " + child.getClassName() + " ,id = " + child.getViewIdResourceName() + " ,node.size = " + node.getChildCount() + " ,node id = " + node.getViewIdResourceName());
            }
            return null;
        }
    }

    /**
     * Keeps the first occurrence of each string in its original order, using the set to detect
     * repeats; a null entry is kept once. A null list throws NullPointerException.
     */
    public static List<String> removeDuplicate(List<String> contactList) {
        Set<String> hs = new HashSet<String>();
        List<String> contactWithOutDupContainr = new ArrayList<String>();
        for (String temp : contactList) {
            if (hs.add(temp)) {
                contactWithOutDupContainr.add(temp);
            }
        }
        return contactWithOutDupContainr;
    }
}
