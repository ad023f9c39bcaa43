/*
 * Guards the settings screen: it shows the English words for three randomly chosen digits and
 * opens SettingsFragment once the typed text contains each of those digits. onCreateView builds a
 * ten-entry table that maps each digit to its word and draws three entries from it. It then prints
 * their words and registers the button handler, which counts matches for each attempt.
 */
package com.example.android.babytv.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.android.babytv.Model.RandomNumber;
import com.example.android.babytv.Util.Util;
import com.family.babytv.R;

import java.util.ArrayList;
import java.util.Random;

public  class ChildLockFragment extends Fragment {
    /**
     * Filled in digit order in onCreateView, so the entry at index i holds digit i.
     */
    ArrayList<RandomNumber>randomNumbers = new ArrayList<>();
     /**
      * Reset to zero at the start of every non-blank attempt and compared with 3 after counting.
      */
     int matched =1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.child_lock_fragment,container,false);

        final TextView textView = (TextView)view.findViewById(R.id.text);
        // Ten fixed entries, digits 0 to 9, each paired with its word as shown.
        for(int i =0;i<10;i++){
            RandomNumber randomNumber = new RandomNumber();
            switch (i){
                case 0:
                    randomNumber.setNumber(0);
                    randomNumber.setText("ZERO");
                    randomNumbers.add(randomNumber);

                    break;
                case 1:
                    randomNumber.setNumber(1);
                    randomNumber.setText("One");
                    randomNumbers.add(randomNumber);

                    break;
                case 2:
                    randomNumber.setNumber(2);
                    randomNumber.setText("Two");
                    randomNumbers.add(randomNumber);

                    break;
                case 3:
                    randomNumber.setNumber(3);
                    randomNumber.setText("Three");
                    randomNumbers.add(randomNumber);

                    break;
                case 4:
                    randomNumber.setNumber(4);
                    randomNumber.setText("Four");
                    randomNumbers.add(randomNumber);

                    break;
                case 5:
                    randomNumber.setNumber(5);
                    randomNumber.setText("Five");
                    randomNumbers.add(randomNumber);

                    break;
                case 6:
                    randomNumber.setNumber(6);
                    randomNumber.setText("Six");
                    randomNumbers.add(randomNumber);

                    break;
                case 7:
                    randomNumber.setNumber(7);
                    randomNumber.setText("Seven");
                    randomNumbers.add(randomNumber);

                    break;
                case 8:
                    randomNumber.setNumber(8);
                    randomNumber.setText("Eight");
                    randomNumbers.add(randomNumber);

                    break;
                case 9:
                    randomNumber.setNumber(9);
                    randomNumber.setText("Nine");
                    randomNumbers.add(randomNumber);

                    break;
            }
        }

        final ArrayList<RandomNumber>chosen = new ArrayList<>();
        String text = "";
        // Three independent draws from 0 to 9, so repeats are possible. For example, draws 4, 4
        // and 7 show "Four  Four  Seven", and the input "47" matches all three because each digit
        // is checked separately.
        for(int i =0;i<3;i++){
            int index = new Random().nextInt(10);
            chosen.add(randomNumbers.get(index));
            Log.e("il",index+" r");
            // Each word is prefixed by two spaces.
            text = text+"  "+randomNumbers.get(index).getText();
        }

        textView.setText("Enter To unlock setting page\n"+text);

        Button unlockButton = (Button)view.findViewById(R.id.butn);
        final EditText editText = (EditText)view.findViewById(R.id.numbers);
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input only shows the error toast.
                if(!editText.getText().toString().trim().equals("")){
                    // count the matched digits of this attempt only
                    matched = 0;
                    for(int i =0;i<chosen.size();i++){
                        // A substring check, so the digits may be typed in any order and may sit
                        // among other characters.
                        if (editText.getText().toString().trim().contains(chosen.get(i).getNumber() + "")) {
                            matched++;
                            Log.e("il", " yes");

                        } else {
                            Log.e("il", " no");
                            // A toast is shown for each chosen digit that is missing, so one
                            // attempt can show several.
                            Toast.makeText(getActivity(), "You Entered An Incorrect Numbers ", Toast.LENGTH_LONG).show();


                        }

                    }
                    // Only an attempt in which all three chosen digits are found opens the
                    // settings screen, under the tag "setting".
                    if (matched == 3) {
                        Util.switchFragment(getFragmentManager(),new SettingsFragment(), "setting");

                    }
                }else {
                    Toast.makeText(getActivity(), "You Entered An Incorrect Numbers ", Toast.LENGTH_LONG).show();

                }


            }
        });


        return view;
    }


}
