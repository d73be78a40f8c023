/*
 * Wraps a list of hot search Tag keys as a single ListItem, so all the keys occupy one row of a
 * ListItem-based list.
 */
package com.duowan.android.dwyx.api.data;

import com.duowan.android.dwyx.model.ListItem;
import com.duowan.android.dwyx.model.Tag;

import java.util.List;

public class SearchHotKeyData extends ListItem {
    private static final long serialVersionUID = 7538935158629094421L;
    private List<Tag> keys;

    /**
     * Both constructors pass 4 to the ListItem constructor. With this one, keys stays null until
     * setKeys is called.
     */
    public SearchHotKeyData() {
        super(4);
    }

    public SearchHotKeyData(List<Tag> keys) {
        super(4);
        this.keys = keys;
    }

    public List<Tag> getKeys() {
        return keys;
    }

    public void setKeys(List<Tag> keys) {
        this.keys = keys;
    }
}
