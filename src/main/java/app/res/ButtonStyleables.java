package app.res;

import com.alrobex.wallet.R;

/**
 * Attribute arrays read by the custom views (FontText, TWButton).
 */
public final class ButtonStyleables {
    public static final int[] FontText = R.styleable.FontText;
    public static final int[] TWButton = R.styleable.TWButton;

    private ButtonStyleables() {
    }
}
