package com.quick.browser.bt.result;

// Marker interface implemented by result fragments.
public interface ResultMarker {
}
