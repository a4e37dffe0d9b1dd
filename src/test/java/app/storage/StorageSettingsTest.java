package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app settings kept in the "data" preferences. */
@RunWith(RobolectricTestRunner.class)
public class StorageSettingsTest {

    @Test
    public void settingsAreKeptInThePreferences() {
        AppSettings settings = AppSettings.Companion.init(RuntimeEnvironment.getApplication());
        settings.setActiveWallet("0xAB5801a7");
        settings.setNetworkId(5);
        settings.setAppMode(AppConstants.Environment.DEVELOP);
        settings.setLanguage("VI");
        settings.setOnboardingShown(false);
        settings.markWalletOpened();
        settings.markWalletOpened();

        AppSettings reread = AppSettings.Companion.init(RuntimeEnvironment.getApplication());
        assertSame(reread, AppSettings.getInstance(null));
        assertEquals("0xab5801a7", reread.getActiveWallet());
        assertEquals(5, reread.getNetworkId());
        assertEquals(AppConstants.Environment.DEVELOP, reread.getAppMode());
        assertEquals("vi", reread.getLanguage());
        assertFalse(reread.shouldShowOnboarding());
        assertEquals(2, reread.getOpenAppCount());
    }
}
