/*
 * Adapter for search result rows, each showing a seed's title and an optional description, plus
 * the inherited load-more footer. Clicks on both kinds of row go to one OnItemClickListener. A
 * result row passes its view and its seed, while the footer passes two nulls, which the listener
 * treats as a load-more request.
 */
package com.github.welvarel.result;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.me.model.NormalSeed;

import org.github.magnet.search.R;

public class SearchResultAdapter extends LoadMoreAdapter<NormalSeed> {

    /**
     * Package-private so the click listener classes can read it; when it is null, clicks do
     * nothing.
     */
    OnItemClickListener<NormalSeed> listener;


    protected RecyclerView.ViewHolder createResultViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_result, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the base footer type 1 and maps every other row to 3, so onCreateViewHolder's
        // check for 1 builds the footer and everything else becomes a result row.
        int typeForMore = super.getItemViewType(position);
        if (typeForMore == 1) {
            return 1;
        }
        return 3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ResultViewHolder) {
            // Result rows occupy positions 0 to size-1, so the position indexes items directly;
            // the footer at position size never reaches this branch.
            NormalSeed seed = items.get(position);
            ResultViewHolder rvh = (ResultViewHolder) holder;
            rvh.titleView.setText(seed.title);
            String desc = seed.desc;
            if (TextUtils.isEmpty(desc)) {
                rvh.descView.setVisibility(View.GONE);
            } else {
                rvh.descView.setVisibility(View.VISIBLE);
            }
            // The text is set even when the view is hidden, so a recycled row never keeps a
            // previous seed's description.
            rvh.descView.setText(desc);
            // A new listener per bind ties the click to the seed shown now, because holders are
            // reused across positions.
            holder.itemView.setOnClickListener(new SeedClickListener(this, seed));
        } else if (holder instanceof LoadMoreAdapter.LoadMoreViewHolder) {
            holder.itemView.setOnClickListener(new LoadMoreClickListener(this));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stores the parent's context before any footer holder is built, because the base class
        // inflates the footer with this field.
        this.context = parent.getContext();
        if (viewType == 1) {
            return createLoadMoreViewHolder(parent);
        }
        return createResultViewHolder(parent);
    }

    public void setOnItemClickListener(OnItemClickListener<NormalSeed> listener) {
        this.listener = listener;
    }

    /**
     * inner result view holder
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {

        private TextView descView;
        private TextView titleView;

        public ResultViewHolder(View view) {
            super(view);
            descView = view.findViewById(R.id.desc);
            titleView = view.findViewById(R.id.title);
        }
    }
}
