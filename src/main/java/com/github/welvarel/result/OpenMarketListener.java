/*
 * Dialog button handler that opens the app's store listing through MarketHelper, using the search
 * result activity as the launching context.
 */
package com.github.welvarel.result;

import android.content.DialogInterface;

import com.github.welvarel.util.MarketHelper;

class OpenMarketListener implements DialogInterface.OnClickListener {

    final SearchResultActivity activity;

    OpenMarketListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MarketHelper.openMarket(activity);
    }
}
