/*
 * Queues HTTP requests and sends them from one low-priority background thread. Requests enter
 * _sendingBuffer at the front or back. Each round moves the whole buffer into runningRequests,
 * executes the requests one by one through the shared RestClient, and reports each outcome to the
 * delegate. run must be called first: it sets the delegate, builds the client, API, metrics and
 * tracker, and starts the loop. The loop loads persisted requests, then flushes metrics and
 * tracker and sends every 5 seconds, or sooner after sendNow. onPause writes both queues through
 * RequestStorage, and while paused sending continues for only 15 seconds.
 */
package games.my.mrgs.internal;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSApplication;
import games.my.mrgs.MRGSCrashReports;
import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.api.Call;
import games.my.mrgs.internal.api.Callback;
import games.my.mrgs.internal.api.HostSwapInterceptor;
import games.my.mrgs.internal.api.HttpLoggingInterceptor;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.HttpResponse;
import games.my.mrgs.internal.api.MRGServiceApi;
import games.my.mrgs.internal.api.MRGServiceApiImpl;
import games.my.mrgs.internal.api.NoSslTrustingFactory;
import games.my.mrgs.internal.api.RequestStorage;
import games.my.mrgs.internal.api.RestClient;
import games.my.mrgs.internal.api.RetryRequestInterceptor;
import games.my.mrgs.internal.auth.AuthCenterImpl;
import games.my.mrgs.internal.auth.AuthHeaderProvider;
import games.my.mrgs.internal.utils.Preconditions;
import games.my.mrgs.internal.utils.TransferUtils;
import games.my.mrgs.metrics.MetricsCenter;
import games.my.mrgs.tracker.Tracker;
import games.my.mrgs.utils.MRGSThreadUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class TransferManager {

	/**
	 * Longest wait between send rounds; sendNow's signal cuts it short.
	 */
	private static final int SEND_INTERVAL_S = 5;
	/**
	 * How long after onPause the loop keeps sending, compared against differences of
	 * MRGS.timeUnix.
	 */
	private static final int BACKGROUND_SENDING_TIME_S = 15;

	/**
	 * Pending requests; its monitor guards the list and is also held while both queues are saved.
	 */
	private static final List<HttpRequest> _sendingBuffer = new ArrayList<>();
	/**
	 * The batch being sent. A request leaves it on a 200 or through the failure handler; anything
	 * left is saved ahead of the buffer.
	 */
	private static final LinkedBlockingQueue<HttpRequest> runningRequests = new LinkedBlockingQueue<>();

	private static Thread thread;
	/**
	 * Created once in run together with the thread; until then sendNow finds them null and skips
	 * the signal.
	 */
	private static ReentrantLock lock;
	private static Condition sendNowCondition;

	/**
	 * Written by lifecycle callers and read by the loop thread.
	 */
	private static volatile boolean _isPause;
	private static long _pauseStartTimestamp;

	private static MRGSTransferManager.MRGSTransferManagerDelegate _delegate;

	private static final RequestStorage storage = new RequestStorage();
	private static MRGServiceApi serviceApi;

	private static MetricsCenter metrics;
	private static Tracker tracker;

	private static final int DEFAULT_CONNECT_TIMEOUT = 30;
	private static final int DEFAULT_READ_TIMEOUT = 30;

	private static RestClient client;

	/**
	 * responseCode is -1 when the call threw IOException instead of returning a response.
	 */
	public interface FailureHandler {
		void onFailure(HttpRequest request, int responseCode, MRGSTransferManager.MRGSTransferException ex);
	}

/**
 * Add request to the start queue position.
 * @param request the request
 */
	public static void addRequestFirst(final HttpRequest request) {
		// Null is ignored; the insert runs on a background thread, so this returns before the
		// request is queued.
		if (request != null) {
			MRGSThreadUtil.invokeInBackground(() -> insertFirstInBuffer(request));
		}
	}

/**
 * Append request to the end queue.
 */
	public static void addRequestToBuffer(final HttpRequest request) {
		if (request != null) {
			MRGSThreadUtil.invokeInBackground(() -> appendToBuffer(request));
		}
	}

	@NonNull
	public static RestClient getClient() {
		// The first caller builds the client under the class lock and later callers reuse it. Auth
		// headers come from an AuthCenterImpl built from the app id, secret and host.
		RestClient clientRef = client;
		if (clientRef == null) {
			synchronized (TransferManager.class) {
				clientRef = client;
				if (clientRef == null) {
					final MRGSApplication app = MRGSApplication.getInstance();

					final String appId = app.getAppId();
					final String appSecret = app.getAppSecret();
					final MRGSHost host = ((MRGServiceImpl) MRGService.getInstance()).getHost();

					final AuthCenterImpl authCenter = new AuthCenterImpl(appId, appSecret, host);
					client = clientRef = new RestClient.Builder()
							.connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
							.readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
							.sslSocketFactory(NoSslTrustingFactory.provide())
							.addInterceptor(new RetryRequestInterceptor())
							.addInterceptor(new HostSwapInterceptor())
							.addInterceptor(new AuthHeaderProvider(authCenter))
							.addInterceptor(new HttpLoggingInterceptor())
							.build();
				}
			}
		}

		return clientRef;
	}

	private static void handleLoadData(String loadData, MRGSMap bodyMap) {
		// A null or empty body is reported as a failure even after a successful status.
		if (loadData == null || loadData.length() == 0) {
			_delegate.uploadFailed(null, "Load Data is null", bodyMap);
		} else {
			_delegate.uploadFinished(loadData, bodyMap);
		}
	}

	private static void init() {
		final String appId = MRGSApplication.getInstance().getAppId();
		final MRGSHost host = ((MRGServiceImpl) MRGService.getInstance()).getHost();

		// init runs on every run call and replaces serviceApi, but getClient keeps returning the
		// first client.
		client = getClient();
		serviceApi = new MRGServiceApiImpl(appId, host);

		metrics = MetricsCenter.getInstance();
		tracker = Tracker.getInstance();
	}

	private static void insertFirstInBuffer(HttpRequest req) {
		synchronized (_sendingBuffer) {
			_sendingBuffer.add(0, req);
			MRGSLog.d("addToSendingBufferReadyObject: " + _sendingBuffer.size());
		}
	}

	private static void appendToBuffer(HttpRequest req) {
		synchronized (_sendingBuffer) {
			_sendingBuffer.add(req);
			MRGSLog.d("addToSendingBufferReadyObject: " + _sendingBuffer.size());
		}
	}

	public static void onPause() {
		_isPause = true;
		// The pause start time opens tryToSendData's 15 second window.
		_pauseStartTimestamp = MRGS.timeUnix();

		metrics.flush();
		tracker.flush();

		// Saving runs asynchronously and only once the service is initialized.
		saveSendingBuffer();
	}

	public static void onResume() {
		_isPause = false;
		_pauseStartTimestamp = 0;
	}

	public static void openSendingBuffer() {
		synchronized (_sendingBuffer) {
			// Persisted requests go ahead of anything queued before the loop started.
			final List<HttpRequest> oldBuffer = storage.read();
			_sendingBuffer.addAll(0, oldBuffer);
		}
	}

	/**
	 * Bypasses both queues: the request is enqueued on the client directly and is not persisted or
	 * requeued by this class. run must have set client and _delegate first. The caller's callback
	 * runs before the delegate is told.
	 */
	public static void requestAsync(@NonNull final HttpRequest request,
									@NonNull final Callback callback) {
		Preconditions.checkNotNull(request, "HttpRequest cannot be null.");
		Preconditions.checkNotNull(callback, "Callback cannot be null.");

		final Callback innerCallback = new Callback() {
			@Override
			public void onFailure(@NonNull Call call, @NonNull IOException ex) {
				callback.onFailure(call, ex);

				final MRGSMap infoMap = TransferUtils.toMRGSMap(request);
				final MRGSMap bodyMap = (MRGSMap) infoMap.get("params");
				_delegate.uploadFailed(infoMap, ex.getMessage(), bodyMap);
			}

			@Override
			public void onResponse(@NonNull Call call, @NonNull HttpResponse response) throws IOException {
				callback.onResponse(call, response);

				// Success here is response.isSuccessful; an empty body still turns into
				// uploadFailed through handleLoadData.
				if (response.isSuccessful()) {
					final MRGSMap infoMap = TransferUtils.toMRGSMap(request);
					final MRGSMap bodyMap = (MRGSMap) infoMap.get("params");
					handleLoadData(response.body(), bodyMap);
				} else {
					final MRGSMap infoMap = TransferUtils.toMRGSMap(request);
					final MRGSMap bodyMap = (MRGSMap) infoMap.get("params");
					_delegate.uploadFailed(infoMap, response.message(), bodyMap);
				}
			}
		};
		client.newCall(request).enqueue(innerCallback);
	}

	private static void requestRestClient(HttpRequest request, FailureHandler handler) {
		final HttpResponse response;
		try {
			// Blocking call on the loop thread, so the batch is sent strictly one request at a
			// time.
			response = client.newCall(request).execute();
		} catch (IOException ex) {
			final StringBuilder error = new StringBuilder("IOException");
			error.append(" url = ").append(request.url());
			error.append(" message = ").append(ex.getMessage());

			final MRGSTransferManager.MRGSTransferException transferException =
					new MRGSTransferManager.MRGSTransferException(error.toString());
			handler.onFailure(request, -1, transferException);
			return;
		}

		final int responseCode = response.code();
		final String responseData = response.body();

		// Only exactly 200 counts as success; any other code, including other 2xx codes, goes to
		// the failure handler.
		if (responseCode == 200) {
			// Removing the request is what lets sendData's peek loop move on; on failure the
			// handler does the removal.
			runningRequests.remove(request);
			final MRGSMap infoMap = TransferUtils.toMRGSMap(request);
			final MRGSMap bodyMap = (MRGSMap) infoMap.get("params");
			handleLoadData(responseData, bodyMap);
		} else {
			MRGSLog.vp("request url = " + request.url());
			MRGSLog.vp("responseCode = " + responseCode);
			MRGSLog.vp("response = " + responseData);

			final StringBuilder error = new StringBuilder("ResponseCode = ");
			error.append(responseCode).append(" url = ").append(request.url());
			error.append(" response = ").append(response.message());

			final MRGSTransferManager.MRGSTransferException transferException =
					new MRGSTransferManager.MRGSTransferException(error.toString());
			handler.onFailure(request, responseCode, transferException);
		}
	}

	/**
	 * Synchronized so concurrent calls start one thread. Later calls replace the delegate and
	 * rerun init without starting another.
	 */
	public static synchronized void run(MRGSTransferManager.MRGSTransferManagerDelegate delegate) {
		_delegate = delegate;

		init();

		if (thread == null) {
			final Runnable loopRunnable = new Runnable() {
				@Override
				public void run() {
					openSendingBuffer();

					//noinspection InfiniteLoopStatement
					while (true) {
						// sendNow must take this lock, so it waits until the loop is parked in
						// await and its signal is not lost.
						lock.lock();
						try {
							metrics.flushIfNeed();
							tracker.flushIfNeed();

							tryToSendData();
							// Returns after 5 seconds or on a signal; either way the next round
							// starts.
							sendNowCondition.await(SEND_INTERVAL_S, TimeUnit.SECONDS);
						} catch (InterruptedException e) {
							sendData();
						} finally {
							lock.unlock();
						}
					}
				}
			};
			thread = new Thread(loopRunnable, "MRGSTransferManagerThreadV2");
			// Lock and condition exist before start, so the loop thread sees them.
			lock = new ReentrantLock();
			sendNowCondition = lock.newCondition();
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();

			if (MRGService.getInstance().isCrashReportEnabled()) {
				MRGSCrashReports.subscribe(thread);
			}
		}
	}

	private static void saveSendingBuffer() {
		final MRGService service = MRGService.getInstance();
		if (service.isInitialized()) {

			final Runnable saveTask = new Runnable() {
				@Override
				public void run() {
					try {
						synchronized (_sendingBuffer) {
							// Running requests go first so the saved order matches the send order.
							final int requestsQty = _sendingBuffer.size() + runningRequests.size();
							final List<HttpRequest> requests = new ArrayList<>(requestsQty);

							requests.addAll(runningRequests);
							requests.addAll(_sendingBuffer);
							storage.write(requests);
						}
					} catch (Throwable ex) {
						// Save errors are only logged; the in-memory queues are left untouched.
						Log.e("MRGService", ex.getMessage(), ex);
					}
				}
			};

			MRGSThreadUtil.invokeInBackground(saveTask);
		}
	}

	private static void sendData() {
		final MRGSApplicationImpl app = (MRGSApplicationImpl) MRGSApplication.getInstance();
		// Runs every round, even when nothing is queued.
		app.dateChange();

		boolean bufferIsEmpty;
		synchronized (_sendingBuffer) {
			bufferIsEmpty = _sendingBuffer.isEmpty();
		}

		if (!bufferIsEmpty) {
			final int reachability = MRGSDevice.getInstance().getReachability();
			// A non-positive reachability leaves the buffer as is for a later round.
			if (reachability > 0) {
				final FailureHandler failureHandler = new FailureHandler() {
					@Override
					public void onFailure(HttpRequest request, int code, MRGSTransferManager.MRGSTransferException exception) {
						MRGSLog.vp("exception = " + exception.getLocalizedMessage());

						runningRequests.remove(request);
						// Persistent requests go back to the end of the buffer unless the code is
						// 400 or 404, so a 500 or -1 is retried next round. Non-persistent
						// requests are dropped after the delegate is told.
						if (request.persistent() && code != 400 && code != 404) {
							synchronized (_sendingBuffer) {
								_sendingBuffer.add(request);
							}
						}

						final MRGSMap infoMap = TransferUtils.toMRGSMap(request);
						final MRGSMap bodyMap = (MRGSMap) infoMap.get("params");
						_delegate.uploadFailed(infoMap, exception.getMessage(), bodyMap);
					}
				};

				synchronized (_sendingBuffer) {
					// the running queue does not accept nulls
					_sendingBuffer.removeAll(Collections.<HttpRequest>singleton(null));
					// The whole buffer moves at once; requests added during the batch wait for the
					// next round.
					runningRequests.addAll(_sendingBuffer);
					_sendingBuffer.clear();
				}

				HttpRequest request;
				// peek keeps the request queued while it is sent, so a save during sending still
				// includes it. Success or the failure handler removes it; without that removal
				// this loop would not advance.
				while ((request = runningRequests.peek()) != null) {
					requestRestClient(request, failureHandler);
				}
			} else {
				MRGSLog.function();
				MRGSLog.vp("can`t send, no internet connection");
			}
		}

		// While paused, every round persists both queues.
		if (_isPause) {
			saveSendingBuffer();
		}
	}

	public static void sendNow(@NonNull HttpRequest req) {
		// Inserted synchronously at the front, unlike addRequestFirst. The signal is posted on a
		// background thread so the caller does not block on the loop lock.
		insertFirstInBuffer(req);

		final Runnable sigTask = new Runnable() {
			@Override
			public void run() {
				if (lock != null && sendNowCondition != null) {
					lock.lock();
					sendNowCondition.signal();
					lock.unlock();
				}
			}
		};

		MRGSThreadUtil.invokeInBackground(sigTask);
	}

	@Nullable
	public static MRGServiceApi serviceApi() {
		return serviceApi;
	}

	private static void tryToSendData() {
		// Reads as not paused, or paused for under 15 seconds: paused at t=100, rounds before
		// t=115 send and later ones skip until onResume. Metrics and tracker flushing still run in
		// skipped rounds.
		if (!_isPause || _isPause && MRGS.timeUnix() - _pauseStartTimestamp < BACKGROUND_SENDING_TIME_S) {
			sendData();
		}
	}
}
