package com.jakewharton.nineoldandroids.sample;

import java.text.Collator;
import java.util.Comparator;
import java.util.Map;

/**
 * Orders the Demos entries by their "title", as the user's locale sorts text.
 */
class a implements Comparator<Map<String, Object>> {
  private final Collator collator = Collator.getInstance();

  @Override
  public int compare(Map<String, Object> left, Map<String, Object> right) {
    return collator.compare(left.get("title"), right.get("title"));
  }
}
