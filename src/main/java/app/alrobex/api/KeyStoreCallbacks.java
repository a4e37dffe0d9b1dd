package app.alrobex.api;

import app.crypto.model.EncryptedModel;

import org.jetbrains.annotations.NotNull;

/**
 * Both methods are declared to return non-null, and lookup requires a non-null key.
 */
public interface KeyStoreCallbacks {
	
	@NotNull
	public abstract EncryptedModel lookup(@NotNull String key);

	@NotNull
	public abstract StringBuilder render(@NotNull EncryptedModel encryptedModel);
	public abstract void reset();

	/**
	 * Same as lookup; the configuration store calls it under this name.
	 */
	@NotNull
	default EncryptedModel encrypt(@NotNull String plainText) {
		return lookup(plainText);
	}

	/**
	 * Same as render; the configuration store and the wallet secrets call it under this name.
	 */
	@NotNull
	default StringBuilder decrypt(@NotNull EncryptedModel encryptedModel) {
		return render(encryptedModel);
	}
}
