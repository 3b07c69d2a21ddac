/*
 * Shows a two-choice dialog and reports the tapped choice to the hosting activity as a number. The
 * layout is inflated and its three texts get the asset font. The two answer texts and the
 * background layout all send clicks to onClick, which maps the view id through translateIdToIndex
 * and passes the result to onDialogSelected.
 */
package com.solritia.ageinthefacesimulator;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogFragment extends Fragment implements View.OnClickListener  {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_dialog, container, false);
        LinearLayout linearLayout = rootView.findViewById(R.id.dialogLayout);

        linearLayout.setOnClickListener(this);
        TextView textViewNO = rootView.findViewById(R.id.textViewNO);
        TextView textViewYES = rootView.findViewById(R.id.textViewYES);
        TextView textView=rootView.findViewById(R.id.textViewDialog);
        textViewNO.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"font.ttf"));
        textViewYES.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"font.ttf"));
        textView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),"font.ttf"));
        textViewNO.setOnClickListener(this);
        textViewYES.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        int index = translateIdToIndex(view.getId());
        // The hosting activity must implement OnSelectedButtonListener, otherwise this cast throws
        // ClassCastException.
        OnSelectedButtonListener listener = (OnSelectedButtonListener) getActivity( );
        listener.onDialogSelected(index);
    }

    int translateIdToIndex(int id) {
        // NO gives 1 and YES gives 2. Any other id keeps -1, so a tap on the background layout
        // still reaches the activity, as -1.
        int index = -1;
        switch(id) {
            case R.id.textViewNO:
                index = 1;
                break;
            case R.id.textViewYES:
                index = 2;
                break;
        }
        return index;
    }
}
