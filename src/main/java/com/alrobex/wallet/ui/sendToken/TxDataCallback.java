package com.alrobex.wallet.ui.sendToken;

import app.navigation.AccessGateNavigator;
import app.navigation.TransactionExecuteNavigator;
import app.storage.Logger;

import core.kit.app.data.entity.Transaction;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.token.TokenWithBalance;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Completes a pending transaction once its data payload is built, then previews it and may start
 * execution.
 */
public final class TxDataCallback implements CrudRepository.Callback<StringBuilder> {
    final SendTokenActivity activity;

    final String value;

    final String amount;

    final TokenWithBalance token;

    final BigDecimal gasPrice;

    final String note;

    final BigDecimal gasLimit;

    TxDataCallback(SendTokenActivity activity, Transaction tx, final String value, final String amount, TokenWithBalance token, final BigDecimal gasPrice, final String note, final BigDecimal gasLimit) {
        this.activity = activity;
        this.tx = tx;
        this.value = value;
        this.amount = amount;
        this.token = token;
        this.gasPrice = gasPrice;
        this.note = note;
        this.gasLimit = gasLimit;
    }

    final Transaction tx;

    @Override
    public void onSuccess(@Nullable StringBuilder data) {


            // String.valueOf on a null builder stores the text "null".
            tx.setData(String.valueOf(data));
            tx.setValue(value);
            Transaction transaction = tx;
            // Throws NumberFormatException if amount is not a decimal number.
            BigDecimal amountDecimal = new BigDecimal(amount);
            BigDecimal ten = BigDecimal.TEN;
            TokenWithBalance tokenWithBalance = token;
            // Token decimals, 18 when the token does not give any
            int power;
            if (tokenWithBalance != null) {
                Integer decimals = tokenWithBalance.getDecimals();
                if (decimals != null) {
                    power = decimals;
                } else {
                    power = 18;
                }
            } else {
                power = 18;
            }

            // Converts to the token's smallest unit. Amount "1.5" with 18 decimals gives
            // "1500000000000000000". "0.25" with 6 decimals gives "250000". toPlainString keeps
            // the result free of exponent notation.
            String amt = amountDecimal.multiply(ten.pow(power)).stripTrailingZeros().toPlainString();
            transaction.setAmount(amt);
            transaction = tx;
            String text = gasPrice.toString();
            transaction.setGasPrice(text);
            text = note;
            String gas = "";
            // With a note the gas limit is fixed at 50000
            if (text == null || text.length() == 0) {
                text = gasLimit.toString();
                gas = text;
            } else {
                gas = "50000";
            }

            tx.setGasLimit(gas);
            tx.setToken(token);
            Logger.debug("SendTokenActivity > sendToken: " + tx.getAmount());
            String note2;
            text = note;
            // Without a note, the activity's default note is used, or "" if that is null.
            if (text == null || text.length() == 0) {
                if (SendTokenActivity.getDefaultNote(activity) == null) {
                    note2 = "";
                } else {
                    note2 = SendTokenActivity.getDefaultNote(activity);
                }

                transaction.setNote(note2);
            } else {
                tx.setNote(note);
            }

            // The preview must come after every setter so it shows the final fields.
            SendTokenActivity.showTransactionPreview(activity, tx);
            // Execution starts and the activity closes only when access is granted. Otherwise the
            // user stays on the preview.
            if (AccessGateNavigator.Companion.isAccessGranted(activity)) {
                TransactionExecuteNavigator.Companion.start(activity, tx, true);
                activity.finish();
            }

        if (data != null) {
            kotlin.j.r.a(data);
        }

    }

    @Override
    public void onError(@NotNull Exception exception) {
        // Failures are ignored here
    }
}
