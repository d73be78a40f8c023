/*
 * Adds type filtering to the all-heroes grid. getTypeIndex picks the all-heroes request in
 * HeroGridFragment, and showTagFilter opens a single-choice dialog over typeNames2 that starts at
 * selectedIndex. filterByType rebuilds the adapter's list from heroList for a chosen index.
 */
package com.duowan.webapp.ui.hero;

import android.widget.RelativeLayout;

import com.duowan.webapp.R;
import com.duowan.webapp.common.log.Logger;
import com.duowan.webapp.framework.ui.AlertDialogBuilder;
import com.duowan.webapp.logic.model.Hero;

import java.util.ArrayList;
import java.util.List;

public class HeroAllFragment extends HeroGridFragment {

    /**
     * Request keys kept index-aligned with typeNames2; index 0 means no filtering.
     */
    String[] typeKeys2 = new String[] { "all", "assassin", "mage", "tank", "fighter", "support", "marksman", };

    String[] typeNames2 = new String[] { "全部", "刺客", "法师", "坦克", "战士", "辅助", "射手", };
    int selectedIndex = 0;

    // 按类型筛选英雄列表，0 表示全部
    static void filterByType(HeroAllFragment fragment, int typeIndex) {
        // typeIndex must be 0 to 6, or this lookup throws. A hero is kept only when its whole tags
        // string equals the key, ignoring case, so "Mage" matches "mage".
        String typeTag = fragment.typeKeys2[typeIndex];
        Logger.e(fragment.tag, "whichType:" + typeIndex + " typeTag:" + typeTag);
        // A null heroList or list leaves the adapter untouched.
        if (fragment.heroList != null) {
            List list = fragment.heroList.getList();
            if (list != null) {
                if (typeIndex == 0) {
                    fragment.adapter.setHeroes(list);
                } else {
                    List<Hero> filtered = new ArrayList<>();
                    for (Hero hero : (List<Hero>) list) {
                        if (hero.tags.equalsIgnoreCase(typeTag)) {
                            filtered.add(hero);
                        }
                    }
                    fragment.adapter.setHeroes(filtered);
                }
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    final int getTypeIndex() {
        return 1;
    }

    public final void showTagFilter() {
        new AlertDialogBuilder(getActivity()).setTitle(R.string.filter_tags)
                .setSingleChoiceItems(typeNames2, selectedIndex, new TypeFilterListener(this))
                .setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT)).show();
    }

}
