package app.environment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.storage.AppSettings;

import com.weldazo.w3jl.entity.IProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.http.HttpService;

/** With wallet.local.host set, the network the app picks is the local node, and its API the local server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkConfigTest {

    @Test
    public void defaultNetworkIsTheLocalNodeWithItsChainId() throws Exception {
        AppSettings.Companion.init(RuntimeEnvironment.getApplication());
        IProvider provider = NetworkConfig.Companion.getProvider();

        assertEquals("http://127.0.0.1:8545", provider.getNetworkProvider());
        assertEquals(provider.getChainIdBytes(), Web3j.build(new HttpService(provider.getNetworkProvider())).ethChainId().send().getChainId().intValue());
        assertEquals("http://127.0.0.1:8546/", NetworkConfig.Companion.getWalletApiUrl());
    }
}
