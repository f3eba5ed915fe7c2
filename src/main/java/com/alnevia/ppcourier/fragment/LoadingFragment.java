/*
 * Fragment that shows only the fragment_loading layout; it keeps no state and wires no listeners.
 */
package com.alnevia.ppcourier.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevia.ppcourier.R;

public class LoadingFragment extends Fragment {
    public LoadingFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Inflating with a null root means the layout's own root layout attributes are not
        // resolved against a parent.
        return layoutInflater.inflate(R.layout.fragment_loading, null);
    }
}
