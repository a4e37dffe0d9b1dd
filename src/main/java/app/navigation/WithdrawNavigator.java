package app.navigation;

import com.alrobex.wallet.base.BaseActivity;
import com.alrobex.wallet.model.pojo.reward.WithdrawData;

import org.jetbrains.annotations.NotNull;

/**
 * The withdrawal detail entry: the same screen WithdrawRouter opens.
 */
public final class WithdrawNavigator {
    public static void start(@NotNull BaseActivity activity, @NotNull WithdrawData model) {
        WithdrawRouter.Companion.openWithdraw(activity, model);
    }
}
