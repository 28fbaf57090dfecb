/*
 * Controls live-stream playback. play or playFrom records the URL, appends a time-shift parameter
 * when one is asked for, resets the helper controllers and posts the URL to a main-looper handler.
 * The handler calls startPlay, which runs a PlaySourceTask to resolve the link off the main thread
 * and pick a player type. The task posts MSG_START_PLAY back, and the handler then stops the
 * player and opens the resolved URL with its headers. Player callbacks set the prepared flag, feed
 * the timeout and buffering helpers, and forward events to a single PlayerEventListener. stop
 * cancels the task and both kinds of pending message.
 */
package com.misadex;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telneria.playersdk.api.DecoderType;
import com.telneria.playersdk.api.ViewType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 简单播放控制器
 */
public class LivePlayController extends MediaPlayerBase implements PlayController {

	/**
	 * Because this field is static, the last offset passed to playFrom is shared by every
	 * instance.
	 */
	public static long timeShiftStart = 0;
	public static final String TAG = "LivePlayController:";
	private static final int MSG_URL_TRANSFORMED = 1;
	private static final int MSG_START_PLAY = 2;
	public String originUrl;
	public boolean autoPlayNext;
	public AttemptLimiter playerController;
	public PlayTimeoutHandler statusController;
	public BufferingTracker statsController;
	/**
	 * False from startPlay until onPrepared. Buffering start and end are counted only while it is
	 * true, and volatile makes the value written by player callbacks visible on every thread.
	 */
	public volatile boolean prepared;
	public PlaySourceTask parseTask;
	/**
	 * When non-null, its toInt value replaces whatever choosePlayerType derived from decoderType.
	 */
	public DecoderType decoderOverride = null;
	public DecoderType decoderType = DecoderType.INTELLIGENT_DECODER;
	public ViewType viewType = ViewType.INTELLIGENT_MATCH_PARENT;
	public PlayerEventListener listener;
	public Handler handler;
	public long startTimeMillis = 0;
	public long timeStamp = 0;
	public long bufferTime = 0;
	public boolean sceMedia = true;
	/**
	 * URL prefixes that force the software decoder. initSoftwareList leaves the list empty, so
	 * nothing is forced until entries are added.
	 */
	public List<String> softwareUrlPrefixes;

	/**
	 * Creates the reload, stats and attempt helpers and the handler before registering the player
	 * listeners whose callbacks use them.
	 */
	public LivePlayController(Context context) {
		super(context);
		context2 = context;
		playerController = new AttemptLimiter(this);
		statusController = new PlayTimeoutHandler(this);
		statsController = new BufferingTracker(this);
		handler = new LivePlayHandler(this);
		setupPlayerListeners();
		initSoftwareList();
	}

	public Context context2;
	public String streamId = "";
	public String channelId;
	/**
	 * Last URL seen by startPlay. Its placeholder start value makes the first real URL count as
	 * new, so that URL is checked against the software prefixes.
	 */
	public String lastLink = "111";

	/**
	 * Removes every child of the parent, then adds the player view centered and filling the
	 * parent. A null parent is ignored.
	 */
	public void attachToView(ViewGroup parentView) {
		if (parentView == null)
			return;
		parentView.removeAllViews();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		parentView.addView(player.getView(), params);
	}

	public void setListener(PlayerEventListener listener) {
		this.listener = listener;
	}

	public void initSoftwareList() {
		softwareUrlPrefixes=new ArrayList<>();
	}

	public void setDecoderType(DecoderType type) {
		decoderType = type;
	}

	/**
	 * Any matching prefix sets SOFTWARE, and that choice stays in decoderType for later URLs until
	 * setDecoderType is called again.
	 */
	public void forceSoftwareIfNeeded(String url) {
		if (softwareUrlPrefixes != null) {
			for (String prefix : softwareUrlPrefixes) {
				if (url.startsWith(prefix)) {
					setDecoderType(DecoderType.SOFTWARE);
				}
			}
		}
	}

	/**
	 * Keeps the caller's URL as originUrl, turns autoPlayNext on, stamps the start time and plays
	 * from offset 0.
	 */
	public void play(String url) {
		AdLog.verbose(TAG, "url:" + url);
		originUrl = url;
		autoPlayNext = true;
		startTimeMillis = System.currentTimeMillis();
		playFrom(url, 0);
	}

	/**
	 * Uses the stored sourceUrl, which still carries any time-shift suffix that the previous
	 * playFrom appended.
	 */
	public void replay() {
		playFrom(sourceUrl, 0);
	}

