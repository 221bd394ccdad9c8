/*
 * Loads an RSA public key from PEM text and encrypts bytes with it using PKCS#1 v1.5 padding.
 */
package com.brameria.supercommunity.util.security;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

	/** 读取PEM格式的公钥 */
	public static PublicKey loadPublicKey(InputStream in) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = reader.readLine()) != null) {
			// Lines starting with dashes are the BEGIN and END markers; the rest is joined into
			// one Base64 string holding an X.509 key.
			if (!line.startsWith("-----")) {
				sb.append(line.trim());
			}
		}
		reader.close();
		byte[] key = Base64.decode(sb.toString(), Base64.DEFAULT);
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
	}

	public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// PKCS#1 v1.5 limits the input to the key size in bytes minus 11, e.g. 245 bytes for a
		// 2048-bit key; longer data throws.
		return cipher.doFinal(data);
	}
}
