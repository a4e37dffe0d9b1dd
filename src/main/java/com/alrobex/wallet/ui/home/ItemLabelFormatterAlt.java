/*
 * Shared Kotlin function object mapping a token to the label name + ": " + value, the same text
 * ItemLabelFormatter builds.
 */
package com.alrobex.wallet.ui.home;

import app.candidate.model.TokenItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class ItemLabelFormatterAlt extends Lambda<CharSequence> implements Function1<TokenItem, CharSequence> {
    public static final ItemLabelFormatterAlt INSTANCE;

    @Override
    @NotNull
    public final CharSequence invoke(@NotNull TokenItem t) {
        // A token named XYZ with value 0.5 gives "XYZ: 0.5"; String.valueOf of the value decides
        // how it is written.
        return t.getName() + ": " + t.getValue();
    }

    ItemLabelFormatterAlt() {
        super(1);
    }

    static {
        ItemLabelFormatterAlt formatter = new ItemLabelFormatterAlt();
        INSTANCE = formatter;
    }
}
