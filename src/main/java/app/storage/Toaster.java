/*
 * Every show method funnels into toast, which reads the application context at call time and posts
 * the message to the main looper, so a caller on any thread can use it. An Integer is looked up as
 * a string resource, null shows the generic error text and anything else goes through
 * String.valueOf; ToastUtils gives the same calls under other names.
 */
package app.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alrobex.wallet.R;
import com.alrobex.wallet.base.MainApplication;

/**
 * Short messages shown on the app's screen, from any thread.
 */
public final class Toaster {
    public static final Toaster Companion = new Toaster();
    public static final Toaster companion = Companion;
    public static final ToastUtils instance = ToastUtils.INSTANCE;

    private Toaster() {
    }

    private static void toast(Object message) {
        Context context = MainApplication.Companion.getApplication();
        new Handler(Looper.getMainLooper()).post(() -> {
            // A failure without a message shows the generic error text, not "null".
            CharSequence text = message instanceof Integer ? context.getString((Integer) message)
                    : message == null ? context.getString(R.string.error3) : String.valueOf(message);
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * The int is boxed to Integer, which is what sends it down the resource lookup; digits passed
     * as a CharSequence are shown as written.
     */
    public static void show(int resId) { toast(resId); }
    public static void show(CharSequence text) { toast(text); }
    public static void showShort(CharSequence text) { toast(text); }
    public static void showRes(int resId) { toast(resId); }
    public static void showText(CharSequence text) { toast(text); }
    /**
     * A Throwable is replaced by its localized message, so an exception with no message reaches
     * toast as null and shows the generic error text.
     */
    public static void showError(Object error) { toast(error instanceof Throwable ? ((Throwable) error).getLocalizedMessage() : error); }

    /** The same messages under the names of the older helper. */
    public static final class ToastUtils {
        public static final ToastUtils INSTANCE = new ToastUtils();

        private ToastUtils() {
        }

        public static void show(int resId) { toast(resId); }
        public static void show(CharSequence text) { toast(text); }
        public static void showToast(CharSequence text) { toast(text); }
        public static void showToast(int resId) { toast(resId); }
        public static void showMessage(int resId) { toast(resId); }
        public static void showError(Object error) { Toaster.showError(error); }
        public static void report(Object error) { Toaster.showError(error); }
    }
}
