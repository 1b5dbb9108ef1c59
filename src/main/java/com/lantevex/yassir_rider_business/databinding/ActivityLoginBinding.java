/*
 * Holds typed references to the views of the activity_login layout: email and password fields, a
 * login button, a back button, two text views and a web view. inflate builds the tree and passes
 * it to bind. bind resolves seven child ids in order and throws with the name of the first missing
 * one, while the login layout field is taken from the root instead of a lookup. The root must
 * therefore be a LinearLayout.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.lantevex.yassir_rider_business.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backLogin;

  @NonNull
  public final EditText email;

  @NonNull
  public final Button loginButton;

  /**
   * Refers to the same object as rootView, so this field and getRoot return the same view.
   */
  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextView search;

  @NonNull
  public final TextView terms;

  @NonNull
  public final WebView webView;

  /**
   * Private; bind calls it with the root passed twice, once as rootView and once as loginLayout.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backLogin,
      @NonNull EditText email, @NonNull Button loginButton, @NonNull LinearLayout loginLayout,
      @NonNull TextInputEditText password, @NonNull TextView search, @NonNull TextView terms,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backLogin = backLogin;
    this.email = email;
    this.loginButton = loginButton;
    this.loginLayout = loginLayout;
    this.password = password;
    this.search = search;
    this.terms = terms;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_login;
      ImageButton backLogin = ViewBindings.findChildViewById(rootView, id);
      if (backLogin == null) {
        break missingId;
      }

      id = R.id.email;
      // The email field is a plain EditText while password is a TextInputEditText. Each lookup
      // casts to its declared class, so changing the widget class in the layout throws
      // ClassCastException instead of the missing-id error.
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // The login layout is the root view itself.
      LinearLayout loginLayout = (LinearLayout) rootView;

      // The cast above leaves id unchanged and runs before these remaining lookups, so a root that
      // is not a LinearLayout fails with ClassCastException even when password, search, terms or
      // web_view is also absent.
      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView is cast a second time for the root argument; both casts yield the same object.
      return new ActivityLoginBinding((LinearLayout) rootView, backLogin, email, loginButton,
          loginLayout, password, search, terms, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
