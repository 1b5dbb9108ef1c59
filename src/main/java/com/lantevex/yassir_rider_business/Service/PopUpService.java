/*
 * Builds Material snackbars and app-styled AlertDialogs. The dialog methods return their dialog
 * without showing it, so callers can add buttons and call show() themselves, while ShowSnackBarOk
 * shows its snackbar at once. Each preset dialog button does nothing but dismiss its dialog.
 */
package com.lantevex.yassir_rider_business.Service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;
import com.lantevex.yassir_rider_business.R;

public class PopUpService {

    public PopUpService() {
    }

    /**
     * Returns an unshown dialog with one positive button, labelled with the close string, that
     * only dismisses it.
     */
    public AlertDialog SHowAlert(Activity activity, final String message) {

        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle).create();

        alertDialog.setMessage(message);

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getResources().getString(R.string.close), (@NonNull DialogInterface dialog, int which) -> dialog.dismiss());
        return  alertDialog;
    }

    public void ShowSnackBarOk(View view, String message){
        Snackbar snackbar = Snackbar
                .make(view, message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        // snackbar_text is the id of the message TextView inside the Material snackbar layout;
        // here it gets green text on a white bar.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.GREEN);
        snackbar.getView().setBackgroundColor(Color.WHITE);

        snackbar.show();
    }

    public AlertDialog ShowAlertDialog(@NonNull Activity activity, @NonNull String title, final String message) {

        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle).create();
        alertDialog.setMessage(message);
        // A title is set only when it is longer than one character, so an empty or one-character
        // title leaves the dialog untitled.
        if(title.length() > 1)
            alertDialog.setTitle(title);
        // With both flags off, neither a touch outside nor Back closes the dialog; only a button
        // does, so callers depend on the preset negative button or one they add.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getResources().getString(R.string.no), (@NonNull DialogInterface dialog, int which) -> dialog.dismiss());
        return alertDialog;
    }

    /**
     * Adds no button and cannot be cancelled, so the caller must add a button that closes it.
     */
    public AlertDialog ShowAlertDialogLogOut(@NonNull Activity activity, @NonNull String title, final String message) {

        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setMessage(message);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        return alertDialog;
    }




    public AlertDialog ShowAlertDialogConfirmation(@NonNull Activity activity, @NonNull String title, final String message, @NonNull String answer) {

        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogAnnulation).create();

        alertDialog.setMessage(message);
        if(title.length() > 1)
            alertDialog.setTitle(title);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        // The negative button carries the caller's answer text and only dismisses the dialog.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, answer, (@NonNull DialogInterface dialog, int which) -> dialog.dismiss());
        return alertDialog;
    }
}
