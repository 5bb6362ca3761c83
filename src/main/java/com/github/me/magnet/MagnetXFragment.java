/*
 * Lists the search results for one keyword on one rule's site, page by page, with pull-to-refresh
 * and load-more. Becoming visible through LazyFragment calls loadData, which starts the refresh
 * layout's autoRefresh. refresh and loadMore set the page, build a url from the rule, the selected
 * sort and the keyword, and pass it to MagnetEngine.search. showMagnets appends each page of
 * results to magnetItems. openMagnet hands a tapped item to the host activity as either a magnet
 * link or a detail request.
 */
package com.github.me.magnet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.github.me.R;
import com.github.me.model.MagnetItem;
import com.github.me.model.RuleBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;

public class MagnetXFragment extends LazyFragment {
    private RecyclerView recyclerView;
    private MagnetAdapter magnetAdapter;
    private RadioGroup sortGroup;
    RefreshLayout refreshLayout;
    private View emptyView;
    private SortController sortController;
    private String keyword;
    private RuleBean rule;

    /**
     * Returns the hosting activity only when it implements MagnetActionListener; otherwise it
     * returns null, and openMagnet then does nothing for the tap.
     */
    private MagnetActionListener getHostListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MagnetActionListener) {
            return (MagnetActionListener) activity;
        }
        return null;
    }


    private String buildUrl() {
        // Gives an empty url when the rule or a valid page is missing, or when sortController has
        // not yet been created by initView.
        if (rule == null || page < 1) {
            return "";
        }
        if (sortController == null) {
            return "";
        }
        String sort = sortController.getSelected();
        return MagnetEngine.buildUrl(rule.getUrl(), sort, keyword, page);
    }

    /**
     * 1-based page number: resetPage sets it back to 1, and loadMore increments it before each
     * request.
     */
    private int page = 1;

    /**
     * Tells showMagnets which kind of request is in flight, so it finishes the matching
     * refresh-layout animation.
     */
    private boolean loadingMore = false;

    final void loadMore() {
        // Both entry points return early until initView has set refreshLayout.
        if (refreshLayout == null) {
            return;
        }
        loadingMore = true;
        // Example: after the first page, page goes from 1 to 2 and the request asks for page 2;
        // showMagnets appends those results rather than replacing the list.
        page++;
        requestData();
    }

    final void refresh() {
        if (refreshLayout == null) {
            return;
        }
        loadingMore = false;
        // Clearing the list first makes showMagnets start over, so an empty first page shows the
        // empty view.
        magnetItems.clear();
        resetPage();
        requestData();
    }

    private void requestData() {
        if (TextUtils.isEmpty(keyword) || rule == null) {
            Log.e("MagnetXFragment", "initData failed, keyword is empty or rule is null");
            return;
        }
        String url = buildUrl();
        Log.d("MagnetXFragment", "rule: " + rule.getName() + " start request: " + url);
        // The fragment is passed along with the url, and the results come back through a
        // SearchResultForwarder that holds this fragment.
        MagnetEngine.search(this, rule, url, new SearchResultForwarder(this));
    }

    private ArrayList<MagnetItem> magnetItems = new ArrayList<>();
    /**
     * Created when the field is initialised, so it already exists when initView passes it to
     * sortController.setup.
     */
    private SortController.SortListener sortListener = new SortChangeListener(this);

    private void resetPage() {
        page = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These keys must match the ones written by newInstance; initView reads
            // rule.getPaths(), so the fragment has to be created with a rule.
            rule = (RuleBean) bundle.getSerializable("rule");
            keyword = bundle.getString("keyword");
        }
        resetPage();
    }

    @Override
    protected void loadData() {
        if (refreshLayout == null) {
            return;
        }
        // Instead of requesting data directly, this asks the refresh layout to start its own
        // refresh after a 350 ms delay.
        refreshLayout.autoRefresh(350);
    }

    public static Fragment newInstance(String keyword, RuleBean rule) {
        Fragment fragment = new MagnetXFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        bundle.putSerializable("rule", rule);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_magnet_x, container, false);
    }

    @Override
    protected void initView(View parent) {
        recyclerView = parent.findViewById(R.id.recyclerView);
        sortGroup = parent.findViewById(R.id.rg_sort);
        emptyView = parent.findViewById(R.id.layout_no_data);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(new HelpClickListener(this));
        Context ctx = getContext();
        refreshLayout = (RefreshLayout) parent.findViewById(R.id.refreshLayout);
        // A drag rate of 0.5 moves the content half as far as the finger travels.
        refreshLayout.setDragRate(0.5f);
        refreshLayout.setRefreshHeader(new ClassicsHeader(ctx));
        refreshLayout.setRefreshFooter(new ClassicsFooter(ctx));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        magnetAdapter = new MagnetAdapter();
        magnetAdapter.setItemClickListener(new FragmentItemClickListener(this));
        recyclerView.setAdapter(magnetAdapter);
        // The sort radio group and the rule's OrderBean paths go to SortController, which reports
        // sort changes to sortListener.
        sortController = new SortController(sortGroup, rule.getPaths());
        sortController.setup(getContext(), sortListener);
    }

    void showMagnets(ArrayList<MagnetItem> items) {
        Activity activity = getActivity();
        // Results that arrive after the activity has gone are dropped, before either animation is
        // finished.
        if (activity == null || activity.isFinishing()) {
            Log.d("MagnetXFragment", "activity == null or activity is finished");
            return;
        }
        if (refreshLayout != null) {
            if (loadingMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishRefresh();
            }
        }

        // A null or empty result hides the list only when no earlier page is shown; after the
        // last page a load-more leaves the entries that magnetItems already has.
        if (items == null || items.size() <= 0) {
            Log.d("MagnetXFragment", "rule: " + rule.getName() + "bindMagnetData is empty");
            if (magnetItems.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Each page is appended to magnetItems, the same list is handed to the adapter again,
            // and the whole list is redrawn.
            magnetItems.addAll(items);
            magnetAdapter.setItems(magnetItems);
            magnetAdapter.notifyDataSetChanged();
        }
    }

    void openMagnet(MagnetItem item) {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (item == null) {
            Toast.makeText(activity, "未知错误(1)", Toast.LENGTH_SHORT).show();
            return;
        }
        String name = MagnetUtils.stripHtml(item.name);
        String magnet = item.magnet;
        String detailLink = item.detail_root;
        // A magnet link goes straight to onMagnetLink; without one, a detail link goes to
        // onItemDetail so the host can resolve it, and having neither shows an error toast.
        if (TextUtils.isEmpty(magnet)) {
            if (TextUtils.isEmpty(detailLink)) {
                Toast.makeText(activity, "未知错误(2)", Toast.LENGTH_SHORT).show();
            } else {
                MagnetActionListener listener = getHostListener();
                if (listener != null) {
                    listener.onItemDetail(name, item, rule);
                }
            }
        } else {
            MagnetActionListener listener = getHostListener();
            if (listener != null) {
                listener.onMagnetLink(name, magnet);
            }
        }
    }
}
