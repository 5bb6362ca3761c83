/*
 * Turns a downloaded HTML document into NormalSeed entries using the queries in a PageInfo. parse
 * selects item elements with the items query, and parseSeed reads four fields from each item
 * through extractField. A field query is either a plain CSS selector, whose first match gives its
 * text, or "css@attr", which reads an attribute of the first match (or of the item when css is
 * empty). It can also be "css@[i,j]", which joins chosen non-blank child nodes. Items with neither
 * bt nor detail, or with neither title nor desc, are dropped.
 */
package com.github.me.source;

import android.text.TextUtils;
import android.util.Log;

import com.github.me.internal.model.PageInfo;
import com.github.me.model.DetailPage;
import com.github.me.model.NormalSeed;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

public class PageParser {

    /**
     * Returns null for null input or when no item matches. Otherwise it returns a list, which is
     * empty if every item was dropped.
     */
    public static List<NormalSeed> parse(Document document, PageInfo pageInfo) {
        if (document == null) {
            Log.e("PageParser", "document is null");
            return null;
        }
        if (pageInfo == null) {
            Log.e("PageParser", "pageInfo is null");
            return null;
        }
        Elements items;
        logMessage(document.toString());
        items = select(document, pageInfo.getItems());
        if (items != null && items.size() > 0) {
            logMessage("items size: " + items.size());
            List<NormalSeed> list = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                Element item = items.get(i);
                NormalSeed seed = parseSeed(item, pageInfo);
                if (seed != null) {
                    list.add(seed);
                }
            }
            return list;
        }
        Log.e("PageParser", "item elements list is empty");
        return null;
    }

    /**
     * An empty cssQuery means the element's combined text; otherwise cssQuery is used as an
     * attribute name. Jsoup returns an empty string for a missing attribute.
     */
    private static String extractText(Element element, String cssQuery) {
        try {
            if (TextUtils.isEmpty(cssQuery)) {
                return element.text();
            }
            return element.attr(cssQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Strips all whitespace and reports whether anything remains.
     */
    private static boolean isBlank(String str) {
        return TextUtils.isEmpty(str.replaceAll("\\s+", ""));
    }

    /**
     * Returns -1 on non-numeric input. Integer.valueOf does not trim, so " 2" also gives -1.
     */
    private static int parseInt(String str) {
        int i = -1;
        try {
            i = Integer.valueOf(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * "[2,3]" gives {2,3}, and "[]" gives {-1}. Text without both brackets gives null, so the
     * caller treats it as an attribute name.
     */
    private static int[] parseIndexes(String str) {
        try {
            if (!str.startsWith("[") || !str.endsWith("]")) {
                return null;
            }
            str = str.substring(1, str.length() - 1);
            String[] indexTexts = str.split(",");
            int[] indexes = new int[indexTexts.length];
            for (int i = 0; i < indexTexts.length; i++) {
                indexes[i] = parseInt(indexTexts[i]);
            }
            return indexes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Elements select(Document document, String css) {
        return document.select(css);
    }

    /**
     * Both checks need at least one non-empty value, so an item with only a title and no bt or
     * detail is skipped.
     */
    private static NormalSeed parseSeed(Element item, PageInfo pageInfo) {
        String bt = extractField(item, pageInfo.getBt());
        String detailUrl = extractField(item, pageInfo.getDetail());
        if (TextUtils.isEmpty(bt) && TextUtils.isEmpty(detailUrl)) {
            return null;
        }
        String title = extractField(item, pageInfo.getTitle());
        String desc = extractField(item, pageInfo.getDesc());
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)) {
            return null;
        }
        NormalSeed seed = new NormalSeed();
        seed.bt = bt;
        seed.title = title;
        seed.desc = desc;
        // DetailPage receives the extracted detail URL and the bt query string from PageInfo, not
        // the extracted bt value.
        seed.detailPage = new DetailPage(detailUrl, pageInfo.getBt());
        return seed;
    }

    private static String extractField(Element item, String query) {
        if (TextUtils.isEmpty(query)) {
            return "";
        }
        // splitSelector accepts exactly one "@" with text after it. "a@b@c" and "a@" both give an
        // empty string, while "@href" reads the item's own attribute.
        if (query.contains("@")) {
            String[] fields = splitSelector(query);
            if (fields == null) {
                return "";
            }
            try {
                String cssQuery = fields[0];
                String attrQuery = fields[1];
                int[] indexes = parseIndexes(attrQuery);
                if (indexes == null) {
                    if (TextUtils.isEmpty(cssQuery)) {
                        return extractText(item, attrQuery);
                    }
                    // If cssQuery matches nothing, control falls through to the empty-string
                    // return.
                    Elements elements = item.select(cssQuery);
                    if (elements != null && elements.size() > 0) {
                        Element element = elements.get(0);
                        return extractText(element, attrQuery);
                    }
                } else {
                    Element element;
                    if (TextUtils.isEmpty(cssQuery)) {
                        element = item;
                    } else {
                        // get(0) throws when nothing matches; the catch below turns that into an
                        // empty string.
                        element = item.select(cssQuery).get(0);
                    }
                    StringBuilder sb = new StringBuilder();
                    List<Node> nodes = new ArrayList<>(element.childNodes());
                    //过滤空白文本
                    List<Node> list = new ArrayList<>();
                    // Only non-blank text nodes and elements are kept, so indexes count visible
                    // content and skip comments, whitespace and empty tags.
                    for (int j = 0; j < nodes.size(); j++) {
                        Node node = nodes.get(j);
                        if (node instanceof TextNode) {
                            if (!isBlank(((TextNode) node).text())) {
                                //text node not blank
                                list.add(node);
                            }
                        } else if (node instanceof Element) {
                            if (!isBlank(((Element) node).text())) {
                                //element text not blank
                                list.add(node);
                            }
                        }
                    }

                    // Example: children "A", <br>, " ", <b>B</b>, "C" filter to [A, B, C]. "[1,3]"
                    // then gives "A   C". Indexes below 1 or past the end are skipped.
                    for (int k = 0; k < indexes.length; k++) {
                        int index = indexes[k] - 1;
                        if (index >= 0 && list.size() > index) {
                            Node node = list.get(index);
                            if (node instanceof TextNode) {
                                // Parts are joined with three spaces, and the final trim removes
                                // the trailing separator.
                                sb.append(((TextNode) node).text()).append("   ");
                            } else if (node instanceof Element) {
                                sb.append(((Element) node).text()).append("   ");
                            }
                        }
                    }
                    return sb.toString().trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }
        //查找元素内部文本信息
        if (TextUtils.isEmpty(query)) {
            return extractText(item, "");
        }
        // A plain query returns the text of the first match, or an empty string when none match.
        Elements elements = item.select(query);
        if (elements != null && elements.size() > 0) {
            Element element = elements.get(0);
            return extractText(element, "");
        }
        return "";
    }

    /**
     * Returns the part before and after a single "@". It returns null when the query is empty, has
     * no "@", or does not split into exactly two parts.
     */
    private static String[] splitSelector(String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        if (query.contains("@")) {
            String[] fields = query.split("@");
            if (fields.length == 2) {
                return new String[]{fields[0], fields[1]};
            }
        }
        return null;
    }

    private static void logMessage(String msg) {
    }

}
