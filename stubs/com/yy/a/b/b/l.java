// Stand-in for YY hiido's event parameter list (shipped name com.yy.a.b.b.l): ordered key/value pairs.
package com.yy.a.b.b;

import java.util.LinkedHashMap;
import java.util.Map;

public class l {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public l a(String key, String value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
