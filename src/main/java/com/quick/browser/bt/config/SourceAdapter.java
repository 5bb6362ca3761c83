/*
 * Binds a list of Source objects to RecyclerView rows, one row per source showing its title and
 * URL. onCreateViewHolder inflates a row, the holder keeps its two TextViews, and onBindViewHolder
 * fills them from the source at that position. The list is held by reference, not copied.
 */
package com.quick.browser.bt.config;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quick.browser.R;
import com.quick.browser.bt.core.Source;

import java.util.List;

public class SourceAdapter extends RecyclerView.Adapter<SourceAdapter.SourceViewHolder> {

    private List<Source> sources;

    public SourceAdapter(List<Source> sources) {
        this.sources = sources;
    }

    @Override
    public void onBindViewHolder(SourceViewHolder holder, int position) {
        Source source = sources.get(position);
        String title = source.getTitle();
        String url = source.getUrl();

        holder.titleView.setText(title);
        holder.urlView.setText(url);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return sources == null ? 0 : sources.size();
    }

    @Override
    public SourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params apply.
        View view = inflater.inflate(R.layout.adapter_configs, parent, false);
        return new SourceViewHolder(view);
    }

    public class SourceViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView urlView;
        public SourceViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            // The URL goes into the view with id name.
            urlView = itemView.findViewById(R.id.name);
        }
    }

}
