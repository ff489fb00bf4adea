/*
 * Checks pictures and voice messages in both directions through the chat screen. On the sending
 * side, the test fakes the camera by writing a PNG to the file the capture intent points at, and
 * fakes the push-to-talk button with touch events a little over a second apart; it then checks the
 * outgoing messages and compares the uploaded bytes with the local recording. On the receiving
 * side, stored puts bytes on the test server, the chat downloads them into the app's photo and
 * voice folders, and clicking the bubbles opens the picture viewer or starts playback. findId and
 * find look up the visible view with a given id in the message list.
 */
package com.brarilin.te.im;

import static com.te.iol8.telibrary.core.StandIns.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.brarilin.framework.utlis.MediaUtils;
import com.brarilin.te.R;
import com.brarilin.te.business.im.bean.PicturePathBean;
import com.brarilin.te.business.im.view.IMActivity;
import com.brarilin.te.business.im.view.PictureWatchActivity;
import com.brarilin.te.common.basecall.bean.OrderType;
import com.brarilin.te.config.AppConfig;
import com.te.iol8.telibrary.core.StandIns;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Pictures and voice messages through the upload, both ways. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MicShadow.class)
public class PictureVoiceTest extends ImJobs {

    @Test
    public void aPhotoAndARecordingAreUploadedAndSentByAddress() throws Exception {
        IMActivity chat = liveChat(OrderType.Text);
        // Camera and storage permissions are granted before the camera item is clicked, so no
        // permission prompt can get in the way of the capture intent.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(chat, R.id.im_iv_bottom_select_mul);
        click(chat, R.id.im_tv_bottom_camare);
        // Other started activities may sit ahead in the queue, so the loop skips them until it
        // reaches the image-capture intent.
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction())) camera = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x30 ARGB bitmap as PNG gives a real decodable image; PNG is lossless, so the quality
        // of 100 changes nothing.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The camera app writes where the content address given to it points.
        File photo = new File(AppConfig.PHOTO_PATH, ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png.toByteArray());
        }
        // The result carries no data intent because the picture travels by the file written above,
        // not in the result.
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Message picture = tr.expect("http");
        assertEquals("Image", picture.getSubject());
        // The picture is sent by address, and fetching that address must yield a non-empty body,
        // so a message with an empty upload would fail here.
        assertTrue(StandIns.get(picture.getBody()).length > 0);

        // Switches the bottom bar from text to the hold-to-talk button before the touch events are
        // sent to it.
        click(chat, R.id.im_iv_bottom_voice_or_text_change);
        View talk = chat.findViewById(R.id.im_recordv_bottom_send_voice);
        long t = android.os.SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The real sleep lets the recording run about 1.1 seconds, and the UP event's time matches
        // it; the expected voiceSize of "1" below is that length in whole seconds.
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 5, 5, 0));
        Message sent = tr.expect("CustomJsonStr:");
        assertEquals("Voice", sent.getSubject());
        // The JSON after the "CustomJsonStr:" prefix carries voiceUrl and voiceSize.
        JSONObject json = new JSONObject(sent.getBody().substring("CustomJsonStr:".length()));
        File recording = null;
        // The most recently modified file in VOICE_PATH is taken as this recording, so older files
        // in the folder from earlier runs do not get in the way.
        for (File f : new File(AppConfig.VOICE_PATH).listFiles()) if (recording == null || f.lastModified() > recording.lastModified()) recording = f;
        assertTrue(recording.length() > 0);
        // The bytes behind voiceUrl must equal the local recording byte for byte, so the upload
        // sent the file unchanged.
        assertArrayEquals(Files.readAllBytes(recording.toPath()), StandIns.get(json.getString("voiceUrl")));
        assertEquals("1", json.getString("voiceSize"));
    }

    /**
     * Puts data on the test server under key, locking the same server state the server reads, and
     * returns the address "baseUrl + files/ + key" that a message can carry.
     */
    private String stored(String key, byte[] data) {
        synchronized (server.state()) {
            server.state().files.put(key, data);
        }
        return server.baseUrl() + "files/" + key;
    }

    @Test
    public void aReceivedPictureOpensAndAReceivedVoicePlays() throws Exception {
        IMActivity chat = liveChat(OrderType.Text);
        // The file name includes the flow id, so the downloaded copy in COMPRESS_PHOTO_PATH is
        // distinct for each run's flow.
        String name = "p" + flow.flowId + ".png";
        tr.send(user, flow.flowId, "Image", stored(name, new byte[]{(byte) 0x89, 'P', 'N', 'G'}), null);
        // The picture bubble must be both shown and backed by a non-empty local file before it is
        // clicked, because the viewer is opened from the downloaded copy.
        await("picture shown and downloaded", () -> findId(chat.findViewById(R.id.im_crv_im_content), R.id.im_left_rl_picture) != null
                && new File(AppConfig.COMPRESS_PHOTO_PATH + name).length() > 0);
        // A short idle lets pending main-looper work finish after the download before the bubble
        // is clicked.
        idle(100);
        findId(chat.findViewById(R.id.im_crv_im_content), R.id.im_left_rl_picture).performClick();
        PictureWatchActivity watch = next(chat, PictureWatchActivity.class);
        // With one picture in the chat, the viewer's index reads "1/1".
        assertEquals("1/1", ((android.widget.TextView) watch.findViewById(R.id.picture_watch_tv_picture_index)).getText().toString());

        String voiceName = "v" + flow.flowId + ".mp3";
        // The voice bytes are put on the server first and their address is placed in the message's
        // JSON with a size of "2".
        tr.send(user, flow.flowId, "Voice", "CustomJsonStr:{\"voiceUrl\":\"" + stored(voiceName, "ID3 voice".getBytes("UTF-8")) + "\",\"voiceSize\":\"2\"}", null);
        File local = new File(AppConfig.VOICE_PATH + voiceName);
        await("voice downloaded", () -> local.length() > 0);
        // The shadow player is given media info for the downloaded path, a 2000 ms length with no
        // preparation delay, so the player has something to play when the bubble is clicked; this
        // happens only after the file exists, because the entry is keyed by its path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        await("voice shown", () -> findId(chat.findViewById(R.id.im_crv_im_content), R.id.im_left_rl_voice) != null);
        findId(chat.findViewById(R.id.im_crv_im_content), R.id.im_left_rl_voice).performClick();
        idle(100);
        assertTrue(MediaUtils.getInstance().isPlaying());
        // The MediaUtils instance is shared, so playback is stopped here rather than left running
        // into a later test.
        MediaUtils.getInstance().stopPalyer();
    }

    @Test
    public void aPictureKnownOnlyByItsAddressIsNotOfferedForSaving() {
        java.util.ArrayList<PicturePathBean> pictures = new java.util.ArrayList<>();
        // The picture has no local path (null), only a server address, which is the case under
        // test.
        pictures.add(new PicturePathBean(null, server.baseUrl() + "files/none.png"));
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putParcelableArrayList("im_picture_data", pictures);
        PictureWatchActivity watch = Robolectric.buildActivity(PictureWatchActivity.class,
                new android.content.Intent(app, PictureWatchActivity.class).putExtra("bundle", bundle)).setup().get();
        android.support.v4.view.ViewPager pages = watch.findViewById(R.id.picture_watch_vp);
        // The long click must be consumed (true) while no dialog appears, so the save offer is
        // skipped for an address-only picture.
        assertTrue(pages.getChildAt(0).performLongClick());
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    /** The shown view with the id under root, after a layout. */
    private static View findId(View root, int id) {
        // The boolean result of shows is dropped; the call is made only for what it does to root
        // before the search.
        shows(root, "");
        return find(root, id);
    }

    /**
     * Depth-first search in child order that returns the first view with the id that is also
     * shown; a hidden match is skipped, but its children are still searched, and null comes back
     * if nothing matches.
     */
    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
