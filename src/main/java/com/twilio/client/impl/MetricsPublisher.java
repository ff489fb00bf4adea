/*
 * Samples call-quality statistics once a second during a call and posts them in JSON batches to
 * the Twilio event gateway. startRecording sets started through init and starts a background loop
 * that wraps each sample in a StatsExtended, appends it to the shared MetricEvent, and passes each
 * full batch to push, which posts it on a separate AsyncTask. The post is authenticated with the
 * device's capability token. stopRecording clears started, sends any partial batch and resets
 * state through cleanup. A failed post calls stopRecording from the push task, ending the session.
 */
package com.twilio.client.impl;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.twilio.client.Device;
import com.twilio.client.impl.analytics.MetricEvent;
import com.twilio.client.impl.logging.Logger;
import com.twilio.client.impl.net.HttpHelper;
import com.twilio.client.impl.session.NativeWorkerThread;
import com.twilio.client.impl.useragent.Call;
import com.twilio.client.impl.useragent.StatsExtended;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.json.JSONObject;

/**
 * Suppresses lint's newer-API warnings; each call to a newer API, such as executeOnExecutor, sits
 * behind a Build.VERSION check.
 */
@SuppressLint("NewApi")
public class MetricsPublisher {

    private static final Logger logger = Logger.getLogger(MetricsPublisher.class);
    private static final String TAG = MetricsPublisher.class.getSimpleName();
    private static final int BATCH_SIZE = 10;
    /**
     * Created on the first getInstance call and kept for the process's lifetime.
     */
    private static MetricsPublisher instance;
    private Device device;
    /**
     * Defaults to true; while it is false, startRecording and stopRecording both return early.
     */
    private boolean enabled = true;
    /**
     * Volatile because the recorder loop reads it on a background thread, while stopRecording and
     * cleanup write it from other threads.
     */
    private volatile boolean started = false;
    private static final String TWILIO_PROD_SDKI_EVENTGW = "https://eventgw.twilio.com/v2/EndpointMetrics";
    /**
     * Pause between samples, in milliseconds.
     */
    private static final int ONE_SECOND = 1000;

    private List<StatsExtended> statsList = new ArrayList<StatsExtended>();
    private AsyncTask<Void, Void, Void> statsRecorder;
    private AsyncTask<Void, Void, Void> pushMetrics;

    /**
     * Batch under construction; the recorder creates it lazily and it is set back to null after
     * each push, so the next sample starts a new batch.
     */
    MetricEvent event = null;

    public static MetricsPublisher getInstance() {
        if (instance == null) {
            instance =  new MetricsPublisher();
        }
        return instance;
    }

    public boolean isRecording() {
        return started;
    }

