package com.alrobex.wallet.ui.sendToken;

import app.candidate.model.SendTransactionViewModel;

import com.alrobex.wallet.base.repository.BasePresenter;

import java.util.Map;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SendTokenView extends BasePresenter {
    /**
     * May be null before any transaction is started. Callers check before use.
     */
    @Nullable
    SendTransactionViewModel getTransaction();

    void dismiss();

    /**
     * The error triple is passed to the view as is.
     */
    void displayData(@NotNull Triple<Integer, String, ? extends Map<String, String>> data);

    /**
     * Asks to switch networks first when the request names another network than the current one.
     */
    void handleNetwork(@NotNull Triple<Integer, String, ? extends Map<String, String>> data);
}
