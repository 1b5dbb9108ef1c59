/*
 * Binds the fragment_group layout, a ConstraintLayout root holding a ViewPager and a TabLayout, to
 * typed fields. inflate creates the view tree and passes its root to bind, which looks up the
 * pager first and the tab layout second, returning a binding only when both are found and
 * otherwise throwing with the missing id's resource name.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantevex.yassir_rider_business.R;

public final class FragmentGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Pager and tab layout are only referenced here; nothing in this class links the tabs to the
   * pages.
   */
  @NonNull
  public final ViewPager groupPager;

  @NonNull
  public final TabLayout groupTable;

  private FragmentGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager groupPager,
      @NonNull TabLayout groupTable) {
    this.rootView = rootView;
    this.groupPager = groupPager;
    this.groupTable = groupTable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error below.
    int id;
    // If group_pager is absent the error names it even when group_table is also absent, because
    // the search stops at the first miss.
    missingId: {
      id = R.id.group_pager;
      ViewPager groupPager = ViewBindings.findChildViewById(rootView, id);
      if (groupPager == null) {
        break missingId;
      }

      id = R.id.group_table;
      TabLayout groupTable = ViewBindings.findChildViewById(rootView, id);
      if (groupTable == null) {
        break missingId;
      }

      return new FragmentGroupBinding((ConstraintLayout) rootView, groupPager, groupTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
