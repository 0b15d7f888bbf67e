/*
 * Runs the key exchange on a background OkHttp call, stores the results in SpUtil, and provides
 * AES helpers that read the stored key on every call. startUp triggers the exchange only when the
 * token or the raw key is missing. requestPubKey4Server raises isRequestToken, and done() lowers
 * it on the main thread once the call ends, whether it failed or succeeded. Callers first check
 * getIsRequestToken, then send getEnToken and getEnAesKey with their requests.
 */
package com.jalnoren.managers;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述: key and token of the ad server. The server gives its RSA public key and a token; the app
 * makes an AES key and sends it RSA-encrypted, with the token AES-encrypted, on every list request.
 * All three are kept in SpUtil, so the next launch uses them. AES data: base64 (NO_WRAP) of a random
 * 16-byte IV followed by the AES/CBC/PKCS5Padding cipher text.
 */
public class TokenManager {

    /**
     * SpUtil keys for the token, the raw AES key and the RSA-encrypted key.
     */
    private static final String KEY_TOKEN = "ad_server_token";
    private static final String KEY_AES = "ad_server_aes_key";
    private static final String KEY_EN_AES = "ad_server_en_aes_key";

    private static final TokenManager INSTANCE = new TokenManager();

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Raised on the thread that calls requestPubKey4Server and lowered only on the main thread
     * through done().
     */
    private boolean isRequestToken;

    public static TokenManager get() {
        return INSTANCE;
    }

    /** Asks for a key and token only when none is stored yet. */
    public void startUp() {
        // Both the token and the raw key must be present; a stored encrypted key alone does not
        // count.
        if (TextUtils.isEmpty(SpUtil.getString(KEY_TOKEN, "")) || TextUtils.isEmpty(SpUtil.getString(KEY_AES, ""))) {
            requestPubKey4Server();
        }
    }

    /** Gets the server's public key and a new token, and makes a new AES key. */
    public void requestPubKey4Server() {
        // Raised before the call is queued, so readers see the exchange as running at once.
        isRequestToken = true;
        Request request = new Request.Builder().url(UrlUtil.getUrl4JalnorenAd() + "/api.php/v3/get_token").build();
        // enqueue delivers these callbacks on OkHttp's background threads, not on the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(e);
                done();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Expects string fields pubKey (base64 X.509 key) and token. A missing pubKey
                    // or a bad key throws before anything is stored; a missing token throws after
                    // the new AES keys are already saved.
                    JSONObject json = new JSONObject(response.body().string());
                    byte[] pubKey = Base64.decode(json.getString("pubKey"), Base64.NO_WRAP);
                    Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pubKey)));
                    KeyGenerator generator = KeyGenerator.getInstance("AES");
                    // A 16-byte key, RSA-encrypted whole in the single doFinal below.
                    generator.init(128);
                    byte[] aesKey = generator.generateKey().getEncoded();
                    SpUtil.putString(KEY_AES, Base64.encodeToString(aesKey, Base64.NO_WRAP));
                    SpUtil.putString(KEY_EN_AES, Base64.encodeToString(rsa.doFinal(aesKey), Base64.NO_WRAP));
                    SpUtil.putString(KEY_TOKEN, json.getString("token"));
                } catch (Exception e) {
                    LogUtil.e(e);
                } finally {
                    // Runs whether parsing succeeded or not, so a failed exchange still closes the
                    // response and lowers isRequestToken.
                    response.close();
                    done();
                }
            }
        });
    }

    /** The lists' answers read the flag on the main thread, so it is cleared there, after them. */
    private void done() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                isRequestToken = false;
            }
        });
    }

    /** true while a key exchange is under way */
    public boolean getIsRequestToken() {
        return isRequestToken;
    }

    /**
     * Encrypts the stored token anew on each call, so the random IV makes the output differ every
     * time, even for the same token.
     */
    public String getEnToken() {
        return AESEnData(SpUtil.getString(KEY_TOKEN, ""));
    }

    /** The AES key, RSA-encrypted with the server's public key (base64) */
    public String getEnAesKey() {
        return SpUtil.getString(KEY_EN_AES, "");
    }

    /** "" when there is no key yet or on failure */
    public String AESEnData(String data) {
        try {
            // A fresh 16-byte IV per call, sent in front of the cipher text so that AESDeData can
            // read it back.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            byte[] encrypted = aes(Cipher.ENCRYPT_MODE, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
            // copyOf makes a zero-filled tail after the IV, which arraycopy then fills with the
            // cipher text. Example: a 5-byte token is padded to 16 bytes, so out is 32 bytes and
            // the base64 text 44 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e(e);
            return "";
        }
    }

    /** "" when there is no key yet or on failure */
    public String AESDeData(String data) {
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            // The first 16 bytes are the IV and the rest is decrypted; input shorter than 16 bytes
            // makes doFinal throw, so the result is "".
            byte[] plain = aes(Cipher.DECRYPT_MODE, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.e(e);
            return "";
        }
    }

    private Cipher aes(int mode, byte[] iv) throws Exception {
        // The key is read on every call, so encryption uses a new key as soon as an exchange
        // stores it; text encrypted under the previous key then fails to decrypt.
        byte[] key = Base64.decode(SpUtil.getString(KEY_AES, ""), Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
