/*
 * Holds typed references to the views of the activity_language_select layout: an app bar, a
 * toolbar, a radio group and three radio buttons. inflate builds the tree and hands it to bind, or
 * bind is used on a tree that already exists. bind resolves the six ids in turn and builds the
 * holder only when every one is found; otherwise it throws, naming the first absent id. The root
 * must be a LinearLayout.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lantevex.yassir_rider_business.R;

public final class ActivityLanguageSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RadioButton arabic;

  @NonNull
  public final RadioButton english;

  @NonNull
  public final RadioButton francais;

  @NonNull
  public final RadioGroup languageList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so that only bind, after checking every lookup, can create an instance.
   */
  private ActivityLanguageSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull RadioButton arabic, @NonNull RadioButton english,
      @NonNull RadioButton francais, @NonNull RadioGroup languageList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.arabic = arabic;
    this.english = english;
    this.francais = francais;
    this.languageList = languageList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching is done by the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_language_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // The three buttons are looked up by their own ids rather than through the radio group, so
      // each must exist somewhere under the root, and all are checked before the group itself.
      id = R.id.arabic;
      RadioButton arabic = ViewBindings.findChildViewById(rootView, id);
      if (arabic == null) {
        break missingId;
      }

      id = R.id.english;
      RadioButton english = ViewBindings.findChildViewById(rootView, id);
      if (english == null) {
        break missingId;
      }

      id = R.id.francais;
      RadioButton francais = ViewBindings.findChildViewById(rootView, id);
      if (francais == null) {
        break missingId;
      }

      // The group is required even though nothing here reads its checked state; callers read the
      // selection from it or from the buttons.
      id = R.id.language_list;
      RadioGroup languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root to LinearLayout is the final check and throws ClassCastException for any
      // other root class.
      return new ActivityLanguageSelectBinding((LinearLayout) rootView, appbar, arabic, english,
          francais, languageList, toolbar);
    }
    // For example, a layout without the French button fails with
    // com.lantevex.yassir_rider_business:id/francais.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
