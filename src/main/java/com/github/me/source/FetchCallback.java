/*
 * Receives parsed seeds from PageFetcher; isCancelled lets the receiver suppress delivery.
 */
package com.github.me.source;

import com.github.me.model.NormalSeed;

import java.util.List;

public interface FetchCallback {

    void onResult(List<NormalSeed> list);

    boolean isCancelled();
}
