/*
 * Error-to-value mapper for a contract lookup. It shows the fixed error text in the contract-name
 * view of SignTxFragment and returns null in place of a ContractInfo.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.res.ViewIds;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.model.pojo.token.ContractInfo;

import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

final class ContractErrorMapper<T, R> implements Function<Throwable, ContractInfo> {
    final SignTxFragment fragment;

    @Override
    public final ContractInfo apply(@NotNull Throwable it) {
        FontText fontText = (FontText) this.fragment.getCachedView(ViewIds.txtContractName);
        fontText.setText(this.fragment.getString(com.alrobex.wallet.R.string.error3));
        // ContractInfoConsumer in this package handles a null ContractInfo by showing only the
        // function name.
        return null;
    }

    ContractErrorMapper(SignTxFragment signTxFragment) {
        this.fragment = signTxFragment;
    }
}
