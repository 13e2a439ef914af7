/*
 * Front end for the task features. Most methods check the Context, take the NetworkClient and
 * ApiService instances and run one API request whose result goes to the caller's ResultCallback,
 * sometimes converted or logged on the way. Page requests are wrapped in ResultDispatchCallback or
 * ListDispatchCallback, so their items pass through filterTasks and filterInstalledTasks first.
 * Popup tasks live in the static popupTaskList, and the position of the one being shown is kept
 * under a SharedPrefs key. Submissions whose status reason equals OfferStatus.STATE_DEFAULT post
 * the installed package list before submitting.
 */
package app.settings;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import api.ApiService;
import java.util.function.Predicate;
import callback.ResultCallback;
import device.DeviceUtils;
import exception.ApiException;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import network.NetworkClient;
import app.offer.BaseOffer;
import app.offer.BonusOffer;
import app.offer.Caption;
import app.offer.Contact;
import app.offer.KeyValue;
import app.offer.Offer;
import app.offer.OfferGroup;
import app.offer.OfferPage;
import app.offer.OfferRewards;
import app.offer.OfferStats;
import app.offer.OfferStatus;
import app.offer.OfferWithLabels;
import app.offer.Task;
import app.activity.Logger2;
import util.PackageChecker;
import util.SharedPrefs;

public class TaskManager {

	/**
	 * Shared instance, created lazily by getInstance or by initAndGetInstance; both fill this same
	 * field.
	 */
	public static TaskManager instance;
	/**
	 * Tag this class passes to Logger2; getLogTag returns it.
	 */
	public static String logTag = "e";


	/**
	 * Returns the single shared TaskManager and creates it on first use. The second null check
	 * inside the lock stops two racing callers from each building one.
	 */
	public static TaskManager getInstance() {
		if (instance == null) {
			synchronized (TaskManager.class) {
				if (instance == null)
					instance = new TaskManager();
			}
		}
		return instance;
	}


	/**
	 * Works like getInstance, but ConfigValidator.validate runs first with the options from
	 * PhoneInfoProvider. If it throws ApiException, no instance is created and the exception
	 * reaches the caller.
	 */
	public static TaskManager initAndGetInstance(Context context) throws ApiException {
		ConfigValidator.validate(context, PhoneInfoProvider.getInstance().getOptions(context));
		if (instance == null) {
			synchronized (TaskManager.class) {
				if (instance == null)
					instance = new TaskManager();
			}
		}
		return instance;
	}


	/**
	 * 获取任务列表的总数
	 */
	public void getTaskCount(final Context context, final ResultCallback<Long> callback ) {

		// A null Context is reported to the caller as code -200 and no request is made, and an
		// exception from the caller's onError is only printed. Most request methods below repeat
		// this guard.
		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService apiService = ApiService.getInstance( context );
		// The anonymous callback forwards code and data unchanged.
		hc.execute(context, apiService.getTaskCount(), new ResultCallback<Long>() {
			@Override
			public void onError(int code, String message) throws Exception {
				callback.onError(code, message);
			}
			@Override
			public void onSuccess(int code, Long data) throws Exception {
				callback.onSuccess(code, data);
			}
		});
	}


	/**
	 * 获取任务列表分页
	 */
	public void getTaskPage(final Context context, final int page, final int pageSize, final int sort, final ResultCallback<OfferPage> callback ) {

		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		int dof = DeviceUtils.getDeviceFlag(context);
		NetworkClient hc = NetworkClient.getInstance();
		ApiService apiService = ApiService.getInstance( context );
		// ResultDispatchCallback sends the returned page through filterTasks and
		// filterInstalledTasks in a background runnable before the caller gets it. Errors are
		// forwarded as they arrive.
		hc.execute(context, apiService.getTaskPage(context, dof, page, pageSize, sort), new ResultDispatchCallback(this, context, callback));
	}


