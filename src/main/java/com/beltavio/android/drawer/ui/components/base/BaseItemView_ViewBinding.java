/*
 * Binds the two base holder fields to views in a row, and clears them on unbind. The text view
 * lookup is optional and yields null when that id is absent, while a missing main container throws
 * IllegalStateException.
 */
package com.beltavio.android.drawer.ui.components.base;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavio.android.drawer.R;

public class BaseItemView_ViewBinding implements Unbinder {
  private BaseItemView target;

  @UiThread
  public BaseItemView_ViewBinding(BaseItemView target, View source) {
    this.target = target;
    
    target.textView = Utils.findOptionalViewAsType(source, R.id.item_drawer_tv_text, "field 'textView'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.item_drawer_rl_main, "field 'relativeLayout'", RelativeLayout.class);
  }

  /**
   * Subclass bindings call this last, after clearing their own fields. Nulling target first makes
   * any second call throw.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.textView = null;
    target.relativeLayout = null;
  }
}
