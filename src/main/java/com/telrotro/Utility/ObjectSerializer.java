/*
 * Turns a Serializable object into text: Java serialization writes it to bytes, then each byte
 * becomes two letters from 'a' to 'p'. A null object gives an empty string.
 */
package com.telrotro.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Java serialization of an object to a hex String (the classic ObjectSerializer). */
public class ObjectSerializer {

    public static String serialize(Serializable obj) throws IOException {
        if (obj == null) return "";
        ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
        ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
        objStream.writeObject(obj);
        // Closing flushes the object stream, so every byte is in the buffer before it is read.
        objStream.close();
        return encodeBytes(serialObj.toByteArray());
    }

    private static String encodeBytes(byte[] bytes) {
        StringBuilder strBuf = new StringBuilder();
        for (byte b : bytes) {
            // High nibble first, each added to 'a': byte 0x3C gives 'd' (3) then 'm' (12); masking
            // after the shift keeps negative bytes in range.
            strBuf.append((char) (((b >> 4) & 0xF) + ((int) 'a')));
            strBuf.append((char) ((b & 0xF) + ((int) 'a')));
        }
        return strBuf.toString();
    }
}
