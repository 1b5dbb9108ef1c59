/*
 * Gives typed, final references to the views of the navigation_bottom layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind fetches each required child by ID
 * in a fixed order and throws on the first one it cannot find. Only when all six are found does it
 * call the private constructor, so a returned binding never holds a null view.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class NavigationBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout changeLanguage;

  @NonNull
  public final ImageView ivAssistanceContactIcon;

  @NonNull
  public final LinearLayout lougoutBottom;

  @NonNull
  public final TextView tvAssistanceContact;

  @NonNull
  public final TextView tvAssistanceContactTitle;

  @NonNull
  public final TextView versionApp;

  private NavigationBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout changeLanguage, @NonNull ImageView ivAssistanceContactIcon,
      @NonNull LinearLayout lougoutBottom, @NonNull TextView tvAssistanceContact,
      @NonNull TextView tvAssistanceContactTitle, @NonNull TextView versionApp) {
    this.rootView = rootView;
    this.changeLanguage = changeLanguage;
    this.ivAssistanceContactIcon = ivAssistanceContactIcon;
    this.lougoutBottom = lougoutBottom;
    this.tvAssistanceContact = tvAssistanceContact;
    this.tvAssistanceContactTitle = tvAssistanceContactTitle;
    this.versionApp = versionApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. The parent is passed only so the root gets layout
    // params that fit it, and attaching is done by addView afterwards. With attachToParent true
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.navigation_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBottomBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after an early break it holds the ID that was not found. The
    // lookup order decides which ID is reported when several are absent.
    int id;
    missingId: {
      id = R.id.change_language;
      LinearLayout changeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (changeLanguage == null) {
        break missingId;
      }

      id = R.id.ivAssistanceContactIcon;
      ImageView ivAssistanceContactIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAssistanceContactIcon == null) {
        break missingId;
      }

      id = R.id.lougout_bottom;
      LinearLayout lougoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (lougoutBottom == null) {
        break missingId;
      }

      id = R.id.tvAssistanceContact;
      TextView tvAssistanceContact = ViewBindings.findChildViewById(rootView, id);
      if (tvAssistanceContact == null) {
        break missingId;
      }

      id = R.id.tvAssistanceContactTitle;
      TextView tvAssistanceContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAssistanceContactTitle == null) {
        break missingId;
      }

      id = R.id.version_app;
      TextView versionApp = ViewBindings.findChildViewById(rootView, id);
      if (versionApp == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a LinearLayout fails this
      // cast.
      return new NavigationBottomBinding((LinearLayout) rootView, changeLanguage,
          ivAssistanceContactIcon, lougoutBottom, tvAssistanceContact, tvAssistanceContactTitle,
          versionApp);
    }
    // For example, if change_language is found but ivAssistanceContactIcon is absent, id still
    // holds R.id.ivAssistanceContactIcon, and its full resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
