/*
 * Holds typed references to the views of the activity_trips layout, so callers reach them without
 * repeated id lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * can also take a root that already exists: it finds every required child by id in a fixed order
 * and passes them, with the root, to the private constructor. The root must be a
 * CoordinatorLayout, and it is stored twice, as rootView and as mainContent. Once built, every
 * field is final and non-null.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.lantevex.yassir_rider_business.R;

public final class ActivityTripsBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which narrows the return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final ImageView loadingIcon;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup, so no
   * missing-id check covers it.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TextView noTripHere;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TabItem tabItem1;

  @NonNull
  public final TabItem tabItem2;

  @NonNull
  public final TabItem tabItem3;

  @NonNull
  public final TabItem tabItem4;

  @NonNull
  public final Toolbar toolbar;

  private ActivityTripsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ViewPager container, @NonNull ImageView loadingIcon,
      @NonNull CoordinatorLayout mainContent, @NonNull TextView noTripHere,
      @NonNull TabLayout tab, @NonNull TabItem tabItem1, @NonNull TabItem tabItem2,
      @NonNull TabItem tabItem3, @NonNull TabItem tabItem4, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.container = container;
    this.loadingIcon = loadingIcon;
    this.mainContent = mainContent;
    this.noTripHere = noTripHere;
    this.tab = tab;
    this.tabItem1 = tabItem1;
    this.tabItem2 = tabItem2;
    this.tabItem3 = tabItem3;
    this.tabItem4 = tabItem4;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTripsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTripsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies fitting layout params for root here. Attaching happens
    // separately below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_trips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTripsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when a lookup breaks out of the labeled block, id still
    // names the first view that was not found.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.container;
      ViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading_icon;
      ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      // No lookup here because this view is the root itself; the cast throws ClassCastException if
      // the layout's root is some other type.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.no_trip_here;
      TextView noTripHere = ViewBindings.findChildViewById(rootView, id);
      if (noTripHere == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tabItem1;
      TabItem tabItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tabItem1 == null) {
        break missingId;
      }

      id = R.id.tabItem2;
      TabItem tabItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tabItem2 == null) {
        break missingId;
      }

      id = R.id.tabItem3;
      TabItem tabItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tabItem3 == null) {
        break missingId;
      }

      id = R.id.tabItem4;
      TabItem tabItem4 = ViewBindings.findChildViewById(rootView, id);
      if (tabItem4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityTripsBinding((CoordinatorLayout) rootView, appbar, container, loadingIcon,
          mainContent, noTripHere, tab, tabItem1, tabItem2, tabItem3, tabItem4, toolbar);
    }
    // Reached only through a break. Example: if appbar is found but container is not, id is still
    // R.id.container, and the message ends with the resource name for container (…:id/container).
    // Views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
