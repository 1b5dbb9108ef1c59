/*
 * Gives typed access to the fragment_passager layout under a ConstraintLayout root: a back button,
 * a search field and its row, a RecyclerView list, a FrameLayout container, and two other layout
 * groups. inflate builds the layout and delegates to bind, which looks up the seven children by id
 * in a fixed order and throws on the first absent one, so every field of a returned binding is
 * non-null.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class FragmentPassagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back;

  /**
   * Bound as a FrameLayout; nothing inside it is looked up here.
   */
  @NonNull
  public final FrameLayout fragmentNewGuest;

  @NonNull
  public final RelativeLayout newInv;

  /**
   * RecyclerView child; no adapter or layout manager is set on it in this class.
   */
  @NonNull
  public final RecyclerView passagerList;

  @NonNull
  public final EditText search;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final LinearLayout slogon;

  private FragmentPassagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton back,
      @NonNull FrameLayout fragmentNewGuest, @NonNull RelativeLayout newInv,
      @NonNull RecyclerView passagerList, @NonNull EditText search,
      @NonNull LinearLayout searchLayout, @NonNull LinearLayout slogon) {
    this.rootView = rootView;
    this.back = back;
    this.fragmentNewGuest = fragmentNewGuest;
    this.newInv = newInv;
    this.passagerList = passagerList;
    this.search = search;
    this.searchLayout = searchLayout;
    this.slogon = slogon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPassagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPassagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the layout's own root, not the parent, matters because bind casts it to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_passager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPassagerBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      // The back id is the same R.id.back resource the guest layout's binding uses; the lookup is
      // scoped to this root, so the two layouts do not clash.
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.fragment_new_guest;
      FrameLayout fragmentNewGuest = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewGuest == null) {
        break missingId;
      }

      id = R.id.new_inv;
      RelativeLayout newInv = ViewBindings.findChildViewById(rootView, id);
      if (newInv == null) {
        break missingId;
      }

      id = R.id.passager_list;
      RecyclerView passagerList = ViewBindings.findChildViewById(rootView, id);
      if (passagerList == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.slogon;
      LinearLayout slogon = ViewBindings.findChildViewById(rootView, id);
      if (slogon == null) {
        break missingId;
      }

      // The root cast assumes the layout's top-level view is a ConstraintLayout; any other type
      // throws ClassCastException.
      return new FragmentPassagerBinding((ConstraintLayout) rootView, back, fragmentNewGuest,
          newInv, passagerList, search, searchLayout, slogon);
    }
    // Reached only through a break; getResourceName turns the stored id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
