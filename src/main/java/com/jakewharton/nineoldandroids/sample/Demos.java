package com.jakewharton.nineoldandroids.sample;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the sample activities as a tree built from their labels split on "/". Each level is a new
 * Demos instance whose path arrives in the intent extra.
 */
public class Demos extends ListActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Figure out the current path from the extra data from this intent.
    Intent intent = getIntent();

    final String myPath;
    // A missing extra means the root level, so the path becomes "".
    String tempPath = intent.getStringExtra("com.example.android.apis.Path");
    if (tempPath == null) {
      tempPath = "";
    }
    myPath = tempPath;

    // Set up our list adapter.
    SimpleAdapter adapter = new SimpleAdapter(this, loadEntries(myPath), android.R.layout.simple_list_item_1,
        new String[]{"title"},
        new int[]{android.R.id.text1});
    setListAdapter(adapter);

    // Turn on filtering.
    getListView().setTextFilterEnabled(true);
  }

  @SuppressWarnings("unchecked")
  private List<Map<String, Object>> loadEntries(String myPath) {
    List<Map<String, Object>> myEntries = new ArrayList<Map<String, Object>>();

    // Find all the activities that are in our category at the
    // current path.
    Intent intent = new Intent(Intent.ACTION_MAIN, null);
    intent.addCategory("com.jakewharton.nineoldandroids.sample.SAMPLE");

    PackageManager pm = getPackageManager();
    List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
    if (null == list)
      return myEntries;

    String[] myPathElements = null;
    String myPathPlus = myPath;
    // myPathElements stays null at the root. Callers below treat that as zero path elements.
    if (myPath.equals("")) {
      // If the path is empty, we don't want to split it into strings.
      // Split("") returns an array with a single element (empty string).
    } else {
      myPathElements = myPath.split("/");
      myPathPlus = myPath + "/";
    }

    int len = list.size();

    // Now we will loop through all the results, and put them in our
    // list in the proper fashion.  We need to keep track of directories
    // we have seen before, since each of these hierarchical paths could
    // show up multiple times, and we don't want them to show up in
    // the UI multiple times.
    Map<String, Boolean> seenDirectories = new HashMap<String, Boolean>();

    for (int i = 0; i < len; i++) {
      ResolveInfo info = list.get(i);
      CharSequence labelSeq = info.loadLabel(pm);
      // An activity with no label is listed under its class name.
      String label = labelSeq != null
          ? labelSeq.toString()
          : info.activityInfo.name;

      // If the current path is being used, see if this activity
      // fits in it.
      if (myPathPlus.length() == 0 || label.startsWith(myPathPlus)) {

        String[] labelPath = label.split("/");
        String nextLabel;

        if (null == myPathElements)
          nextLabel = labelPath[0];
        else
          nextLabel = labelPath[myPathElements.length];

        int elmLen = myPathElements != null ? myPathElements.length : 0;
        if (elmLen == labelPath.length - 1) {
          // This is an activity...yay!
          String packageName = info.activityInfo.applicationInfo.packageName;
          String className = info.activityInfo.name;

          Intent newIntent = new Intent();
          newIntent.setClassName(packageName, className);
          addEntry(myEntries, nextLabel, newIntent);

        } else {
          // This is another level.  Add a single instance to the list
          // if we haven't seen it before.
          String key = myPath.equals("") ? nextLabel : myPath + "/" + nextLabel;

          // Directories are deduplicated by their last segment, so several activities under one
          // folder add one row.
          if (seenDirectories.get(nextLabel) == null) {
            Intent newIntent = new Intent();
            newIntent.setClass(this, Demos.class);
            // Same extra key read in onCreate, so the child list opens one level deeper.
            newIntent.putExtra("com.example.android.apis.Path", key);
            addEntry(myEntries, nextLabel, newIntent);
            seenDirectories.put(nextLabel, true);
          }
        }
      }
    }

    // Finally sort everything.
    Collections.sort(myEntries, ENTRY_COMPARATOR);
    return myEntries;
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    // Launch the activity of the selected item
    Map<String, Object> map = (Map<String, Object>) l.getItemAtPosition(position);
    // The item is the map from addEntry, and "intent" is the key it was stored under.
    startActivity((Intent) map.get("intent"));
  }

  private static final void addEntry(List<Map<String, Object>> myData, String myTitle, Intent myIntent) {
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("title", myTitle);
    map.put("intent", myIntent);
    myData.add(map);
  }

  private static final Comparator<Map<String, Object>> ENTRY_COMPARATOR = new a();

}
