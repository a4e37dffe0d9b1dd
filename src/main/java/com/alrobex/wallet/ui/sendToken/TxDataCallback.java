package com.alrobex.wallet.ui.sendToken;

import app.navigation.AccessGateNavigator;
import app.navigation.TransactionExecuteNavigator;
import app.storage.Logger;

import app.candidate.model.SendTransactionViewModel;

import com.alrobex.wallet.base.repository.CrudRepository;
import com.alrobex.wallet.model.pojo.token.TokenWithBalance;

import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

import kotlin.text.StringsKt;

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

    TxDataCallback(SendTokenActivity activity, SendTransactionViewModel tx, final String value, final String amount, TokenWithBalance token, final BigDecimal gasPrice, final String note, final BigDecimal gasLimit) {
        this.activity = activity;
        this.tx = tx;
        this.value = value;
        this.amount = amount;
        this.token = token;
        this.gasPrice = gasPrice;
        this.note = note;
        this.gasLimit = gasLimit;
    }

    final SendTransactionViewModel tx;

    @Override
    public void onSuccess(@Nullable StringBuilder data) {


            // The key only shows that the wallet can sign. It stays out of the model, which is
            // serialised into the Intent; the executing screen loads the key itself.
            tx.setToAddress(value);
            SendTransactionViewModel transaction = tx;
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
            String amt = amountDecimal.multiply(ten.pow(power)).setScale(0, RoundingMode.DOWN).toPlainString();
            transaction.setAmountWei(amt);
            transaction = tx;
            // Gas values travel as whole numbers of wei and gas units.
            String text = gasPrice.toBigInteger().toString();
            transaction.setGasPriceWei(text);
            text = note;
            String gas = "";
            // With a note the gas limit is fixed at 50000
            if (text == null || text.length() == 0) {
                text = gasLimit.toBigInteger().toString();
                gas = text;
            } else {
                gas = "50000";
            }

            tx.setGasLimitWei(gas);
            tx.setToken(token);
            Logger.debug("SendTokenActivity > sendToken: " + tx.getAmountWei());
            String note2;
            text = note;
            // Without a note, the activity's default note is used, or "" if that is null.
            if (text == null || text.length() == 0) {
                if (SendTokenActivity.getPendingData(activity) == null) {
                    note2 = "";
                } else {
                    note2 = SendTokenActivity.getPendingData(activity);
                }

                transaction.setMessage(note2);
            } else {
                tx.setMessage(note);
            }

            // Kept after every setter, so the transaction the passcode result (2512) sends is final.
            SendTokenActivity.setPendingTransaction(activity, tx);
            // Execution starts and the activity closes at once when no passcode is asked.
            // Otherwise the activity sends the kept transaction once the passcode is entered.
            if (AccessGateNavigator.Companion.requestTransferAccess(activity)) {
                TransactionExecuteNavigator.Companion.openTransactionExecute(activity, tx, true);
                activity.finish();
            }

        if (data != null) {
            StringsKt.clear(data);
        }

    }

    @Override
    public void onError2(@NotNull Exception exception) {
        // Failures are logged and shown to the user
        Logger.debug("SendTokenActivity > sendToken failed: " + exception.getMessage());
        activity.runOnUiThread(() -> Toast.makeText(activity, exception.getMessage() != null ? exception.getMessage() : activity.getString(com.alrobex.wallet.R.string.error), Toast.LENGTH_LONG).show());
    }
}
