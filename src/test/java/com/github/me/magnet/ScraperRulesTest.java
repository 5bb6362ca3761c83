/*
 * Robolectric tests of the pieces the magnet tabs build on: MagnetEngine's rule list and url
 * template, MagnetUtils' sort labels and link and HTML helpers, MagnetAdapter's info line and
 * SortController's buttons. Each test checks worked examples against the app's own resources.
 */
package com.github.me.magnet;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.me.R;
import com.github.me.model.MagnetItem;
import com.github.me.model.OrderBean;
import com.github.me.model.RuleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** The rules the magnet result tabs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScraperRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> ids(List<RuleBean> rules) {
        List<String> ids = new ArrayList<>();
        for (RuleBean rule : rules) {
            ids.add(rule.getId());
        }
        return ids;
    }

    @Test
    public void disabledRulesNeverShowProxyRulesOnlyWhenAsked() {
        // init loads the rules before they are asked for; the order follows the rules as loaded,
        // and the proxy rule joins only when the argument is true.
        MagnetEngine.getInstance().init(context);
        assertEquals(Arrays.asList("standin", "standin-detail"), ids(MagnetEngine.getInstance().getEnabledRules(false)));
        assertEquals(Arrays.asList("standin", "standin-detail", "standin-proxy"), ids(MagnetEngine.getInstance().getEnabledRules(true)));
    }

    @Test
    public void urlFillsKeywordAndPageAsTheyAre() {
        // The root is prefixed, every {k} becomes the keyword without encoding and {p} the page:
        // "R" with "/s/{k}-{p}?k={k}", "a b" and 2 gives "R/s/a b-2?k=a b".
        assertEquals("R/s/a b-2?k=a b", MagnetEngine.buildUrl("R", "/s/{k}-{p}?k={k}", "a b", 2));
    }

    @Test
    public void sortLabelsMagnetLinksAndTags() {
        Resources res = context.getResources();
        // Sort keys match regardless of case; an unknown key gives "", and with null resources the
        // key itself comes back.
        assertEquals("热度", MagnetUtils.getSortLabel(res, "HOT"));
        assertEquals("默认", MagnetUtils.getSortLabel(res, "preset"));
        assertEquals("", MagnetUtils.getSortLabel(res, "name"));
        assertEquals("time", MagnetUtils.getSortLabel(null, "time"));

        // For the alibt and idope rules, matched regardless of case, the final path part becomes
        // the btih hash, though idope leaves "/ABC" unchanged; other rules keep the path as it is.
        assertEquals("magnet:?xt=urn:btih:ABC", MagnetUtils.toMagnetLink("alibt", "/hash/ABC"));
        assertEquals("magnet:?xt=urn:btih:ABC", MagnetUtils.toMagnetLink("IDOPE", "x/ABC"));
        assertEquals("/ABC", MagnetUtils.toMagnetLink("idope", "/ABC"));
        assertEquals("/hash/ABC", MagnetUtils.toMagnetLink("standin", "/hash/ABC"));

        // Tags are removed, entities decoded and the result trimmed.
        assertEquals("a & b", MagnetUtils.stripHtml(" <b>a &amp; b</b> "));
    }

    private static String info(MagnetAdapter adapter, RecyclerView.ViewHolder holder, MagnetItem item) {
        // Rebinds the one holder to a one-item list, so each call shows just that item.
        adapter.setItems(new ArrayList<>(Arrays.asList(item)));
        adapter.bindViewHolder((MagnetAdapter.MagnetViewHolder) holder, 0);
        return ((TextView) holder.itemView.findViewById(R.id.info)).getText().toString();
    }

    @Test
    public void infoLineTakesTenDigitDatesAsSecondsAndKeepsText() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        MagnetAdapter adapter = new MagnetAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        // A ten-digit date is read as seconds and a thirteen-digit one as milliseconds, so both
        // print as 2020-01-01 00:00 in UTC; empty hot and size drop their parts and leave the
        // trailing separator.
        assertEquals("时间：2020-01-01 00:00  ", info(adapter, holder, new MagnetItem("m", "n", "", "1577836800", "")));
        assertEquals("时间：2020-01-01 00:00  ", info(adapter, holder, new MagnetItem("m", "n", "", "1577836800000", "")));
        // The constructor's last three arguments are size, date and hot; a non-numeric date keeps
        // its text without tags, and the parts print as hot, time, size.
        assertEquals("热度：7  时间：昨天  大小：1 GB", info(adapter, holder, new MagnetItem("m", "n", "1 GB", "<i>昨天</i>", "7")));
    }

    private static OrderBean paths(String preset, String hot, String time, String size) {
        OrderBean paths = new OrderBean();
        paths.setPreset(preset);
        paths.setHot(hot);
        paths.setTime(time);
        paths.setSize(size);
        return paths;
    }

    @Test
    public void sortButtonsFollowTheRulePaths() {
        RadioGroup group = new RadioGroup(context);
        final List<String> chosen = new ArrayList<>();
        // Null and empty paths get no button, so hot and size give two; setup selects the first
        // without calling back, and a tap selects "/s" and reports it once.
        SortController sorts = new SortController(group, paths(null, "/h", "", "/s"));
        sorts.setup(context, chosen::add);
        assertEquals(View.VISIBLE, group.getVisibility());
        assertEquals(2, group.getChildCount());
        assertEquals("热度", ((TextView) group.getChildAt(0)).getText().toString());
        assertEquals("/h", sorts.getSelected());
        group.getChildAt(1).performClick();
        assertEquals("/s", sorts.getSelected());
        assertEquals(Arrays.asList("/s"), chosen);

        RadioGroup lone = new RadioGroup(context);
        // With only a preset path, the group is hidden, gets no buttons and selects the preset.
        SortController preset = new SortController(lone, paths("/p", null, null, null));
        preset.setup(context, chosen::add);
        assertEquals(View.GONE, lone.getVisibility());
        assertEquals(0, lone.getChildCount());
        assertEquals("/p", preset.getSelected());
    }
}
