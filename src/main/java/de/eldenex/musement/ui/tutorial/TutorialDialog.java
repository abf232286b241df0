package de.eldenex.musement.ui.tutorial;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import de.eldenex.musement.R;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/**
 * Shows tutorial pages in a swipeable flow with a page indicator and a close button.
 */
public class TutorialDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        // The fragment's view is null here, so the layout is inflated with no parent.
        final ViewGroup nullParent = (ViewGroup) getView();
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View tutorialLayout = inflater.inflate(2130968679, nullParent);

        ViewFlow viewFlow = (ViewFlow) tutorialLayout.findViewById(R.id.tutorial_view_flow);
        CircleFlowIndicator indic = (CircleFlowIndicator) tutorialLayout.findViewById(R.id.viewflowindic);

        ImageButton imageButton = (ImageButton) tutorialLayout.findViewById(R.id.img_btn_tutorial_close);


        viewFlow.setAdapter(new TutorialDialog$ImageAdapter(inflater));
        // Binding the indicator to the flow lets it track the current page.
        viewFlow.setFlowIndicator(indic);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 2131361794);
        builder.setView(tutorialLayout);
        final AlertDialog alertDialog = builder.create();
        // A transparent window background leaves only the tutorial layout visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();


        // The close button dismisses the AlertDialog that this method returns.
        imageButton.setOnClickListener(new TutorialDialog$1(this, alertDialog));

        return alertDialog;
    }
}
