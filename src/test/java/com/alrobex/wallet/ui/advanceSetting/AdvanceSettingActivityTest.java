package com.alrobex.wallet.ui.advanceSetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.alrobex.wallet.R;
import com.alrobex.wallet.ui.advanceSetting.switchNetwork.SwitchNetworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The advanced settings' one button opens the network switch, not the advanced settings again. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceSettingActivityTest {
    @Test
    public void chooseNetworkOpensTheNetworkSwitch() {
        AdvanceSettingActivity activity = Robolectric.buildActivity(AdvanceSettingActivity.class).setup().get();
        activity.findViewById(R.id.btnChooseNetwork).performClick();
        assertEquals(SwitchNetworkActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
