package com.allezo.test720.allezo.ui.model;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.allezo.test720.allezo.R;

/**
 * The scan tab. Its host asks for the camera first; once shown, the tab opens the QR scanner for
 * the host's request code 1, and the host leaves the tab when the scanner returns. The button opens
 * the scanner again.
 */
public class SARCHfreagment extends Fragment {

    public static SARCHfreagment isActive() {
        return new SARCHfreagment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scan, container, false);
        view.findViewById(R.id.btn_scan).setOnClickListener(v -> openScanner());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            openScanner();
        }
    }

    /**
     * Started from the activity, so the result comes back to the host under request code 1.
     */
    private void openScanner() {
        getActivity().startActivityForResult(new Intent(getActivity(), ZxingStartActivity.class), 1);
    }
}
