/*
 * Runs the Android service that keeps one push connection alive: it starts a ConnectTask on a
 * fresh single-thread executor, tracks the shared connected flag, sends heartbeats and reconnects
 * with backoff after drops or missed heartbeat responses. Timers are messages on the handler built
 * in onCreate: 1005, which sendHeartbeat clears when it sends; 1022, posted after a heartbeat and
 * cancelled by a matching response; and 1011, the pending reconnect set by scheduleReconnect and
 * cleared by tryConnect. The connection callbacks update retryCount and failCount, which set the
 * reconnect delay and decide when to tear the connection down. onStartCommand dispatches intent
 * actions, keyed by entries of STRINGS, to connection control, raw protocol sends, control
 * requests and notification settings.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import cn.jpush.android.JPushSettings;
import cn.jpush.android.PushSdk;
import cn.jpush.android.RemoteStub;
import cn.jpush.android.api.CommandHandler;
import cn.jpush.android.api.NotificationHelper;
import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.helpers.AppReportHelper;
import cn.jpush.android.helpers.ConnectingHelper;
import cn.jpush.android.helpers.NotificationIdQueue;
import cn.jpush.android.helpers.RequestHelper;
import cn.jpush.android.helpers.ServiceBinder;
import cn.jpush.android.util.FileStore;
import cn.jpush.android.util.InfoCollector;
import cn.jpush.android.util.JLog;
import cn.jpush.android.util.JsonUtils;
import cn.jpush.android.util.ReportRunner;
import cn.jpush.android.util.StatusReporter;
import cn.jpush.android.util.StringUtils2;
import cn.jpush.proto.common.request.CtrlRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {

    /**
     * Filled once in the static block and indexed by fixed positions throughout the class for log
     * text, intent action names and bundle keys; its 76 slots must cover the highest index used,
     * 75.
     */
    static final String[] STRINGS;
    /**
     * Passed to AppReportHelper.report on heartbeat responses; this is distinct from
     * PushSdk.appKey, which the saved-key check and control requests use.
     */
    public static String appKey;

    // all strings of this class are stored encoded and decoded once at class load
    static {
        String[] decoded = new String[76];
        for (int index = 0; index < decoded.length; index++) {
            decoded[index] = decode("");
        }
        STRINGS = decoded;
        appKey = decode("");
    }

    private static final String TAG = STRINGS[1];
    /**
     * Recorded in onCreate from the thread running that lifecycle callback.
     */
    public static long mainThreadId;
    /**
     * debugFlag and isDebug are only forwarded to AppReportHelper.report in this class.
     */
    public static boolean debugFlag = false;
    public static boolean isDebug = false;
    /**
     * Static, so isConnected and isLoggedIn read it without an instance; set by onConnected and
     * cleared by onDisconnected.
     */
    static boolean connected = false;
    /**
     * Decided once in onCreate; when false, every onStartCommand just posts message 1003 and
     * returns.
     */
    private boolean serviceEnabled = true;
    /**
     * Exponent of the reconnect backoff; reset by onConnected and raised by each onDisconnected
     * that passes its early return.
     */
    int retryCount = 0;
    /**
     * Missed heartbeat responses in a row; reset by onConnected, onDisconnected and a matching
     * heartbeat response.
     */
    int failCount = 0;
    /**
     * Set only when a heartbeat response for the current connection arrives; sendHeartbeat
     * measures its 30-second throttle from it.
     */
    long lastConnectTime = 0;
    RequestHelper requestHelper;
    /**
     * Built in onCreate as a ServiceBinder and handed out by onBind.
     */
    private RemoteStub binder = null;

    ExecutorService executor;
    /**
     * Task of the latest attempt; replaced in startConnection and stopped on a forced failure,
     * when heartbeats give up, or on destroy.
     */
    ConnectTask connectTask;
    PushServiceHandler handler;

    /**
     * Each character is XORed with one of five keys picked by its position modulo 5, so position 0
     * uses 41, position 1 uses 117, and the cycle repeats from position 5; the result is interned
     * so equal strings share one instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 90;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Starts a new plain thread on each call, running DelayedRunnable with this service and the
     * delay; onCreate passes 0 and onHeartbeatResponse passes 1800, both only when
     * PushSdk.debugEnabled is set.
     */
    private void connectInBackground(final long delay) {
        JLog.debug();
        new Thread(new DelayedRunnable(this, delay)).start();
    }

    /**
     * Clearing retryCount makes the next reconnect after a drop start again from the 3-second
     * backoff step; the first heartbeat message 1005 is posted 15 seconds after connecting.
     */
    void onConnected(long connection) {
        JLog.debug(TAG, new StringBuilder(STRINGS[25]).append(connection).toString());
        connected = true;
        retryCount = 0;
        failCount = 0;
        ConnectingHelper.sendConnectionChanged(getApplicationContext(), ConnectionState.CONNECTED);
        handler.sendEmptyMessageDelayed(1005, 15000L);
    }

    /**
     * Only logs; counters and reconnect scheduling are left to the other callbacks.
     */
    void onConnectError(long connection, int code) {
        JLog.debug(TAG, new StringBuilder(STRINGS[4]).append(connection).append(STRINGS[3]).append(code).toString());
    }

    /**
     * When throttled it only logs. Past the throttle, it removes pending 1005 first, even if it
     * then finds no live connection. It sends only when the connection is not closed and connected
     * is set. It posts 1022 ten seconds out unless one is already waiting, so repeated heartbeats
     * do not push that deadline back. Example: with a response at time T, an unforced call at T+20
     * s does nothing, while one at T+30 s sends.
     */
    void sendHeartbeat(boolean force) {
        // heartbeats are throttled to one per 30 seconds unless forced
        if (force || System.currentTimeMillis() - lastConnectTime >= 30000L) {
            JLog.debug(TAG, STRINGS[19]);
            handler.removeMessages(1005);
            if (!ConnectTask.closed.get() && connected) {
                Long uid = JPushSettings.getUid();
                int sid = JPushSettings.getSid();
                long heartbeatTag = JPushSettings.getHeartbeatTag();
                short imLoginFlag = ConnectingHelper.getIMLoginFlag();
                new StringBuilder(STRINGS[18]).append(heartbeatTag).append(STRINGS[20]).append(imLoginFlag);
                JLog.debug();
                // Uses the connection handle held by ConnectTask, so the heartbeat goes to the
                // current connection.
                PushProtocol.HbJPush(ConnectTask.connection.get(), uid, sid, heartbeatTag, imLoginFlag);
                if (!handler.hasMessages(1022)) {
                    handler.sendEmptyMessageDelayed(1022, 10000L);
                }
                return;
            }
        }
        JLog.verbose();
    }

    /**
     * Whatever happens while logging, the finally block tears down: it drops a pending 1005,
     * broadcasts DISCONNECTED, stops the current task if there is one and stops the service. The
     * only caller sets the stopped flag to 1 first, which makes a later onDisconnected with no
     * connection handle skip reconnecting.
     */
    private void handleConnectFailure(String errorStatus,
            String errorDisplay) {
        try {
            new StringBuilder(STRINGS[17]).append(errorDisplay);
            JLog.debug();

            if (StringUtils2.isEmpty(errorStatus) || StringUtils2.isEmpty(errorDisplay)) {
                String.format(STRINGS[16], errorStatus, errorDisplay);
                JLog.error();
            }
        } catch (Exception e) {
            // ignored, the service is stopped below in any case
        } finally {
            if(handler.hasMessages(1005)) {
                JLog.verbose();
                handler.removeMessages(1005);
            }
            ConnectingHelper.sendConnectionChanged(getApplicationContext(), ConnectionState.DISCONNECTED);
            if(connectTask == null) {
                JLog.warn();
            } else {
                connectTask.stop();
            }
            stopSelf();
        }
    }

    /**
     * Waits up to 100 ms for running tasks after shutdown, then interrupts them and waits another
     * 100 ms, so callers block for about 200 ms at most; an interrupt during the wait forces
     * shutdown and restores the thread's interrupt flag for the caller.
     */
    static void shutdownExecutor(ExecutorService executor2) {
        JLog.verbose();
        if(executor2 == null)
            return;

        executor2.shutdown();
        try {
            if (!executor2.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                executor2.shutdownNow();

                if (!executor2.awaitTermination(100L, TimeUnit.MILLISECONDS)) {
                    JLog.verbose();
                }
            }
        } catch (InterruptedException e) {
            executor2.shutdownNow();
            JLog.verbose();
            Thread.currentThread().interrupt();
        }

        JLog.verbose();
    }

    public static boolean isConnected() {
        return connected;
    }

    /**
     * Skips when a connection handle exists but onConnected has not fired, and also when connected
     * with fewer than two missed heartbeats. Otherwise it cancels the pending reconnect 1011 and
     * heartbeat 1005 so they cannot fire on top of the new attempt, then starts one.
     */
    final void tryConnect() {
        JLog.verbose(TAG, STRINGS[23]);

        if (isLoggedIn()) {
            JLog.debug(TAG, STRINGS[22]);
            return;
        }

        if (connected && !hasRepeatedFailures()) {
            JLog.debug(TAG, STRINGS[21]);
            return;
        }

        handler.removeMessages(1011);
        handler.removeMessages(1005);
        startConnection();
    }

    /**
     * With no connection handle and a stopped flag above 0, nothing is rescheduled. Otherwise the
     * executor is shut down and a reconnect is queued only if there is network. retryCount is
     * raised after scheduleReconnect, so the first drop after a connect waits 3 s and the next
     * waits 6 s.
     */
    void onDisconnected(long connection) {
        JLog.debug(TAG, new StringBuilder(STRINGS[75]).append(connection).toString());
        connected = false;
        boolean stopped = JPushSettings.getStoppedFlag(getApplicationContext()) > 0;
        if (ConnectTask.connection.get() == 0L && stopped) {
            JLog.debug();
            return;
        }
        failCount = 0;
        ConnectingHelper.sendConnectionChanged(getApplicationContext(), ConnectionState.DISCONNECTED);
        shutdownExecutor(executor);
        if (JsonUtils.isNetworkConnected(getApplicationContext())) {
            scheduleReconnect();
        }
        retryCount++;
    }

    /**
     * Synchronized so two callers cannot both replace executor and connectTask at once. Each
     * attempt gets its own single-thread executor, and a live previous one is shut down first,
     * which can interrupt its task. Without network it returns before touching either field.
     */
    private synchronized void startConnection() {
        JLog.debug(TAG, new StringBuilder(STRINGS[0]).append(Process.myPid()).toString());

        if(!JsonUtils.isNetworkConnected(getApplicationContext())) {
            JLog.info(TAG, STRINGS[2]);
            return;
        }

        if (executor != null && !executor.isShutdown()) {
            JLog.debug();
            shutdownExecutor(executor);
        }

        executor = Executors.newSingleThreadExecutor();
        connectTask = new ConnectTask(getApplicationContext(), handler, false);
        executor.execute(connectTask);
    }

    /**
     * failCount is raised before the decision. Example: while connected, the first timeout leaves
     * failCount at 1 and re-posts 1005 in 5 s. The second makes it 2, so hasRepeatedFailures turns
     * true, the task is stopped and a reconnect is scheduled. While a handle exists but
     * onConnected has not fired, it waits 10 s instead.
     */
    void onHeartbeatTimeout() {
        failCount++;
        JLog.debug(TAG, new StringBuilder(STRINGS[14]).append(failCount).toString());
        JLog.verbose(TAG, STRINGS[15]);
        long delay;
        if (isLoggedIn()) {
            JLog.debug(TAG, STRINGS[12]);
            delay = 10000L;
        } else {
            if (!connected || hasRepeatedFailures()) {
                if (connectTask != null) {
                    connectTask.stop();
                }
                scheduleReconnect();
                return;
            }
            JLog.debug(TAG, STRINGS[13]);
            delay = 5000L;
        }
        handler.sendEmptyMessageDelayed(1005, delay);
    }

    /**
     * Responses carrying another connection handle are ignored, so a stale connection cannot reset
     * counters for the current one. A matching response cancels the 1022 wait, restarts the
     * 30-second throttle and clears failCount, then runs the periodic jobs, each gated by its own
     * setting.
     */
    void onHeartbeatResponse(long connection) {
        JLog.debug(TAG, new StringBuilder(STRINGS[24]).append(connection).toString());
        if (connection != ConnectTask.connection.get()) {
            JLog.debug();
            return;
        }
        if (handler.hasMessages(1022)) {
            handler.removeMessages(1022);
        }
        lastConnectTime = System.currentTimeMillis();
        failCount = 0;
        LocalNotificationManager.getInstance(getApplicationContext()).onHeartbeat(getApplicationContext());
        if (JPushSettings.isStatusReportEnabled()) {
            StatusReporter.report(getApplicationContext());
        }
        if (JPushSettings.isInfoCollectEnabled()) {
            InfoCollector.collect(getApplicationContext());
        }
        if (JPushSettings.isAppReportEnabled(getApplicationContext()) && JPushSettings.isAppReportDue(getApplicationContext())) {
            AppReportHelper.report(getApplicationContext(), true, appKey, isDebug, debugFlag);
        }
        if (JPushSettings.hasPendingReport(getApplicationContext())) {
            ReportRunner.run(getApplicationContext());
        }
        if (PushSdk.debugEnabled) {
            connectInBackground(1800L);
        }
    }

    /**
     * Returns silently when the service is marked stopped, there is no network, or registration
     * stopped the service. The delay is 3000 ms times 2 to the power retryCount: 3000, 6000,
     * 12000, 24000 and 48000 for counts 0 to 4. It is capped at getHeartbeatInterval() times 1000
     * divided by 2, so an interval of 60 caps it at 30000. From retryCount 5 on, only network type
     * 1 keeps retrying. A reconnect already pending is not rescheduled.
     */
    final void scheduleReconnect() {
        JLog.debug(TAG, new StringBuilder(STRINGS[74]).append(retryCount).toString());
        if(ServiceInterface.isServiceStopped(getApplicationContext()))
            return;

        if(!JsonUtils.isNetworkConnected(getApplicationContext())) {
            return;
        }

        if(ConnectingHelper.isServiceStopedByRegister())
            return;

        int networkType = JsonUtils.getNetworkType(getApplicationContext());

        // exponential backoff, capped at half the heartbeat interval
        int reconnectDelay = (int) (Math.pow(2.0, retryCount) * 3.0 * 1000.0);
        int maxDelay = JPushSettings.getHeartbeatInterval() * 1000 / 2;
        // The double-to-int cast above clamps huge values to Integer.MAX_VALUE, so a large
        // retryCount cannot wrap negative before this cap applies.
        if (reconnectDelay > maxDelay) {
            reconnectDelay = maxDelay;
        }

        if (retryCount < 5 || networkType == 1) {
            if(!handler.hasMessages(1011)) {
                JLog.debug(TAG, new StringBuilder(STRINGS[73]).append(reconnectDelay).toString());
                handler.sendEmptyMessageDelayed(1011, reconnectDelay);
            } else {
                JLog.debug();
            }
        } else {
            JLog.debug();
        }
    }

    /**
     * True from the second missed heartbeat in a row.
     */
    final boolean hasRepeatedFailures() {
        return failCount > 1;
    }

    /**
     * True while ConnectTask holds a nonzero connection handle but connected is false, as between
     * a new connection and onConnected; tryConnect and onHeartbeatTimeout treat this state as an
     * attempt already under way.
     */
    static boolean isLoggedIn() {
        return (ConnectTask.connection.get()!=0L && !connected);
    }

    /**
     * Returns the ServiceBinder created in onCreate.
     */
    @Override
    public IBinder onBind(Intent intent) {
        JLog.debug();
        return binder;
    }

    /**
     * binder and handler are created before PushSdk.init so that onBind and the disabled path of
     * onStartCommand can use them. serviceEnabled ends false when init fails or
     * checkServiceEnabled rejects the service. A saved app key that is non-empty, not equal to
     * STRINGS[7], and different from PushSdk.appKey ignoring case resets the saved settings and
     * FileStore. The service is marked started in every case.
     */
    @Override
    public void onCreate() {
        JLog.info();
        new StringBuilder(STRINGS[8]).append(Thread.currentThread().getId());
        JLog.verbose();
        PushSdk.reportEnabled = true;
        binder = new ServiceBinder(this);
        mainThreadId = Thread.currentThread().getId();
        super.onCreate();

        handler =  new PushServiceHandler(this);

        JLog.debug(TAG, STRINGS[10]);

        if(!PushSdk.init(getApplicationContext())) {
            serviceEnabled = false;
        } else {
            serviceEnabled = JsonUtils.checkServiceEnabled(getApplicationContext());

            if(!serviceEnabled) {
                JLog.warn(TAG, STRINGS[9]);
            } else {
                String savedAppKey = JPushSettings.getSavedAppKey();
                if(!StringUtils2.isEmpty(savedAppKey) && !STRINGS[7].equals(savedAppKey) && !PushSdk.appKey.equalsIgnoreCase(savedAppKey)) {
                    JLog.debug(STRINGS[6], STRINGS[11]);
                    JPushSettings.resetSavedData();
                    FileStore.clear(getApplicationContext());
                }

                JsonUtils.onServiceCreated(getApplicationContext());
            }
        }

        ServiceInterface.setServiceStarted(getApplicationContext(), true);
        if(PushSdk.debugEnabled) {
            connectInBackground(0L);
        }
    }

    /**
     * Removing all handler messages keeps pending heartbeats and reconnects from firing after
     * destroy. The task is stopped only when a connection handle exists, and the executor only
     * while it is still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        new StringBuilder(STRINGS[5]).append(Process.myPid());
        JLog.debug();
        PushSdk.reportEnabled = false;
        if(handler != null)
            handler.removeCallbacksAndMessages(null);
        JsonUtils.onServiceDestroyed(getApplicationContext());
        if(this.connectTask != null && ConnectTask.connection.get() !=  0L)
            this.connectTask.stop();
        if(executor!=null && !executor.isShutdown())
            shutdownExecutor(executor);
    }

    /**
     * Every return is START_STICKY; the literal 1 returned in a few branches is that constant's
     * value. Only the two wake-up branches fall through to JsonUtils.afterStartCommand, and all
     * others return early.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        JLog.debug(TAG, new StringBuilder(STRINGS[60]).append(intent).append(STRINGS[38]).append(PushSdk.packageName)
                .append(STRINGS[66]).append(ConnectTask.connection.get()).toString());
        if(!serviceEnabled) {
            JLog.debug(TAG, STRINGS[42]);
            this.handler.sendEmptyMessageDelayed(1003, 100L);
            return START_STICKY;
        }

        String actionName = null;
        Bundle bundle = null;
        if(intent != null) {
            actionName = intent.getAction();
            bundle = intent.getExtras();
        }
        if(bundle != null) {
            new StringBuilder(STRINGS[46]).append(bundle.toString());
            JLog.verbose();
        }
        // Intents without an action or extras, including a null intent, are ignored.
        if(actionName == null || bundle == null) {
            return START_STICKY;
        }

        JLog.debug(TAG, new StringBuilder(STRINGS[47]).append(actionName).toString());

        // Payloads shorter than 24 bytes are rejected before reaching PushProtocol.IMProtocol,
        // which gets the current connection handle and offset 0.
        if(STRINGS[53].equals(actionName)) {
            byte[] message = bundle.getByteArray(STRINGS[55]);
            if(message == null || message.length < 24) {
                JLog.error(TAG, STRINGS[33]);
                return START_STICKY;
            }

            PushProtocol.IMProtocol(ConnectTask.connection.get(), message, 0);
            return START_STICKY;
        }

        if(STRINGS[36].equals(actionName)) {
            JsonUtils.onServiceWakeUp(this);
            // Only a CONNECTED state acts: with no connection handle it goes through tryConnect,
            // otherwise it posts message 1006. An empty or other state only logs.
            String state = bundle.getString(STRINGS[69]);
            if(StringUtils2.isEmpty(state)) {
                JLog.debug();
            } else if(state.equals(ConnectionState.CONNECTED.name())) {
                JLog.debug();
                if(ConnectTask.connection.get() == 0L) {
                    tryConnect();
                } else {
                    handler.sendEmptyMessage(1006);
                }
            } else {
                state.equals(ConnectionState.DISCONNECTED.name());
                JLog.debug();
            }
        } else if(STRINGS[34].equals(actionName)) {
            JsonUtils.onServiceWakeUp(this);
            // With a live handle, no ping value posts heartbeat 1005 now. A nonzero delay replaces
            // pending 1005 and 1004 with one 1004 after that many milliseconds; for example, 5000
            // cancels both and posts 1004 five seconds later. A zero delay drops 1005 and posts it
            // now unless a 1004 is waiting. Without a handle it calls tryConnect.
            if(ConnectTask.connection.get() != 0L) {

                int delay = bundle.getInt(STRINGS[45], 0);
                String pingValue = bundle.getString(STRINGS[67]);
                if(StringUtils2.isEmpty(pingValue)) {
                    this.handler.sendEmptyMessage(1005);
                } else if(delay != 0) {
                    this.handler.removeMessages(1005);
                    this.handler.removeMessages(1004);
                    this.handler.sendEmptyMessageDelayed(1004, delay);
                } else {
                    this.handler.removeMessages(1005);
                    if(!this.handler.hasMessages(1004))
                        this.handler.sendEmptyMessage(1005);
                }
            } else
                tryConnect();
        } else if (STRINGS[58].equals(actionName)) {
            // Clearing the stopped flag lets onDisconnected reconnect again; a connection is
            // started only if no handle exists. The STRINGS[51] action below does the same.
            JPushSettings.setStoppedFlag(this.getApplicationContext(), 0);
            if(ConnectTask.connection.get() == 0L) {
                startConnection();
                return START_STICKY;
            }
            JLog.debug();
            return START_STICKY;
        } else if (STRINGS[51].equals(actionName)) {
            JPushSettings.setStoppedFlag(this.getApplicationContext(), 0);
            if(ConnectTask.connection.get() == 0L) {
                startConnection();
                return START_STICKY;
            }
            JLog.debug();
            return START_STICKY;
        } else if (STRINGS[57].equals(actionName)) {
            // Stopped flag 1 makes later drops with no handle skip reconnection;
            // handleConnectFailure then stops the task and the service.
            JPushSettings.setStoppedFlag(this.getApplicationContext(), 1);
            this.handleConnectFailure(bundle.getString(STRINGS[28]), PushSdk.appKey);
            return START_STICKY;
        } else if (STRINGS[48].equals(actionName)) {
            // A missing int defaults to -1 and returns at once; any other value is only logged.
            int value = bundle.getInt(STRINGS[32], -1);
            if(value == -1)
                return 1;
            JLog.debug();
            return START_STICKY;
        } else if (STRINGS[68].equals(actionName) || STRINGS[49].equals(actionName)) {
            return START_STICKY;
        } else if (STRINGS[41].equals(actionName)) {
            // A null command returns at once. Only the command equal to STRINGS[27] is handled, by
            // CommandHandler; an empty or unknown one is only logged.
            String command = bundle.getString(STRINGS[62]);
            String argument = bundle.getString(STRINGS[43]);
            if(command == null) {
                return 1;
            }
            new StringBuilder(STRINGS[56]).append(command).append(STRINGS[31]).append(argument);
            JLog.verbose();
            if(StringUtils2.isEmpty(command)) {
                JLog.verbose();
            } else if(command.equals(STRINGS[27])){
                CommandHandler.getInstance().handle(getApplicationContext());
            } else
                JLog.warn();
            return START_STICKY;
        }
        else if(STRINGS[37].equals(actionName)) {
            // A connection is started if none exists, but the request below is sent either way,
            // provided at least one of the two values is present. The JSON reuses the bundle keys
            // as field names and leaves out absent values. On a JSONException nothing is sent.
            if(ConnectTask.connection.get() == 0L) {
                startConnection();
            }
            String primaryValue = bundle.getString(STRINGS[40]);
            String secondaryValue = bundle.getString(STRINGS[39]);
            long msgId = bundle.getLong(STRINGS[65], 0L);
            if(primaryValue == null && secondaryValue==null)
                return 1;
            requestHelper = RequestHelper.getInstance(getApplicationContext(), this.handler);
            JSONObject content = new JSONObject();
            try {
                if(primaryValue!=null)
                    content.put(STRINGS[40], primaryValue);
                if(secondaryValue!=null)
                    content.put(STRINGS[39], secondaryValue);
                String result = content.toString();

                CtrlRequest request = new CtrlRequest(msgId, PushSdk.appKey, result);
                requestHelper.send(request, 20000);
                return START_STICKY;
            } catch (JSONException e) {
                new StringBuilder(STRINGS[71]).append(e.getMessage());
            }
            JLog.warn();
            return START_STICKY;
        } else if(STRINGS[61].equals(actionName)) {
            // getInt gives 0 when the key is absent, which falls to the default case and changes
            // nothing.
            int type = bundle.getInt(STRINGS[59]);
            new StringBuilder(STRINGS[29]).append(type);
            JLog.verbose();
            switch(type) {
                case 1:
                    String first = bundle.getString(STRINGS[54]);
                    String second = bundle.getString(STRINGS[35]);
                    JPushSettings.setPushTime(this.getApplicationContext(), first, second);
                    break;
                case 2:
                    // Example: a new maximum of 3 with 5 queued ids trims 2 notifications before
                    // the maximum is stored.
                    int maxCount = bundle.getInt(STRINGS[50]);
                    int currentCount = NotificationIdQueue.size();
                    if(maxCount < currentCount) {
                        int excess = currentCount - maxCount;
                        new StringBuilder(STRINGS[70]).append(excess);
                        JLog.verbose();
                        NotificationHelper.trimNotifications(getApplicationContext(), excess);
                    }

                    JPushSettings.setMaxNotificationCount(this.getApplicationContext(), maxCount);
                    break;
                case 3:
                    String displayOption = bundle.getString(STRINGS[72]);
                    JPushSettings.setDisplayOption(getApplicationContext(), displayOption);
                    break;
                case 4:
                    String pushOption = bundle.getString(STRINGS[26]);
                    JPushSettings.setPushOption(getApplicationContext(), pushOption);
                    break;
                case 5:
                    boolean enabled = bundle.getBoolean(STRINGS[52]);
                    JPushSettings.setPushEnabled(this.getApplicationContext(), enabled);
                    break;
                case 6:
                    // The extra must hold a JPushLocalNotification, or the cast throws
                    // ClassCastException.
                    JPushLocalNotification notification = (JPushLocalNotification) bundle.getSerializable(STRINGS[64]);
                    LocalNotificationManager.getInstance(getApplicationContext()).add(getApplicationContext(), notification);
                    break;
                case 7:
                    long notificationId = bundle.getLong(STRINGS[30]);
                    LocalNotificationManager.getInstance(this.getApplicationContext()).remove(getApplicationContext(), notificationId);
                    break;
                case 8:
                    LocalNotificationManager.getInstance(getApplicationContext()).clear(this.getApplicationContext());
                    break;
                case 9:
                    // Duplicate ids are not queued twice. If the queue then exceeds the maximum,
                    // the oldest id is polled and its notification cancelled unless the id is 0,
                    // so each call removes at most one.
                    int notificationItemId = bundle.getInt(STRINGS[44]);
                    if(!NotificationIdQueue.contains(notificationItemId)) {
                        NotificationIdQueue.add(notificationItemId);
                    }
                    if(NotificationIdQueue.size() > JPushSettings.getMaxNotificationCount(this.getApplicationContext())) {
                        int oldestId = NotificationIdQueue.poll();
                        if(oldestId != 0) {
                            NotificationHelper.cancelNotification(getApplicationContext(), oldestId);
                            break;
                        }
                    }
                    break;
                case 10:
                    NotificationHelper.cancelAllNotifications(this.getApplicationContext());
                    break;
                default:
                    break;
            }
            return START_STICKY;
        } else {
            // Unknown actions are logged and ignored.
            new StringBuilder(STRINGS[63]).append(actionName);
            JLog.warn();
            return START_STICKY;
        }

        // Reached only from the two wake-up branches above.
        JsonUtils.afterStartCommand();
        return START_STICKY;
    }

    /**
     * Logs at error level and defers to the default unbind behavior.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        JLog.error();
        return super.onUnbind(intent);
    }

}
