/*
 * Stands in for the device's Android Keystore: the JCA provider named "AndroidKeyStore" that a device
 * registers at process start and that Robolectric lacks. It keeps AES keys per alias in one
 * process-wide store. Keys are plain SecretKeySpec objects (format "RAW"), so the JDK's own Cipher
 * classes ("AES/GCM/NoPadding" and so on) take them.
 *
 * Served:
 *   KeyStore.getInstance("AndroidKeyStore"): load(null), containsAlias, getKey, getEntry, deleteEntry,
 *     aliases, size, isKeyEntry, getCreationDate, setEntry/setKeyEntry with a SecretKey.
 *   KeyGenerator.getInstance("AES", "AndroidKeyStore") initialised with an
 *     android.security.keystore.KeyGenParameterSpec: generateKey() makes a random AES key of the spec's
 *     size (128 bits when unset, as on a device) and keeps it under the spec's alias.
 *
 * Ciphers come from the other providers, as the keys are plain AES keys. Robolectric 4.18.1 registers
 * Conscrypt and Bouncy Castle but no "AndroidKeyStore" provider; those two also serve the
 * "AES/CBC/PKCS7Padding" cipher of the fingerprint path, which the JDK alone lacks.
 *
 * The spec is read by reflection (getKeystoreAlias, getKeySize), so the provider does not depend on
 * android classes: under Robolectric each sandbox loads its own android classes, while this provider
 * is registered once in the JVM-wide java.security.Security list.
 */
