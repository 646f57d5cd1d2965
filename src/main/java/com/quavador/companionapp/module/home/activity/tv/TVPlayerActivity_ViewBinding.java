/*
 * Connects TVPlayerActivity to its views. The constructor looks up every annotated id under a root
 * view, stores each one in the activity's field and attaches click listeners that forward to the
 * activity's handler methods. Views that have handlers are also kept here so that unbind can
 * detach their listeners. unbind then clears the activity's fields and this object's references,
 * and a second call throws.
 */
package com.quavador.companionapp.module.home.activity.tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.home.R;
import com.quavador.companionapp.module.home.ui.AlbumAnimaView;

public class TVPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; clearing it marks the binding as spent.
   */
  private TVPlayerActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners.
   */
  private View mPreView;

  private View mPlayPauseView;

  private View mNextView;

  private View mFavoritesView;

  private View mBackView;

  private View mSecondIconView;

  @UiThread
  public TVPlayerActivity_ViewBinding(TVPlayerActivity target) {
    // Uses the window's decor view as root, so ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TVPlayerActivity_ViewBinding(final TVPlayerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view has a different
    // type; the quoted text names the field in that error message.
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.home_activity_player_title, "field 'mCommonTitle'", CommonTitle.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.home_activity_player_cover, "field 'mIcon'", AlbumAnimaView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.home_activity_player_musicname, "field 'mName'", TextView.class);
    target.mSelection = Utils.findRequiredViewAsType(source, R.id.home_activity_player_singername, "field 'mSelection'", TextView.class);
    target.mTypeLayout = Utils.findRequiredViewAsType(source, R.id.home_activity_player_type_linearlayout, "field 'mTypeLayout'", LinearLayout.class);
    // A view with a handler is found once and then cast for its field, so the same instance gets
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.home_activity_player_pre, "field 'mPre' and method 'onPreViewClicked'");
    target.mPre = Utils.castView(view, R.id.home_activity_player_pre, "field 'mPre'", ImageView.class);
    mPreView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // processed, so a rapid double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreViewClicked();
      }
    });
    target.mPreLayout = Utils.findRequiredViewAsType(source, R.id.home_activity_player_pre_linearlayout, "field 'mPreLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_activity_player_playpause, "field 'mPause' and method 'onPlayPauseViewClicked'");
    target.mPause = Utils.castView(view, R.id.home_activity_player_playpause, "field 'mPause'", ImageView.class);
    mPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayPauseViewClicked();
      }
    });
    target.mpauseLayout = Utils.findRequiredViewAsType(source, R.id.home_activity_player_playpause_linearlayout, "field 'mpauseLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.player_next, "field 'mNext' and method 'onNexViewClicked'");
    target.mNext = Utils.castView(view, R.id.player_next, "field 'mNext'", ImageView.class);
    mNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNexViewClicked();
      }
    });
    target.mNextLayout = Utils.findRequiredViewAsType(source, R.id.player_next_linearlayout, "field 'mNextLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.home_activity_player_collection, "field 'mFavorites' and method 'onFavoritesViewClicked'");
    target.mFavorites = Utils.castView(view, R.id.home_activity_player_collection, "field 'mFavorites'", ImageView.class);
    mFavoritesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoritesViewClicked();
      }
    });
    target.mFavoritesLayout = Utils.findRequiredViewAsType(source, R.id.home_activity_player_collection_linearlayout, "field 'mFavoritesLayout'", LinearLayout.class);
    // Back and the second title icon have handlers but no field in the activity, so only the local
    // reference is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_second_icon, "method 'onSecondIconClick'");
    mSecondIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecondIconClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TVPlayerActivity target = this.target;
    // Reading and clearing target first makes unbind single use; a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the views be garbage collected even if the
    // activity object stays reachable.
    target.mCommonTitle = null;
    target.mIcon = null;
    target.mName = null;
    target.mSelection = null;
    target.mTypeLayout = null;
    target.mPre = null;
    target.mPreLayout = null;
    target.mPause = null;
    target.mpauseLayout = null;
    target.mNext = null;
    target.mNextLayout = null;
    target.mFavorites = null;
    target.mFavoritesLayout = null;

    // Removing the listeners stops the views from calling into the activity through the anonymous
    // classes, which hold target.
    mPreView.setOnClickListener(null);
    mPreView = null;
    mPlayPauseView.setOnClickListener(null);
    mPlayPauseView = null;
    mNextView.setOnClickListener(null);
    mNextView = null;
    mFavoritesView.setOnClickListener(null);
    mFavoritesView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mSecondIconView.setOnClickListener(null);
    mSecondIconView = null;
  }
}
