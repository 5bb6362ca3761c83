/*
 * Captures the generic type ArrayList<RuleBean> so that Gson can deserialize a list of rules.
 */
package com.github.me.magnet;

import com.github.me.model.RuleBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class RuleListTypeToken extends TypeToken<ArrayList<RuleBean>> {
}
