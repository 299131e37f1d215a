/*
 * Recovers a text password by RSA-decrypting a Base64 signature with a public key built from hex
 * exponent and modulus strings, and keeps that password for the object's lifetime. decrypt then
 * uses the password's bytes as an AES key with a fixed IV to decrypt Base64 payloads. If any step
 * fails, the error is logged and null is returned.
 */
package ru.tordarix.vdgb_networklib.encryption;

import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ru.tordarix.vdgb_baseobjects.VdgbLogger;

public class DataEncryption {
    private static final String TAG = DataEncryption.class.getSimpleName();

    /**
     * Its 16 bytes serve as the CBC IV, matching the 16-byte size that AES/CBC requires.
     */
    private static final String IV_STRING = "lpas3jio9chio1o8";

    private final String mPassword;


    public DataEncryption(String exponent, String modules, String signature) {
        // If decryption fails, mPassword is null; decrypt later fails inside its try block and
        // returns null.
        mPassword = decryptSignature(signature, modules, exponent);
    }

    public String decryptSignature(String signature, String modules, String exponent) {
        // If this returns null, cipher.init throws, and the error is caught below.
        PublicKey publicKey = generateKey(modules, exponent);
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] decipheredBytes = cipher.doFinal(Base64.decode(signature, 0));
            // The decrypted bytes are turned into a String using the platform's default charset.
            return new String(decipheredBytes);
        } catch (Exception e) {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        return null;
    }

    /**
     * Создание публичного RSA ключа из строковых значений
     *
     * @param modules - модуль ключа в шестнадцатеричном виде
     * @param exponent - публичная экспонента ключа в шестнадцатеричном виде
     *
     * @return ключ шифрования или null при ошибке
     */
    private PublicKey generateKey(String modules, String exponent) {
        // Unlike the key-factory step, a non-hex string makes the BigInteger constructor throw
        // NumberFormatException outside the try block, and that exception reaches the
        // constructor's caller.
        BigInteger modulus = new BigInteger(modules, 16);
        BigInteger exponentInteger = new BigInteger(exponent, 16);

        RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, exponentInteger);

        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            return factory.generatePublic(spec);
        } catch (Exception e) {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        return null;
    }

    public String decrypt(String dataString) {
        try {
            byte[] rawIv = IV_STRING.getBytes();
            // The password's byte length must be 16, 24 or 32 for AES; any other length makes init
            // throw, so null is returned.
            byte[] rawKey = mPassword.getBytes();
            byte[] encrypted = Base64.decode(dataString, 0);
            IvParameterSpec iv = new IvParameterSpec(rawIv);
            SecretKeySpec keySpec = new SecretKeySpec(rawKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, iv);
            byte[] original = cipher.doFinal(encrypted);
            // The decrypted plaintext is itself Base64 text, so it is decoded a second time before
            // being turned into a String.
            return new String(Base64.decode(original, 0));
        } catch (Exception e) {
            VdgbLogger.e(TAG, "error: " + e.toString(), e);
        }
        return null;
    }
}