	/**
	 * Blank URLs are ignored. DecoderSelector receives the previous sourceUrl, because the field
	 * is read here before it is reassigned below.
	 */
	public void playFrom(String url, long time) {
		if (StringUtils.isBlank(url)) {
			return;
		}
		statusController.setTimeoutForUrl(url);
		DecoderSelector.getInstance().onUrlChanged(sourceUrl);
		ScePluginManager.getInstance().stop();
		timeShiftStart = time;
		if (time > 0) {
			url += "&abtimeshift=";
			url += String.valueOf(timeShiftStart);
		}
		sourceUrl = url;
		playerController.reset();
		statsController.reset();
		statusController.clearReload();
		// Message 1 is MSG_URL_TRANSFORMED. Removing any pending one first means rapid calls start
		// only the latest URL.
		handler.removeMessages(1);
		Message msg = handler.obtainMessage(1, url);
		handler.sendMessage(msg);
	}

	@Override
	public void stop() {
		// Besides the superclass stop, this drops the running parse task and any queued messages
		// so a late result cannot reopen the player. It also closes an open buffering interval.
		super.stop();
		cancelParseTask();
		handler.removeMessages(MSG_URL_TRANSFORMED);
		handler.removeMessages(MSG_START_PLAY);
		statusController.cancelReload();
		statsController.onBufferingEnd();
	}

	public void setViewType(ViewType type) {
		// The player gets the mapped ratio at once, and applyViewType applies viewType again after
		// each prepare.
		player.setAspectRatio(viewTypeToInt(type));
		viewType = type;
	}

	public void setSpeed(float speed) {
		player.setSpeed(speed);
	}

	/**
	 * The handler calls this with playerType 0, which leaves the task to choose the type. It
	 * resets prepared, notifies onPlayStart and schedules the reload timeout, which onPrepared or
	 * an error later cancels.
	 */
	public final void startPlay(String url, int playerType) {
		cancelParseTask();
		prepared = false;
		if (listener != null) {
			listener.onPlayStart();
		}
		statusController.scheduleReload();
		if (!TextUtils.isEmpty(url) && !lastLink.equals(url)) {
			forceSoftwareIfNeeded(url);
			lastLink = url;
		}
		// Any earlier task was cancelled above, so parseTask holds only the current resolution.
		parseTask = new PlaySourceTask(this, url, playerType, context, channelId, streamId, sceMedia);
		parseTask.execute();
	}

