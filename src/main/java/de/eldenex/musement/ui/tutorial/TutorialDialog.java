/*
 * Shows a four-page swipeable tutorial in a transparent AlertDialog. onCreateDialog inflates
 * dialog_tutorial and feeds its ViewFlow an ImageAdapter whose pages are the tutorial_page
 * layouts. It ties the CircleFlowIndicator to the flow so the dots track the page, and wires the
 * close ImageButton to dismiss the dialog.
 */
package de.eldenex.musement.ui.tutorial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import de.eldenex.musement.R;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

public class TutorialDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        final ViewGroup nullParent = (ViewGroup) getView();
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View tutorialLayout = inflater.inflate(R.layout.dialog_tutorial, nullParent);

        ViewFlow viewFlow = (ViewFlow) tutorialLayout.findViewById(R.id.tutorial_view_flow);
        CircleFlowIndicator indic = (CircleFlowIndicator) tutorialLayout.findViewById(R.id.viewflowindic);

        ImageButton imageButton = (ImageButton) tutorialLayout.findViewById(R.id.img_btn_tutorial_close);


        // The adapter shares this inflater, so the pages inflate in the activity's context.
        viewFlow.setAdapter(new ImageAdapter(inflater));
        viewFlow.setFlowIndicator(indic);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        builder.setView(tutorialLayout);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();


        // Attached after create because the listener needs the dialog reference that it dismisses.
        imageButton.setOnClickListener(new CloseClickListener(this, alertDialog));

        return alertDialog;
    }

    static class CloseClickListener implements View.OnClickListener {

        final TutorialDialog fragment;
        final AlertDialog alertDialog;

        CloseClickListener(TutorialDialog fragment, AlertDialog alertDialog) {
            this.fragment = fragment;
            this.alertDialog = alertDialog;
        }

        @Override
        public void onClick(View view) {
            // Dismisses the dialog directly rather than through the fragment.
            alertDialog.dismiss();
        }
    }

    static class ImageAdapter extends BaseAdapter {

        final private LayoutInflater mInflater;
        /**
         * Page order is array order; getCount returns its length of 4, so getView only receives
         * positions 0 to 3.
         */
        private static int LAYOUTS[] = {
            R.layout.tutorial_page_1, R.layout.tutorial_page_2, R.layout.tutorial_page_3, R.layout.tutorial_page_4
        };

        ImageAdapter(LayoutInflater inflater) {
            super();
            mInflater = inflater;
        }

        @Override
        public int getCount() {
            return LAYOUTS.length;
        }

        @Override
        public Object getItem(int position) {
            // The item is the page's layout resource id, boxed.
            return Integer.valueOf(LAYOUTS[position]);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh page and ignores convertView; attachToRoot is false
            // because ViewFlow adds the returned view itself.
            return mInflater.inflate(LAYOUTS[position], parent, false);
        }

    }
}
