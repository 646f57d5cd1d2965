/*
 * Registers the companionapp route group. loadInto fills the caller's atlas map with one RouteMeta
 * per path: seventeen activity routes and two fragment routes, each grouped as "companionapp".
 * Callers find a destination by the exact key string, then read its class, its route type and, for
 * three activities, a map of extra names to integer type codes. The class keeps no state, so a
 * second call rewrites the same keys with new objects.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.selbelia.companionapp.activity.AboutActivity;
import com.selbelia.companionapp.activity.AdDetailActivity;
import com.selbelia.companionapp.activity.BabyInformationActivity;
import com.selbelia.companionapp.activity.BasicInfoActivity;
import com.selbelia.companionapp.activity.ChangeUserNameActivity;
import com.selbelia.companionapp.activity.CollectActivity;
import com.selbelia.companionapp.activity.ExplainActivity;
import com.selbelia.companionapp.activity.FactoryModeActivity;
import com.selbelia.companionapp.activity.FeedbackActivity;
import com.selbelia.companionapp.activity.LaunchActivity;
import com.selbelia.companionapp.activity.MainActivity;
import com.selbelia.companionapp.activity.ReadingRecordActivity;
import com.selbelia.companionapp.activity.RelevanceActivity;
import com.selbelia.companionapp.activity.ResetPasswordActivity;
import com.selbelia.companionapp.activity.SearchActivity;
import com.selbelia.companionapp.activity.SearchDetailActivity;
import com.selbelia.companionapp.activity.WebViewActivity;
import com.selbelia.companionapp.fragment.SearchDetailVoiceFragment;
import com.selbelia.companionapp.fragment.UserFragment;

import java.util.Map;

/**
 * Implements IRouteGroup with no fields, so any instance fills the atlas identically and nothing
 * must be set up before loadInto is called.
 */
public class ARouter$$Group$$companionapp implements IRouteGroup {
  /**
   * Each key keeps its mixed case while the RouteMeta stores the path lowercased. For example, key
   * "/companionapp/Activity/AboutActivity" holds path "/companionapp/activity/aboutactivity".
   * String keys compare case-sensitively, so a lookup must use the key exactly as written. Each
   * entry passes priority -1 and extra Integer.MIN_VALUE, and put overwrites any entry already
   * under the same key.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are in ascending ASCII order, which is why the capital-A "Activity" keys come before
    // the lowercase "activity" ones below. Entries with null declare no parameters.
    atlas.put("/companionapp/Activity/AboutActivity", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/companionapp/activity/aboutactivity", "companionapp", null, -1, Integer.MIN_VALUE));
    atlas.put("/companionapp/Activity/BabyInformationActivity", RouteMeta.build(RouteType.ACTIVITY, BabyInformationActivity.class, "/companionapp/activity/babyinformationactivity", "companionapp", null, -1, Integer.MIN_VALUE));
    atlas.put("/companionapp/Activity/BasicInfoActivity", RouteMeta.build(RouteType.ACTIVITY, BasicInfoActivity.class, "/companionapp/activity/basicinfoactivity", "companionapp", null, -1, Integer.MIN_VALUE));
    atlas.put("/companionapp/Activity/ChangeUserNameActivity", RouteMeta.build(RouteType.ACTIVITY, ChangeUserNameActivity.class, "/companionapp/activity/changeusernameactivity", "companionapp", null, -1, Integer.MIN_VALUE));
    atlas.put("/companionapp/Activity/CollectActivity", RouteMeta.build(RouteType.ACTIVITY, CollectActivity.class, "/companionapp/activity/collectactivity", "companionapp", null, -1, Integer.MIN_VALUE));
    // The anonymous HashMap subclass fills itself in its instance initializer. Both names map to
    // code 8, so callers are expected to pass them as the same kind of value.
    atlas.put("/companionapp/Activity/ExplainActivity", RouteMeta.build(RouteType.ACTIVITY, ExplainActivity.class, "/companionapp/activity/explainactivity", "companionapp", new java.util.HashMap<String, Integer>() {{put("TITLE_NAME", 8); put("EXPLAIN_URL", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/companionapp/Activity/FactoryModeActivity", RouteMeta.build(RouteType.ACTIVITY, FactoryModeActivity.class, "/companionapp/activity/factorymodeactivity", "companionapp", null, -1, Integer.MIN_VALUE));
    atlas.put("/companionapp/Activity/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/companionapp/activity/feedbackactivity", "companionapp", null, -1, Integer.MIN_VALUE));
    atlas.put("/companionapp/Activity/ReadingRecordActivity", RouteMeta.build(RouteType.ACTIVITY, ReadingRecordActivity.class, "/companionapp/activity/readingrecordactivity", "companionapp", null, -1, Integer.MIN_VALUE));
    atlas.put("/companionapp/Activity/SearchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/companionapp/activity/searchactivity", "companionapp", null, -1, Integer.MIN_VALUE));
    atlas.put("/companionapp/Activity/SearchDetailActivity", RouteMeta.build(RouteType.ACTIVITY, SearchDetailActivity.class, "/companionapp/activity/searchdetailactivity", "companionapp", null, -1, Integer.MIN_VALUE));
    // This key segment begins with a lowercase "r" although the class is ResetPasswordActivity, so
    // route strings cannot be built from class names.
    atlas.put("/companionapp/Activity/resetPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ResetPasswordActivity.class, "/companionapp/activity/resetpasswordactivity", "companionapp", null, -1, Integer.MIN_VALUE));
    // From here on the second key segment is lowercase "activity". Both spellings share this
    // group, and each key must be used with its own case. The single parameter is "url".
    atlas.put("/companionapp/activity/AdDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AdDetailActivity.class, "/companionapp/activity/addetailactivity", "companionapp", new java.util.HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
    // The key reads LauncheActivity while the target class is LaunchActivity. Callers must use the
    // key string as it stands.
    atlas.put("/companionapp/activity/LauncheActivity", RouteMeta.build(RouteType.ACTIVITY, LaunchActivity.class, "/companionapp/activity/launcheactivity", "companionapp", null, -1, Integer.MIN_VALUE));
    // BIND_DEVICE_SUCCUSS and isFirstOpen share code 0, unlike the code 8 used on ExplainActivity
    // and AdDetailActivity, so they are declared as a different kind of value.
    atlas.put("/companionapp/activity/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/companionapp/activity/mainactivity", "companionapp", new java.util.HashMap<String, Integer>() {{put("BIND_DEVICE_SUCCUSS", 0); put("isFirstOpen", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/companionapp/activity/RelevanceActivity", RouteMeta.build(RouteType.ACTIVITY, RelevanceActivity.class, "/companionapp/activity/relevanceactivity", "companionapp", null, -1, Integer.MIN_VALUE));
    atlas.put("/companionapp/activity/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/companionapp/activity/webviewactivity", "companionapp", null, -1, Integer.MIN_VALUE));
    // Fragment routes use RouteType.FRAGMENT instead of ACTIVITY. Lookups must use the key
    // spelling SearchDetaiVoiceFragment, which differs from the class name.
    atlas.put("/companionapp/fragment/SearchDetaiVoiceFragment", RouteMeta.build(RouteType.FRAGMENT, SearchDetailVoiceFragment.class, "/companionapp/fragment/searchdetaivoicefragment", "companionapp", null, -1, Integer.MIN_VALUE));
    atlas.put("/companionapp/fragment/UserFragment", RouteMeta.build(RouteType.FRAGMENT, UserFragment.class, "/companionapp/fragment/userfragment", "companionapp", null, -1, Integer.MIN_VALUE));
  }
}