	public final void setupPlayerListeners() {
		player.setOnPreparedListener(new PlayerController.PreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer mp) {
				applyViewType();
				prepared = true;
				statusController.cancelReload();
				if (listener != null) {
					listener.onPrepared(sourceUrl);
				}
			}
		});
		player.setOnInfoListener(new PlayerController.InfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
				AdLog.info(TAG, "Media player onInfo(" + what + ", " + extra + ")");
				switch (what) {
				// These two codes report buffering start and then fall through, so they also
				// trigger onFirstFrame.
				case 10008:
				case 10100:
					if (listener != null) {
						listener.onBufferingStart();
					}
					// falls through to the first-frame callback
				case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
					if (listener != null) {
						listener.onFirstFrame();
					}
					break;
				case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
					// Stalls before prepare are neither counted nor reported.
					if (prepared) {
						statsController.onBufferingStart();
						if (listener != null) {
							listener.onStall();
						}
					}
					break;
				case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
					if (prepared) {
						statsController.onBufferingEnd();
						if (listener != null) {
							listener.onResume();
						}
					}
					// start() runs on every buffering end, whether or not the player is prepared.
					start();
					break;
				default:
					break;
				}
				return false;
			}
		});
		player.setOnErrorListener(new PlayerController.ErrorListener() {
			@Override
			public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {

				AdLog.info(TAG, "Media player onError(" + what + ", " + extra + ")" + "mOriginUrl=" + sourceUrl);
				statusController.cancelReload();
				statsController.onBufferingEnd();
				// Error codes reach the listener through onPlayerInfo, not through onPlayFailed.
				notifyError(what, extra);
				return false;
			}
		});
		player.setOnCompletionListener(new PlayerController.CompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer iMediaPlayer) {
				AdLog.info(TAG, "Media player onCompletion");
				statusController.cancelReload();
				statsController.onBufferingEnd();
				// The attempt helper records a completion only while autoPlayNext is on, and play
				// sets it on.
				if (isAutoPlayNext()) {
					playerController.recordAttempt();
				}
				notifyEnd();
			}
		});
	}

	public void setAutoPlayNext(boolean val) {
		autoPlayNext = val;
	}

	public boolean isAutoPlayNext() {
		return autoPlayNext;
	}

	/**
	 * Maps decoderType to 1 for HARDWARE or 2 for SOFTWARE. In intelligent mode, a DecoderSelector
	 * result of 0 gives 1, a result of 1 gives 2, and any other result keeps the default 1. If
	 * decoderOverride is set, it wins: for example, SOFTWARE with an override of HARDWARE returns
	 * HARDWARE.toInt().
	 */
	public final int choosePlayerType(String url) {
		int playerType = 1;
		switch (decoderType) {
		case INTELLIGENT_DECODER:
			int decoder = DecoderSelector.getInstance().getDecoder(url);
			if (decoder == 0) {
				playerType = 1;
			} else {
				if (decoder == 1) {
					playerType = 2;
				}
			}
			break;
		case HARDWARE:
			playerType = 1;
			break;
		case SOFTWARE:
			playerType = 2;
			break;
		default:
			break;
		}

		if (decoderOverride != null) {
			playerType = decoderOverride.toInt();
		}
		return playerType;
	}

	/**
	 * 取消解析任务
	 */
	public final void cancelParseTask() {
		// cancel(true) may interrupt a resolution that is still running. The reference is cleared
		// only if cancel does not throw.
		if (parseTask != null) {
			try {
				parseTask.cancel(true);
				parseTask = null;
			} catch (Exception e) {
				AdLog.error(TAG, Log.getStackTraceString(e));
			}
		}
	}

	public interface PlayerEventListener {
		void onPrepared(String url);

		void onBufferingStart();

		void onStall();

		void onResume();

		void onFirstFrame();

		void onPlayStart();

		void onSourceReady(PlaybackConfig playSource);

		void onPlayFailed(int code);

		void onPlayerInfo(int w, int h, String url);

		void onPlayCompleted();
	}

	/**
	 * 解析视频源任务
	 */
	public static class PlaySourceTask extends AsyncTask<String, String, Integer> {

		public String url;
		public PlaybackConfig playSource;
		public int playerType;
		/**
		 * A weak reference lets the controller be collected while resolution runs, so both
		 * callbacks check it before use.
		 */
		public WeakReference<LivePlayController> controllerRef;
		public Context context;
		public String channelId;
		public String streamId;
		public boolean sceMedia;

		public PlaySourceTask(LivePlayController controller, String url, int playerType, Context context, String channelId,
				String streamId, boolean sceMedia) {
			this.controllerRef = new WeakReference<>(controller);
			this.url = url;
			this.playerType = playerType;
			this.context = context;
			this.channelId = channelId;
			this.streamId = streamId;
			this.sceMedia = sceMedia;
		}

		@Override
		public Integer doInBackground(String... params) {
			String urllive = this.url;
			AdLog.verbose(TAG, "doInBackground== : " + urllive);
			PlaybackConfig playSourcetemp = new PlaybackConfig();
			// The link is resolved here, off the main looper: some resolvers make network requests.
			StringProcessor transform = SpiderRegistry.forLink(urllive);
			playSourcetemp.setUrl(transform == null ? null : transform.transform(urllive));
			if (TextUtils.isEmpty(playSourcetemp.getUrl())) {
				playSourcetemp.setUrl(urllive);
			}
			if (isCancelled()) {
				Log.e("dev_tag", "RESULT_CANCELLED = ");
				return PlaySourceResult.RESULT_CANCELLED;
			}
			LivePlayController playController = controllerRef.get();
			if (playController == null) {
				Log.e("dev_tag", "RESULT_PARSE_FAILED = ");
				return PlaySourceResult.RESULT_PARSE_FAILED;
			}
			this.playSource = playSourcetemp;
			Log.e("dev_tag", "RESULT_PARSE_SUCCESS = ");
			return PlaySourceResult.RESULT_PARSE_SUCCESS;
		}

		@Override
		public void onPostExecute(Integer result) {
			// If the controller was collected or the task was cancelled, the result is dropped
			// without notifying anyone.
			if (controllerRef.get() == null || isCancelled())
				return;
			LivePlayController playController = controllerRef.get();
			switch (result) {
			case PlaySourceResult.RESULT_CANCELLED:
				controllerRef.get().statusController.cancelReload();
				break;
			case PlaySourceResult.RESULT_PARSE_FAILED:
				if (playController.listener != null) {
					controllerRef.get().statusController.cancelReload();
					playController.listener.onPlayFailed(0);
				}
				break;
			case PlaySourceResult.RESULT_PARSE_SUCCESS:
				if (playController.listener != null) {
					playController.listener.onSourceReady(playSource);
				}
				// Types 1 and 2 are kept as requested. Any other value, such as the 0 sent by the
				// handler, is chosen from the resolved URL.
				int playerTypetemp = playerType;
				if (playerType != 1 && playerType != 2) {
					playerTypetemp = controllerRef.get().choosePlayerType(playSource.getUrl());
				}
				playSource.setPlayerType(playerTypetemp);
				if (controllerRef.get() != null) {
					Log.e("dev_tag", "MSG_START_PLAY = ");
					// Playback starts through the main-looper handler rather than here, so stop
					// can still remove the pending MSG_START_PLAY.
					Message msg = controllerRef.get().handler.obtainMessage(MSG_START_PLAY, playSource);
					controllerRef.get().handler.sendMessage(msg);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Passes the same code as both values. For example, -999 reaches onPlayerInfo as (-999, -999,
	 * sourceUrl).
	 */
	public void handlePlayError(int what) {
		statusController.cancelReload();
		statsController.onBufferingEnd();
		notifyError(what, what);
	}

	/**
	 * Return codes of doInBackground that onPostExecute switches on.
	 */
	private static class PlaySourceResult {
		static final int RESULT_CANCELLED = 0;
		static final int RESULT_PARSE_FAILED = 1;
		static final int RESULT_PARSE_SUCCESS = 2;
	}

	/**
	 * 播放器回调
	 */
	public static class LivePlayHandler extends Handler {
		public WeakReference<LivePlayController> controllerRef;

		/**
		 * Bound to the main looper, so startPlay and player.open always run on the main thread,
		 * whichever thread sent the message.
		 */
		public LivePlayHandler(LivePlayController controller) {
			super(Looper.getMainLooper());
			controllerRef = new WeakReference<>(controller);
		}

		@Override
		public void handleMessage(Message msg) {
			// The link itself is resolved in PlaySourceTask, on a background thread.
			if (MSG_URL_TRANSFORMED == msg.what && controllerRef.get() != null) {
				Object res = msg.obj;
				if (res != null && res instanceof String) {
					String url = (String) res;
					// Player type 0 leaves the choice to PlaySourceTask, which picks it from the
					// resolved URL.
					controllerRef.get().startPlay(url, 0);
				}
			}
			if (MSG_START_PLAY == msg.what) {
				Log.e("dev_tag", "开始播 = ");
				if (controllerRef.get() == null)
					return;
				if (msg.obj == null) {
					AdLog.verbose(TAG, "playSource==is null return:");
					return;
				}
				try {
					PlaybackConfig info = (PlaybackConfig) msg.obj;
					// An empty resolved URL is reported as error -999 instead of being opened.
					if (info != null && !TextUtils.isEmpty(info.getUrl())) {
						String url = info.getUrl();
						Map<String, String> headers = info.getHeaders();
						// Stopping first closes the previous stream before the new URL and headers
						// are opened.
						controllerRef.get().player.stop();
						Log.e("dev_tag", "开始播 =  设置到播放器 ");

						controllerRef.get().player.open(url, headers, info.getPlayerType());
					} else {
						if (info != null) {
							AdLog.verbose(TAG, "-999 info:" + info.toString());
						}
						controllerRef.get().handlePlayError(-999);
					}
				} catch (Exception e) {
					AdLog.logThrowable(e);
				}
			}
		}
	}

	/**
	 * Returns the aspect-ratio code: 3 for INTELLIGENT_MATCH_PARENT, 0 for MATCH_PARENT, 1 for
	 * WRAP_CONTENT and 3 for anything else. applyViewType uses the same mapping, so the two must
	 * be changed together.
	 */
	public final int viewTypeToInt(ViewType type) {
		int typeId = 3;
		switch (type) {
		case INTELLIGENT_MATCH_PARENT:
			typeId = 3;
			break;
		case MATCH_PARENT:
			typeId = 0;
			break;
		case WRAP_CONTENT:
			typeId = 1;
			break;
		default:
			break;
		}
		return typeId;
	}

	/**
	 * Applies the stored viewType again after prepare. Types not listed leave the current ratio
	 * unchanged.
	 */
	public final void applyViewType() {
		switch (viewType) {
		case INTELLIGENT_MATCH_PARENT:
			player.setAspectRatio(3);
			break;
		case MATCH_PARENT:
			player.setAspectRatio(0);
			break;
		case WRAP_CONTENT:
			player.setAspectRatio(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Passes what and extra as onPlayerInfo's first two arguments, together with sourceUrl.
	 */
	public synchronized void notifyError(int what, int extra) {
		if (listener != null) {
			listener.onPlayerInfo(what, extra, sourceUrl);
		}
	}

	public void notifyEnd() {
		if (listener != null) {
			listener.onPlayCompleted();
		}
	}
}
