/*
 * Supplies the keystore encryption manager with a recovery notifier whose onRecoveryRequired
 * ignores its exception, keystore and aliases and returns false.
 */
package app.crypto.legacy;

import com.weldazo.habakkeystore.cryptography.oldVersion.encryptManager.EncryptionManager;

import java.security.KeyStore;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class KeyStoreErrorHandler implements EncryptionManager.KeyStoreRecoveryNotifier {
	
	/**
	 * Package-private, so only classes in app.crypto.legacy can create one.
	 */
	KeyStoreErrorHandler(){}
	
	@Override
	public boolean onRecoveryRequired(@NotNull Exception e, @NotNull KeyStore keyStore, @NotNull List<String> keyAliases) {
		// Keystore errors are never reported as handled.
		boolean handled = false;
		
		return handled;
	}
}
