package app.navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

// Dialog button callback that only closes the dialog.
final class DialogCallbackHolder2 extends Lambda implements Function1 {

    /**
     * Shared instance. It holds no state, so one is enough for every dialog.
     */
    public static final DialogCallbackHolder2 INSTANCE = new DialogCallbackHolder2();

    public final void dismiss(@NotNull com.afollestad.materialdialogs.MaterialDialog it) {
        it.dismiss();
    }

    DialogCallbackHolder2() {
        super(1);
    }

    @Override
    public Object invoke(Object dialog) {
        // The argument must be a MaterialDialog, or the cast throws. Unit is returned because Function1
        // needs a result.
        this.dismiss((com.afollestad.materialdialogs.MaterialDialog) dialog);
        return Unit.INSTANCE;
    }
}
