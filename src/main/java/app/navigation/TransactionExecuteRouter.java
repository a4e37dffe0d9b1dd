package app.navigation;

/**
 * The extra keys TransactionExecuteNavigator writes, as the execute screen's presenters read them.
 */
public final class TransactionExecuteRouter {
    public static final String ARGS_MODEL = "ARGS_MODEL";
    public static final String ARGS_EXECUTE = "ARGS_EXECUTE";
}
