/*
 * Marks word boundaries at single spaces and appends one space after a completed word.
 */
package com.alrobex.wallet.ui.createWallet.mnemonicConfirm;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

/**
 * Splits the mnemonic input into space-separated words.
 */
public class MnemonicTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    @Override
    public int findTokenEnd(CharSequence charSequence, int start) {

        int length = charSequence.length();

        // Scans forward from start; if no space is found, the token runs to the end of the text.
        for(; start < length; ++start) {
            if (charSequence.charAt(start) == ' ') {
                return start;
            }
        }

        return length;
    }

    @Override
    public int findTokenStart(CharSequence charSequence, int start) {

        int i = start;

        // Walks back to just after the previous space, then skips any spaces up to start. For
        // example, in "ab cd" with start 5 the result is 3.
        while(i > 0 && charSequence.charAt(i - 1) != ' ') {
            --i;
        }

        while(i < start && charSequence.charAt(i) == ' ') {
            ++i;
        }

        return i;
    }

    @Override
    public CharSequence terminateToken(CharSequence charSequence) {

        int length = charSequence.length();

        while(length > 0 && charSequence.charAt(length - 1) == ' ') {
            --length;
        }

        if (length <= 0 || charSequence.charAt(length - 1) != ' ') {

            if (charSequence instanceof Spanned) {
                SpannableString spannable = new SpannableString(charSequence + " ");

                // Spans from the original text are copied onto the copy that has the space
                // appended, so styling on the chosen word survives.
                TextUtils.copySpansFrom((Spanned) charSequence, 0, charSequence.length(), Object.class, spannable, 0);

                return spannable;
            } else {
                return charSequence + " ";
            }
        } else {
            return charSequence;
        }
    }
}
