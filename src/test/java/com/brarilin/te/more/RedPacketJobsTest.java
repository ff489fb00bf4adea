/*
 * Checks a red packet end to end: a finished call is put into the server's flows, the packet is
 * fetched through RedPackageUseCase, then RedPacketActivity shows its count and shares it. The
 * observer stores the answer in an AtomicReference that await polls. The share is found by its
 * index in ShareSDK.sharedParams, recorded before the click.
 */
package com.brarilin.te.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.te.R;
import com.brarilin.te.business.redpackage.data.model.RedPacketEntity;
import com.brarilin.te.business.redpackage.domain.RedPackageUseCase;
import com.brarilin.te.business.redpackage.view.activity.RedPacketActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import cn.sharesdk.framework.ShareSDK;
import stub.server.ServiceState;

@RunWith(RobolectricTestRunner.class)
public class RedPacketJobsTest {

    @After
    public void tearDown() {
        More.closeAll();
    }

    @Test
    public void redPacketOfAFinishedCallIsSharedToWeChat() throws Exception {
        More.start();
        ServiceState.Account user = More.login();
        ServiceState.Flow call = new ServiceState.Flow();
        call.userId = user.userId;
        call.state = ServiceState.FINISHED;
        // The server's state is shared with its request threads, so the flow is added under its
        // lock.
        synchronized (More.server.state()) {
            More.server.state().flows.put(call.flowId, call);
        }
        final AtomicReference<RedPacketEntity> answer = new AtomicReference<>();
        RedPackageUseCase.getInstance().getRedPacket(call.flowId, new FlexObserver<RedPacketEntity>() {
            @Override
            public boolean doInBackground(RedPacketEntity entity) {
                return false;
            }

            @Override
            public void onNext(RedPacketEntity entity) {
                // Only onNext keeps the entity; errors are ignored, so a failed fetch leaves the
                // reference empty and the await below never succeeds.
                answer.set(entity);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        More.await("the red packet", () -> answer.get() != null);
        // The packet count must be the server's packetsPerCall.
        assertEquals(More.state.packetsPerCall, answer.get().getData().getNum());

        Bundle bundle = new Bundle();
        bundle.putSerializable("red_packet", answer.get().getData());
        RedPacketActivity screen = More.open(RedPacketActivity.class, bundle);
        assertTrue(More.text(screen, R.id.red_packet_title).contains("" + More.state.packetsPerCall));
        int shares = ShareSDK.sharedParams().size();
        More.click(screen.findViewById(R.id.send_packet));
        More.shareToFirstPlatform();
        // One new entry in the shared list marks the share as made.
        More.await("the share", () -> ShareSDK.sharedParams().size() == shares + 1);
        Object[] share = ShareSDK.sharedParams().get(shares);
        // The first element is the platform name, the second the shared content, which must carry
        // the call's flowId.
        assertTrue(share[0].toString().startsWith("Wechat"));
        assertTrue(share[1].toString().contains(call.flowId));
    }
}
