/*
 * Callbacks that a host activity implements to receive either a ready magnet link or an item whose
 * link must first be resolved from its detail page.
 */
package com.github.me.magnet;

import com.github.me.model.MagnetItem;
import com.github.me.model.RuleBean;

public interface MagnetActionListener {
    void onMagnetLink(String title, String magnetLink);

    void onItemDetail(String title, MagnetItem item, RuleBean rule);
}
