// Stand-in for the SmartRefreshLayout library's ClassicsHeader (not served by any registry): a plain
// text view that SmartRefreshLayout shows at its top while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("正在刷新...");
    }
}