	/**
	 * 获取任务列表分页
	 */
	public void getFilteredTaskPage(final Context context, final int page, final int pageSize,
									final int sort, final int classify, final List<Integer> type, final Integer filter, final ResultCallback<OfferPage> callback ) {

		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}
		// The device flag from DeviceUtils is sent with the query, as in getTaskPage.
		int dof = DeviceUtils.getDeviceFlag(context);
		NetworkClient hc = NetworkClient.getInstance();
		ApiService apiService = ApiService.getInstance(context);
		// Same flow as getTaskPage, but through ListDispatchCallback and its ListFilterRunnable
		// and ListDeliverRunnable.
		hc.execute(context, apiService.getFilteredTaskPage(context, dof, page, pageSize, sort, classify, type,filter), new ListDispatchCallback(this, context, callback));
	}


	/**
	 * 获取任务列表的状态
	 */
	public void getTaskStatus( final Context context, final ResultCallback<OfferStatus> callback ) {
		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService apiService = ApiService.getInstance(context);
		// The caller's callback is passed straight to the request, with no wrapping.
		hc.execute(context, apiService.getTaskStatus(context), callback);
	}


	/**
	 * 根据任务ID获取任务信息
	 */
	public void getTaskInfo(final Context context, final Integer id, final int flag, final ResultCallback<Offer> callback ) {

		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}
		NetworkClient hc = NetworkClient.getInstance();
		ApiService apiService = ApiService.getInstance(context);
		// The server returns OfferWithLabels, and buildTaskInfo turns it into the Offer the caller
		// expects, with filter, rule and marker cleared.
		hc.execute(context, apiService.getTaskInfo(context, id, flag), new ResultCallback<OfferWithLabels>() {
			@Override
			public void onSuccess(int code, OfferWithLabels data) throws Exception {
				Offer task_ = convertTaskInfo(TaskManager.this, context, data);
				callback.onSuccess(code, task_);
			}
			@Override
			public void onError(int code, String message) throws Exception {
				callback.onError(code, message);
			}
		});

	}


	/**
	 * 获取任务列表
	 */
	public void getTaskList( final Context context, final ResultCallback<List<BaseOffer>> callback ) {
		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}
		NetworkClient hc = NetworkClient.getInstance();
		ApiService apiService = ApiService.getInstance( context );
		hc.execute(context, apiService.getTaskList(context), callback);
	}


	/**
	 * 根据任务ID获取任务信息
	 */
	public void getTaskDetailInfo(final Context context, final Integer id, final ResultCallback<OfferRewards> callback ) {

		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService apiService = ApiService.getInstance( context );
		hc.execute(context, apiService.getTaskDetail(context, id), new ResultCallback<OfferRewards>() {
			@Override
			public void onError(int code, String message) throws Exception {
				callback.onError(code, message);
			}

			@Override
			public void onSuccess(int code, OfferRewards data) throws Exception {
				// The detail is serialized with JsonUtil only for the log line, and the caller
				// receives the same object.
				Logger2.log(getLogTag(), json.JsonUtil.toJsonString(data));
				callback.onSuccess(code, data);
			}
		});
	}


	/**
	 * 根据任务ID列表（多个任务ID）获取任务记录
	 */
	public void getTaskRecordsByIds( final Context context, final List<Integer> taskIds, final ResultCallback<List<OfferStats>> callback ) {

		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance( context );
		hc.execute( context, as.getTaskRecords(context, taskIds), new ResultCallback<List<OfferStats>>() {
			@Override
			public void onSuccess(int code, List<OfferStats> data) throws Exception {

				// Logs the record count and passes the list on unchanged. data is dereferenced
				// here, so a success must carry a list.
				Logger2.log(getLogTag(), "TaskRecordList size before filter is "+data.size() );
				callback.onSuccess(code, data);
			}

			@Override
			public void onError(int code, String message) throws Exception {

				callback.onError(code, message);
			}
		});
	}


	public void getAccountInfo(final Context context, final ResultCallback<Contact> callback) {

		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance(context);
		hc.execute( context, as.getAccountInfo(),new ResultCallback<Contact>() {
			@Override
			public void onError(int code, String message) throws Exception {
				callback.onError(code, message);
			}

			@Override
			public void onSuccess(int code, Contact data) throws Exception {
				callback.onSuccess(code, data);
			}
		});
	}


	public void submitTaskData(final Context context, final String channel, final Integer taskId,
							   final int taskReason, final List<Integer> unionNo, final Integer remark, final ResultCallback<Object> callback) {

		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance( context );
		// All arguments go to ApiService.submitTaskData as given, and the caller's own callback
		// receives the result.
		hc.execute( context, as.submitTaskData(context, channel, taskId, taskReason, unionNo, remark), callback );
	}


	/**
	 * 获取任务弹窗任务
	 */
	public void fetchPopupTask(final Context context, final ResultCallback<Offer> callback) {

		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance( context );
		// The response is a list of OfferWithLabels, but the caller gets a single Offer: the first
		// entry of the rebuilt popupTaskList.
		hc.execute( context, as.getPopupTasks(context), new ResultCallback<List<OfferWithLabels>>() {
			@Override
			public void onError(int code, String message) throws Exception {
				callback.onError(code, message);
			}

			@Override
			public void onSuccess(int code, List<OfferWithLabels> data) throws Exception {

				// A null or empty response ends in error 6001 without touching popupTaskList.
				if ( data != null && data.size() > 0 ) {
					// An existing list is reused and cleared, so all earlier popup entries are
					// dropped before the rebuild.
					if (getPopupTaskList() == null) {
						List<Offer> tlist_ = new ArrayList<Offer>(100);
						setPopupTaskList(tlist_);
					} else {
						getPopupTaskList().clear();
					}

					for (OfferWithLabels t : data) {
						// An offer whose display name is an installed package is never added.
						if (DeviceUtils.isPackageInstalled(context, t.getDisplayName()))
							continue;

						// Offers with a status go to index 0, so they end up ahead of the rest in
						// reverse order of arrival. Uninstalled A (status), B (active) and C
						// (status) give [C, A, B], and B is kept only if DeviceUtils.checkPackage
						// returns false.
						if (t.getStatus() != null) {
							Offer ti = convertTaskInfo(TaskManager.this, context, t);
							if (getPopupTaskList().size() > 0) {
								getPopupTaskList().add(0, ti);
							} else {
								getPopupTaskList().add(ti);
							}
						} else if (t.isActive()) {
							if (!DeviceUtils.checkPackage(context, t.getDisplayName())) {
								Offer ti = convertTaskInfo(TaskManager.this, context, t);
								getPopupTaskList().add(ti);
							}

						} else {
							if (!DeviceUtils.isPackageInstalled(context, t.getDisplayName())) {
								Offer ti = convertTaskInfo(TaskManager.this, context, t);
								getPopupTaskList().add(ti);
							}
						}
					}

					// A freshly built list always resets the stored show index to 0, and the
					// caller receives its first element.
					if ( getPopupTaskList() != null && getPopupTaskList().size() >0 ) {
						SharedPrefs.getInstance(context).putInt("MOKU_PUPUP_TASK_SHOW_INDEX_KEY", 0);
						callback.onSuccess(code, getPopupTaskList().get(0));
					} else {
						callback.onError( 6001, "数据为空");
					}
				} else {
					callback.onError( 6001, "数据为空");
				}
			}
		} );
	}



	public void submitAuthCode( final Context context, final String code, final Integer id, final ResultCallback<Object> callback ) {

		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance( context );
		hc.execute( context, as.submitAuthCode(context, code, id), new ResultCallback<Object>() {
			@Override
			public void onError(int code, String message) throws Exception {
				callback.onError(code, message);
			}

			@Override
			public void onSuccess(int code, Object data) throws Exception {
				callback.onSuccess(code,data);
			}
		} );
	}


	/**
	 * 移除当前显示的弹窗任务，并保存下一个任务的下标（越界时归零）
	 */
	public void advancePopupTaskIndex( final Context context ) {

		// Removes the entry at the stored show index when the list is long enough, then stores the
		// next index, or 0 if that runs past the end. With [C, A, B] and index 0, C is removed,
		// leaving [A, B], and 1 is stored, which now points at B.
		int currIdx = SharedPrefs.getInstance(context).getInt("MOKU_PUPUP_TASK_SHOW_INDEX_KEY", 0);
		if ( getPopupTaskList() != null && getPopupTaskList().size() > currIdx ) {
			getPopupTaskList().remove( currIdx );
		}

		currIdx += 1;
		if ( getPopupTaskList() != null && currIdx < getPopupTaskList().size() ) {
			SharedPrefs.getInstance(context).putInt("MOKU_PUPUP_TASK_SHOW_INDEX_KEY", currIdx);
		} else {
			SharedPrefs.getInstance(context).putInt("MOKU_PUPUP_TASK_SHOW_INDEX_KEY", 0);
		}
	}


	/**
	 * Copies the shared fields of an OfferWithLabels into a new Offer. A null source gives an
	 * empty Offer, never null.
	 */
	public final Offer buildTaskInfo(Context context, OfferWithLabels sourceTask) {
		Offer destTask = new Offer();
		if ( sourceTask != null ) {
			sourceTask.getFilter();
			// Filter, rule and marker are not copied: their getters are called but the values are
			// discarded and the target fields set to null.
			destTask.setFallbackFilter(null);
			sourceTask.getRule();
			destTask.setRule(null);
			sourceTask.getMarker();
			destTask.setMarker(null);
			destTask.setSubtitle(sourceTask.getSubtitle());
			destTask.setName(sourceTask.getName());
			destTask.setPrice(sourceTask.getPrice());
			destTask.setChannel(sourceTask.getChannel());
			destTask.setId(sourceTask.getId());
			destTask.setRank(sourceTask.getRank());
			destTask.setDescription(sourceTask.getDescription());
			destTask.setStatus(sourceTask.getStatus());
			destTask.setTitle(sourceTask.getTitle());
			destTask.setDisplayTitle(sourceTask.getDisplayTitle());
			destTask.setUrl(sourceTask.getUrl());
			destTask.setType(sourceTask.getType());
			destTask.setState(sourceTask.getState());
			destTask.setQuota(sourceTask.getQuota());
			destTask.setMaxCount(sourceTask.getMaxCount());
			destTask.setEnabled(sourceTask.getEnabled());
			destTask.setCompleted(sourceTask.getCompleted());
			// A completed source replaces the copied channel with "cpl".
			if (sourceTask.getCompleted() != null && sourceTask.getCompleted()) {
				destTask.setChannel("cpl");
			}
			// Tags go into tasks2 only when non-empty, so an empty tag list leaves tasks2 at its
			// default.
			if ( sourceTask.getTags() != null && sourceTask.getTags().size() >0 ) {
				destTask.setTasks2(sourceTask.getTags());
			}

			sourceTask.getFilter();
		}
		return destTask;
	}



	/**
	 * 把基础任务信息转化为任务详情
	 */
	public final BonusOffer convertToTaskDetail(Context context, OfferWithLabels taskWithRT) {
		// Builds a BonusOffer the way buildTaskInfo builds an Offer, but without maxCount,
		// completed, the "cpl" channel rule or tags. A null input gives an empty BonusOffer.
		BonusOffer tt = new BonusOffer();
		if ( taskWithRT == null ) {
			return tt;
		}

		taskWithRT.getFilter();
		tt.setFallbackFilter(null);
		taskWithRT.getRule();
		tt.setRule(null);
		taskWithRT.getMarker();
		tt.setMarker(null);
		tt.setSubtitle(taskWithRT.getSubtitle());
		tt.setName(taskWithRT.getName());
		tt.setPrice(taskWithRT.getPrice());
		tt.setChannel(taskWithRT.getChannel());
		tt.setId(taskWithRT.getId());
		tt.setRank(taskWithRT.getRank());
		tt.setDescription(taskWithRT.getDescription());
		tt.setStatus(taskWithRT.getStatus());
		tt.setTitle(taskWithRT.getTitle());
		tt.setDisplayTitle(taskWithRT.getDisplayTitle());
		tt.setUrl(taskWithRT.getUrl());
		tt.setType(taskWithRT.getType());
		tt.setState(taskWithRT.getState());
		tt.setQuota(taskWithRT.getQuota());
		tt.setEnabled(taskWithRT.getEnabled());

		taskWithRT.getRule();

		// 返回转换后的任务详情
		return tt;
	}


	/**
	 * Shallow copy: a new ArrayList holding the same BaseOffer objects. A null or empty list is
	 * returned as the same reference, not copied.
	 */
	public List<BaseOffer> copyTaskList(List<BaseOffer> sourceList ) {
		List<BaseOffer> tempTL_ = sourceList;
		if ( sourceList != null && sourceList.size() > 0 ) {
			tempTL_ = new ArrayList<>();
			for ( BaseOffer task : sourceList ) {
				tempTL_.add(task);
			}
		}
		return tempTL_;
	}


	public void uploadFiles( final Context context, final Integer taskId, final List<File> files, final List<KeyValue> keyValues, final String remark, final ResultCallback<String> callback ) {
		// No Context null check is made before this request.
		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance(context);
		hc.execute( context, as.uploadFiles(context, taskId, files, keyValues,remark), callback );
	}


	/**
	 * 提交任务
	 */
	public void submitTaskProof( final Context context, final Offer task, final String proof, final String remark, final ResultCallback<String> callback ) {
		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		// The proof string goes in the imgBase64 slot, with no files or key-value fields.
		submitTaskProofInternal( context, task, null, null, proof, remark, callback );
	}


	public final void submitTaskProofInternal( final Context context, final Offer task, final List<File> files,
										  final List<KeyValue> ekvList, final String imgBase64, final String remark, final ResultCallback<String> callback) {

		// task and its status must be non-null because the status reason is read here. When
		// isSpecialTaskType holds, the submit request is made only in the success of
		// postInstalledPackages. A failed post goes to the caller and nothing is submitted.
		boolean isSpecType = isSpecialTaskType( context, task.getStatus().getReason() );
		if ( isSpecType ) {
			postInstalledPackages( context, new ResultCallback<String>() {
				@Override
				public void onError(int code, String message) throws Exception {
					callback.onError(code, message);
				}

				@Override
				public void onSuccess(int code, String data) throws Exception {
					NetworkClient hc = NetworkClient.getInstance();
					ApiService as = ApiService.getInstance( context );
					hc.execute( context, as.submitTask(context, task.getId(), files, ekvList, imgBase64, remark), callback );
				}
			} );
		} else {
			NetworkClient hc = NetworkClient.getInstance();
			ApiService as = ApiService.getInstance( context );
			hc.execute( context, as.submitTask(context, task.getId(), files, ekvList,imgBase64, remark), callback );
		}
	}


	/**
	 * 提交验证
	 * @param context
	 * @param t            任务
	 * @param files        文件图片
	 * @param ekvList    文本信息
	 * @param remark    备注
	 */
	public void validateTaskSubmit(final Context context, final Offer t, final List<File> files, final List<KeyValue> ekvList,
								   final String remark, final ResultCallback<String> callback) {

		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		// validFiles counts the files the task asks for and validTextFields the text fields. The
		// lists passed in must match these counts exactly.
		int validFiles = 0;
		int validTextFields = 0;

		// filterFlag becomes true only when a task is given, so a null task always ends in error
		// -1. ekvFlag starts true, so a task without text fields passes that check.
		boolean filterFlag = false;
		boolean ekvFlag = true;
		if ( t != null ) {
			Map<Integer, List<Task>> ttsMap = t.getTasksByLevel();
			if ( ttsMap != null ) {
				// Keys 1 through the map's size are read. A two-entry map with keys 1 and 3 reads
				// levels 1 and 2, and the null list for key 2 is skipped.
				for ( int i=0; i<ttsMap.size(); i++ ) {
					List<Task> levelTasks = ttsMap.get(i+1);
					if ( levelTasks != null && levelTasks.size() > 0 ) {
						for ( int k =0; k< levelTasks.size(); k++ ) {
							Task tt = levelTasks.get(k);
							// A step counts as a required file when isDefaultType is true and its
							// trimmed description is non-empty. getDescription must not return
							// null here.
							if ( tt.isDefaultType() && !TextUtils.isEmpty(tt.getDescription().trim()) ) {
								validFiles += 1;
							}
						}
					}

				}

			}

			// Each non-empty entry of tags2 counts as one required text field.
			List<String> filters = t.getTags2();
			if ( filters !=null ) {
				for ( int i = 0; i< filters.size(); i++ ) {
					String filter_ = filters.get(i);
					if ( !TextUtils.isEmpty(filter_) ) {
						validTextFields += 1;
					}
				}
			}

			filterFlag = true;

		}

		// When no files are required, the files argument is not checked. Otherwise the sizes must
		// match: two required steps with three files fail, and so does any null entry.
		if ( validFiles > 0 )  {
			if ( files != null && files.size() == validFiles ) {
				for ( int i = 0; i< files.size(); i++ ) {
					File file_ = files.get(i);
					if ( file_ == null ) {
						filterFlag = false;
						break;
					}
				}
			} else {
				filterFlag = false;
			}
		}

		// The list size must equal validTextFields, and each KeyValue must be non-null with a
		// non-empty key and value.
		if ( validTextFields > 0 ) {
			if ( ekvList != null && ekvList.size() == validTextFields ) {
				for ( int i = 0; i< ekvList.size(); i++ ) {
					KeyValue kv = ekvList.get(i);
					if ( kv == null
							|| TextUtils.isEmpty(kv.getKey())
							|| TextUtils.isEmpty(kv.getValue()) ) {
						ekvFlag = false;
						break;
					}
				}
			} else {
				ekvFlag = false;
			}
		}

		// Passing both checks submits through submitTaskProofInternal with the files and fields
		// and no base64 image. Otherwise the caller gets -1 and no request is made.
		if ( filterFlag && ekvFlag ) {
			submitTaskProofInternal( context, t, files, ekvList, null, remark, callback );
		} else {
			try {
				callback.onError(-1, "信息提交不完整");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}


	/**
	 * 获取用户账号余额
	 */
	public void getAccountBalance( final Context context, final Integer page, final Integer pageSize, final ResultCallback<OfferStatus> callback ) {
		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance(context);
		// Page and pageSize are passed as given, and the result goes straight to the caller.
		hc.execute( context, as.getAccountBalance(context, page, pageSize), callback );
	}


	/**
	 * 获取任务打分详情
	 */
	public void getTaskRewardRecord( final Context context, final Integer id, final ResultCallback<OfferStatus> callback ) {
		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance(context);
		hc.execute( context, as.getTaskRewardRecord(context, id), callback );
	}


	/**
	 * 提交反馈
	 */
	public void uploadFeedback(final Context context, final int feedback_type, final List<File> files, final String remark, final ResultCallback<String> callback) {
		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance(context);
		// No Context null check is made before this request.
		hc.execute( context, as.uploadFeedback(context, feedback_type, files, remark), callback );
	}


	/**
	 * 获取仲裁的任务
	 */
	public void getArbitrationRecords( final Context context, final ResultCallback<List<OfferStats>> callback ) {
		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}
		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance(context);
		hc.execute( context, as.getArbitrationRecords(context), new ResultCallback<List<OfferStats>>() {
			@Override
			public void onSuccess(int code, List<OfferStats> data) throws Exception {
				// Logs the size, then forwards the list unchanged. A success must carry a non-null
				// list.
				Logger2.log( getLogTag(), "arbitrament record list size before filter is " + data.size() );
				callback.onSuccess(code, data);
			}
			@Override
			public void onError(int code, String message) throws Exception {
				callback.onError(code, message);
			}
		});

	}


	public void getWithdrawRecord( final Context context, final Integer page, final Integer pageSize, final ResultCallback<OfferStatus> callback ) {
		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance(context);
		hc.execute( context, as.getRecords(context, page, pageSize), callback );
	}


	/**
	 * 获取申请记录
	 */
	public void getApplyRecord( final Context context, final Offer task, final ResultCallback<OfferStatus> callback ) {
		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		// An Offer without a status cannot name a record, so the caller gets -1 and no request is
		// made. task itself must be non-null.
		if (task.getStatus() == null) {
			try {
				callback.onError(-1, "找不到申请记录");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance(context);
		// The record is looked up by task id together with the status code.
		hc.execute( context, as.getRecords( context, task.getId(), task.getStatus().getCode()), callback );
	}



	/**
	 * 获取提现兑换信息
	 */
	public void getExchangeInfo( final Context context, final Integer mode, final Integer particleSize, final ResultCallback<Object> callback ) {
		// No Context null check here; the request runs directly.
		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance(context);
		hc.execute( context, as.getExchangeInfo(context, mode, particleSize), callback );
	}


	/**
	 * 获取下一个任务
	 */
	public void fetchNextPopupTask( final Context context, final ResultCallback<Offer> callback ) throws Exception {
		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		// nextIdx comes from the show index stored when the call starts, not when the response
		// arrives.
		int currIdx = SharedPrefs.getInstance(context).getInt("MOKU_PUPUP_TASK_SHOW_INDEX_KEY", 0);
		final int nextIdx = currIdx + 1;

		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance(context);
		hc.execute(context, as.getPopupTasks(context), new ResultCallback<List<OfferWithLabels>>() {
			@Override
			public void onError(int code, String message) throws Exception {
				// Any request error is reported as 6001 with a fixed message, so the server's code
				// and message are not passed on.
				callback.onError( 6001, "数据为空" );
			}

			@Override
			public void onSuccess(int code, List<OfferWithLabels> data) throws Exception {

				if ( data == null ) {
					callback.onError( 6001, "数据为空" );
					return;
				}

				// The list is rebuilt by the same rules as in fetchPopupTask, replacing whatever
				// it held.
				if (getPopupTaskList() == null) {
					List<Offer> tlist_ = new ArrayList<Offer>(100);
					setPopupTaskList(tlist_);
				} else {
					getPopupTaskList().clear();
				}
				for ( OfferWithLabels t: data ) {
					if ( DeviceUtils.isPackageInstalled( context, t.getDisplayName() ) ) {
						continue;
					}

					if ( t.getStatus() != null ) {
						Offer ti = convertTaskInfo(TaskManager.this, context, t);
						if (getPopupTaskList().size() >0 ) {
							getPopupTaskList().add(0, ti);
						} else {
							getPopupTaskList().add(ti);
						}
					} else if ( t.isActive() ) {
						if ( !DeviceUtils.checkPackage( context, t.getDisplayName() ) ) {
							Offer ti = convertTaskInfo(TaskManager.this, context, t);
							getPopupTaskList().add(ti);
						}
					} else {
						if ( !DeviceUtils.isPackageInstalled( context, t.getDisplayName() ) ) {
							Offer ti = convertTaskInfo(TaskManager.this, context, t);
							getPopupTaskList().add(ti);
						}
					}
				}


				// Returns the entry after the stored one and saves its index, wrapping to 0 past
				// the end. Stored 0 with three entries returns entry 1 and saves 1. Stored 2 with
				// three entries gives nextIdx 3, so entry 0 is returned and 0 saved. The success
				// code is 1 for a single-entry list and 0 otherwise.
				if ( getPopupTaskList() != null && getPopupTaskList().size() >0 ) {
					if (nextIdx < getPopupTaskList().size()) {
						if ( getPopupTaskList().size() == 1 ) {
							SharedPrefs.getInstance(context).putInt("MOKU_PUPUP_TASK_SHOW_INDEX_KEY", nextIdx);
							callback.onSuccess(1, getPopupTaskList().get(nextIdx));
						} else {
							SharedPrefs.getInstance(context).putInt("MOKU_PUPUP_TASK_SHOW_INDEX_KEY", nextIdx);
							callback.onSuccess(0, getPopupTaskList().get(nextIdx));
						}
					} else {
						if ( getPopupTaskList().size() == 1 ) {
							SharedPrefs.getInstance(context).putInt("MOKU_PUPUP_TASK_SHOW_INDEX_KEY", 0);
							callback.onSuccess(1, getPopupTaskList().get( 0 ) );
						} else {
							SharedPrefs.getInstance(context).putInt("MOKU_PUPUP_TASK_SHOW_INDEX_KEY", 0);
							callback.onSuccess(0, getPopupTaskList().get( 0 ) );
						}
					}
				} else {
					callback.onError( 6001, "数据为空" );
				}

			}
		} );

	}


	/**
	 * Sets popupTaskList to null only when it holds entries; an empty list object is left in
	 * place.
	 */
	public void clearPopupTaskCache() {
		if ( getPopupTaskList() != null && getPopupTaskList().size() > 0 ) {
			getPopupTaskList().clear();
			setPopupTaskList(null);
		}
	}


	public void sendVerifyCode( final Context context, final String phone, final Integer usedScene, final ResultCallback<Object> callback ) {
		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance(context);
		// Phone and usedScene are passed as given, and the result goes straight to the caller.
		hc.execute( context, as.sendVerifyCode(context, phone, usedScene), callback );
	}


	/**
	 * 获取任务规则信息
	 */
	public void getTaskRuleInfo( final Context context, final Integer taskId, final ResultCallback<Object> callback ) {
		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance(context);
		// The caller's callback receives the rule info unwrapped.
		hc.execute( context, as.getTaskRuleInfo(context, taskId), callback );
	}


	public void getUserAccount(final Context context, final ResultCallback<Caption> callback) {
		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance( context );
		hc.execute( context, as.getUserAccount(),new ResultCallback<Caption>() {
			@Override
			public void onError(int code, String message) throws Exception {
				callback.onError(code, message);
			}
			@Override
			public void onSuccess(int code, Caption data) throws Exception {
				callback.onSuccess(code, data);
			}
		} );

	}


	//根据任务ID获取任务信息
	public void getTaskDetailById(final Context context, final Integer id, final ResultCallback<BonusOffer> callback ) {

		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance( context );
		// The OfferWithLabels result is turned into a BonusOffer by convertToTaskDetail before
		// delivery.
		hc.execute( context, as.getTaskDetailById(context, id), new ResultCallback<OfferWithLabels>() {
			@Override
			public void onSuccess(int code, OfferWithLabels data) throws Exception {
				BonusOffer td = convertTaskDetail(TaskManager.this, context, data);
				callback.onSuccess(code, td);
			}
			@Override
			public void onError(int code, String message) throws Exception {
				callback.onError(code, message);
			}
		});
	}


	/**
	 * 获取任务分组列表
	 */
	public void getCategoryList(final Context context, final ResultCallback<List<OfferGroup>> callback) {
		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance( context );
		hc.execute( context, as.getCategoryList(context), callback );
	}


	public void getTaskTagList( final Context context, final String taskIds, final ResultCallback<List<String>> callback ) {

		if ( context == null ) {
			try {
				callback.onError(-200,"context is null");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return ;
		}

		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance(context);
		// The request is built from the taskIds string alone, and results are forwarded unchanged.
		hc.execute(context, as.getTaskTags(taskIds), new ResultCallback<List<String>>() {
			@Override
			public void onError(int code, String message) throws Exception {
				callback.onError(code, message);
			}

			@Override
			public void onSuccess(int code, List<String> data) throws Exception {
				callback.onSuccess(code, data);
			}
		} );

	}


	/**
	 * 过滤任务
	 */
	public List<BaseOffer> filterTasks(final Context context, final List<BaseOffer> taskList ) {

		// Returns null for a null input, otherwise a new list.
		List<BaseOffer> filterTasks = null;
		if ( taskList != null ) {
			// Holds the types that collectFilteredTask records; shouldKeepTask reads them
			// afterwards.
			List<Integer> pendingTypes = new ArrayList<>();
			// The first collect makes every task pass collectFilteredTask before any
			// shouldKeepTask check. Streams run element by element, so without it a task could be
			// checked before a later task records its type. Example: promoted, pending, enabled X
			// and Y share type 5 and only Y's package is installed. Y records 5 and is dropped in
			// the first pass, and X is then dropped in the second because 5 is listed. The flatMap
			// passes tasks through unchanged.
			filterTasks = taskList.stream()
					.filter( task_ -> {
						return collectFilteredTask(pendingTypes, context, task_);
					})
					.collect(Collectors.toList())
					.stream()
					.flatMap( stask -> {
						return Stream.of( stask );
					})
					.filter( task_ -> {
						return shouldKeepTask(pendingTypes, task_);
					})
					.collect(Collectors.toList())
					;
			Logger2.log(logTag,"taskdata size after filter hp or cpa task is " + filterTasks.size());
		}
		return filterTasks;
	}


	// 过滤已经安装的应用类型的任务
	public List<BaseOffer> filterInstalledTasks(final Context context, final List<BaseOffer> taskList ) {

		// Drops a task only when it is active, pending and enabled and PackageChecker reports its
		// display-name package as installed. If that check throws, the task is kept. taskList must
		// be non-null.
		return taskList.stream()
				.filter( new Predicate<BaseOffer>() {
					@Override
					public boolean test(BaseOffer t) {
						if ( t.isActive() && t.isPending() && t.isEnabled() ) {
							boolean isInstalled = true;
							try {
								isInstalled = PackageChecker.isInstalled(context, t.getDisplayName());
							} catch (Exception ex) {
								ex.printStackTrace();
								return true;
							}
							return !isInstalled;
						}
						return true;
					}
				} )
				.collect(Collectors.toList())
				;
	}


	/**
	 * True only for a non-null reason equal to OfferStatus.STATE_DEFAULT. This decides whether
	 * submitTaskProofInternal posts installed packages first.
	 */
	public final boolean isSpecialTaskType(Context context, Integer reason) {
		if (reason != null && reason.equals(OfferStatus.STATE_DEFAULT))
			return  true;
		return false;
	}


	public final void postInstalledPackages( final Context context, final ResultCallback<String> callback ) {
		NetworkClient hc = NetworkClient.getInstance();
		ApiService as = ApiService.getInstance(context);
		// Sends the installed package list from DeviceUtils together with the uid and
		// first-install time. Errors are logged before being forwarded.
		hc.execute(context, as.postPackages(context, DeviceUtils.getInstalledPackages(context), DeviceUtils.getUid(context), DeviceUtils.getFirstInstallTime(context)), new ResultCallback<String>() {

			@Override
			public void onError(int code, String message) throws Exception {
				Logger2.log(getLogTag(), "postPackages error " + message);
				callback.onError(code, message);
			}

			@Override
			public void onSuccess(int code, String data) throws Exception {
				callback.onSuccess(code, data);
			}
		});
	}


	// 记录需要过滤的任务类型，返回 false 表示该任务本身被过滤
	public static boolean collectFilteredTask(List types, Context context, BaseOffer st) {

		// Below API level 23, any completed task records its type and is dropped, whatever else
		// holds.
		if (Build.VERSION.SDK_INT < 23) {
			if ( st.getCompleted() != null && st.getCompleted() ) {
				types.add(st.getType());
				return false;
			}
		}


		// For a promoted task whose package is installed, the type is recorded when the task is
		// not completed, or when it is completed with a non-null score other than 1. Such a task
		// is dropped only if it is also pending and enabled. A completed one with score 1 or a
		// null score records nothing and is kept.
		if ( st.isPromoted() && DeviceUtils.isPackageInstalled(context, st.getDisplayName())) {
			if ( st.getCompleted() != null && st.getCompleted()) {
				if ( st.getScore() != null && st.getScore().intValue() != 1 ) {
					types.add(st.getType());
					if ( st.isPending() && st.isEnabled() ) {
						return false;
					}
				}
			} else {
				types.add(st.getType());
				if ( st.isPending() && st.isEnabled() ) {
					return false;
				}
			}
		}
		return true;
	}


	/**
	 * Drops a task only when all of these hold: it is promoted, its type is in types (compared
	 * with equals), and it is both pending and enabled.
	 */
	public static boolean shouldKeepTask(List types, BaseOffer hpt) {
		if (!hpt.isPromoted())
			return true;
		if (!types.contains(hpt.getType()))
			return true;
		if (!hpt.isPending() || !hpt.isEnabled())
			return true;
		return false;
	}



	public static String getLogTag() {
		return logTag;
	}

	/**
	 * Static bridge used by the anonymous callbacks; it delegates to the given manager's instance
	 * method.
	 */
	public static Offer convertTaskInfo(TaskManager mana, Context context, OfferWithLabels sourceTask) {
		return mana.buildTaskInfo(context, sourceTask);
	}

	public static BonusOffer convertTaskDetail(TaskManager mana, Context context, OfferWithLabels taskWithRT) {
		return mana.convertToTaskDetail(context, taskWithRT);
	}


	public static List<Offer> getPopupTaskList() {
		return popupTaskList;
	}


	public static List<Offer> setPopupTaskList(List<Offer> list) {
		return TaskManager.popupTaskList = list;
	}


	/**
	 * Static, so every TaskManager user shares it. fetchPopupTask and fetchNextPopupTask rebuild
	 * it, advancePopupTaskIndex removes from it and clearPopupTaskCache resets it to null.
	 */
	public static List<Offer> popupTaskList = null;



}
