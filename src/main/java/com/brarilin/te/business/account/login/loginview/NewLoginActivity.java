package com.brarilin.te.business.account.login.loginview;

import android.content.Intent;
import android.view.View;

import com.brarilin.te.R;
import com.brarilin.te.business.newmain.view.SecondMainActivity;

/**
 * The login screen the app starts on when no login is saved, and the one the home screen opens
 * after logout. It logs in like LoginActivity, but nothing may lie under it, so both a login and
 * closing it lead to the home screen (closed: as a guest). A home screen already in the task is
 * brought back instead of stacking a second one.
 */
public class NewLoginActivity extends LoginActivity {

    @Override
    public void onClick(View v) {
        // Closing does not just finish: nothing lies beneath this screen, so it goes home as a
        // guest.
        if (v.getId() == R.id.login_iv_close) {
            goHome();
            return;
        }
        super.onClick(v);
    }

    @Override
    public void finishUI() {
        goHome();
    }

    private void goHome() {
        Intent intent = new Intent(this, SecondMainActivity.class);
        // CLEAR_TOP brings back a SecondMainActivity already in the task by closing what lies
        // above it, instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
