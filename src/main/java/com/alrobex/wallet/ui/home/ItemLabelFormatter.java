/*
 * Kotlin function object turning a token into a display label of the form name, colon, value; a
 * single shared INSTANCE is used.
 */
package com.alrobex.wallet.ui.home;

import app.candidate.model.TokenItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ItemLabelFormatter extends Lambda<CharSequence> implements Function1<TokenItem, CharSequence> {
    public static final ItemLabelFormatter INSTANCE;

    @Override
    @NotNull
    public final CharSequence invoke(@NotNull TokenItem t) {
        // Example: a token named ABC with value 12 yields "ABC: 12"; a null name or value appears
        // as the text null.
        return t.getName() + ": " + t.getValue();
    }

    ItemLabelFormatter() {
        super(1);
    }

    static {
        ItemLabelFormatter formatter = new ItemLabelFormatter();
        INSTANCE = formatter;
    }
}
