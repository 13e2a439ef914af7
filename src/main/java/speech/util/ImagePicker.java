package speech.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import com.meltara.speech.dialog.MicPermissionDialog;

/**
 * 图片选择工具类
 */
public class ImagePicker {

    /**
     * 选择相册图
     */
    public static void pickImageFromGallery(Activity activity) {
        // Before Android 10 the picker only opens when the permission is already held; otherwise
        // a dialog is shown and nothing is started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && !PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            MicPermissionDialog.create(activity).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Callers must handle request code 1 in onActivityResult.
        activity.startActivityForResult(intent, 1);
    }
}
