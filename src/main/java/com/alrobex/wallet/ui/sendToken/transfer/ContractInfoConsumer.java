/*
 * Fills the contract-name view of SignTxFragment from a ContractInfo result, but only while the
 * fragment is attached. With a non-null ContractInfo, it formats the contract name and the
 * transaction's function name into one string. With null, it shows the function name alone. Both
 * paths read the fragment's transaction data.
 */
package com.alrobex.wallet.ui.sendToken.transfer;

import app.res.ViewIds;
import app.candidate.model.RawTransactionViewModel;
import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.FontText;
import com.alrobex.wallet.model.pojo.token.ContractInfo;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.Objects;

final class ContractInfoConsumer<T> implements Consumer<ContractInfo> {
    final SignTxFragment fragment;

    @Override
    public final void accept(ContractInfo t) {
        if (this.fragment.isAdded()) {
            if (t != null) {
                FontText fontText = (FontText) this.fragment.getCachedView(ViewIds.txtContractName);
                String format = this.fragment.getString(R.string.contract_and_function_2);
                Object[] objArr = new Object[2];
                objArr[0] = t.getName();
                RawTransactionViewModel txData = SignTxFragment.getTxData(this.fragment);
                // This throws NullPointerException if the fragment has no transaction data, so the
                // consumer may run only after that data is set.
                Objects.requireNonNull(txData);
                objArr[1] = txData.getFunctionName();
                // The format arguments are taken in order: contract name first, then function
                // name. For example, "Token" and "transfer" fill the first and second
                // placeholders.
                format = String.format(format, Arrays.copyOf(objArr, objArr.length));
                fontText.setText(format);
                // The return skips the function-name-only fallback below.
                return;
            }
            FontText fontText = (FontText) this.fragment.getCachedView(ViewIds.txtContractName);
            RawTransactionViewModel txData = SignTxFragment.getTxData(this.fragment);
            Objects.requireNonNull(txData);
            fontText.setText(txData.getFunctionName());
        }
    }

    ContractInfoConsumer(SignTxFragment signTxFragment) {
        this.fragment = signTxFragment;
    }
}
