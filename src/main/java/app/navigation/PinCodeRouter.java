package app.navigation;

/**
 * The extra keys PinCodeAccessRouter writes, as the PIN screen's presenter reads them.
 */
public final class PinCodeRouter {
    public static final String ARGS_CONFIG = "ARGS_CONFIG";

    public static String getTypeKey() {
        return PinCodeAccessRouter.Companion.getTypeKey();
    }
}
