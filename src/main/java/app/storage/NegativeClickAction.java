package app.storage;

import b.a.a.c_2;

import org.jetbrains.annotations.NotNull;

/**
 * Calls onConfirm on the callback; the other constructor values are only stored.
 */
final class NegativeClickAction extends kotlin.e.b.n implements kotlin.e.a.l {
    public final void onDialogAction(@NotNull c_2 it) {
        kotlin.e.b.l.c(it, "it");
        callback.onConfirm();
    }

    NegativeClickAction(String name, String value, String transactionHash, ConfirmDialog.Companion.ConfirmCallback callback, String str) {
        // Arity 1: the action takes exactly one argument.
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
        onDialogAction(((c_2) o));
        return kotlin.w.a;
    }
}
