/*
 * Maps a page source's sort name to a localized label for the sort buttons. It matches a fixed set
 * of English names without regard to case and passes any other name through unchanged.
 */
package com.github.welvarel.app;

import android.content.Context;
import android.text.TextUtils;

import org.github.magnet.search.R;

public class SortTranslator {

    public static String translateSortName(Context context , String origName){
        if (context == null){
            return origName;
        }
        // A null or empty name gets a fixed Chinese placeholder label instead of an empty button
        // text.
        if (TextUtils.isEmpty(origName)){
            return "未定义";
        }
        // For example "FILE SIZE" matches the second branch case-insensitively and yields the
        // file_size string resource.
        if ("Create time".equalsIgnoreCase(origName)){
            return context.getString(R.string.create_time);
        }else if("File size".equalsIgnoreCase(origName)){
            return context.getString(R.string.file_size);
        }else if ("Relevancy".equalsIgnoreCase(origName)){
            return context.getString(R.string.relevancy);
        }else if ("Hot".equalsIgnoreCase(origName)){
            return context.getString(R.string.hot);
        }else if ("Click count".equalsIgnoreCase(origName)){
            return context.getString(R.string.click_count);
        }
        return origName;
    }

}
