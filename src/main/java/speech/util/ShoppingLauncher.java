/*
 * Opens a shopping destination for an ad: with openType 2 it copies content to the clipboard and
 * launches the first installed app from pkgNames, otherwise it starts an activity for content as a
 * URI. Any failure reports logId to the server, shows failMsg, tracks the event and sends the user
 * to the store page of the first listed package.
 */
package speech.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meltara.speech.tracking.EventTracker;

import java.util.Collections;
import java.util.List;

import net.ApiParams;
import net.EmptyCallback;
import api.ApiClient;

public class ShoppingLauncher {

    public static void launchPurchaseApp(Context context, String logId, int openType, String content, List<String> pkgNames, String failMsg) {
        try {
            if (openType == 2) {
                String pkgName = "";
                // A package counts as installed when it has a launch intent, and list order sets
                // the preference.
                for (String pn : pkgNames) {
                    boolean isInstalled = context.getPackageManager().getLaunchIntentForPackage(pn) != null;
                    if (isInstalled) {
                        pkgName = pn;
                        break;
                    }
                }
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", content);
                // The clipboard is written before the launch, so it holds content even if the
                // launch fails.
                cmb.setPrimaryClip(clipData);
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(content));
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            ApiClient.ApiHolder.INSTANCE.service
                    .reportFailure(ApiParams.build(Collections.singletonMap("logId", logId)))
                    .enqueue(new EmptyCallback<>());
            e.printStackTrace();
            ToastUtils.showToast(failMsg);
            EventTracker.track("shopping_no_install");
            // With an empty list no store page opens.
            if (pkgNames.size() > 0) {
                openMarketPage(context, pkgNames.get(0));
            }
        }
    }

    public static void openMarketPage(Context context, String pkgName) {
        Uri uri = Uri.parse("market://details?id=" + pkgName);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Without an app for the market URI the exception is swallowed and nothing opens.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {

        }
    }
}
