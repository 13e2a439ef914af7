package speech.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.meltara.speech.voicereadsdk.oaid.IGetter;
import com.meltara.speech.voicereadsdk.oaid.impl.OAIDFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 设备唯一标识获取工具类
 * 用于获取IMEI列表和OAID，支持缓存和异步回调
 */
public class DeviceIdUtils {
    
    /** OAID缓存 */
    public static volatile String oaid;
    
    /** 缓存的设备唯一标识 */
    public static volatile String cachedDeviceId;

    /**
     * 获取IMEI列表
     * @param context 上下文
     * @return IMEI列表字符串，多个IMEI以逗号分隔
     */
    @SuppressLint("MissingPermission")
    public static String getImeiList(Context context) {
        // Each source below is tried on its own and its failure ignored, so the result may be
        // empty but is never null.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        StringBuilder sb = new StringBuilder();
        try {
            @SuppressLint("MissingPermission")
            String first = tm.getDeviceId();
            // If this first id is missing, a later id is still prefixed with a comma, so the
            // result can start with ",".
            if (first != null) sb.append(first);
        } catch (Exception ignored) {}

        try {
            // Slot-indexed overloads are called by reflection; a missing method lands in the catch
            // and is skipped.
            String v2 = (String) tm.getClass().getMethod("getImei", int.class).invoke(tm, 0);
            // contains is a substring test, so an id that appears inside one already added is also
            // skipped.
            if (v2 != null && !sb.toString().contains(v2)) { sb.append(","); sb.append(v2); }
        } catch (Exception ignored) {}

        try {
            String v3 = (String) tm.getClass().getMethod("getImei", int.class).invoke(tm, 1);
            if (v3 != null && !sb.toString().contains(v3)) { sb.append(","); sb.append(v3); }
        } catch (Exception ignored) {}

        TelephonyManager tm2 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String v4 = (String) tm2.getClass().getMethod("getDeviceId", int.class).invoke(tm2, 1);
            if (v4 != null && !sb.toString().contains(v4)) { sb.append(","); sb.append(v4); }
        } catch (Exception ignored) {}
        try {
            String v5 = (String) tm2.getClass().getMethod("getDeviceId", int.class).invoke(tm2, 2);
            if (v5 != null && !sb.toString().contains(v5)) { sb.append(","); sb.append(v5); }
        } catch (Exception ignored) {}

        return sb.toString();
    }

    /**
     * 获取OAID（Open Anonymous Device Identifier）
     * @param context 上下文
     * @param isMainThread 是否等待OAID获取结果（最多300毫秒）
     * @return OAID字符串
     */
    public static String getOaid(Context context, boolean isMainThread) {
        // Double-checked locking on the volatile field; a non-null value, including "" after an
        // error, is never fetched again.
        if (oaid == null) {
            synchronized (DeviceIdUtils.class) {
                if (oaid == null) {
                    CountDownLatch oaidCountLatch = new CountDownLatch(1);
                    // doGet may call back later; until then oaid stays null and other callers can
                    // start another fetch once the lock is released.
                    OAIDFactory.create(context).doGet(new IGetter() {

                        @Override
                        public void onOAIDGetComplete(String oaidStr) {
                            try {
                                if (!TextUtils.isEmpty(oaidStr)) {
                                    if (PermissionUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        List<String> oldList = OaidRecordStore.splitRecords(OaidRecordStore.readExternalOaidRecords());
                                        List<String> newList = OaidRecordStore.splitRecords(OaidRecordStore.readInternalOaidRecords(context));
                                        // The lists count as equal only with the same size and
                                        // every internal entry present in the external list.
                                        boolean isEquals = newList.size() == oldList.size();
                                        if (isEquals) {
                                            for (String newOaid : newList) {
                                                if (!oldList.contains(newOaid)) {
                                                    isEquals = false;
                                                    break;
                                                }
                                            }
                                        }
                                        // Records are rewritten when the two stores disagree or
                                        // lack the current OAID; merge order is external, then new
                                        // internal entries, then the current value.
                                        if (!isEquals || !newList.contains(oaidStr)) {
                                            List<String> mergeList = new ArrayList<>(oldList);
                                            for (String newOaid : newList) {
                                                if (!mergeList.contains(newOaid)) mergeList.add(newOaid);
                                            }
                                            if (!mergeList.contains(oaidStr)) mergeList.add(oaidStr);
                                            String records = OaidRecordStore.joinRecords(mergeList);
                                            OaidRecordStore.saveOaidRecords(context, records);
                                        }
                                    } else {
                                        // Without read permission only the internal records are
                                        // checked, though saveOaidRecords still writes externally
                                        // if write permission is held.
                                        List<String> list = OaidRecordStore.splitRecords(OaidRecordStore.readInternalOaidRecords(context));
                                        if (!list.contains(oaidStr)) {
                                            list.add(oaidStr);
                                            String records = OaidRecordStore.joinRecords(list);
                                            OaidRecordStore.saveOaidRecords(context, records);
                                        }
                                    }
                                }
                                
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.i("MyLogger", "onOAIDGetComplete: " + oaidStr);
                            // Set after persisting, even if persisting threw, so a storage failure
                            // never blocks the value.
                            oaid = oaidStr;
                            oaidCountLatch.countDown();
                        }

                        @Override
                        public void onOAIDGetError(Exception error) {
                            Log.i("MyLogger", "onOAIDGetError");
                            oaid = "";
                            oaidCountLatch.countDown();
                        }
                    });

                    // Only when isMainThread does the call wait, for at most 300 ms; otherwise the
                    // first call usually returns "" unless the callback ran synchronously.
                    if (isMainThread) {
                        try {
                            oaidCountLatch.await(300, TimeUnit.MILLISECONDS);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        return oaid == null ? "" : oaid;
    }
    
    /**
     * 获取设备唯一标识，使用缓存提高性能
     * @param context 上下文
     * @return 设备唯一标识
     */
    public static String getDeviceId(Context context) {
        // An empty result is not treated as cached, so the lookup is retried on the next call.
        if (TextUtils.isEmpty(cachedDeviceId)) {
            synchronized (DeviceIdUtils.class) {
                if (TextUtils.isEmpty(cachedDeviceId)) {
                    cachedDeviceId = DeviceIdHelper.getDeviceId(context);
                }
            }
        }
        return cachedDeviceId;
    }

    /**
     * 检测是否有SIM卡
     */
    public static boolean hasSimCard(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int simState = tm.getSimState();
            // SIM_STATE_UNKNOWN counts as no SIM, and any exception also yields false.
            return !(simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN);
        } catch (Throwable e) {
            return false;
        }
    }
}
