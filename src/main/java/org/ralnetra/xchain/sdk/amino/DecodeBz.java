/*
 * Holds the unread tail of the input during decoding, plus the last type prefix read. Readers peek
 * with popBytes and then advance with cutBytes, which copies the tail into a new array.
 */
package org.ralnetra.xchain.sdk.amino;

import lombok.Data;

@Data
public class DecodeBz {
    private byte[] bz;
    private byte[] tempPrefix;

    public void cutBytes(int start) {
        int newLength = this.bz.length - start;
        byte[] newD = new byte[newLength];
        System.arraycopy(this.bz, start, newD, 0, newLength);
        this.bz = newD;
    }

    public byte[] popBytes(int start, int length) {
        // Rejects ranges that run past the end, in a form where start plus length cannot overflow.
        if (start < 0 || length < 0 || start > this.bz.length - length) {
            throw new IndexOutOfBoundsException("start " + start + ", length " + length + ", available " + this.bz.length);
        }
        byte[] data = new byte[length];
        System.arraycopy(this.bz, start, data, 0, length);
        return data;
    }

    public DecodeBz(byte[] bz) {
        this.bz = bz;
    }

    private DecodeBz(){

    }
}
