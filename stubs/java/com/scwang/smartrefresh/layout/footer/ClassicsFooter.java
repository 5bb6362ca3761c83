// Stand-in for the SmartRefreshLayout library's ClassicsFooter (not served by any registry): a plain
// text view that SmartRefreshLayout shows at its bottom while loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("正在加载...");
    }
}
