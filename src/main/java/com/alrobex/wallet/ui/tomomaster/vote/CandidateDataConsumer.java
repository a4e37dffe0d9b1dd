/*
 * Handles a fetched balance in wei for the masternode vote screen. Only while the fragment is
 * attached does it convert the balance to ether, fill the candidate name and address, re-apply the
 * stored amount, show the balance and adjust the token unit margin. The raw value is logged
 * whether or not the fragment is attached.
 */
package com.alrobex.wallet.ui.tomomaster.vote;

import app.res.ViewIds;
import app.storage.Logger;
import app.chain.util.EtherConverter;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.model.pojo.candidateDetail.CandidateDetail;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;

import io.reactivex.functions.Consumer;

final class CandidateDataConsumer<T> implements Consumer<BigInteger> {
    final VoteMasternodeFragment fragment;

    CandidateDataConsumer(VoteMasternodeFragment voteMasternodeFragment) {
        this.fragment = voteMasternodeFragment;
    }

    @Override
    public final void accept(BigInteger bigInteger) {
        // isAdded guards every view lookup below, so a result that arrives after the fragment is
        // detached is only logged.
        if (this.fragment.isAdded()) {
            EtherConverter etherConverter = EtherConverter.INSTANCE;
            // The balance is converted here once, and later formatted to 4 decimals in ether,
            // unlike the wei-based balance messages elsewhere.
            BigDecimal balanceReadable = etherConverter.weiToEther(bigInteger);
            StringBuilder contentLog = new StringBuilder();
            contentLog.append("IActionView > setContent > 95: ");
            contentLog.append(this.fragment.getCandidate());
            Logger.Logger.log(contentLog.toString());
            VoteMasternodeFragment voteMasternodeFragment = this.fragment;
            FontText txtCandidateName = (FontText) voteMasternodeFragment.findViewById(ViewIds.txtCandidateName);
            CandidateDetail candidate = this.fragment.getCandidate();
            // A missing candidate sets null text on the name and address views rather than
            // throwing.
            txtCandidateName.setText(candidate != null ? candidate.getName() : null);
            voteMasternodeFragment = this.fragment;
            // The same local variable is reused for the address view and later for the message
            // view.
            txtCandidateName = (FontText) voteMasternodeFragment.findViewById(ViewIds.txtCandidateAddress);
            candidate = this.fragment.getCandidate();
            txtCandidateName.setText(candidate != null ? candidate.getAddress() : null);
            voteMasternodeFragment = this.fragment;
            // Passes the fragment's current amount back through setTokenAmount.
            voteMasternodeFragment.setTokenAmount(voteMasternodeFragment.getAmount());
            txtCandidateName = (FontText) this.fragment.findViewById(ViewIds.txtMessage);
            String string = this.fragment.getString(R.string.your_balance);
            // formatDecimal receives the ether value with 4 as its precision argument; the
            // resource must hold exactly one placeholder.
            Object[] args = new Object[]{etherConverter.formatDecimal(balanceReadable, 4)};
            string = String.format(string, Arrays.copyOf(args, args.length));
            txtCandidateName.setText(string);
            this.fragment.adjustTokenUnitMargin();
        }
        // This logging runs outside the isAdded check, so it happens for every emitted value.
        StringBuilder fetchLog = new StringBuilder();
        fetchLog.append("HomePresenter > fetchAllData > 180: ");
        fetchLog.append(bigInteger);
        Logger.Logger.log(fetchLog.toString());
    }
}
