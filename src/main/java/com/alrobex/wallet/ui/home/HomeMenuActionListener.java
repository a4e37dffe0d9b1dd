/*
 * Receives the home header's menu actions: rating the app, dismissing the rating prompt, and
 * opening backup instructions, each using the activity from the owning LoadDataRunnable.
 */
package com.alrobex.wallet.ui.home;

import android.content.SharedPreferences;

import app.res.ViewIds;
import app.home.adapter.HomeHeaderCell;
import app.navigation.BackupWalletInstructionRouter;
import app.service.AppRating;
import app.storage.AppSettings;

import com.jaychang.srv.SimpleRecyclerView;

import java.util.Objects;

public final class HomeMenuActionListener implements HomeHeaderCell.HomeHeaderListener {
    final LoadDataRunnable owner;

    @Override
    public void onRateApp() {
        AppRating.Companion.open(this.owner.activity);
    }

    @Override
    public void onDismiss() {
        // Persisting show_rating as false keeps the prompt hidden across restarts; apply writes
        // asynchronously, and each null check only skips the write.
        SharedPreferences preferences = AppSettings.getInstance(this.owner.activity).getPrefs();
        SharedPreferences.Editor editor;
        if (preferences != null && (editor = preferences.edit()) != null) {
            editor = editor.putBoolean("show_rating", false);
            if (editor != null) {
                editor.apply();
            }
        }

        // The in-memory header model is updated too, so the cell redrawn below no longer shows the
        // prompt.
        HomeHeaderCell.HomeHeaderCellViewModel headerModel = HomeActivity.getNetwork(this.owner.activity);
        if (headerModel != null) {
            headerModel.setShowRating(false);
        }

        // The recycler view must exist in the activity's layout, or the updateCell call below
        // throws.
        SimpleRecyclerView recyclerView = (SimpleRecyclerView) this.owner.activity.findViewCached(ViewIds.recyclerView);
        int position = HomeActivity.Companion.getHeaderPosition();
        // Unlike the step above, a missing model here throws NullPointerException; the cell at the
        // header position is replaced with it so the list redraws.
        HomeHeaderCell.HomeHeaderCellViewModel updatedModel = HomeActivity.getNetwork(this.owner.activity);
        Objects.requireNonNull(updatedModel);
        recyclerView.updateCell(position, updatedModel);
    }

    @Override
    public void onBackup() {
        BackupWalletInstructionRouter.Companion.openBackupWalletInstruction(this.owner.activity);
    }

    HomeMenuActionListener(LoadDataRunnable owner) {
        this.owner = owner;
    }
}
