/*
 * Builds requests without sending them. Each public method calls request with a path and a Gson
 * TypeToken type, then chains its own named parameters onto the ApiRequest it returns. request
 * adds the phoneInfo parameter to every one, read from the caller's context or, for methods that
 * take none, from the application context the singleton holds. The singleton is the only shared
 * state: methods keep nothing between calls, so each call yields a fresh request.
 */
package api;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import app.offer.BaseOffer;
import app.offer.Caption;
import app.offer.Contact;
import app.offer.KeyValue;
import app.offer.OfferGroup;
import app.offer.OfferPage;
import app.offer.OfferRewards;
import app.offer.OfferStats;
import app.offer.OfferStatus;
import app.offer.OfferWithLabels;
import app.settings.PhoneInfoProvider;
import network.ApiRequest;

/**
 * Builds the task wall's requests (paths on the Moku server, chosen here); each carries the user's and device's
 * PhoneInfo. NetworkClient runs them.
 */
public final class ApiService {
    /**
     * volatile makes the double-checked locking in getInstance work: without it, another thread
     * could see a non-null reference before the constructor's writes are visible.
     */
    private static volatile ApiService instance;
    private final Context context;

    private ApiService(Context context) {
        // Only the application context is kept, so the process-wide singleton holds no activity
        // alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The context of the first call builds the instance; contexts passed on later calls are
     * ignored. The outer check skips the lock once the instance exists.
     */
    public static ApiService getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiService.class) {
                if (instance == null) instance = new ApiService(context);
            }
        }
        return instance;
    }

    private <T> ApiRequest<T> request(String path, Type type, Context ctx) {
        // phoneInfo is read when the request is built, not when it is sent, so it reflects the
        // device state at build time.
        return new ApiRequest<T>(path, type).param("phoneInfo", PhoneInfoProvider.getInstance().getPhoneInfo(ctx));
    }

    public ApiRequest<Long> getTaskCount() {
        // Uses the stored application context, as getAccountInfo, getUserAccount and getTaskTags
        // do, so it needs no caller context.
        return this.<Long>request("task/count", new TypeToken<Long>() {}.getType(), context);
    }

    /**
     * Shares the task/page path with getFilteredTaskPage, which sends these four parameters plus
     * classify, type and filter.
     */
    public ApiRequest<OfferPage> getTaskPage(Context ctx, int dof, int page, int pageSize, int sort) {
        return this.<OfferPage>request("task/page", new TypeToken<OfferPage>() {}.getType(), ctx)
                .param("dof", dof)
                .param("page", page)
                .param("pageSize", pageSize)
                .param("sort", sort);
    }

    public ApiRequest<OfferPage> getFilteredTaskPage(Context ctx, int dof, int page, int pageSize, int sort, int classify, List<Integer> type, Integer filter) {
        return this.<OfferPage>request("task/page", new TypeToken<OfferPage>() {}.getType(), ctx)
                .param("dof", dof)
                .param("page", page)
                .param("pageSize", pageSize)
                .param("sort", sort)
                .param("classify", classify)
                .param("type", type)
                .param("filter", filter);
    }

    public ApiRequest<OfferStatus> getTaskStatus(Context ctx) {
        return this.<OfferStatus>request("task/status", new TypeToken<OfferStatus>() {}.getType(), ctx);
    }

    public ApiRequest<OfferWithLabels> getTaskInfo(Context ctx, Integer id, int flag) {
        return this.<OfferWithLabels>request("task/info", new TypeToken<OfferWithLabels>() {}.getType(), ctx)
                .param("id", id)
                .param("flag", flag);
    }

    public ApiRequest<List<BaseOffer>> getTaskList(Context ctx) {
        // The anonymous TypeToken subclass keeps the element type, so the response parses as
        // BaseOffer items; a plain List.class would lose it.
        return this.<List<BaseOffer>>request("task/list", new TypeToken<List<BaseOffer>>() {}.getType(), ctx);
    }

    public ApiRequest<OfferRewards> getTaskDetail(Context ctx, Integer id) {
        return this.<OfferRewards>request("task/detail", new TypeToken<OfferRewards>() {}.getType(), ctx)
                .param("id", id);
    }

    /**
     * taskIds is sent as a list here, while getTaskTags takes its taskIds as a single String the
     * caller must build.
     */
    public ApiRequest<List<OfferStats>> getTaskRecords(Context ctx, List<Integer> taskIds) {
        return this.<List<OfferStats>>request("task/records", new TypeToken<List<OfferStats>>() {}.getType(), ctx)
                .param("taskIds", taskIds);
    }

    public ApiRequest<Contact> getAccountInfo() {
        return this.<Contact>request("account/info", new TypeToken<Contact>() {}.getType(), context);
    }

    /**
     * The Object response type leaves the result to whatever Gson produces for an untyped value,
     * so callers get no typed model back.
     */
    public ApiRequest<Object> submitTaskData(Context ctx, String channel, Integer taskId, int taskReason, List<Integer> unionNo, Integer remark) {
        return this.<Object>request("task/data", new TypeToken<Object>() {}.getType(), ctx)
                .param("channel", channel)
                .param("taskId", taskId)
                .param("taskReason", taskReason)
                .param("unionNo", unionNo)
                .param("remark", remark);
    }

    public ApiRequest<List<OfferWithLabels>> getPopupTasks(Context ctx) {
        return this.<List<OfferWithLabels>>request("task/popup", new TypeToken<List<OfferWithLabels>>() {}.getType(), ctx);
    }

    public ApiRequest<Object> submitAuthCode(Context ctx, String code, Integer id) {
        return this.<Object>request("task/authCode", new TypeToken<Object>() {}.getType(), ctx)
                .param("code", code)
                .param("id", id);
    }

    public ApiRequest<String> uploadFiles(Context ctx, Integer taskId, List<File> files, List<KeyValue> keyValues, String remark) {
        // Files go through files() rather than param; taskId, keyValues and remark travel
        // alongside them in the same request.
        return this.<String>request("task/upload", new TypeToken<String>() {}.getType(), ctx)
                .param("taskId", taskId)
                .files(files)
                .param("keyValues", keyValues)
                .param("remark", remark);
    }

    public ApiRequest<String> submitTask(Context ctx, Integer id, List<File> files, List<KeyValue> keyValues, String imgBase64, String remark) {
        // Can carry an image both as files and as the imgBase64 string in one request.
        return this.<String>request("task/submit", new TypeToken<String>() {}.getType(), ctx)
                .param("id", id)
                .files(files)
                .param("keyValues", keyValues)
                .param("imgBase64", imgBase64)
                .param("remark", remark);
    }

    public ApiRequest<OfferStatus> getAccountBalance(Context ctx, Integer page, Integer pageSize) {
        // Parses into the same OfferStatus type as getTaskStatus, getTaskRewardRecord and
        // getRecords, with page and pageSize as boxed values.
        return this.<OfferStatus>request("account/balance", new TypeToken<OfferStatus>() {}.getType(), ctx)
                .param("page", page)
                .param("pageSize", pageSize);
    }

    public ApiRequest<OfferStatus> getTaskRewardRecord(Context ctx, Integer id) {
        return this.<OfferStatus>request("task/rewardRecord", new TypeToken<OfferStatus>() {}.getType(), ctx)
                .param("id", id);
    }

    public ApiRequest<String> uploadFeedback(Context ctx, int feedbackType, List<File> files, String remark) {
        // Feedback carries files and a remark but no task id; feedbackType is a plain int.
        return this.<String>request("feedback", new TypeToken<String>() {}.getType(), ctx)
                .param("feedbackType", feedbackType)
                .files(files)
                .param("remark", remark);
    }

    public ApiRequest<List<OfferStats>> getArbitrationRecords(Context ctx) {
        return this.<List<OfferStats>>request("task/arbitration", new TypeToken<List<OfferStats>>() {}.getType(), ctx);
    }

    public ApiRequest<OfferStatus> getRecords(Context ctx, Integer first, Integer second) {
        return this.<OfferStatus>request("account/records", new TypeToken<OfferStatus>() {}.getType(), ctx)
                .param("first", first)
                .param("second", second);
    }

    public ApiRequest<Object> getExchangeInfo(Context ctx, Integer mode, Integer particleSize) {
        return this.<Object>request("account/exchange", new TypeToken<Object>() {}.getType(), ctx)
                .param("mode", mode)
                .param("particleSize", particleSize);
    }

    public ApiRequest<Object> sendVerifyCode(Context ctx, String phone, Integer usedScene) {
        return this.<Object>request("verifyCode", new TypeToken<Object>() {}.getType(), ctx)
                .param("phone", phone)
                .param("usedScene", usedScene);
    }

    public ApiRequest<Object> getTaskRuleInfo(Context ctx, Integer taskId) {
        return this.<Object>request("task/rule", new TypeToken<Object>() {}.getType(), ctx)
                .param("taskId", taskId);
    }

    public ApiRequest<Caption> getUserAccount() {
        return this.<Caption>request("account/user", new TypeToken<Caption>() {}.getType(), context);
    }

    public ApiRequest<OfferWithLabels> getTaskDetailById(Context ctx, Integer id) {
        return this.<OfferWithLabels>request("task/detailById", new TypeToken<OfferWithLabels>() {}.getType(), ctx)
                .param("id", id);
    }

    public ApiRequest<List<OfferGroup>> getCategoryList(Context ctx) {
        return this.<List<OfferGroup>>request("task/categories", new TypeToken<List<OfferGroup>>() {}.getType(), ctx);
    }

    public ApiRequest<List<String>> getTaskTags(String taskIds) {
        // taskIds here is one String, unlike the List<Integer> in getTaskRecords, so any joining
        // of ids is the caller's job.
        return this.<List<String>>request("task/tags", new TypeToken<List<String>>() {}.getType(), context)
                .param("taskIds", taskIds);
    }

    public ApiRequest<String> postPackages(Context ctx, List<String> packages, int uid, long firstInstallTime) {
        // Sends the package name list with uid and firstInstallTime; the install time is a long,
        // so it is kept at full width.
        return this.<String>request("device/packages", new TypeToken<String>() {}.getType(), ctx)
                .param("packages", packages)
                .param("uid", uid)
                .param("firstInstallTime", firstInstallTime);
    }
}
