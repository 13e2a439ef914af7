package app.activity

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The city list's A–Z index letter comes from the first character's pinyin. */
@RunWith(RobolectricTestRunner::class)
class PinyinUtilTest {
    @Test fun initialLetterOfCityName() {
        assertEquals("B", PinyinUtil().getPinyinInitial("北京市"))
        assertEquals("S", PinyinUtil().getPinyinInitial("上海市"))
    }

    @Test fun initialOfANameWithoutPinyinIsItsFirstLetter() {
        assertEquals("H", PinyinUtil().getPinyinInitial("hong kong"))
    }
}
