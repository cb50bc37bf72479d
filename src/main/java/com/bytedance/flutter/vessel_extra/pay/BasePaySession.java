/*
 * Common base for pay sessions: start checks an RSA signature over the parsed request's
 * validateStr and only then calls the subclass's sendRequest. The subclass later hands the
 * channel's raw result to notifyResult, which passes it to onPayResult with the callback and
 * removes the session from SSPayManager.
 */
package com.bytedance.flutter.vessel_extra.pay;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.common.utility.Logger;
import com.bytedance.flutter.vessel.impl.R;

import java.lang.ref.WeakReference;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

abstract class BasePaySession implements SSPaySession {

	/**
	 * Shared by every session and replaceable through setPubKey; verify base64-decodes it as an
	 * X.509 public key.
	 */
	private static String PUB_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDOZZ7iAkS3oN970+yDONe5TPhPrLHoNOZOjJjackEtgbptdy4PYGBGdeAUAz75TO7YUGESCM+JbyOz1YzkMfKl2HwYdoePEe8qzfk5CPq6VAhYJjDFA/M+BAZ6gppWTjKnwMcHVK4l2qiepKmsw6bwf/kkLTV9l13r6Iq5U+vrmwIDAQAB";

	protected PayRequest mRequest;
	/**
	 * Weak, so the session never keeps the callback alive; the caller must hold it, as
	 * AbsWXPayService does.
	 */
	private WeakReference<SSPayCallback> mCallbackRef;

	BasePaySession(PayRequest request, SSPayCallback callback) {
		mRequest = request;
		mCallbackRef = new WeakReference<SSPayCallback>(callback);
	}

	public static void setPubKey(String key) {
		PUB_KEY = key;
	}

	@Override
	public final void notifyResult(String resultStr) {
		// When the callback is gone the result is only logged, but the session is still ended
		// below.
		if (mCallbackRef != null && mCallbackRef.get() != null) {
			onPayResult(resultStr, mCallbackRef.get());
		} else {
			if (Logger.debug()) {
				Logger.w("PaySession", "callback is null or destroyed");
			}
		}
		SSPayManager.inst().endSession(this);
	}

	protected abstract void onPayResult(String resultStr, SSPayCallback callback);

	protected abstract void sendRequest() throws PayException;

	protected boolean validateRequest() {
		// Requires non-empty sign and validateStr, and ttSign must verify against validateStr with
		// PUB_KEY; any failure inside verify counts as invalid.
		return (mRequest != null) 
			&& !TextUtils.isEmpty(mRequest.sign)
			&& !TextUtils.isEmpty(mRequest.validateStr)
			&& verify(PUB_KEY, mRequest.ttSign, mRequest.validateStr);
	}

    /**
     * Verifies the SHA1withRSA signature of content with the base64 encoded public key.
     * @param pubKey base64 encoded X.509 public key
     * @param sign base64 encoded signature
     * @param content signed content
     * @return whether the signature is valid
     */
    private boolean verify(String pubKey, String sign, String content){
        // Bad base64, an unusable key or a null sign all end in the catch and return false.
        try {
            byte[] keyBytes = Base64.decode(pubKey.getBytes("utf-8"), Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(content.getBytes());
            boolean bverify = signature.verify(Base64.decode(sign, Base64.DEFAULT));
            return bverify;
        }catch (Throwable t){
            t.printStackTrace();
            return false;
        }
    }

	/**
	 * verify whether the request is valid
	 * if valid, do send request;
	 * otherwise throw PayException
	 */
	@Override
	public final void start() throws PayException {
		try {
			if (!validateRequest()) {
                throw new PayException(R.string.error_param);
			}
			sendRequest();
		} catch (PayException t) {
			// A PayException, including the one for a failed check, ends the session before being
			// rethrown to the caller.
			SSPayManager.inst().endSession(this);
			throw t;
		}
	}
}
