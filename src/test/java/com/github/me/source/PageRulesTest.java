/*
 * Checks the page-source rules: PageParser turns each item of a fixed HTML sample into a seed
 * through the CSS query forms in a PageInfo, PageFetcher fills the host and the chosen sort's URL
 * template with the word and page number, and LocalSourceLoader caches the enabled-page list.
 * Every PageInfo is built from the same JSON by page(), so between cases only the bt, title and
 * desc queries vary.
 */
package com.github.me.source;

import static org.junit.Assert.*;

import com.github.me.internal.model.PageInfo;
import com.github.me.model.NormalSeed;
import com.google.gson.Gson;

import org.jsoup.Jsoup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** The rules the page result tabs rest on: the CSS query forms, URL templates and the page list. */
@RunWith(RobolectricTestRunner.class)
public class PageRulesTest {
    /**
     * Three items: the first has a link, a title and a description that mixes tags, bare text and
     * a blank tag; the second has no href; the third has an empty title and an empty description.
     */
    private static final String HTML = "<div class='item'><a class='t' href='magnet:?xt=1'>One</a>"
            + "<p class='d'> <b>A</b>text<i> </i><span>C</span></p></div>"
            + "<div class='item'><a class='t'>No link</a></div>"
            + "<div class='item'><a class='t' href='magnet:?xt=3'></a><p class='d'></p></div>";

    private static PageInfo page(String bt, String title, String desc) {
        return new Gson().fromJson("{\"host\":\"H\",\"items\":\"div.item\",\"bt\":\"" + bt + "\",\"title\":\"" + title
                + "\",\"desc\":\"" + desc + "\",\"sort\":[{\"name\":\"Relevancy\",\"url\":\"/s/{word}/{page}\"},"
                + "{\"name\":\"Hot\",\"url\":\"/h?q={word}&p={page}\"}]}", PageInfo.class);
    }

    private static List<NormalSeed> parse(PageInfo info) {
        return PageParser.parse(Jsoup.parse(HTML), info);
    }

    @Test
    public void queryFormsReadTextAttributesAndChosenChildren() {
        // In p.d@[1,2,3,9] the numbers count from one over the description's children whose text
        // isn't blank: b gives A, the bare text gives text, span gives C, and the blank i isn't
        // counted. 9 is past the end and dropped, and the picks are joined with three spaces.
        List<NormalSeed> seeds = parse(page("a.t@href", "a.t", "p.d@[1,2,3,9]"));
        // the second item has no link and the third neither title nor description: both are skipped
        assertEquals(1, seeds.size());
        assertEquals("magnet:?xt=1", seeds.get(0).bt);
        assertEquals("One", seeds.get(0).title);
        assertEquals("A   text   C", seeds.get(0).desc);

        // The picks follow the order of the list, not the order in the document.
        assertEquals("text   A", parse(page("a.t@href", "a.t", "p.d@[2,1]")).get(0).desc);
        // An empty selector before @ picks from the item itself, whose first child is the title
        // link.
        assertEquals("One", parse(page("a.t@href", "a.t", "@[1]")).get(0).desc);
        // A name after @ reads that attribute instead of picking children.
        assertEquals("magnet:?xt=1", parse(page("a.t@href", "a.t", "a.t@href")).get(0).desc);
        // Malformed or unmatched queries give an empty description but keep the seed.
        for (String bad : new String[]{"p.d@", "a@b@c", "p.none@[1]", "p.d@[x]", "p.none"}) {
            assertEquals(bad, "", parse(page("a.t@href", "a.t", bad)).get(0).desc);
        }
        // When the items selector matches nothing, parse returns null rather than an empty list.
        PageInfo noItems = page("a.t@href", "a.t", "p.d");
        noItems.setItems("li");
        assertNull(parse(noItems));
    }

    @Test
    public void urlTemplatesFollowTheChosenSort() {
        // Pages start at 1, and the first sort is used until one is chosen; the URL is the host
        // joined to the template with {word} and {page} filled in.
        PageFetcher fetcher = new PageFetcher(page("", "", ""), "三体");
        assertEquals("H/s/三体/1", fetcher.buildUrl());
        fetcher.nextPage();
        // Sort names match without regard to case, so hot selects Hot; a name with no template,
        // such as size, gives an empty URL.
        fetcher.setSortName("hot");
        assertEquals("H/h?q=三体&p=2", fetcher.buildUrl());
        assertEquals("", fetcher.buildUrlFor("size", 1));
        // resetPage goes back to page 1, and a null sort falls back to the first template.
        fetcher.resetPage();
        fetcher.setSortName(null);
        assertEquals("H/s/三体/1", fetcher.buildUrl());
    }

    @Test
    public void onlyEnabledPagesAndAFailedLoadIsTriedAgain() throws Exception {
        LocalSourceLoader loader = LocalSourceLoader.getInstance();
        assertEquals(1, loader.getEnabledPages(RuntimeEnvironment.getApplication()).size());
        // The loader is one shared instance; clearing its cached result by reflection makes
        // hasPages report false until the next getEnabledPages loads the list again.
        Field result = LocalSourceLoader.class.getDeclaredField("result");
        result.setAccessible(true);
        result.set(loader, null);
        assertFalse(loader.hasPages());
        assertEquals("本地站点", loader.getEnabledPages(RuntimeEnvironment.getApplication()).get(0).getName());
        assertTrue(loader.hasPages());
    }
}
