/*
 * Opens the onboarding activity and moves its pager to the last page. It then checks, through
 * Robolectric's record of started activities, that each of the page's two buttons starts its own
 * screen, with the import screen started with includeCreateWallet set to false.
 */
package com.alrobex.wallet.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alrobex.wallet.R;
import com.alrobex.wallet.custom.view.DisabledViewPager;
import com.alrobex.wallet.ui.createWallet.createWallet.CreateWalletActivity;
import com.alrobex.wallet.ui.importWallet.ImportWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The intro's last page: its two buttons lead to creating and to importing a wallet. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    @Test
    public void lastPageButtonsOpenCreateAndImport() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        ((DisabledViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btnCreateWallet).performClick();
        // getNextStartedActivity takes the oldest start not yet read, so reading it right after
        // each click pairs each intent with the button that caused it.
        Intent create = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CreateWalletActivity.class.getName(), create.getComponent().getClassName());

        activity.findViewById(R.id.btnImportWallet).performClick();
        Intent importWallet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImportWalletActivity.class.getName(), importWallet.getComponent().getClassName());
        // The default of true makes a missing extra fail this check; only an explicit false
        // passes.
        assertFalse(importWallet.getBooleanExtra("includeCreateWallet", true));
    }
}
