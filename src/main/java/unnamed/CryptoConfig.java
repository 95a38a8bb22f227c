/*
 * Keeps one process-wide AES key, along with its RSA-encrypted copy, for callers to read through
 * the getters. refresh() does the setup on the first call: it reads an RSA public key from an app
 * asset, generates an AES key, encrypts that key with the public key, and stores everything in the
 * Store with a timestamp. On later calls it only swaps in a new AES key once the old one is more
 * than 12 hours old, and it keeps the stored public key. The getters return null until a refresh
 * succeeds.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * [加密配置]
 */
public class CryptoConfig {
    public static CryptoConfig instance = new CryptoConfig();
    public Store store = new Store();

    public static Store getStore(CryptoConfig config) {
        return config.store;
    }

    public static CryptoConfig getInstance() {
        return instance;
    }

    /**
     * 读取公钥。
     *
     * @return 公钥。
     */
    private String readPubKey() {
        // The stream stays null if open fails, so the finally block must close it quietly either
        // way.
        InputStream inStream = null;
        try {
            inStream = AppContext.getContext().getResources().getAssets().open(
                    "hianalytics_njjn");
            return StreamUtils.readToString(inStream);
        } catch (IOException e) {
            Logger7.error("hmsSdk", "read pubKey error,the file is corrupted");
        } finally {
            StreamUtils.closeQuietly(inStream);
        }
        // A null result here and an empty string from a valid asset are handled the same way by
        // refresh().
        return null;
    }

    public void refresh() {
        long notUpdateTime = getUpdateTime();
        long nowTime;
        // An updateTime of 0 means no key has been set up yet.
        if (notUpdateTime == 0) {
            nowTime = System.currentTimeMillis();
            String pubKey = readPubKey();
            if (TextUtils.isEmpty(pubKey)) {
                Logger7.error("hmsSdk", "get rsa pubkey config error");
                // Nothing is stored on this path, so updateTime stays 0 and the next call tries to
                // read the asset again.
                return;
            } else {
                String aesKeyValue =
                        CryptoManager.getInstance().generateKey(CryptoType.AES);
                String aesEncryptedKey =
                        CryptoManager.getInstance().getCipher(CryptoType.RSA)
                                .encrypt(pubKey, aesKeyValue);
                store.setPubKey(pubKey);
                store.setUpdateTime(nowTime);
                store.setAesKey(aesKeyValue);
                store.setEncryptedAesKey(aesEncryptedKey);
            }
        } else {
            nowTime = System.currentTimeMillis();
            // The threshold is 12 * 60 * 60 * 1000 = 43,200,000 ms. If the last update was at T, a
            // call at T + 43,200,001 rotates the key, and a call at T + 43,200,000 does not.
            if (nowTime - notUpdateTime > 12 * 60 * 60 * 1000) {
                // The asset is not read again; the stored public key is used to encrypt the new
                // AES key.
                String pubKey = store.pubKey;
                String aesKeyValue =
                        CryptoManager.getInstance().generateKey(CryptoType.AES);
                String aesEncryptedKey =
                        CryptoManager.getInstance().getCipher(CryptoType.RSA)
                                .encrypt(pubKey, aesKeyValue);
                store.setUpdateTime(nowTime);
                store.setAesKey(aesKeyValue);
                store.setEncryptedAesKey(aesEncryptedKey);
            }

        }
    }

    public String getAesKey() {
        return store.aesKey;
    }

    public String getEncryptedKey() {
        return store.encryptedAesKey;
    }

    public long getUpdateTime() {
        return store.updateTime;
    }

    public class Store {
        public String pubKey;
        public String aesKey;
        public String encryptedAesKey;
        public long updateTime = 0;

        public void setUpdateTime(long updateTime) {
            // Each setter writes to the store field of the enclosing config, not necessarily to
            // the Store object it was called on.
            getStore(CryptoConfig.this).updateTime = updateTime;
        }

        public void setPubKey(String pubKey) {
            getStore(CryptoConfig.this).pubKey = pubKey;
        }

        public void setAesKey(String aesKey) {
            getStore(CryptoConfig.this).aesKey = aesKey;
        }

        public void setEncryptedAesKey(String encryptedAesKey) {
            getStore(CryptoConfig.this).encryptedAesKey = encryptedAesKey;
        }
    }
}
