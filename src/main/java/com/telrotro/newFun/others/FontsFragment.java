/*
 * Shows a list of sample bio texts from which the user picks a font style, with the choice kept in
 * preferences under "selected_font". onCreateView creates the PreferenceHelper, fills the ListView
 * from the dummy_text_insta_bio string array and checks the stored position. FontClickListener
 * writes the tapped position back. The list position itself is the stored value, so the array
 * order decides which number means which style.
 */
package com.telrotro.newFun.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;


import stylish.emoji.fonts.keyboard.vn.R;

public class FontsFragment extends Fragment {

    public PreferenceHelper fontPreferences;

    public int getSelectedFont(){
        // Defaults to 1, the second row, when nothing has been stored yet. Call it only after
        // onCreateView has created fontPreferences.
        return fontPreferences.preferences.getInt("selected_font", 1);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_fragment_fonts, container, false);
        fontPreferences = new PreferenceHelper(getActivity());

        // Find the ListView in the layout
        ListView list = view.findViewById(R.id.list);

        // Create an ArrayAdapter with the sample bio texts
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.new_item_for_list_view, R.id.text1,
                getContext().getResources().getStringArray(R.array.dummy_text_insta_bio));
        list.setAdapter(adapter);
        // Runs on every view creation, so a recreated fragment shows the stored choice again.
        list.setItemChecked(getSelectedFont(), true); // Check the currently selected font
        list.setSmoothScrollbarEnabled(true);
        list.setOnItemClickListener(new FontClickListener());
        return view;
    }



    public class FontClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // apply() saves in the background without blocking the click; the raw position is
            // stored with no mapping, so reordering the string array changes what stored values
            // refer to.
            fontPreferences.preferences.edit().putInt("selected_font", position).apply();
            Toast.makeText(getContext(), "Now ," +
                    " you can type and use this fontStyle.. ", Toast.LENGTH_SHORT).show();
        }
    }

}
