/*
 * Forwards adapter row actions to HistoryManager: a delete removes the word from the list, and a
 * row click goes to the manager's selection listener.
 */
package com.quick.browser.bt.history;

class HistoryActionBridge implements HistoryAdapter.ItemActionListener {

    final HistoryManager manager;

    HistoryActionBridge(HistoryManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDelete(String item) {
        manager.delete(item);
    }

    @Override
    public void onItemClick(String searchTitle) {
        manager.onItemSelected(searchTitle);
    }
}
