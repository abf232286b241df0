package de.eldenex.musement.ui.tutorial;

import android.app.AlertDialog;
import android.view.View;

/**
 * Click handler for the tutorial close button.
 */
class TutorialDialog$1 implements View.OnClickListener {

    final TutorialDialog fragment;
    final AlertDialog alertDialog;

    TutorialDialog$1(TutorialDialog tutorialdialog, AlertDialog alertdialog) {
        fragment = tutorialdialog;
        alertDialog = alertdialog;
    }

    @Override
    public void onClick(View view) {
        // Dismisses the AlertDialog captured when the dialog was built.
        alertDialog.dismiss();
    }
}
