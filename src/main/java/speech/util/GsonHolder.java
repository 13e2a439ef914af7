package speech.util;

import java.lang.reflect.Type;

import s7.e_2;
import s7.f_2;
import s7.i_2;
import s7.j_2;
import s7.k_2;

public class GsonHolder {
    public static e_2 gson;

    static {
        gson = new f_2().c(String.class, new DetailSerializer()).b();
    }

    // 将任意 JSON 值读取为字符串
    static class DetailSerializer implements j_2 {

        @Override
        public Object a(k_2 json, Type typeOfT, i_2 context) {
            try {
                return json.k();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return json.toString();
        }
    }
}
