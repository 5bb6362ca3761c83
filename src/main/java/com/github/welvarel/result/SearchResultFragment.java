/*
 * One tab of search results for a single page source. It builds a PageFetcher from the page info
 * and query in its arguments, shows the fetched seeds in a SearchResultAdapter, and offers the
 * source's sort options as radio buttons. Pull-to-refresh resets the fetcher and loads the first
 * page into the list, while a scroll to the footer or a tap on it advances a page and appends.
 * onResult tells these two paths apart by the inherited loading flag. Loading starts when the tab
 * becomes visible, and clicking a result opens an action dialog for its link.
 */
package com.github.welvarel.result;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.github.braretro.magnet.ActionDialog;
import com.github.me.internal.model.PageInfo;
import com.github.me.internal.model.PageSort;
import com.github.me.model.NormalSeed;
import com.github.me.source.FetchCallback;
import com.github.me.source.PageFetcher;
import com.github.welvarel.app.SortTranslator;
import com.github.welvarel.util.DensityUtils;

import java.util.List;

import org.github.magnet.search.R;

public class SearchResultFragment extends SwipeRefreshFragment implements FetchCallback {
    /**
     * fetcher
     */
    PageFetcher fetcher;
    /**
     * recycler view adapter
     */
    private SearchResultAdapter adapter;
    /**
     * layout manager
     */
    private LinearLayoutManager layoutManager;
    /**
     * action sheet for a result's link
     */
    private ActionDialog actionDialog;
    /**
     * sort group
     */
    private RadioGroup sortGroup;

    /**
     * Adds one checkable button per named sort, labeled with its translated name and tagged with
     * its raw name; the group is hidden when the fetcher has no sort or an empty sort list.
     */
    private void setupSortButtons() {
        if (fetcher.hasSort()) {
            sortGroup.setVisibility(View.VISIBLE);
            Context ctx = getContext();
            // Padding and margins are converted from dp so the spacing matches across screen
            // densities.
            final int p12 = DensityUtils.dpToPx(ctx, 12.0F);
            final int p4 = DensityUtils.dpToPx(ctx, 4.0F);

            List<PageSort> sorts = fetcher.getSort();
            if (sorts == null || sorts.size() <= 0) {
                sortGroup.setVisibility(View.GONE);
                return;
            }

            for (int i = 0; i < sorts.size(); i++) {
                PageSort sort = sorts.get(i);
                // Null entries and entries with empty names get no button, so a button's index
                // need not equal its sort's list index.
                if (sort == null) {
                    continue;
                }
                if (TextUtils.isEmpty(sort.name)) {
                    continue;
                }

                RadioButton rbtn = new RadioButton(ctx);
                rbtn.setBackgroundResource(R.drawable.search_button_background);
                rbtn.setPadding(p12, 0, p12, 0);
                rbtn.setGravity(Gravity.CENTER);
                rbtn.setText(SortTranslator.translateSortName(getContext(), sort.name));
                // The untranslated name goes in the tag because SortCheckListener hands it back to
                // the fetcher.
                rbtn.setTag(sort.name);
                // Removing the radio circle leaves each option looking like a plain button.
                rbtn.setButtonDrawable(null);
                rbtn.setTextColor(ContextCompat.getColorStateList(ctx, R.color.search_button_textcolor));
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(p4, 0, p4, 0);
                sortGroup.addView(rbtn, params);
            }

            //默认选中第一个按钮
            sortGroup.getChildAt(0).performClick();
            // The listener is attached after the default click, so checking the first button does
            // not trigger a reload through SortCheckListener.
            sortGroup.setOnCheckedChangeListener(new SortCheckListener(this));
        } else {
            sortGroup.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initViews() {
        // super.initViews must run first because it finds the recycler view and refresh layout
        // used below.
        super.initViews();
        //初始化Sort
        sortGroup = rootView.findViewById(R.id.rg_sort);
        //获取关键词
        searchWords = getArguments().getString("searchWords");
        //PageInfo
        PageInfo info = getArguments().getParcelable("pageInfo");
        //初始化fetcher
        fetcher = new PageFetcher(info, searchWords);
        //初始化recyclerView
        getRecyclerView().setLayoutManager(createLayoutManager());
        // Creating the adapter here sets the adapter field, which setUserVisibleHint checks to
        // tell whether the views exist yet.
        getRecyclerView().setAdapter(createAdapter());

        // Sort buttons read the fetcher, so they are set up after it is created.
        setupSortButtons();
    }


    @Override
    public void reload() {
        super.reload();
    }


    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    protected void loadMore() {
        // Advances the fetcher's page before requesting, so the result is the next page; the
        // caller sets the loading flag so onResult appends it.
        fetcher.nextPage();
        requestSeeds();
    }

    @Override
    protected View createEmptyView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.comm_no_content_for_refresh, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A refresh starts from the first page again, and with no loading flag set, onResult puts
        // the result in place of the current items.
        fetcher.resetPage();
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A load that was requested while the views were missing runs now; reload shows the
        // spinner and then calls onRefresh.
        if (pendingRefresh) {
            reload();
            pendingRefresh = false;
        }
    }


    protected void refreshData() {
        requestSeeds();
    }

    protected void requestSeeds() {
        fetcher.load(this);
    }


    /**
     * Set when the tab becomes visible before initViews has built the adapter, and consumed in
     * onResume.
     */
    private boolean pendingRefresh;

    protected String searchWords;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Pager fragments can get this hint before or after their views exist. With no adapter the
        // load is deferred, and with one it reloads only when no load is running and there are no
        // items (the count is 0 then, footer included).
        if (isVisibleToUser) {
            if (adapter == null) {
                pendingRefresh = true;
            } else {
                if (!isLoading() && adapter.getItemCount() <= 0) {
                    reload();
                }
            }
        }
    }

