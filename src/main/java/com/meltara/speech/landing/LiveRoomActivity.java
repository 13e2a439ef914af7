/*
 * Runs a live-stream ad room: it plays a stream into a TextureView, shows a comment feed filled by
 * polling, lets the user send messages, tap to float hearts and download the advertised app, and
 * counts down to a reward. onCreate reads the ad detail from the intent, builds the player and the
 * download task, and binds listeners. It then either starts with an over-page result passed in the
 * intent or fetches one with requestOverPage. startLive starts playback and issues the first
 * live-data request; OverPollCallback feeds each response to updateLiveInfo and calls
 * schedulePoll, forming a loop keyed by maxMsgId. tickComments moves queued comments into the list
 * one at a time and drives the reward countdown from the playback position, and onDestroy removes
 * pending runnables, cancels the in-flight poll and releases the player.
 */
package com.meltara.speech.landing;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.download.AdDownloadTask;
import com.meltara.speech.download.SoftInputReceiver;
import com.meltara.speech.dialog.CommonWordsPopup;
import com.meltara.speech.dialog.LoadingDialog;
import com.meltara.speech.dialog.MicPermissionDialog;
import com.meltara.speech.tracking.EventTracker;
import com.meltara.speech.recycler.BaseAdapter2;
import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.AdSlot;
import com.meltara.speech.voicereadsdk.bean.HttpResponse;
import com.meltara.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;
import com.meltara.speech.voicereadsdk.bean.resp.OverPageResult;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;
import com.meltara.speech.voicereadsdk.component.media.video.IVideoPlayer;
import com.meltara.speech.voicereadsdk.component.media.video.VideoPlayerFactory;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceManager;
import com.meltara.speech.voicereadsdk.ui.widget.AspectRatioFrameLayout;
import com.meltara.speech.voicereadsdk.ui.widget.XlxVoiceLoveLayout;

import app.listener.CloseDialogCallback;
import app.listener.DismissCallback;
import app.listener.LiveCheckCallback2;
import app.listener.LiveQuitDialogCallback;
import app.listener.LiveResetCallback;
import app.listener.PlayRunnable;
import app.listener.VideoStatusListener;
import app.listener.ViewFadeAnimListener;

import speech.util.ActivityStack;
import speech.util.DebounceHandler;
import speech.util.DebouncedClickListener;
import speech.util.ImageLoaders;
import speech.util.ImmersiveHelper;
import speech.util.KeyboardHeightHelper;
import speech.util.KeyboardLayoutListener;
import speech.util.ToastUtils;

import page.BaseActivity2;

