/*
 * Runs a rating dialog with five star images and three text buttons, and reports outcomes to the
 * hosting activity through onDialogRatingSelected. Touching a star lights it and every star before
 * it, and stores its position in the shared index field. Releasing then does one of two things: a
 * position below 3 swaps the stars for a text field and a YES button, and a higher position
 * reports 2 at once. Taps on NO, YES and REMIND go through onClick and translateIdToIndex instead.
 * The touch handler needs ACTION_DOWN to run before ACTION_UP so that index holds the touched
 * star.
 */
package com.solritia.ageinthefacesimulator;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogRaitingFragment extends Fragment implements View.OnClickListener {
    TextView textViewNO;
    TextView textViewYES;
    TextView textViewREMIND;
    TextView textViewDialog;
    LinearLayout Stars;
    EditText editText;
    /**
     * Slots 0 to 4 hold star 1 to star 5 in id order, so a slot number is the star count minus
     * one.
     */
    ImageView[] imageViewStar = new ImageView[5];
    /**
     * Zero-based slot of the last touched star, written by the ACTION_DOWN loop and read on
     * ACTION_UP. If the touched view matches no slot, the loop leaves it at 5.
     */
    int index;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_dialog_rating, container, false);
        final LinearLayout linearLayout = rootView.findViewById(R.id.dialogLayout);
        Stars = rootView.findViewById(R.id.Stars);
        editText = rootView.findViewById(R.id.editText);
        linearLayout.setOnClickListener(this);
        textViewNO = rootView.findViewById(R.id.textViewNO);
        textViewYES = rootView.findViewById(R.id.textViewYES);
        textViewREMIND = rootView.findViewById(R.id.textViewREMIND);
        textViewDialog = rootView.findViewById(R.id.textViewDialog);
        textViewNO.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));
        textViewYES.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));
        textViewREMIND.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));
        textViewDialog.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font.ttf"));

        imageViewStar[0] = rootView.findViewById(R.id.imageViewStar1);
        imageViewStar[1] = rootView.findViewById(R.id.imageViewStar2);
        imageViewStar[2] = rootView.findViewById(R.id.imageViewStar3);
        imageViewStar[3] = rootView.findViewById(R.id.imageViewStar4);
        imageViewStar[4] = rootView.findViewById(R.id.imageViewStar5);

        // All stars share one touch listener, which tells them apart by comparing the view against
        // the array.
        for (ImageView temp:imageViewStar)
            temp.setOnTouchListener(touchListenerStar);

        textViewNO.setOnClickListener(this);
        textViewYES.setOnClickListener(this);
        textViewREMIND.setOnClickListener(this);

        return rootView;
    }

    View.OnTouchListener touchListenerStar = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // ACTION_MASK keeps only the action code and drops the pointer index bits.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // highlight every star up to the touched one
                    for(index=0;index<imageViewStar.length;index++)
                    {
                        if(view == imageViewStar[index])
                        {
                            // Example: touching the third star stops the outer loop at index 2 and
                            // sets slots 0, 1 and 2 to btn_rate. Stars after the touched one are
                            // left as they are.
                            for(int i=0;i<=index;i++)
                            {
                                imageViewStar[i].setImageResource(R.drawable.btn_rate);
                            }
                            // Leaving the outer loop here keeps index at the touched star's slot,
                            // instead of letting it run on to 5.
                            break;
                        }

                    }
                    break;

                case MotionEvent.ACTION_UP:

                    // Slots 0 to 2 (one to three stars) hide the stars and REMIND and show the
                    // text field with YES. Slots 3 and 4 (four or five stars) report 2 to the
                    // activity at once.
                    if(index<3)
                    {
                        textViewDialog.setText(getString(R.string.answer));
                        Stars.setVisibility(View.GONE);
                        editText.setVisibility(View.VISIBLE);
                        textViewREMIND.setVisibility(View.GONE);
                        textViewYES.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity( );
                        listener.onDialogRatingSelected(2);
                    }

                break;
        }
        // Returning true consumes the touch, so the later ACTION_UP is delivered to this listener
        // after ACTION_DOWN.
        return true;
        }
    };

    @Override
    public void onClick(View view) {
        int index = translateIdToIndex(view.getId());
        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity( );
        listener.onDialogRatingSelected(index);
    }

    int translateIdToIndex(int id) {
        // NO and YES both map to 1, and REMIND maps to 3. The background layout and any other id
        // give -1, which onClick passes on unchanged.
        int index = -1;
        switch(id) {
            case R.id.textViewNO:
                index = 1;
                break;
            case R.id.textViewYES:
                index = 1;
                break;
            case R.id.textViewREMIND:
                index = 3;
                break;
        }
        return index;
    }
}
