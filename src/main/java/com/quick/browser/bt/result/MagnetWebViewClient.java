/*
 * Drives a result WebView: blocks ad requests, collects every anchor's attribute values after each
 * page loads, and turns taps on magnet links into an action dialog instead of navigation.
 * onPageFinished runs a script whose JSON answer JsResultCallback stores in urls.
 * shouldOverrideUrlLoading passes each navigation to handleUri, which first looks in the decoded
 * URL itself for a magnet URI with a 40-hex-digit btih hash, and otherwise looks in urls for an
 * anchor whose attributes include that URL and also carry a magnet value. Ad requests get an empty
 * text response in place of the real one.
 */
package com.quick.browser.bt.result;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.github.braretro.magnet.ActionDialog;
import com.quick.browser.DebugLog;
import com.quick.browser.adfilter.AdFilter;

public class MagnetWebViewClient extends WebViewClient {

    private final Uri uri;
    private ActionDialog actionDialog;
    private Activity activity;

    public MagnetWebViewClient(Activity activity, String url, ActionDialog actionDialog) {
        this.uri = Uri.parse(url);
        this.activity = activity;
        this.actionDialog = actionDialog;
    }

    /**
     * Filled by JsResultCallback after each page load, one inner list per anchor with its
     * attribute values in the order the page reports them. handleUri reads it on later taps, so it
     * reflects the last page whose script answer has arrived.
     */
    ArrayList<ArrayList<String>> urls = new ArrayList<>();

    /**
     * Besides percent escapes, URLDecoder turns "+" into a space. The input is returned unchanged
     * if UTF-8 is reported unsupported or a "%" is not followed by two hex digits.
     */
    private String decodeUrl(String url) {
        String decoded;
        try {
            decoded = URLDecoder.decode(url, StandardCharsets.UTF_8.name());
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            decoded = url;
        }
        return decoded;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Links are collected only after a page finishes, so taps before the answer arrives match
        // against the previous page's list.
        collectLinks(view);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        DebugLog.error("onReceivedError errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Uri parse = Uri.parse(url);
        boolean adUri = AdFilter.getInstance().isAdUri(parse);
        if (adUri) {
            // The empty body keeps the ad from loading while the page still receives a response
            // rather than an error.
            return new WebResourceResponse("text/plain", StandardCharsets.UTF_8.name(), new ByteArrayInputStream("".getBytes()));
        }
        return super.shouldInterceptRequest(view, url);
    }


    /**
     * Returning true cancels the WebView's own navigation, so a magnet link opens the dialog and
     * the current page stays shown.
     */
    @Override
    @Deprecated
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        DebugLog.debug("shouldOverrideUrlLoading 19: " + url);
        Uri uri = Uri.parse(url);
        if (handleUri(webView, uri)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    private void collectLinks(WebView webView) {
        // evaluateJavascript is asynchronous; the callback runs later on the UI thread, so urls is
        // not yet updated when this returns.
        webView.evaluateJavascript(buildScript(), new JsResultCallback(this));
    }

    private boolean handleUri(WebView view, Uri uri) {
        // Decoding lets an encoded link match: magnet%3A%3Fxt%3Durn%3Abtih%3A followed by 40 hex
        // digits decodes to magnet:?xt=urn:btih: plus those digits, which the regex accepts.
        String urlStr = decodeUrl(uri.toString());
        String extractMagnet = extractMagnet(urlStr);
        if (!TextUtils.isEmpty(extractMagnet)) {
            // The dialog gets the magnet URI and the current page title.
            actionDialog.showActionDialog(extractMagnet, view.getTitle());
            return true;
        } else if (urls != null && urls.size() > 0) {
            for (ArrayList<String> arrayList : urls) {
                // Only an exact match between the whole decoded URL and one attribute value
                // counts.
                boolean contains = arrayList.contains(urlStr);
                if (contains) {
                    // findMagnet gives an empty string when the anchor has no magnet value;
                    // decoding keeps it empty, so the loop moves on to the next anchor.
                    String findMagnet = findMagnet(arrayList);
                    String realUrl = decodeUrl(findMagnet);
                    if (!TextUtils.isEmpty(realUrl)) {
                        actionDialog.showActionDialog(realUrl, view.getTitle());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the first value that starts with the btih magnet prefix, plain or percent-encoded,
     * or an empty string when there is none or the list is null or empty.
     */
    private String findMagnet(ArrayList<String> arrayList) {
        String find = "";
        if (arrayList != null && arrayList.size() > 0) {
            for (String s : arrayList) {
                if (s.startsWith("magnet:?xt=urn:btih:") || s.startsWith("magnet%3A%3Fxt%3Durn%3Abtih%3A")) {
                    find = s;
                    break;
                }
            }
        }
        return find;
    }

    /**
     * Returns the first magnet:?xt=urn:btih: followed by exactly 40 hex digits, without any later
     * parameters: for that prefix plus 40 hex digits and &dn=x, the result ends after the hash. A
     * 32-character base32 hash does not match, and no match gives an empty string.
     */
    public String extractMagnet(String input) {
        String magnetStr = "";
        String regex = "(magnet:\\?xt=urn:btih:)[0-9a-fA-F]{40}";
        // 创建模式对象
        Pattern pattern = Pattern.compile(regex);
        // 创建匹配器
        Matcher matcher = pattern.matcher(input);
        // 查找匹配的结果
        if (matcher.find()) {
            magnetStr = matcher.group();
            DebugLog.debug("group_0:" + magnetStr);
        }
        return magnetStr;
    }

    /**
     * The script joins each anchor's attribute values with -&- and returns the array as a JSON
     * string; evaluateJavascript encodes that string as JSON once more, and JsResultCallback
     * undoes both layers.
     */
    private String buildScript() {
        return "javascript:(function() { var aList = document.getElementsByTagName('a');\n" +
                "var connect_name = '-&-';\n" +
                "var arr = Array();\n" +
                "for(var i=0; i < aList.length; i++ ){\n" +
                "\tvar a = aList[i];\n" +
                "\tvar dataValue = '';\n" +
                "\tif(!undefined){\n" +
                "\t\tfor (let i = 0; i < a.attributes.length; i++) {\n" +
                "\t\t\tvar attrNodeValue = a.attributes[i].nodeValue;\n" +
                "\t\t\tdataValue += attrNodeValue;\n" +
                "\t\t\tif(i < a.attributes.length - 1){\n" +
                "\t\t\t\tdataValue += connect_name;\n" +
                "\t\t\t}\n" +
                "\t\t}\n" +
                "\t\tarr.push(dataValue);\n" +
                "\t}\n" +
                "}\n" +
                "var all = JSON.stringify(arr);\n" +
                "// console.log('all: '+ Base64.encode(arr.toString()));\n" +
                "return all;})()";
    }

}