package stubs.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {

    /** The provider name the app passes to KeyStore/KeyGenerator.getInstance. */
    public static final String NAME = "AndroidKeyStore";

    private static final long serialVersionUID = 1L;

    /** One entry of the store: the key and the time it was made. */
    private static final class Entry {
        final SecretKey key;
        final Date created;

        Entry(SecretKey key) {
            this.key = key;
            this.created = new Date();
        }
    }

    /**
     * The keys of the process, by alias. It belongs to the registered provider instance, so every
     * KeyStore and KeyGenerator obtained through java.security.Security sees the same keys.
     */
    private final transient Map<String, Entry> entries = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Stand-in for the device's Android Keystore (AES keys per alias)");
        final AndroidKeyStoreProvider provider = this;
        putService(new Service(this, "KeyStore", NAME, KeyStoreSpiImpl.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new KeyStoreSpiImpl(provider.entries);
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", AesKeyGeneratorSpi.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new AesKeyGeneratorSpi(provider.entries);
            }
        });
    }

    /**
     * Registers the provider once, as a device has it from process start. If a provider named
     * "AndroidKeyStore" is already registered (an earlier call, or one from another class loader
     * such as a previous Robolectric sandbox), that one stays and keeps its keys.
     *
     * @return the provider registered under "AndroidKeyStore"
     */
    public static synchronized Provider install() {
        Provider existing = Security.getProvider(NAME);
        if (existing != null) {
            return existing;
        }
        Provider provider = new AndroidKeyStoreProvider();
        Security.addProvider(provider);
        return provider;
    }

    // ---------------------------------------------------------------------------------------------
    // KeyStore

    /** KeyStore "AndroidKeyStore": a view on the provider's entries; load(null) is all it needs. */
    public static final class KeyStoreSpiImpl extends KeyStoreSpi {
        private final Map<String, Entry> entries;

        KeyStoreSpiImpl(Map<String, Entry> entries) {
            this.entries = entries;
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            Entry entry = alias == null ? null : entries.get(alias);
            return entry == null ? null : entry.key;
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam)
                throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {
            Entry entry = alias == null ? null : entries.get(alias);
            // A device returns the entry without a password and null for an unknown alias.
            return entry == null ? null : new KeyStore.SecretKeyEntry(entry.key);
        }

        @Override
        public void engineSetEntry(String alias, KeyStore.Entry entry, KeyStore.ProtectionParameter protParam)
                throws KeyStoreException {
            if (!(entry instanceof KeyStore.SecretKeyEntry)) {
                throw new KeyStoreException("Only secret key entries are kept: " + entry);
            }
            engineSetKeyEntry(alias, ((KeyStore.SecretKeyEntry) entry).getSecretKey(), null, null);
        }

        @Override
        public boolean engineEntryInstanceOf(String alias, Class<? extends KeyStore.Entry> entryClass) {
            return entries.containsKey(alias) && entryClass.isAssignableFrom(KeyStore.SecretKeyEntry.class);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            Entry entry = alias == null ? null : entries.get(alias);
            return entry == null ? null : new Date(entry.created.getTime());
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
                throws KeyStoreException {
            if (alias == null) {
                throw new KeyStoreException("alias == null");
            }
            if (!(key instanceof SecretKey)) {
                throw new KeyStoreException("Only secret keys are kept: " + key);
            }
            SecretKey secretKey = (SecretKey) key;
            byte[] raw = secretKey.getEncoded();
            if (raw == null) {
                throw new KeyStoreException("The key has no RAW encoding");
            }
            entries.put(alias, new Entry(new SecretKeySpec(raw, secretKey.getAlgorithm())));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("Encoded keys are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            throw new KeyStoreException("Certificates are not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            if (alias != null) {
                entries.remove(alias);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(new java.util.ArrayList<>(entries.keySet()));
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return alias != null && entries.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return entries.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return engineContainsAlias(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            // As on a device: the keystore lives in the system, not in a stream.
            throw new UnsupportedOperationException("AndroidKeyStore can't be stored to a stream");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new IllegalArgumentException("InputStream not supported");
            }
            if (password != null) {
                throw new IllegalArgumentException("password not supported");
            }
        }

        @Override
        public void engineLoad(KeyStore.LoadStoreParameter param) {
            if (param != null) {
                throw new IllegalArgumentException("LoadStoreParameter not supported");
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // KeyGenerator

    /** KeyGenerator "AES": init(KeyGenParameterSpec) then generateKey() keeps the key under its alias. */
    public static final class AesKeyGeneratorSpi extends KeyGeneratorSpi {
        private final Map<String, Entry> entries;
        private String alias;
        private int keySizeBits;
        private SecureRandom random;

        AesKeyGeneratorSpi(Map<String, Entry> entries) {
            this.entries = entries;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException(
                    "Cannot initialize without a android.security.keystore.KeyGenParameterSpec parameter");
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
            throw new UnsupportedOperationException(
                    "Cannot initialize without a android.security.keystore.KeyGenParameterSpec parameter");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (params == null || !"android.security.keystore.KeyGenParameterSpec".equals(params.getClass().getName())) {
                throw new InvalidAlgorithmParameterException(
                        "Unsupported params class: " + (params == null ? null : params.getClass().getName())
                                + ". Supported: android.security.keystore.KeyGenParameterSpec");
            }
            String specAlias = (String) call(params, "getKeystoreAlias");
            if (specAlias == null || specAlias.isEmpty()) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec has no alias");
            }
            int size = (Integer) call(params, "getKeySize");
            if (size == -1) {
                size = 128;
            }
            if (size != 128 && size != 192 && size != 256) {
                throw new InvalidAlgorithmParameterException("Unsupported AES key size: " + size);
            }
            this.alias = specAlias;
            this.keySizeBits = size;
            this.random = random != null ? random : new SecureRandom();
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (alias == null) {
                throw new IllegalStateException("Not initialized");
            }
            byte[] raw = new byte[keySizeBits / 8];
            random.nextBytes(raw);
            SecretKey key = new SecretKeySpec(raw, "AES");
            // A new key under an alias in use replaces the old one, as on a device.
            entries.put(alias, new Entry(key));
            return key;
        }

        private static Object call(Object target, String method) throws InvalidAlgorithmParameterException {
            try {
                Method m = target.getClass().getMethod(method);
                return m.invoke(target);
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException("Can't read " + method + " of the spec", e);
            }
        }
    }
}
