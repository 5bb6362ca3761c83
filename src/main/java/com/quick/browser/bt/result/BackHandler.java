/*
 * Lets a fragment consume a back press; returning false lets the activity handle it.
 */
package com.quick.browser.bt.result;

public interface BackHandler {
    boolean handleBackPressed();
}
