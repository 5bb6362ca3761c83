/*
 * Callback that receives the history word a user picked from the list.
 */
package com.quick.browser.bt.history;

public interface HistorySelectListener {
    void onItemSelected(String word);
}