import net.ApiCall;
import progress.ProgressBarCompat;
import request.OverPageApi;
import net.ApiError;
import net.ApiParams;
import net.EmptyCallback;
import net.OverPageCallback;
import api.ApiClient;
import anim.LoveAnimListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public abstract class LiveRoomActivity extends BaseActivity2 implements AdDownloadTask.DownloadStateListener {

    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    public TextureView playerView;
    public AspectRatioFrameLayout ratioLayout;
    public ImageView liveIcon;
    public TextView liveName;
    public TextView watchCount;
    public ImageView adIcon;
    public TextView adDesc;
    public TextView adName;
    public TextView downloadButton;
    // 消息列表
    public RecyclerView commentList;
    public View commentLayout;
    public View rootLayout;
    public TextView commonWordsButton;
    public View sendMsgLayout;
    public EditText msgInput;
    public TextView sendButton;
    public TextView sendMsgHint;
    // 点赞相关
    public XlxVoiceLoveLayout loveLayout;
    public TextView loveNumber;

    // 倒计时和关闭按钮
    public TextView countDownText;
    public View dividerLine;
    public View closeButton;

    public ViewGroup adInfoLayout;
    public ViewGroup tagContainer;
    public View bufferingLayout;

    /**
     * Comments waiting to be shown: updateLiveInfo appends each polled batch and tickComments
     * removes one per qualifying call.
     */
    public Queue<LiveVideoDataInfo.ImListDTO> pendingComments = new LinkedList<>();

    public SingleAdDetailResult adDetail;
    public OverPageResult overPageResult;

    public DebounceHandler delayedTaskRunner;
    public IVideoPlayer videoPlayer;
    public AdDownloadTask liveManager;
    public MicPermissionDialog errorDialog;
    /**
     * The latest slide-in animation; slideIn checks it so two slides never run on the same set at
     * once.
     */
    public AnimatorSet slideAnimator;
    /**
     * At most one delayed hide is pending at a time: hideViewDelayed cancels the previous one
     * before posting a new one, whichever view it was for.
     */
    public Runnable hideRunnable;
    public Runnable reloadRunnable;
    /**
     * Grows by one per scheduleReload and is not reset here, so the reload delay grows linearly:
     * the third reload waits 300 ms.
     */
    public int reloadCount;
    public CommentAdapter commentAdapter;

    /**
     * Set by updateSendLayout from the measured keyboard height; while true, a tap on the root
     * only closes the keyboard instead of adding a heart.
     */
    public boolean keyboardVisible = false;
    /**
     * Saved under STATE_SUFFICE and restored in onCreate; once true, tickComments stops calling
     * updateCountDown, so the reward check is sent only once per activity state.
     */
    public boolean rewardGranted = false;

    /**
     * Id taken from the first message of the latest poll batch and sent with every live-data
     * request; it starts at "0" before any message arrives.
     */
    public String maxMsgId = "0";
    public int loveCount = 0;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Written only by OverPollCallback: false after a poll fails with an IOException, true after a
     * successful poll.
     */
    public boolean canPoll = true;
    /**
     * Delay in milliseconds between a poll response and the next poll, replaced by the server
     * value from each over-page result and poll response; with an over-page result from the intent
     * it keeps 1000 until the first poll returns.
     */
    public int pollInterval = 1000;
    public Runnable pollRunnable;
    public ApiCall<HttpResponse<LiveVideoDataInfo>> pollCall;

    /**
     * elapsedRealtime of the last tickComments call that passed its pacing check, used for the 700
     * ms gap.
     */
    public long lastCommentTime;

    /**
     * Playback second after which the reward is claimed, read from the over-page result in
     * startLive.
     */
    public long requestTime;
    public Runnable pendingRunnable;

    /**
     * Static setter used by OverPollCallback; it returns the value it stored.
     */
    public static boolean setCanPoll(LiveRoomActivity activity, boolean canPoll) {
        activity.canPoll = canPoll;
        return canPoll;
    }

    /**
     * Treats an animator as busy if it is running or started but still in its start delay; null
     * means nothing is animating.
     */
    public boolean isAnimating(Animator anim) {
        return anim != null && (anim.isRunning() || anim.isStarted());
    }

    /**
     * Subclasses supply the layout; it must contain every id looked up in initViews, because the
     * fields are dereferenced without null checks.
     */
    public abstract int getLayoutId();

    /**
     * Must run after setContentView, since every lookup searches the content view.
     */
    public void initViews() {
        // 初始化各组件
        playerView = findViewById(R.id.xlx_voice_player_view);
        ratioLayout = findViewById(R.id.xlx_voice_ratio_frame);

        commentList = findViewById(R.id.xlx_voice_rv_comment);
        adIcon = findViewById(R.id.xlx_voice_iv_ad_icon);
        adDesc = findViewById(R.id.xlx_voice_tv_ad_desc);
        adName = findViewById(R.id.xlx_voice_tv_ad_name);

        liveIcon = findViewById(R.id.xlx_voice_iv_live_icon);
        liveName = findViewById(R.id.xlx_voice_tv_live_name);
        watchCount = findViewById(R.id.xlx_voice_tv_watch_count);

        rootLayout = findViewById(R.id.root_layout);
        commentLayout = findViewById(R.id.xlx_voice_layout_comment);
        commonWordsButton = findViewById(R.id.xlx_voice_tv_common_words);
        sendMsgLayout = findViewById(R.id.xlx_voice_layout_send_msg);
        msgInput = findViewById(R.id.xlx_voice_edt_send_msg);
        sendButton = findViewById(R.id.xlx_voice_tv_send);
        downloadButton = findViewById(R.id.xlx_voice_tv_download);
        adInfoLayout = findViewById(R.id.xlx_voice_layout_ad_info);
        sendMsgHint = findViewById(R.id.xlx_voice_tv_send_msg_hint);

        loveLayout = findViewById(R.id.xlx_voice_love_view);
        loveNumber = findViewById(R.id.xlx_voice_tv_love_number);
        // 倒计时、关闭控件
        countDownText = findViewById(R.id.xlx_voice_tv_count_down);
        dividerLine = findViewById(R.id.xlx_voice_divider_line);
        closeButton = findViewById(R.id.xlx_voice_iv_close);
        // 广告标签和buffering
        tagContainer = findViewById(R.id.xlx_voice_layout_tag);
        bufferingLayout = findViewById(R.id.xlx_voice_layout_buffing);
        // A 600 ms linear full turn around the icon's centre, repeated forever, gives the
        // buffering indicator a steady spin from creation on.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(600L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        findViewById(R.id.xlx_voice_iv_buffering).startAnimation(rotateAnimation);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Immersive mode and keep-screen-on are applied to the window before super.onCreate and
        // before any content is set.
        ImmersiveHelper.applyImmersive(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // The intent must carry the ad detail under "data": its adId, logId and packageName are
        // read a few lines below with no null check.
        adDetail = getIntent().getParcelableExtra("data");
        setContentView(getLayoutId());
        initViews();
        // 播放器
        videoPlayer = VideoPlayerFactory.newVideoPlayer(this);
        videoPlayer.setVideoTextureView(playerView);
        videoPlayer.attachRatioFrameLayout(ratioLayout);
        videoPlayer.setAudioListener(new VideoStatusListener(this));

        // The download task for this ad reports progress and install state back through this
        // activity's listener methods; the listener is removed again in onDestroy.
        liveManager = AdDownloadTask.getInstance(this, adDetail.adId, adDetail.logId, adDetail.packageName);
        liveManager.addListener(this);
        delayedTaskRunner = new DebounceHandler(200L);

        // Needs the views from initViews, so the order of these two calls matters.
        bindListeners();
        commentAdapter = new CommentAdapter();
        commentList.setAdapter(commentAdapter);

        // Optional: when present the network fetch is skipped and the room starts at once.
        overPageResult = getIntent().getParcelableExtra("EXTRA_OVER_PAGE");

        // On recreation a reward already earned is shown again instead of restarting the countdown
        // text.
        if (savedInstanceState != null) {
            rewardGranted = savedInstanceState.getBoolean("STATE_SUFFICE", false);
            if (rewardGranted) {
                showRewardViews();
                countDownText.setText("已获得奖励");
            }
        }

        if (overPageResult != null){
            startLive(overPageResult);
        }else {
            requestOverPage();
        }
    }

    /**
     * Shows the loading dialog, then fetches the over-page data by logId. On failure it toasts the
     * error and opens a dialog with exit and reload buttons whose actions are the two callbacks
     * set below. On success it stores the result and its poll interval, then starts the room
     * unless the activity is already finishing or destroyed, so a late response does not touch a
     * released player.
     */
    public final void requestOverPage() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
        (new OverPageApi()).fetch(adDetail.logId, new OverPageCallback(){
            @Override
            public void onError(ApiError error) {
                dismissLoading();
                ToastUtils.showToastIfEnabled(error.message, false);
                MicPermissionDialog dialog = new MicPermissionDialog(LiveRoomActivity.this);
                if (dialog.titleView != null) {
                    dialog.titleView.setText("加载失败");
                }
                if (dialog.tipView != null) {
                    dialog.tipView.setText("直播间数据加载失败，请检查网络连接状态");
                }
                if (dialog.cancelView != null) {
                    dialog.cancelView.setText("退出");
                }
                dialog.cancelAction = new DismissCallback(LiveRoomActivity.this, dialog);
                if (dialog.confirmView != null) {
                    dialog.confirmView.setText("重新加载");
                }
                dialog.confirmAction = new CloseDialogCallback(LiveRoomActivity.this, dialog);
                dialog.show();
            }

            @Override
            public void onSuccess(Object obj) {
                OverPageResult result = (OverPageResult) obj;
                dismissLoading();
                overPageResult = result;
                // Stored before the finishing check, so the interval and result are kept even when
                // startLive is skipped.
                pollInterval = result.getImPollMilliseconds();
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                startLive(result);
            }
        });
    }

    /**
     * Starts the stream, fills the header and ad views, posts a PlayRunnable through the 200 ms
     * debounce runner and sends the first live-data request; its OverPollCallback starts the
     * polling loop. The close button is shown after the configured delay unless showClose is 1:
     * closeShowTime 5 posts showRewardViews after 5000 ms.
     */
    public void startLive(OverPageResult overPageResult) {
        requestTime = overPageResult.getRequestTime();
        videoPlayer.setMediaUrl(overPageResult.getLiveStream());
        videoPlayer.play();
        bindOverPageData(overPageResult);
        delayedTaskRunner.postTask(new PlayRunnable(this));

        ApiClient apiClient = ApiClient.ApiHolder.INSTANCE;
        String adId = adDetail.adId;
        String lastMaxMsgId = maxMsgId;

        OverPollCallback callback = new OverPollCallback(this);

        // Same request as pollMessages; pollCall keeps it so onDestroy can cancel it.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("adId", adId);
        paramMap.put("maxMsgId", lastMaxMsgId);
        ApiParams params = ApiParams.build(paramMap);
        ApiCall call = apiClient.service.getLiveData(params);
        pollCall = call;
        call.enqueue(callback);

        if (overPageResult.getShowClose() != 1){
            mainHandler.postDelayed(() -> showRewardViews(),overPageResult.getCloseShowTime() * 1000L);
        }
    }

    /**
     * Shows the close button and its divider; called on the close delay, on earning the reward and
     * when a saved reward is restored.
     */
    public final void showRewardViews(){
        dividerLine.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
    }

    public void bindListeners() {
        downloadButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                onDownloadClick();
            }
        });
        // Focuses the input and asks for the keyboard twice, once with a result receiver and once
        // with a forced toggle; the send layout itself appears only when the keyboard height
        // listener reports a height above zero.
        sendMsgHint.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                View focusView = msgInput;
                InputMethodManager imm = (InputMethodManager) LiveRoomActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    focusView.setFocusable(true);
                    focusView.setFocusableInTouchMode(true);
                    focusView.requestFocus();
                    imm.showSoftInput(focusView, 0, new SoftInputReceiver(new Handler(), LiveRoomActivity.this));
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                EventTracker.track("live_comment_click");
            }
        });

        rootLayout.setOnClickListener(v -> onLoveClick(v));

        msgInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button looks active only while the input holds text; clearing the text
                // in sendComment switches it back.
                if (TextUtils.isEmpty(s)){
                    sendButton.setBackgroundResource(R.drawable.xlx_voice_live_video_send_normal_bg);
                }else {
                    sendButton.setBackgroundResource(R.drawable.xlx_voice_live_video_send_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                sendComment();
            }
        });
        commonWordsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("live_phrases_click");
                // Without page data there are no phrases to show, so the tap loads the data
                // instead of opening the popup.
                if (overPageResult != null){
                    CommonWordsPopup popup = new CommonWordsPopup(LiveRoomActivity.this);
                    popup.wordListener = msg -> {
                        int unused = LiveRoomActivity.DEFAULT_CODE;
                        sendMessage(msg);
                    };
                    List<String> commonWords = overPageResult.getCommonWords();
                    CommonWordsPopup.WordAdapter adapter = popup.adapter;
                    // A null list clears the adapter; otherwise the adapter takes this list
                    // itself, not a copy.
                    if (commonWords == null) {
                        adapter.items.clear();
                    } else {
                        adapter.items = commonWords;
                    }
                    adapter.notifyDataSetChanged();
                    popup.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
                }else {
                    requestOverPage();
                }
            }
        });
        // Keyboard height changes drive updateSendLayout, which shows the send bar and sets
        // keyboardVisible.
        KeyboardHeightHelper.HeightChangeListener heightListener =
                height -> updateSendLayout(height);
        Window window = getWindow();
        // The no-limits layout flag is cleared before the keyboard height is first measured and
        // the layout listener is attached.
        boolean hasNoLimits = (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0;
        if (hasNoLimits) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        FrameLayout rootLayout =  (FrameLayout)window.findViewById(android.R.id.content);
        // A one-element array gives the listener a mutable holder, seeded with the current
        // keyboard height.
        int[] lastHeight = new int[]{KeyboardHeightHelper.getKeyboardHeight(this, window)};
        KeyboardLayoutListener listener = new KeyboardLayoutListener(this, window, lastHeight, heightListener);

        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        rootLayout.setTag(-8, listener);
        // Closing ends every activity in ActivityStack, not just this one.
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                EventTracker.track("live_quit_click");
                ActivityStack.InstanceHolder.instance.finishAll();
            }
        });
        msgInput.setOnEditorActionListener((view1, i1, event) -> onEditorAction(view1, i1, event));
    }

    /**
     * Only the IME send action is consumed; other actions fall through to default handling.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendComment();
            return true;
        }
        return false;
    }

    /**
     * Empty input is ignored. Otherwise the text is tracked with its content, sent, and the field
     * cleared, which also resets the send button background through the text watcher.
     */
    public final void sendComment() {
        String msg = msgInput.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        EventTracker.trackWithParams("live_published_click", Collections.singletonMap("content", msg));
        sendMessage(msgInput.getText().toString());
        msgInput.setText("");
    }

    /**
     * A tap while the keyboard is up only hides it. Otherwise a heart with a random drawable is
     * added at the bottom centre of loveLayout, grows from 0.3 to full alpha and scale over 350
     * ms, then runs the layout's float animation; LoveAnimListener receives the layout and the
     * heart view when the set ends. The tap count rises each time, and the hook is called only
     * when the count view exists.
     */
    public final void onLoveClick(View view) {
        //软键盘被弹起时关闭软键盘
        if (keyboardVisible){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(msgInput.getWindowToken(), 0);
            }
            return;
        }

        if (loveLayout == null) {
            return;
        }
        ImageView newImageView = new ImageView(loveLayout.getContext());
        //随机选取drawable中的心
        try {
            int randomId = loveLayout.drawableIds[loveLayout.random.nextInt(loveLayout.drawableIds.length)];
            newImageView.setImageResource(randomId);
        } catch (Throwable e) {
            newImageView.setImageResource(loveLayout.drawableIds[0]);
        }

        // 显示到底部居中
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        newImageView.setLayoutParams(params);
        loveLayout.addView(newImageView);
        //底部心的放大
        ObjectAnimator alpha = ObjectAnimator.ofFloat(newImageView, "alpha", 0.3F, 1.0F);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(newImageView, "scaleX", 0.3F, 1.0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(newImageView, "scaleY", 0.3F, 1.0F);

        AnimatorSet smallAnim = new AnimatorSet();
        smallAnim.playTogether(alpha, scaleX, scaleY);
        smallAnim.setDuration(350);

        Animator realAnim = loveLayout.createFloatAnimator(newImageView);

        AnimatorSet allAnim = new AnimatorSet();
        allAnim.playSequentially(smallAnim, realAnim);
        allAnim.addListener(new LoveAnimListener(loveLayout, newImageView));
        allAnim.start();
        loveCount++;
        if (loveNumber != null){
            onLoveCountChanged(loveCount);
        }
    }

    /**
     * Empty by default; subclasses override it to show the tap count.
     */
    public void onLoveCountChanged(int loveCount){

    }

    /**
     * If a slide is running or the view is already fully opaque, only the hide timer is restarted.
     * Otherwise the view slides in by its own width over 800 ms: with width 300 and dirLeft true
     * it moves from -300 to 0, with dirLeft false from 300 to 0. The same flag is passed on as
     * hideViewDelayed's alphaOut choice.
     */
    public void slideIn(View target, boolean dirLeft) {
        if (isAnimating(slideAnimator) || target.getAlpha() == 1.0f) {
            hideViewDelayed(target, dirLeft);
            return;
        }
        target.setAlpha(1.0f);
        slideAnimator = new AnimatorSet();
        ObjectAnimator slide = ObjectAnimator.ofFloat(target, "translationX", target.getWidth() * (dirLeft ? -1 : 1), 0.0f);
        slide.setDuration(800L);
        slideAnimator.playSequentially(slide);
        slideAnimator.addListener(new ViewFadeAnimListener(this, target, dirLeft));
        slideAnimator.start();
    }

    /**
     * Claims the reward once playback passes requestTime: it sends the reward check, marks the
     * reward granted and shows the close views. Otherwise it shows the remaining seconds:
     * requestTime 30 at second 12 shows "18s后领奖", and at second 30 exactly it still counts,
     * showing "0s后领奖", because the test is strictly greater.
     */
    public void updateCountDown(long currentSecond) {
        if (currentSecond > requestTime) {
            ApiClient apiClient = ApiClient.ApiHolder.INSTANCE;
            String logId = adDetail.logId;
            ApiParams paramValue = ApiParams.build(Collections.singletonMap("logId", logId));
            ApiCall call = apiClient.service.checkLiveReward(paramValue);
            call.enqueue(new LiveCheckCallback2(this));
            rewardGranted = true;
            showRewardViews();
            countDownText.setText("已获得奖励");
        } else {
            countDownText.setText(String.format("%ss后领奖", requestTime - currentSecond));
        }
    }

    /**
     * Slides the view in from its left edge over 800 ms, holds for 3 s, then fades over 200 ms;
     * the set is returned so the caller can cancel it.
     */
    public AnimatorSet playRewardAnimation(View target) {
        target.setAlpha(1.0f);
        AnimatorSet cycle = new AnimatorSet();
        ObjectAnimator slideIn = ObjectAnimator.ofFloat(target, "translationX", -1.0f * target.getWidth(), 0.0f);
        slideIn.setDuration(800L);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.0f);
        fadeOut.setDuration(200L);
        fadeOut.setStartDelay(3000L);
        cycle.playSequentially(slideIn, fadeOut);
        cycle.start();
        return cycle;
    }

    /**
     * Hides the view 3 s after the latest call. With alphaOut it fades over 200 ms in place;
     * otherwise it fades and slides right by its own width over 400 ms.
     */
    public void hideViewDelayed(final View view, final boolean alphaOut) {
        if (hideRunnable != null) {
            mainHandler.removeCallbacks(hideRunnable);
        }
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                hideRunnable = null;
                if (alphaOut) {
                    view.animate().alpha(0.0F).setDuration(200L).start();
                } else {
                    //关闭后隐藏到右侧的动画
                    AnimatorSet fullAnim = new AnimatorSet();
                    ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F);
                    ObjectAnimator transAnim = ObjectAnimator.ofFloat(view, "translationX", 0.0F, (float) view.getWidth());
                    fullAnim.setDuration(400L);
                    fullAnim.playTogether(alphaAnim, transAnim);
                    fullAnim.start();
                }
            }
        };
        mainHandler.postDelayed(hideRunnable, 3000L);
    }

    /**
     * INVISIBLE rather than GONE keeps the send bar's space in the layout while hidden.
     */
    private void updateSendLayout(int keyboardHeight) {
        keyboardVisible = keyboardHeight > 0;
        sendMsgLayout.setVisibility(keyboardVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Stops the poll loop, both the posted runnable and the in-flight request, and also the reload
     * and hide timers, the debounce runner, the player and the download listener, so no callback
     * reaches this activity after it is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pollRunnable != null){
            mainHandler.removeCallbacks(pollRunnable);
            pollRunnable = null;
        }

        if (pollCall != null){
            pollCall.cancel();
            pollCall = null;
        }

        if (reloadRunnable != null){
            mainHandler.removeCallbacks(reloadRunnable);
        }
        videoPlayer.release();
        delayedTaskRunner.cancelPending();
        liveManager.removeListener(this);
        if (hideRunnable != null) {
            mainHandler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * Playback pauses with the activity and restarts on resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.restart();
    }

    /**
     * The empty override swallows the back key, so the room is left only through the close button
     * or a dialog action.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Only the reward flag survives recreation; the page data is fetched again unless it is in the
     * intent.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("STATE_SUFFICE", rewardGranted);
    }

    /**
     * Binds each comment row as one spanned text.
     */
    public class CommentAdapter extends BaseAdapter2 {

        public CommentAdapter() {
            super(R.layout.xlx_voice_layout_live_video_comment);
        }

        @Override
        public void bindItem(BaseAdapter2.BaseViewHolder2 helper, Object item) {
            LiveVideoDataInfo.ImListDTO comment = (LiveVideoDataInfo.ImListDTO) item;
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            // Type 1 rows show the nickname plus a full-width colon in #74CDCF. Other types draw
            // the nickname through NicknameSpan at the 10dp size, followed by two spaces: "Tom"
            // becomes " Tom ", and both spans cover " Tom" without the last space.
            if (comment.getMsgType() == 1) {
                String nickWithColon = comment.getNickname() + "：";
                SpannableString spanStr = new SpannableString(nickWithColon);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#74CDCF"));
                spanStr.setSpan(colorSpan, 0, nickWithColon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.append(spanStr);
            } else {
                String nickWithSpaces = String.format(" %s ", comment.getNickname());
                NicknameSpan nickSpan = new NicknameSpan(this, nickWithSpaces);
                SpannableString spanStr = new SpannableString(nickWithSpaces);
                spanStr.setSpan(nickSpan, 0, nickWithSpaces.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(LiveRoomActivity.this.getResources().getDimensionPixelSize(R.dimen.xlx_voice_dp_10));
                spanStr.setSpan(sizeSpan, 0, nickWithSpaces.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.append(spanStr);
                spanBuilder.append("  ");
            }
            spanBuilder.append(comment.getMsg());
            helper.setText2(R.id.xlx_voice_tv_comment, spanBuilder);
        }
    }

    /**
     * Updates the viewer count, then queues a non-empty message list. The first element's id
     * becomes maxMsgId before the list is reversed in place, so the queue receives the elements
     * from last to first.
     */
    public void updateLiveInfo(LiveVideoDataInfo liveInfo){
        watchCount.setText(String.format("%d人观看", liveInfo.getNumMap().getUserNum()));
        List<LiveVideoDataInfo.ImListDTO> imList = liveInfo.getImList();
        if (imList == null || imList.isEmpty()) {
            return;
        }
        String caur = imList.get(0).getMsgId();
        maxMsgId = caur;
        Collections.reverse(imList);
        pendingComments.addAll(imList);
    }

    /**
     * Shows at most one comment per call: when more than three are queued, every call shows one
     * until three remain; otherwise calls are paced 700 ms apart. lastCommentTime is reset even
     * when the queue is empty. While the reward is pending, the playback position in seconds,
     * 45300 ms giving 45, drives the countdown.
     */
    public void tickComments(){
        //每700ms 或 队列长度>3从队列中取出一个数据显示
        if (pendingComments.size() > 3 || SystemClock.elapsedRealtime() - lastCommentTime > 700L) {
            LiveVideoDataInfo.ImListDTO comment =  pendingComments.poll();
            if (comment != null){
                CommentAdapter adapter = commentAdapter;
                adapter.items.add(comment);
                adapter.notifyItemInserted(adapter.items.size() - 1);
                commentList.scrollToPosition(commentAdapter.items.size() - 1);
            }
            lastCommentTime = SystemClock.elapsedRealtime();
        }
        if (!rewardGranted){
            long seconds = videoPlayer.getCurrentPosition() / 1000L;
            updateCountDown(seconds);
        }
    }

    /**
     * Posts the next poll after pollInterval unless the activity is closing. Each response calls
     * this again, so polling continues until finish; keeping only the latest runnable is enough
     * for onDestroy to remove it.
     */
    public final void schedulePoll() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        pollRunnable = new Runnable() {
            @Override
            public void run() {
                pollMessages();
            }
        };
        mainHandler.postDelayed(pollRunnable, pollInterval);
    }

    /**
     * Requests messages newer than maxMsgId; the response goes to OverPollCallback, which queues
     * it and schedules the next poll.
     */
    public final void pollMessages() {
        ApiClient apiClient = ApiClient.ApiHolder.INSTANCE;
        String adId = adDetail.adId;
        String lastMaxMsgId = maxMsgId;

        OverPollCallback callback = new OverPollCallback(this);

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("adId", adId);
        paramMap.put("maxMsgId", lastMaxMsgId);
        ApiParams params = ApiParams.build(paramMap);
        ApiCall call = apiClient.service.getLiveData(params);
        pollCall = call;
        call.enqueue(callback);
    }

    /**
     * The click is reported only when the app is neither installed nor downloaded locally, with
     * the ad slot nickname or "" if no slot is set. The download task is always told about the
     * click.
     */
    public void onDownloadClick() {
        //未安装且本地没有安装包时上报点击
        if (!liveManager.isInstalled() && !liveManager.hasLocalFile()){
            ApiClient apiClient = ApiClient.ApiHolder.INSTANCE;
            String logId = adDetail.logId;
            AdSlot adSlot = SpeechVoiceManager.getVoiceManager().getAdSlot();
            final String ownerDescription = adSlot != null ? adSlot.getNickname() : "";

            EmptyCallback<Object> callback = new EmptyCallback<>();
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("logId", logId);
            paramMap.put("nickname", ownerDescription);
            ApiParams params = ApiParams.build(paramMap);
            ApiCall call = apiClient.service.reportDownloadClick(params);
            call.enqueue(callback);
        }
        liveManager.clickDownload(adDetail, true);
    }

    /**
     * Posts the message under the ad slot nickname, or "" without a slot, ignores the response and
     * hides the keyboard.
     */
    public final void sendMessage(String content) {
        ApiClient apiClient = ApiClient.ApiHolder.INSTANCE;
        String adId = adDetail.adId;
        AdSlot adSlot = SpeechVoiceManager.getVoiceManager().getAdSlot();
        final String nickname = adSlot != null ? adSlot.getNickname() : "";
        EmptyCallback<Object> callback = new EmptyCallback<>();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("adId", adId);
        paramMap.put("msg", content);
        paramMap.put("nickname", nickname);
        ApiParams params = ApiParams.build(paramMap);
        ApiCall call = apiClient.service.sendLiveMessage(params);
        call.enqueue(callback);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(msgInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onPause2() {}

    /**
     * The progress bar drawing is applied only on API 23 and above; the percent text is set on
     * every version.
     */
    @Override
    public void onProgress(int progress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ProgressBarCompat.setProgress(downloadButton, progress);
        }
        downloadButton.setText(progress + "%");
    }

    @Override
    public void onComplete(String filePath) {}

    /**
     * After install the button loses its progress drawing and shows the page's button text, or the
     * ad detail's text if no page data has loaded.
     */
    @Override
    public void onInstalled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ProgressBarCompat.reset(downloadButton);
        }
        TextView textView = downloadButton;
        String text;
        if (overPageResult != null){
            text = overPageResult.getAppButton();
        }else {
            text = adDetail.downloadTipsText;
        }
        textView.setText(text);
    }

    /**
     * Fills the header, ad card and chat hint from the page data. getAdTags must not be null. Each
     * tag row is inflated without attaching and then added, so every call appends rows to
     * tagContainer.
     */
    public void bindOverPageData(OverPageResult overPageResult) {

        String liveLogo = overPageResult.getSponsorLogo();
        ImageLoaders.getLoader().loadImage(this, liveLogo, liveIcon);
        String liveTitle = overPageResult.getAdName();
        liveName.setText(liveTitle);
        String appIcon = overPageResult.getAppIcon();
        ImageLoaders.getLoader().loadImage(this, appIcon, adIcon);
        adName.setText(overPageResult.getAppName());
        adDesc.setText(overPageResult.getAdIntroduce());
        downloadButton.setText(overPageResult.getAppButton());
        sendMsgHint.setText(overPageResult.getChetTip());
        for (OverPageResult.AdTagDTO tag : overPageResult.getAdTags()) {
            View view = getLayoutInflater().inflate(R.layout.xlx_voice_layout_live_video_tag, tagContainer, false);
            String iconUrl = tag.getIcon();
            ImageView iconView = view.findViewById(R.id.xlx_voice_iv_tag_icon);
            ImageLoaders.getLoader().loadImage(this, iconUrl, iconView);
            TextView titleView = view.findViewById(R.id.xlx_voice_tv_tag);
            titleView.setText(tag.getText());
            tagContainer.addView(view);
        }
    }

    /**
     * Reloads the stream after reloadCount × 100 ms: the first retry waits 100 ms and the fifth
     * 500 ms. A newer call replaces a pending reload. When the activity is not resumed the player
     * is only prepared, so nothing plays in the background.
     */
    public void scheduleReload() {
        reloadCount++;
        if (reloadRunnable != null) {
            mainHandler.removeCallbacks(reloadRunnable);
        }
        reloadRunnable = new Runnable() {
            @Override
            public void run() {
                videoPlayer.setMediaUrl(overPageResult.getLiveStream());
                if (resumed) {
                    videoPlayer.play();
                } else {
                    videoPlayer.prepare();
                }
            }
        };
        mainHandler.postDelayed(reloadRunnable, reloadCount * 100L);
    }

    /**
     * Reuses one dialog per activity, so repeated playback errors reconfigure and reshow the same
     * dialog instead of stacking new ones; its exit and retry buttons are wired to
     * LiveQuitDialogCallback and LiveResetCallback.
     */
    public static void showPlayError(LiveRoomActivity activity) {
        MicPermissionDialog dialog = activity.errorDialog != null ? activity.errorDialog : new MicPermissionDialog(activity);
        activity.errorDialog = dialog;
        if (dialog.titleView != null) {
            dialog.titleView.setText("播放失败");
        }
        if (activity.errorDialog.tipView != null) {
            activity.errorDialog.tipView.setText("直播加载失败，请检查网络连接状态");
        }
        if (activity.errorDialog.cancelView != null) {
            activity.errorDialog.cancelView.setText("退出");
        }
        if (activity.errorDialog.confirmView != null) {
            activity.errorDialog.confirmView.setText("重试");
        }
        MicPermissionDialog errorDialog = activity.errorDialog;
        errorDialog.cancelAction = new LiveQuitDialogCallback(activity);
        errorDialog.confirmAction = new LiveResetCallback(activity);
        errorDialog.show();
    }
}
