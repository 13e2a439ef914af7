/*
 * Keeps one persistent random id per install, stored in shared prefs under "minor_uuid" and in
 * hidden ".xz.txt" files: one in the app's external Documents folder and, with storage write
 * permission, three more under the external storage root. getDeviceId looks in the files first,
 * then prefs, and generates a UUID only when both are empty, then writes the chosen id back to
 * copies that were empty. resolveIdFromFiles takes the first non-empty file in list order and
 * rewrites every file that disagrees with it.
 */
package speech.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceIdHelper {
    public static String getDeviceId(Context context) {
        File androidDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        File doucumentFile = new File(androidDir, ".xz.txt");

        List<File> anthorFolders = Collections.singletonList(doucumentFile);

        // With permission only the three shared files are read; the app-folder file is written
        // only in the branch below, where none of them held an id.
        if (PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 备胎管理，读取各处的备份文件
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            File downloadFile = new File(root, ".xz.txt");
            File androidFile = new File(root + File.separator + "Android", ".xz.txt");
            File imageFile = new File(root + File.separator + "DCIM", ".xz.txt");

            List<File> folders = Arrays.asList(downloadFile, androidFile, imageFile);
            // List order sets priority: root, then Android, then DCIM; the first non-empty file
            // wins.
            String deviceId = resolveIdFromFiles(folders);
            String id = PrefsHolder.getPrefs().getString("minor_uuid", "");

            // When a file id wins, prefs are brought in line with it; the files were already
            // aligned by resolveIdFromFiles.
            if (!TextUtils.isEmpty(deviceId)) {
                // Prefs are rewritten with the file id when they differ from it, and the file id
                // is returned.
                if (!TextUtils.equals(deviceId, id)) {
                    SharedPreferences.Editor editor = PrefsHolder.getPrefs().edit();
                    editor.putString("minor_uuid", deviceId);
                    editor.apply();
                }
            } else {
                if (!TextUtils.isEmpty(id)) {
                    // 从备胎里叫醒
                    deviceId = id;
                } else {
                    // 不存在id，重新开始生成
                    deviceId = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = PrefsHolder.getPrefs().edit();
                    editor.putString("minor_uuid", deviceId);
                    editor.apply();
                }

                // 同步备胎
                writeIdToFiles(folders, deviceId);

                // 同步自己
                writeIdToFiles(anthorFolders, deviceId);
            }

            return deviceId;
        } else {
            // 没权限
            String deviceId = resolveIdFromFiles(anthorFolders);
            String id = PrefsHolder.getPrefs().getString("minor_uuid", "");

            if (!TextUtils.isEmpty(deviceId)) {
                if (!TextUtils.equals(deviceId, id)) {
                    SharedPreferences.Editor editor = PrefsHolder.getPrefs().edit();
                    editor.putString("minor_uuid", deviceId);
                    editor.apply();
                }

            } else {
                if (!TextUtils.isEmpty(id)) {
                    // 从备胎里叫醒
                    deviceId = id;
                } else {
                    // 不存在id，重新开始生成
                    deviceId = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = PrefsHolder.getPrefs().edit();
                    editor.putString("minor_uuid", deviceId);
                    editor.apply();
                }

                // 同步自己
                writeIdToFiles(anthorFolders, deviceId);
            }

            return deviceId;
        }
    }

    public static String resolveIdFromFiles(List<File> folders) {
        // 读出每个id
        List<String> ids = new ArrayList<>(folders.size());
        String deviceId = null;
        for (File folder : folders) {
            String str = FileIoUtils.readFileToString(folder);
            ids.add(str);
            // TextUtils.isEmpty treats null and "" alike, so a missing or blank read never wins.
            if (TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(str)) {
                deviceId = str;
            }
        }

        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }

        // 备胎重新写入成第一个有效的deviceId
        for(int i = 0 ; i < ids.size(); i++) {
            String str = ids.get(i);
            // Files read as "", "A", "B" give deviceId "A"; the first and third files are
            // rewritten to "A" and the second is left alone.
            if (!TextUtils.equals(deviceId, str)) {
                // 与有效id不一致，写回有效id
                File file = folders.get(i);
                FileIoUtils.writeStringToFile(file, deviceId, false);
            }
        }

        return deviceId;
    }

    /**
     * 向文件写入id
     */
    public static void writeIdToFiles(List<File> folders, String id) {
        for (int i = 0 ; i < folders.size(); i++) {
            File file = folders.get(i);
            // Every listed file is written, whatever it held before.
            FileIoUtils.writeStringToFile(file, id, false);
        }
    }
}
