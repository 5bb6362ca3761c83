/*
 * Owns the search history, a list of words with the newest first, loaded from SharedPreferences
 * and shown through a HistoryAdapter on the given RecyclerView. The adapter shares the same list,
 * so each change edits the list and then sends a position notify. Row deletes and clicks arrive
 * through HistoryActionBridge, and clicks are passed on to the listener set by setListener. save
 * writes the whole list back as one string joined by "-&-".
 */
package com.quick.browser.bt.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.quick.browser.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;

public class HistoryManager implements HistoryStore, HistorySelectListener {

    private final Context context;
    private final RecyclerView recyclerView;
    private HistoryAdapter adapter;

    /**
     * Field initializers run before the constructor body, so the bridge already exists when setup
     * builds the adapter.
     */
    private HistoryAdapter.ItemActionListener callback = new HistoryActionBridge(this);

    private ArrayList<String> history;

    private HistorySelectListener listener;

    public HistoryManager(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        setup();
    }

    private void setup() {

        history = getHistory();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HistoryAdapter(history, callback);
        recyclerView.setAdapter(adapter);
    }

    private ArrayList<String> parseHistory(String history) {
        ArrayList<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(history)) {
            try {
                // For example "a-&-b" gives [a, b]; an empty or missing stored string gives an
                // empty list.
                String[] array = history.split("-&-");
                result.addAll(Arrays.asList(array));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Reached when a row's delete icon is tapped; an empty list or a missing adapter makes it a
     * no-op.
     */
    final void delete(String item) {
        if (history == null || history.size() <= 0) {
            return;
        }

        if (adapter == null) {
            return;
        }
        removeFromHistory(item);

    }

    @Override
    public void addToHistory(String word) {
        if (history == null || adapter == null) {
            DebugLog.error("addToHistory failed, something is null");
            return;
        }

        // Removing first keeps each word once and moves a repeated search to the top; for example
        // [b, a] plus a becomes [a, b]. A new word is not found, which only logs and returns false
        // before the insert.
        removeFromHistory(word);
        insertItem(word);
    }

    public boolean insertItem(String word) {
        if (this.history != null && this.adapter != null) {
            // Index 0 holds the newest word, and notifyItemInserted(0) tells the adapter that only
            // that row is new.
            this.history.add(0, word);
            this.adapter.notifyItemInserted(0);
            return true;
        } else {
            return false;
        }
    }

    public void setListener(HistorySelectListener listener) {
        this.listener = listener;
    }

    public boolean save() {
        boolean result = true;
        try {
            SharedPreferences prefs = prefs();
            SharedPreferences.Editor editor = prefs.edit();
            // apply writes in the background; an exception while getting the editor or building
            // the string is caught and reported as false.
            editor.putString("words", serialize(history));
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("history", Context.MODE_PRIVATE);
    }

    /**
     * Storage is read only on the first call; later calls return the cached list, which setup
     * hands to the adapter.
     */
    public ArrayList<String> getHistory() {
        if (history == null) {
            SharedPreferences prefs = prefs();
            String stored = prefs.getString("words", "");
            this.history = parseHistory(stored);
        }
        return history;
    }

    public boolean removeFromHistory(String word) {

        if (history == null || adapter == null) {
            return false;
        }

        int index = history.indexOf(word);
        if (index == -1) {
            DebugLog.error("Can not found exist string word");
            return false;
        }

        history.remove(index);
        adapter.notifyItemRemoved(index);
        return true;
    }

    @Override
    public void onItemSelected(String word) {
        if (listener != null) {
            listener.onItemSelected(word);
        }
    }

    private String serialize(ArrayList<String> history) {
        if (history == null || history.size() <= 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        // The separator goes only between items: [a, b, c] becomes "a-&-b-&-c", which parseHistory
        // splits back.
        for (int i = 0; i < history.size(); i++) {
            String item = history.get(i);
            sb.append(item);
            if (i < history.size() - 1) {
                sb.append("-&-");
            }
        }

        return sb.toString();
    }
}
