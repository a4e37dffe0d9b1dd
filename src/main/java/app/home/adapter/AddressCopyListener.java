package app.home.adapter;

import android.view.View;

import app.candidate.model.CandidateDetailViewModel;
import app.environment.ExplorerLinks;
import app.storage.TouchListener;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

/**
 * Opens the candidate's address on the explorer on tap.
 */
public final class AddressCopyListener implements TouchListener.ButtonClickListener {

    AddressCopyListener(CandidateHeaderItem candidateHeaderItem) {
        this.cell = candidateHeaderItem;
    }

    @Override
    public void onClick(@Nullable View view) {
        // The address is read at click time.
        String address = ((CandidateDetailViewModel) this.cell.getItem()).getAddress();
        // A null address throws NullPointerException, so nothing is opened.
        Intrinsics.checkNotNull((Object) address);
        ExplorerLinks.Companion.openAddress(address);
    }

    final CandidateHeaderItem cell;
}
