/*
 * Abstract main screen that builds the toolbar, search field, about button and history list, then
 * funnels each search into the subclass's onSearch. The search button and the keyboard search
 * action both call performSearch, which reads the field, records non-empty text in history and
 * hands it on. A tapped history item fills the field and searches directly through
 * HistoryItemListener. History lives in a HistoryStore that is saved on each pause.
 */
package com.quick.browser.bt;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.github.welvarel.util.AppInfo;
import com.quick.browser.R;
import com.quick.browser.bt.core.BaseActivity;
import com.quick.browser.bt.history.HistoryManager;
import com.quick.browser.bt.history.HistoryStore;

public abstract class BaseBtMainActivity extends BaseActivity {
    /**
     * Package-visible so HistoryItemListener can write the selected word into it.
     */
    EditText searchInput;
    private HistoryStore historyStore;
    private ImageView searchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.app_name);

        searchInput = findViewById(R.id.edit);
        searchButton = findViewById(R.id.search);
        searchButton.setOnClickListener(new SearchClickListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        Button aboutButton = findViewById(R.id.alpha);
        // The label includes the version name reported by AppInfo.
        aboutButton.setText(String.format("测试版本说明 (%s)", AppInfo.getVersionName(this)));
        aboutButton.setOnClickListener(new AboutClickListener(this));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Created after setContentView so the RecyclerView exists; the cast is needed because
        // setListener is not part of the HistoryStore interface.
        historyStore = new HistoryManager(this, recyclerView);
        ((HistoryManager) historyStore).setListener(new HistoryItemListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saving here means the history is persisted whenever the activity leaves the foreground.
        if (historyStore != null) {
            historyStore.save();
        }
    }

    final void addToHistory(String word) {
        this.historyStore.addToHistory(word);
    }

    protected abstract void onSearch(String keyword);

    /**
     * A missing field or Editable leaves the keyword as the empty string, which takes the toast
     * branch.
     */
    final void performSearch() {
        String keyword = "";
        EditText edit = searchInput;
        if (edit != null) {
            Editable editable = edit.getText();
            if (editable != null) {
                keyword = editable.toString();
            }
        }

        // Only non-empty text is recorded, and history is updated before the subclass handles the
        // search.
        if (!TextUtils.isEmpty(keyword)) {
            addToHistory(keyword);
            onSearch(keyword);
        } else {
            Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The positive button dismisses the dialog and opens the feedback form through
     * FeedbackClickListener.
     */
    final void showAboutDialog() {
        new AlertDialog.Builder(BaseBtMainActivity.this)
                .setTitle("测试版本说明").setMessage("大家好，你所用的软件处于测试阶段，一些功能还处于未开发状态。\n\n" +
                "此软件目标是为了方便大家从互联网中快捷的找到对应的资源，提高效率。主要功能如下：\n" +
                "1, 同时打开多个网页（已完成）\n" +
                "2, 对于磁力和迅雷网址点击能调用第三方软件（已完成）\n" +
                "3, 自由配置网络资源（未完成）\n" +
                "4, 网页广告屏蔽（未完成）\n" +
                "\n" +
                "基础功能就是上面几点，希望对你们有所帮助。\n" +
                "\n" +
                "如果你有任何问题请填写问卷，感谢你的使用！(*^▽^*)").setPositiveButton("问卷反馈", new FeedbackClickListener(this)).show();
    }
}
