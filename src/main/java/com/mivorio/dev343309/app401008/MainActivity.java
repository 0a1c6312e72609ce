/*
 * The launch screen: it shows the names in R.array.sections as a plain list, and a tap starts the
 * activity at the same index in SECTIONS.
 */
package com.mivorio.dev343309.app401008;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;

/**
 * The launcher: lists the app's sections and opens the one chosen.
 */
public class MainActivity extends SherlockListActivity {

    /**
     * The screens of R.array.sections, in its order.
     */
    static final Class<?>[] SECTIONS = {
        Custompage198902.class, Custompage198903.class, Custompage198904.class, RSSFeedActivity.class
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.sections)));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // The position indexes SECTIONS directly, so the string array and SECTIONS must match in
        // length and order; a position past the end of SECTIONS throws.
        startActivity(new Intent(this, SECTIONS[position]));
    }
}
