/*
 * Wraps a non-null string as a Glide Key whose disk-cache bytes, equality and hash come from that
 * string alone.
 */
package com.telrotro.signature;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * A {@link Key} wrapping a signature string, such as an application version code.
 */
public class SignatureKey implements Key {
    private final String signature;

    public SignatureKey(String signature) {
        // A null is rejected here, since equals, hashCode and updateDiskCacheKey all dereference
        // signature.
        if (signature == null) {
            throw new NullPointerException("Signature cannot be null!");
        }

        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        // Equal strings feed equal bytes into the digest, so they give equal disk cache keys. For
        // example, "42" adds the UTF-8 bytes 0x34 0x32.
        messageDigest.update(signature.getBytes("UTF-8"));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a subclass holding the same string is not equal.
        if (o == null || getClass() != o.getClass()) return false;

        SignatureKey that = (SignatureKey) o;

        return signature.equals(that.signature);
    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }

    @Override
    public String toString() {
        return "StringSignature{" + "signature='" + signature + '\'' + '}';
    }
}
