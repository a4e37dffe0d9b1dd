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
}
