/*
 * Kotlin one-argument function object for a MaterialDialog action. invoke casts its argument to
 * MaterialDialog and then calls the stored ConfirmCallback's onConfirm. It returns Unit. The name,
 * value, transactionHash and out strings are stored, but only callback is read here.
 */
package app.storage;

import com.afollestad.materialdialogs.MaterialDialog;

import org.jetbrains.annotations.NotNull;

final class NegativeClickAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final void onDialogAction(@NotNull MaterialDialog it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        // The dialog argument is only null-checked; the callback gets no data from it.
        callback.onConfirm();
    }

    NegativeClickAction(String name, String value, String transactionHash, ConfirmDialog.Companion.ConfirmCallback callback, String str) {
        // Arity 1 matches Function1.
        super(1);
        this.name = name;
        this.value = value;
        this.transactionHash = transactionHash;
        this.callback = callback;
        this.out = str;
    }

    final String value;
    final String transactionHash;
    final ConfirmDialog.Companion.ConfirmCallback callback;
    final String name;
    final String out;

    @Override
    public Object invoke(Object o) {
        // A non-MaterialDialog argument fails the cast with ClassCastException before the callback
        // runs.
        onDialogAction(((MaterialDialog) o));
        return kotlin.Unit.INSTANCE;
    }
}
