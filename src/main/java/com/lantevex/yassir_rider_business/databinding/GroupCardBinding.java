/*
 * Binds the group_card layout: a CardView root holding three text views and an image for a group.
 * bind checks group_members, group_name, grp_holder and number_of_members in that order. It stops
 * at the first one not found, so the error names only that view. The returned instance keeps the
 * four children and the root for the caller to fill.
 */
package com.lantevex.yassir_rider_business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lantevex.yassir_rider_business.R;

public final class GroupCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView groupMembers;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView grpHolder;

  @NonNull
  public final TextView numberOfMembers;

  private GroupCardBinding(@NonNull CardView rootView, @NonNull TextView groupMembers,
      @NonNull TextView groupName, @NonNull ImageView grpHolder,
      @NonNull TextView numberOfMembers) {
    this.rootView = rootView;
    this.groupMembers = groupMembers;
    this.groupName = groupName;
    this.grpHolder = grpHolder;
    this.numberOfMembers = numberOfMembers;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places getRoot in a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.group_card, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if group_name is missing, group_members is found first, then id is set to
    // group_name and the block is left. grp_holder and number_of_members are never searched.
    missingId: {
      id = R.id.group_members;
      TextView groupMembers = ViewBindings.findChildViewById(rootView, id);
      if (groupMembers == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.grp_holder;
      ImageView grpHolder = ViewBindings.findChildViewById(rootView, id);
      if (grpHolder == null) {
        break missingId;
      }

      id = R.id.number_of_members;
      TextView numberOfMembers = ViewBindings.findChildViewById(rootView, id);
      if (numberOfMembers == null) {
        break missingId;
      }

      // The root must be a CardView. This cast is reached only after all four children were found.
      return new GroupCardBinding((CardView) rootView, groupMembers, groupName, grpHolder,
          numberOfMembers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of whichever id was being searched when the block was
    // left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
