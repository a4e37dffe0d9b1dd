// Stand-in for com.github.rubensousa:bottomsheetbuilder (BottomSheetBuilder), which no registry serves:
// inflates a menu resource into a list of rows shown in a material BottomSheetDialog.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.view.menu.MenuBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;

public class BottomSheetBuilder {
    public static final int MODE_LIST = 0;
    public static final int MODE_GRID = 1;

    private final Context context;
    private final int theme;
    private int mode = MODE_LIST;
    private Menu menu;
    private BottomSheetItemClickListener itemClickListener;

    public BottomSheetBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public BottomSheetBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public BottomSheetBuilder setMenu(int menuRes) {
        menu = new MenuBuilder(context);
        new MenuInflater(context).inflate(menuRes, menu);
        return this;
    }

    public BottomSheetBuilder setItemClickListener(BottomSheetItemClickListener listener) {
        itemClickListener = listener;
        return this;
    }

    public BottomSheetDialog createDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context, theme);
        LinearLayout list = new LinearLayout(context);
        // The library lays grid mode out as a grid of items with their icons. This stub puts every
        // row on one horizontal line and shows only each item's title.
        list.setOrientation(mode == MODE_GRID ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem item = menu.getItem(i);
                if (!item.isVisible()) continue;
                TextView row = new TextView(context);
                row.setText(item.getTitle());
                row.setPadding(48, 36, 48, 36);
                row.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (itemClickListener != null) itemClickListener.onBottomSheetItemClick(item);
                });
                list.addView(row);
            }
        }
        dialog.setContentView(list);
        return dialog;
    }
}
