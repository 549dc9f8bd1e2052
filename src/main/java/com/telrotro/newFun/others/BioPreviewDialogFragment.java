/*
 * Shows a full-screen dialog that previews the text in the host activity's write_text field.
 * onCreateView inflates the layout and binds the close button, the quote view and the ad
 * container. It also looks up the input field among the activity's own views, so the host must be
 * an InstaBioCreatorActivity. onViewCreated then copies the current text into the quote view and
 * wires the close listener, and onStart stretches the window to fill the screen.
 */
package com.telrotro.newFun.others;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.telrotro.activity.InstaBioCreatorActivity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import stylish.emoji.fonts.keyboard.vn.R;

public class BioPreviewDialogFragment extends DialogFragment {

    public TextInputEditText writeTextInput;

    AppCompatImageView cloaseButton;


    public TextView bioQuoteView;

    public FrameLayout adContainer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.new_preview_fragment, container, false);
        cloaseButton = view.findViewById(R.id.cloaseButton);
        bioQuoteView = view.findViewById(R.id.bio_quote);
        // The input lives in the activity's layout, not in this dialog's, so it is found through
        // getActivity(). requireNonNull throws if the fragment is detached, and the cast fails for
        // any other host activity.
        writeTextInput = Objects.requireNonNull((InstaBioCreatorActivity) getActivity()).findViewById(R.id.write_text);
        adContainer = view.findViewById(R.id.fl_adplaceholder);
        return view;
    }

    /**
     * Resets the activity's previewActive flag and then dismisses the dialog.
     */
    public class CloseClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            ((InstaBioCreatorActivity)getActivity()).previewActive = false;
            dismiss();
        }
    }

    @SuppressLint({"WrongConstant", "ResourceType"})
    public void oncreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.raw.english_words_2);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is shown as an embedded view rather than as a
        // dialog, so the window is resized only when a dialog exists.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        cloaseButton.setOnClickListener(new CloseClickListener());
        // The text is copied once, when the view is created, so later edits to the input do not
        // show while the dialog is open.
        bioQuoteView.setText(writeTextInput.getText());
    }



}
