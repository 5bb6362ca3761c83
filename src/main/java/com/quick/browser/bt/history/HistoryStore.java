/*
 * Minimal history contract: add a searched word, and persist the list.
 */
package com.quick.browser.bt.history;

public interface HistoryStore {

    void addToHistory(String word);

    boolean save();
}
