/*
 * Finds the six views CollectActivity uses by id and stores them in its fields, and unbind sets
 * those fields back to null. There are no click bindings, so the binding holds only a reference to
 * the activity. Every lookup is required and throws if the id is missing or a typed view has a
 * different class.
 */
package com.selbelia.companionapp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.selbelia.companionapp.R;

public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // Uses the decor view as root, so ids are resolved across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.collect_vp, "field 'mViewPager'", ViewPager.class);
    target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.collect_title, "field 'mCommonTitle'", CommonTitle.class);
    target.mMusic = Utils.findRequiredViewAsType(source, R.id.collect_music, "field 'mMusic'", TextView.class);
    // These two are plain View lookups with no class check, because the activity only sets their
    // background colors.
    target.mMusicView = Utils.findRequiredView(source, R.id.collect_music_view, "field 'mMusicView'");
    target.mChildren = Utils.findRequiredViewAsType(source, R.id.collect_children, "field 'mChildren'", TextView.class);
    target.mChildrenView = Utils.findRequiredView(source, R.id.collect_children_view, "field 'mChildrenView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled.
    CollectActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCommonTitle = null;
    target.mMusic = null;
    target.mMusicView = null;
    target.mChildren = null;
    target.mChildrenView = null;
  }
}
