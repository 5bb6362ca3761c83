/*
 * RecyclerView adapter that shows history words, one row each with a title and a delete icon. It
 * renders the list it is given by reference, so the owner changes that list and then sends the
 * matching notify call. Each bind attaches new click handlers carrying that row's word, and these
 * route to the shared ItemActionListener.
 */
package com.quick.browser.bt.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quick.browser.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private Context context;
    private final ArrayList<String> items;
    /**
     * Package-visible so the per-row click listeners can reach it; it may be null, which they
     * check.
     */
    final ItemActionListener listener;

    public HistoryAdapter(ArrayList<String> items, ItemActionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        String item = items.get(position);
        holder.titleView.setText(item);

        // Handlers are rebuilt on each bind because a recycled holder shows a different word.
        holder.deleteView.setOnClickListener(new DeleteClickListener(this, item));

        holder.itemView.setOnClickListener(new ItemClickListener(this, item));
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_history, parent, false);
        return new HistoryViewHolder(view);
    }

    public interface ItemActionListener {
        void onDelete(String item);

        void onItemClick(String searchTitle);
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView deleteView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            deleteView = (ImageView) itemView.findViewById(R.id.delete);
        }
    }
}
