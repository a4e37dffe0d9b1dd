/*
 * Error handler for a contract lookup. It ignores the content of any Throwable it receives and
 * shows a fixed error string in the contract-name view of SignTxFragment.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.res.ViewIds;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;

import io.reactivex.functions.Consumer;

final class ContractErrorConsumer<T> implements Consumer<Throwable> {
    final SignTxFragment fragment;

    @Override
    public final void accept(Throwable t) {
        FontText fontText = (FontText) this.fragment.getCachedView(ViewIds.txtContractName);
        fontText.setText(this.fragment.getString(R.string.error3));
    }

    ContractErrorConsumer(SignTxFragment signTxFragment) {
        this.fragment = signTxFragment;
    }
}
