package speech.util;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OaidRecordStore {

    /**
     * The external copy is written only with write permission; the internal copy is always
     * written, and both are overwritten.
     */
    public static void saveOaidRecords(Context context, String records) {
        if (PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Lives under the hidden .xlx folder of external storage, so it can outlast the app's
            // own files.
            File oaidFile = new File(sdcardPath + File.separator + ".xlx", ".o_a");
            FileIoUtils.writeStringToFile(oaidFile, records, false);
        }
        File internalFile = new File(context.getFilesDir(), ".o_a");
        FileIoUtils.writeStringToFile(internalFile, records, false);
    }

    public static String readExternalOaidRecords() {
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File oaidFile = new File(sdcardPath + File.separator + ".xlx", ".o_a");
        return FileIoUtils.readFileToString(oaidFile);
    }

    public static String readInternalOaidRecords(Context context) {
        File internalFile = new File(context.getFilesDir(), ".o_a");
        return FileIoUtils.readFileToString(internalFile);
    }

    /**
     * An empty list gives an empty string; entries must not contain commas or they split apart on
     * reading.
     */
    public static String joinRecords(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(i == 0 ? "" : ",");
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * Null or empty input gives an empty list; the list is mutable because callers add to it.
     */
    public static List<String> splitRecords(String records) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(records)) {
            // split drops trailing empty entries, but a leading comma yields an empty first entry.
            list.addAll(Arrays.asList(records.split(",")));
        }
        return list;
    }
}
