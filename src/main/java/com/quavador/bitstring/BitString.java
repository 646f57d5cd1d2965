/*
 * Treats a String as a run of bits, 16 per char, with the highest bit of each char first. It
 * answers the bit-level questions of the ordered comparator base: total length, first differing
 * bit, single-bit tests and prefix checks. Offsets and lengths are in bits, but mismatch and
 * isPrefix take only whole-char positions.
 */
package com.quavador.bitstring;

import com.quavador.bitstring.base.AbstractOrderedComparator;

public class BitString  extends AbstractOrderedComparator<String> {
    public static final long serialVersionUID = -7032449491269434877L;
    public static final BitString INSTANCE = new BitString();
    public static final int BITS_PER_CHAR = 16;
    public static final int HIGH_BIT_MASK = 0x00008000;


    @Override
    public int bitLength(String key)
    {
        int bl = 0;
        if (key != null)
            bl = key.length() * BITS_PER_CHAR;
        return bl;
    }


    @Override
    public int mismatch(String key, int keyOffsetInBits, int keyLengthInBits,
                        String other, int otherOffsetInBits, int otherLengthInBits)
    {
        // Whole-char positions let the loop below compare char by char, so the exact bit comes
        // only from the first pair that differs.
        if(keyOffsetInBits% BITS_PER_CHAR !=0 || otherOffsetInBits% BITS_PER_CHAR !=0
                || keyLengthInBits% BITS_PER_CHAR !=0 || otherLengthInBits% BITS_PER_CHAR !=0){
            throw new IllegalArgumentException("The offsets and lengths must be at Character boundaries");
        }

        boolean allNull=true;
        int thisStart = keyOffsetInBits/ BITS_PER_CHAR;
        int otherStart = otherOffsetInBits/ BITS_PER_CHAR;
        int thisLength = thisStart+keyLengthInBits/ BITS_PER_CHAR;
        int otherLength = otherStart+otherLengthInBits/ BITS_PER_CHAR;
        int length = Math.max(thisLength, otherLength);
        // A range that runs out reads as zero chars, so a key compared with a shorter key differs
        // at its first non-zero char past that end.
        for (int i = 0; i < length; i++){
            char thisChar = thisStart +i >= thisLength?
                    (char)0:key.charAt(thisStart +i);

            char otherChar = other==null ||otherStart+i >=otherLength?
                    (char)0:other.charAt(otherStart+i);

            if (thisChar != otherChar) {
                int xor = thisChar ^ otherChar;
                // The XOR of two chars fills only the low 16 bits of an int, so its leading zeros
                // minus 16 give the bit inside the char. For 'A' (0x41) against 'C' (0x43), the
                // XOR is 2 with 30 leading zeros, which is bit 14 of char i.
                return i* BITS_PER_CHAR + Integer.numberOfLeadingZeros(xor)
                        - BITS_PER_CHAR;
            }
            if(thisChar!=0)
                allNull=false;
        }
        // -1: all compared characters are zero, -2: the keys are equal
        if (allNull)
            return -1;
        return -2;
    }


    @Override
    public boolean isBitSet(String key, int bitIndex, int keyLengthInBits)
    {
        boolean ret = false;
        // Bits at or past the given length read as unset, as does every bit of a null key.
        if(key!=null && bitIndex< keyLengthInBits){
            int bit = bitIndex% BITS_PER_CHAR;
            int index = bitIndex/ BITS_PER_CHAR;
            if ((key.charAt(index) & bitMask(bit)) != 0)
                ret = true;
        }
        return ret;
    }


    @Override
    public boolean isPrefix(String prefix, int offsetInBits,
                            int lengthInBits, String key)
    {
        if(offsetInBits% BITS_PER_CHAR !=0 || lengthInBits% BITS_PER_CHAR !=0)
            throw new IllegalArgumentException("Cannot determine prefix outside of Character boundaries");

        // Bit offsets become char indexes; offset 16 with length 32 on "abcd" gives "bc".
        String prefixPart = prefix.substring(offsetInBits/ BITS_PER_CHAR, (offsetInBits + lengthInBits)/ BITS_PER_CHAR);
        return (key.startsWith(prefixPart));
    }


    @Override
    public int size()
    {
        return BITS_PER_CHAR;
    }


    public static int bitMask(int bit)
    {
        // Bit 0 gives 0x8000 and bit 15 gives 0x0001, matching the high-bit-first order that
        // mismatch uses.
        return HIGH_BIT_MASK >>> bit;
    }
}
