// Stand-in for com.github.rubensousa:bottomsheetbuilder (BottomSheetItemClickListener), which no registry serves.
package com.github.rubensousa.bottomsheetbuilder.adapter;

import android.view.MenuItem;

public interface BottomSheetItemClickListener {
    void onBottomSheetItemClick(MenuItem item);
}
