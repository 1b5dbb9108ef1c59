/*
 * Shows a bottom sheet for rating a trip, using the trip_id and driver arguments. The rating bar
 * shows or hides the comment field and turns the send button on or off. The comment watcher then
 * switches the button between its two labels. A tap posts the trip id, the rounded rating and the
 * trimmed comment as JSON, with the stored user's Authorization header. On success, with a
 * MapsActivity host, it resets the form, shows a confirmation sheet for one second, then closes
 * both sheets and calls ResetParams. On error it shows a network alert.
 */
package com.lantevex.yassir_rider_business.Fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lantevex.yassir_rider_business.Activities.MapsActivity;
import com.lantevex.yassir_rider_business.Models.MySingleton;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.Service.PopUpService;
import com.lantevex.yassir_rider_business.databinding.RatingLayoutBinding;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingController extends BottomSheetDialogFragment {

    /**
     * btnText labels sending a rating without a comment, and btnSendText labels sending with one.
     * Both are read from resources once the view is created.
     */
    private RatingLayoutBinding ratingLayoutBinding;
    private String tripId;
    private String btnText;
    private String btnSendText;

    /**
     * No arguments are set here. The caller must add "trip_id" and "driver" before the sheet is
     * shown, because onCreateView reads both from getArguments().
     */
    public static RatingController newInstance() {
        return new RatingController(); }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ratingLayoutBinding = RatingLayoutBinding.inflate(inflater, container, false);
        btnText = getContext().getResources().getString(R.string.send_no_review);
        btnSendText = getContext().getResources().getString(R.string.send);
        tripId = getArguments().getString("trip_id");
        // The driver name is added after the layout's existing text. Html.fromHtml(...).toString()
        // drops the bold styling, so only the plain name reaches the view.
        ratingLayoutBinding.riderName.setText(ratingLayoutBinding.riderName.getText().toString() + " " + Html.fromHtml("<b>" + getArguments().getString("driver") + "</b>").toString());
        // A rating of zero hides the comment and greys out and disables the button. A positive
        // rating turns them on.
        ratingLayoutBinding.rating.setOnRatingBarChangeListener((ratingBar, v, b) -> {
            if (v == 0) {
                ratingLayoutBinding.comment.setVisibility(View.GONE);
                ratingLayoutBinding.commentText.setVisibility(View.GONE);
                ratingLayoutBinding.reviewBtn.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(134, 134, 134)));
                ratingLayoutBinding.reviewBtn.setText(btnSendText);
                ratingLayoutBinding.reviewBtn.setClickable(false);
            } else {
                // The reset only runs when the comment is hidden, that is, when going from no
                // rating to some rating. Changing from 3 stars to 4 keeps a comment already typed.
                if (ratingLayoutBinding.comment.getVisibility() == View.GONE) {
                    ratingLayoutBinding.comment.setText("");
                    ratingLayoutBinding.reviewBtn.setText(btnText);
                    ratingLayoutBinding.reviewBtn.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(0, 0, 0)));
                    ratingLayoutBinding.reviewBtn.setClickable(true);
                    ratingLayoutBinding.comment.setVisibility(View.VISIBLE);
                    ratingLayoutBinding.commentText.setVisibility(View.VISIBLE);
                }
            }
        });

        //setup event's listner
        ratingLayoutBinding.comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button's look follows the comment only while a rating is set. A non-empty
                // comment gets the default tint and the send label, and an empty one gets black
                // and the no-review label.
                if (ratingLayoutBinding.rating.getRating() > 0) {
                    if (editable.length() > 0) {
                        ratingLayoutBinding.reviewBtn.setBackgroundTintList(null);
                        ratingLayoutBinding.reviewBtn.setText(btnSendText);
                    } else {
                        ratingLayoutBinding.reviewBtn.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(0, 0, 0)));
                        ratingLayoutBinding.reviewBtn.setText(btnText);
                    }

                }
            }
        });

        ratingLayoutBinding.reviewBtn.setOnClickListener(view -> {
            String url = getString(R.string.submit_review);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, response -> {
                // The success handler only acts when the host is a MapsActivity; with any other
                // host the response is ignored.
                if (getActivity() instanceof MapsActivity) {
                    ratingLayoutBinding.comment.setText("");
                    ratingLayoutBinding.rating.setRating(0f);
                    final BottomSheetDialog sheetDialog = new BottomSheetDialog(getActivity());
                    sheetDialog.setContentView(getActivity().getLayoutInflater().inflate(R.layout.rating_sent_layout, null));
                    // The default bottom-sheet container is made transparent, so only the inflated
                    // layout's own background shows.
                    sheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                    // The confirmation cannot be closed by the user; only the delayed task below
                    // dismisses it.
                    sheetDialog.setCancelable(false);
                    sheetDialog.setCanceledOnTouchOutside(false);
                    sheetDialog.show();
                    // The activity is fetched again after the one-second delay because the
                    // fragment may have been detached by then. Without an activity, nothing is
                    // dismissed.
                    new Handler().postDelayed(() -> {
                        final FragmentActivity activity = getActivity();
                        if (activity != null)
                            activity.runOnUiThread(() -> {
                                sheetDialog.dismiss();
                                dismiss();
                                ((MapsActivity) activity).ResetParams();
                            });
                    }, 1000);
                }
            }, error -> {
                Log.d("Error.Response", "error");
                // The sheet stays up for another try, and the user is told that it failed.
                if (getActivity() != null)
                    new PopUpService().SHowAlert(getActivity(), getString(R.string.check_network)).show();
            }) {
                @Override
                public byte[] getBody() {
                    // The body has the shape {"trip": id, "review": {"rating": n, "comment":
                    // text}}. The float rating is rounded to an int, so 3.5 stars is sent as 4.
                    JSONObject body = new JSONObject();
                    JSONObject review = new JSONObject();
                    try {
                        body.put("trip", tripId);
                        review.put("rating", Math.round(ratingLayoutBinding.rating.getRating()));
                        review.put("comment", ratingLayoutBinding.comment.getText().toString().trim());
                        body.put("review", review);
                    } catch (JSONException e) {
                        // If a put fails, the body built so far is still sent.
                        e.printStackTrace();
                    }
                    Log.d("RATING", body.toString());
                    return body.toString().getBytes();
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    // The token is copied from the stored user's header map. Content-Type marks
                    // the body as JSON.
                    headers.put("Authorization", StaticObjects.getUser().getHeaders().get("Authorization"));
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };
            // Sent through the app's one request queue, so no queue is made per sheet.
            MySingleton.getInstance(getContext()).addToRequestQueue(stringRequest);
        });
        // Setting the listener makes the button clickable; it stays off until a rating is set.
        ratingLayoutBinding.reviewBtn.setClickable(false);
        return ratingLayoutBinding.getRoot();
    }
}