    /**
     * createAdapter adapter
     *
     * @return
     */
    public SearchResultAdapter createAdapter() {
        adapter = new SearchResultAdapter();
        adapter.setOnItemClickListener(new SeedClickHandler(this));
        return adapter;
    }

    /**
     * createLayoutManager layout manager
     *
     * @return
     */
    public LinearLayoutManager createLayoutManager() {
        layoutManager = new LinearLayoutManager(getContext());
        return layoutManager;
    }

    /**
     * 创建Fragment实例
     *
     * @param info PageInfo
     * @return SearchResultFragment
     */
    public static SearchResultFragment newInstance(PageInfo info, String searchWords) {
        // Arguments rather than constructor fields let the framework rebuild the fragment with the
        // same query and page after recreation.
        SearchResultFragment f = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("searchWords", searchWords);
        bundle.putParcelable("pageInfo", info);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public SearchResultAdapter getAdapter() {
        return adapter;
    }

    @Override
    public boolean isCancelled() {
        // A detached or removed fragment tells the fetcher to drop its result.
        return isDetached() || !isAdded();
    }

    @Override
    public void onResult(List<NormalSeed> seeds) {
        // Any result ends the pull-to-refresh spinner, whether it came from a refresh or from a
        // load-more.
        stopRefreshing();
        // The loading flag, set only for load-more requests, decides between appending a page and
        // replacing the list; clearing it lets the next scroll load again.
        if (isLoading()) {
            clearLoading();
            getAdapter().appendItems(seeds);
        } else {
            getAdapter().setItems(seeds);
        }
        // Both paths use a full change notification, which also makes the footer row appear once
        // the first items arrive.
        getAdapter().notifyDataSetChanged();
    }

    public void downloadSeed(NormalSeed seed) {
        if (seed != null) {
            // Seeds for which isTwicePage returns true get no dialog here.
            if (!seed.isTwicePage()) {
                String magnet = seed.bt;
                String title = seed.title;
                // The dialog is created on first use and reused for later clicks.
                if (actionDialog == null) {
                    actionDialog = new ActionDialog(getActivity());
                }
                actionDialog.showActionDialog(magnet, title);
            }
        } else {
            // A null seed gets a generic error toast instead.
            showToast(getString(R.string.unknown_error));
        }
    }
}
