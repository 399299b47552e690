/*
 * Inflates the layout of the first intro page and returns it as the fragment's view.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.penmyth.app.R;

import androidx.fragment.app.Fragment;

public class IntroOneFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_intro_one, container, false);
        ImageView introImage = rootView.findViewById(R.id.intro_image);
        TextView introText = rootView.findViewById(R.id.intro_text);
        // inflate was given attachToRoot false, so the fragment manager adds this view to the
        // container itself.
        return rootView;
    }
}
