/*
 * Shows the remote-config layout and wires its local button so that each click reaches
 * reloadConfig through a RemoteConfigClickListener that holds this fragment.
 */
package com.github.me.magnet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.github.me.R;

public class AbsRemoteConfigFragment extends Fragment {
    private RecyclerView recyclerView;
    private Button localButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false means the container only supplies layout parameters, and the fragment
        // manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_remote_config, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        localButton = view.findViewById(R.id.local);
        // The views exist only after onCreateView has returned, which is why the lookups and the
        // listener wiring happen here.
        localButton.setOnClickListener(new RemoteConfigClickListener(this));
    }

    final void reloadConfig() {

    }
}
