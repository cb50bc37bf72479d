/*
 * Builds the whole screen in code: one selectable TextView inside a ScrollView, filled from the
 * intent's leaks_data extra.
 */
package com.android.plugin.leakdetector;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the leaks the Flutter side found ("leaks_data", a JSON array), one entry after another.
 */
public class LeakDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String leaks = getIntent().getStringExtra("leaks_data");
        StringBuilder content = new StringBuilder();
        try {
            // A missing extra reads as an empty array. Elements are numbered from 1, each followed
            // by a blank line.
            JSONArray array = new JSONArray(leaks == null ? "[]" : leaks);
            for (int i = 0; i < array.length(); i++) {
                content.append(i + 1).append(". ").append(array.get(i)).append("\n\n");
            }
        } catch (JSONException e) {
            // Text that does not parse as a JSON array is shown as it came. An empty extra fails
            // to parse, leaves content empty and shows "No leaks".
            content.append(leaks);
        }
        text.setText(content.length() == 0 ? "No leaks" : content);
        text.setTextIsSelectable(true);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
