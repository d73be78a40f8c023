/*
 * Lists sound names as text rows and marks with a check those whose entry in a name-to-state map
 * is true. setSounds replaces the list and marks the names whose file in the download directory
 * has data. getDownloadStates hands out the same map, and getView reads it at each bind.
 */
package com.duowan.webapp.logic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/** Rows of sounds: the name, marked once downloaded. */
public class SoundAdapter extends BaseAdapter {
    private final Context context;
    private final String soundDir;
    private ArrayList<String> sounds = new ArrayList<String>();
    private final HashMap<String, Boolean> downloadStates = new HashMap<String, Boolean>();

    public SoundAdapter(Context context) {
        this.context = context;
        this.soundDir = "/mnt/sdcard/Duowan/download/";
    }

    /** The sounds to list; a sound whose file is already there (not empty) counts as downloaded. */
    public void setSounds(ArrayList<String> sounds) throws IOException {
        this.sounds = sounds;
        for (String name : sounds) {
            File file = new File(soundDir, name);
            // A name counts only if its file is not empty and its canonical path stays under the
            // directory's, so a name like ../x is never marked and a missing file, with length 0,
            // is skipped.
            if (file.length() > 0 && file.getCanonicalPath().startsWith(new File(soundDir).getCanonicalPath())) {
                // Only true is written here, and entries from earlier calls are never removed.
                downloadStates.put(name, true);
            }
        }
    }

    /** Sound name to true (downloaded) or false (downloading); absent = not downloaded. */
    public HashMap<String, Boolean> getDownloadStates() {
        return downloadStates;
    }

    @Override
    public int getCount() {
        return sounds.size();
    }

    @Override
    public Object getItem(int position) {
        return sounds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(16, 16, 16, 16);
        // Only Boolean.TRUE gives the mark; false or no entry shows the bare name.
        view.setText(sounds.get(position) + (Boolean.TRUE.equals(downloadStates.get(sounds.get(position))) ? "  \u2713" : ""));
        return view;
    }
}
