/*
 * Picks a charset name for raw barcode bytes: a CHARACTER_SET hint wins outright, otherwise one
 * pass over the bytes tracks, side by side, whether they can still be valid UTF-8, ISO-8859-1 or
 * Shift_JIS, plus evidence counters for each. After the pass, an unfinished multi-byte sequence
 * rules out UTF-8 or Shift_JIS, and a fixed order of tests turns the flags and counters into a
 * name. The platform default name serves both as the last fallback and, through
 * shiftJisCompatible, as a bias toward Shift_JIS.
 */
package barcode.binarizer;

import com.google.zxing.DecodeHintType;

import java.nio.charset.Charset;
import java.util.Map;

public final class CharsetGuesser {

    public static final String platformCharset = Charset.defaultCharset().name();
    /**
     * True when the JVM default charset is SJIS or EUC_JP; then bytes still valid as Shift_JIS are
     * returned as SJIS without needing long katakana or double-byte runs.
     */
    public static final boolean shiftJisCompatible = "SJIS".equalsIgnoreCase(platformCharset) || "EUC_JP".equalsIgnoreCase(platformCharset);

    // Uses the CHARACTER_SET hint if given, else guesses UTF-8, Shift_JIS or ISO-8859-1 from the bytes
    public static String guessEncoding(byte[] bytes, Map<DecodeHintType, ?> hints) {
        if (hints != null && hints.containsKey(DecodeHintType.CHARACTER_SET)) {
            return hints.get(DecodeHintType.CHARACTER_SET).toString();
        }

        // A null array throws NullPointerException here; the hint check above is the only path
        // that never touches bytes.
        int length = bytes.length;
        boolean canBeISO88591 = true;
        boolean canBeShiftJIS = true;
        boolean canBeUTF8 = true;
        int utf8BytesLeft = 0;
        int utf2BytesChars = 0;
        int utf3BytesChars = 0;
        int utf4BytesChars = 0;
        int sjisBytesLeft = 0;
        int sjisKatakanaChars = 0;
        int sjisCurKatakanaWordLength = 0;
        int sjisCurDoubleBytesWordLength = 0;
        int sjisMaxKatakanaWordLength = 0;
        int sjisMaxDoubleBytesWordLength = 0;
        int isoHighOther = 0;

        // A leading EF BB BF byte-order mark is enough on its own to pick UTF-8, provided the
        // bytes stay valid UTF-8.
        boolean utf8bom = bytes.length > 3 && bytes[0] == (byte) 0xEF && bytes[1] == (byte) 0xBB && bytes[2] == (byte) 0xBF;
        
        // The scan stops early once all three candidates are ruled out, and the method then falls
        // through to the platform charset.
        for (int i = 0; i < length && (canBeISO88591 || canBeShiftJIS || canBeUTF8); i++) {
            int value = bytes[i] & 0xFF;

            if (canBeUTF8) {
                // Inside a multi-byte sequence each following byte must have its high bit set; an
                // ASCII byte here ends UTF-8 as a candidate.
                if (utf8BytesLeft > 0) {
                    if ((value & 0x80) == 0) {
                        canBeUTF8 = false;
                    } else {
                        utf8BytesLeft -= 1;
                    }
                } else if ((value & 0x80) != 0) {
                    // The lead byte's leading 1 bits give the sequence length: 110xxxxx needs 1
                    // more byte, 1110xxxx 2, 11110xxx 3, while a bare 10xxxxxx or an 11111xxx byte
                    // cannot start one.
                    if ((value & 0x40) == 0) {
                        canBeUTF8 = false;
                    } else {
                        utf8BytesLeft += 1;
                        if ((value & 0x20) == 0) {
                            utf2BytesChars++;
                        } else {
                            utf8BytesLeft += 1;
                            if ((value & 0x10) == 0) {
                                utf3BytesChars++;
                            } else {
                                utf8BytesLeft += 1;
                                if ((value & 0x08) == 0) {
                                    utf4BytesChars++;
                                } else {
                                    canBeUTF8 = false;
                                }
                            }
                        }
                    }
                }
            }

            if (canBeISO88591) {
                // Bytes 0x80 to 0x9F rule out ISO-8859-1; 0xA0 to 0xBF, 0xD7 and 0xF7 are allowed
                // but counted in isoHighOther, which later tips the choice toward Shift_JIS.
                if (value > 0x7F && value < 0xA0) {
                    canBeISO88591 = false;
                } else if (value > 0x9F && (value < 0xC0 || value == 0xD7 || value == 0xF7)) {
                    isoHighOther++;
                }
            }

            if (canBeShiftJIS) {
                // A Shift_JIS second byte must lie in 0x40 to 0xFC and must not be 0x7F.
                if (sjisBytesLeft > 0) {
                    if (value < 0x40 || value == 0x7F || value > 0xFC) {
                        canBeShiftJIS = false;
                    } else {
                        sjisBytesLeft--;
                    }
                } else if (value == 0x80 || value == 0xA0 || value > 0xEF) {
                    canBeShiftJIS = false;
                } else if (value > 0xA0 && value < 0xE0) {
                    sjisCurKatakanaWordLength++;
                    sjisCurDoubleBytesWordLength = 0;
                    sjisKatakanaChars++;
                    if (sjisCurKatakanaWordLength > sjisMaxKatakanaWordLength) {
                        sjisMaxKatakanaWordLength = sjisCurKatakanaWordLength;
                    }
                } else if (value > 0x7F) {
                    // The remaining high bytes, 0x81 to 0x9F and 0xE0 to 0xEF, open a two-byte
                    // character, extending the double-byte run and breaking the katakana run.
                    sjisBytesLeft++;
                    sjisCurDoubleBytesWordLength++;
                    sjisCurKatakanaWordLength = 0;
                    if (sjisCurDoubleBytesWordLength > sjisMaxDoubleBytesWordLength) {
                        sjisMaxDoubleBytesWordLength = sjisCurDoubleBytesWordLength;
                    }
                } else {
                    // An ASCII byte ends both runs, so the maximum lengths only measure
                    // consecutive characters.
                    sjisCurKatakanaWordLength = 0;
                    sjisCurDoubleBytesWordLength = 0;
                }
            }
        }

        // A sequence still open at the end of the input makes that encoding invalid.
        if (canBeUTF8 && utf8BytesLeft > 0) {
            canBeUTF8 = false;
        }
        if (canBeShiftJIS && sjisBytesLeft > 0) {
            canBeShiftJIS = false;
        }

        // UTF-8 needs positive evidence: pure ASCII passes validation but has no multi-byte
        // characters, so without a BOM it falls to the later tests.
        if (canBeUTF8 && (utf8bom || utf2BytesChars + utf3BytesChars + utf4BytesChars > 0)) {
            return "UTF8";
        } else if (canBeShiftJIS && (shiftJisCompatible || (sjisMaxKatakanaWordLength >= 3 || sjisMaxDoubleBytesWordLength >= 3))) {
            return "SJIS";
        } else if (canBeISO88591 && canBeShiftJIS) {
            // When both single-byte readings fit, SJIS wins for exactly two katakana in one run,
            // or when isoHighOther is at least a tenth of the length: 2 such bytes in 20 gives 20
            // >= 20. An empty array always ends as SJIS, here because 0 >= 0.
            return (sjisMaxKatakanaWordLength == 2 && sjisKatakanaChars == 2) || isoHighOther * 10 >= length ? "SJIS" : "ISO8859_1";
        } else if (canBeISO88591) {
            return "ISO8859_1";
        } else if (canBeShiftJIS) {
            return "SJIS";
        } else if (canBeUTF8) {
            return "UTF8";
        }

        // Reached only when the scan ruled out all three encodings.
        return platformCharset;
    }
}
