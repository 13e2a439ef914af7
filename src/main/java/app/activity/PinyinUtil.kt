/*
 * Returns the uppercase first letter of the Hanyu Pinyin reading of a string's first character,
 * logging under the CityList tag. pinyin4j is given an uppercase, tone-free format, and a
 * character with no reading falls back to that character in uppercase.
 */
package app.activity

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

/**
 * 拼音转换工具类
 */
class PinyinUtil {
    fun getPinyinInitial(str: String): String {
        Logger2.logDebugWithTag("CityList", "getAlphabet str:$str")
        var pinyinInitial: String? = null
        val format = HanyuPinyinOutputFormat()
        format.caseType = HanyuPinyinCaseType.UPPERCASE
        format.toneType = HanyuPinyinToneType.WITHOUT_TONE
        Logger2.logDebugWithTag("CityList", "getAlphabet start")

        var pinyin: String? = null
        try {
            // Only str[0] is read, so an empty string throws, and for a character with several
            // readings the first is taken. For a Latin 'b' pinyin4j returns null and the result is
            // "B".
            pinyin = PinyinHelper.toHanyuPinyinStringArray(str[0], format)?.firstOrNull()
                ?: Character.toUpperCase(str[0]).toString()
        } catch (e: BadHanyuPinyinOutputFormatCombination) {
            e.printStackTrace()
        }
        Logger2.logDebugWithTag("CityList", "getAlphabet pinyin:" + pinyin?.substring(0, 1))

        // A character without pinyin falls back to itself; only a format exception leaves pinyin null.
        pinyinInitial = pinyin!!.substring(0, 1)
        return pinyinInitial

    }
}