    /**
     * Returns without starting if already started, disabled, or given a null call. A null device
     * is accepted, but push then sends nothing.
     */
    public void startRecording(final Call call, final Device device, final String callSid) {
        if (started) {
            logger.d("Already publishing stats");
            return;
        }
        if (!enabled) {
            logger.d("Twilio Metrics publisher has been disabled.");
            return;
        }
        if (call == null) {
            logger.e("Call is null");
            return;
        }

        logger.v("Starting metrics publishing");
        // Must run before the task starts, because the loop condition reads started and would end
        // at once if it were still false.
        init(call, device);
        statsRecorder = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                NativeWorkerThread workerThread = null;
                StatsExtended priorStat = null;

                try {
                    Log.d("MetricsPublisher", "Start recording");
                    // Created before the loop and destroyed in finally, however the loop ends.
                    workerThread = new NativeWorkerThread();
                    // Ends when started turns false through stopRecording or cleanup, or when the
                    // task is cancelled.
                    while(MetricsPublisher.this.started) {
                        if(this.isCancelled()) {
                            logger.d("Stats recording thread has been cancelled.");
                            break;
                        }
                        // Each sample is built with the previous one, so consecutive samples are
                        // linked; the first sample gets null.
                        StatsExtended currentStat = new StatsExtended(call.getStats(), priorStat, callSid);
                        priorStat = currentStat;

                        if (event == null) {
                            event = new MetricEvent.Builder()
                                    .callSid(callSid)
                                    .productName("twilio-client-android")
                                    .eventName("call-metric-event")
                                    .groupName("call-quality-stats")
                                    .level(com.twilio.client.impl.analytics.Constants.SeverityLevel.INFO)
                                    .payLoadType("application/json")
                                    .build();
                        }

                        event.addStatsToPayload(currentStat.toJson());

                        // Exact equality works because event is replaced after each push, so the
                        // payload grows from 1 to 10 per batch. At one sample a second, samples 1
                        // to 10 are posted at the tenth, and sample 11 starts a new event.
                        if (event.getPayload() != null && event.getPayload().length() == BATCH_SIZE) {
                            JSONObject batchedEvent = event.toJSONObject();
                            if (batchedEvent != null) {
                                MetricsPublisher.this.push(batchedEvent.toString());
                                event = null;
                            }
                        }

                        // cancel(true) interrupts this sleep; the InterruptedException is only
                        // logged, and the task ends.
                        Thread.sleep(ONE_SECOND);
                    }
                } catch (InterruptedException e) {
                    logger.d(e.toString());
                } catch (Exception e) {
                    logger.e(e.toString());
                } finally {
                    if (workerThread != null) {
                        workerThread.destroy();
                    }
                }
                return null;
            }
        };

        // From Honeycomb on, execute() runs tasks one after another, so this endless loop would
        // block every push task. Running on the thread pool lets pushes proceed in parallel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            statsRecorder.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            statsRecorder.execute();
        }
    }

    /**
     * Does nothing when not started or when disabled. Calling setMetrics(false) during a recording
     * therefore makes this call return without stopping the loop.
     */
    public void stopRecording() {
        if (!started) {
            logger.d("Already stopped publishing");
        } else if (!enabled){
            logger.d("Twilio Metrics Publisher is not enabled.");
        } else {
            logger.d("Stopped publishing");
            // Cleared before cancelling, so the loop exits at its next check even if the interrupt
            // arrives late.
            started = false;
            statsRecorder.cancel(true);

            try {
                // Sends the partial batch. For example, stopping after 23 samples: two batches of
                // 10 were already posted, and the remaining 3 go here.
                if(event != null && event.getPayload() != null && event.getPayload().length() > 0) {

                    JSONObject batchedEvent = event.toJSONObject();
                    if (batchedEvent != null) {
                        MetricsPublisher.this.push(batchedEvent.toString());
                        event = null; // reset for the next set of batch_size events
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Resets all shared state so a later startRecording begins from scratch.
            cleanup();
        }
    }

    public void setMetrics(boolean metrics) {
        this.enabled = metrics;
    }

    public boolean isEnabled() {
        return this.enabled;
    }


    /**
     * The device is kept so that push can read its capability token.
     */
    private void init(final Call call, final Device device) {
        logger.v("Initializing Metrics Publisher");
        started = true;
        this.device = device;
    }

    private void cleanup() {
        started = false;
        device = null;
        statsList.clear();
        // Cancelling a task a second time after stopRecording has already cancelled it has no
        // further effect.
        statsRecorder.cancel(true);
        statsRecorder = null;
        // no push may have happened yet
        if (pushMetrics != null) {
            // Only the most recent push task is referenced here, so earlier pushes still in flight
            // are not cancelled.
            pushMetrics.cancel(true);
        }
        pushMetrics = null;
        event = null;
    }

    /**
     * Each call creates a new task and overwrites pushMetrics.
     */
    private void push(final String metricData) {
        logger.d("Pushing metrics");

        pushMetrics = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Sends nothing once cleanup has cleared device, or if the task was cancelled
                // before it ran.
                if (device != null && !this.isCancelled()) {
                    // Gingerbread and later use HttpURLConnection; older versions use the Apache
                    // HttpClient from HttpHelper.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        try {
                            URL url = new URL(TWILIO_PROD_SDKI_EVENTGW);
                            HttpURLConnection urlConnection = (HttpURLConnection) url
                                    .openConnection();
                            urlConnection.setDoOutput(true);
                            urlConnection.setDoInput(true);
                            urlConnection.setRequestProperty("Content-Type","application/json");
                            urlConnection.setRequestProperty("Accept", "application/json");
                            // The capability token authenticates the post to the gateway.
                            urlConnection.setRequestProperty("X-Twilio-Token", device.getCapabilityToken());
                            urlConnection.setRequestMethod("POST");

                            OutputStreamWriter wr = new OutputStreamWriter(urlConnection.getOutputStream());
                            wr.write(metricData);
                            wr.flush();

                            int result = urlConnection.getResponseCode();
                            String respMsg = urlConnection.getResponseMessage();

                            if (result != HttpURLConnection.HTTP_OK) {
                                // Any status other than 200 is read from the error stream so the
                                // server's message can be logged.
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream()));
                                StringBuilder stringBuilder = new StringBuilder();
                                String line;

                                while ((line = bufferedReader.readLine()) != null){
                                    stringBuilder.append(line + "\n");
                                }

                                String responseString = stringBuilder.toString();
                                logger.d("Response: "+ result + " - " + respMsg + "-" + responseString);
                                // A rejected batch ends the whole recording; nothing is retried.
                                stopRecording();
                            } else {
                                logger.d("Response: "+ result + " - " + respMsg);
                            }

                        } catch (Exception e) {
                            logger.e(e.toString());
                            stopRecording();
                        } finally {
                            // statsList is cleared after every attempt, whether it succeeded or
                            // failed.
                            statsList.clear();
                        }
                    } else {
                        HttpClient httpClient = HttpHelper.getDefaultHttpClient();

                        HttpPost httpPost = new HttpPost(TWILIO_PROD_SDKI_EVENTGW);
                        httpPost.addHeader("Content-Type", "application/json");
                        httpPost.addHeader("X-Twilio-Token", device.getCapabilityToken());

                        try {
                            // attach metrics data to the request
                            StringEntity myEntity = new StringEntity(metricData);
                            httpPost.setEntity(myEntity);
                            HttpResponse response = httpClient.execute(httpPost);
                            // BasicResponseHandler throws HttpResponseException for statuses of
                            // 300 and above, so those reach the catch block. The != 200 branch
                            // only sees other 2xx codes.
                            String responseBody = new BasicResponseHandler().handleResponse(response);

                            if (response.getStatusLine().getStatusCode() != 200) {
                                logger.d("Response: " +
                                        response.getStatusLine().getStatusCode() + " - " + responseBody);

                                stopRecording();
                            } else {
                                logger.d("Response: " +
                                        response.getStatusLine().getStatusCode() + " - " + responseBody);
                            }
                        } catch(Exception e) {
                            Log.e(TAG, e.toString());
                            stopRecording();
                        } finally {
                            statsList.clear();
                        }
                    }
                }

                return null;
            }
        };

        // Uses the thread pool for the same reason as the recorder, so that pushes do not queue
        // behind the running loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            pushMetrics.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            pushMetrics.execute();
        }
    }
}
