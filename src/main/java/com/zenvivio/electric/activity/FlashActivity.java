package com.zenvivio.electric.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zenvivio.electric.R;

/**
 * 启动页: shows the app's name, then opens the login screen. A tapped push notification starts it
 * too (MyReceiver); its extras are handed on.
 */
public class FlashActivity extends Activity {
    private static final long SHOW_TIME = 1500;
    private Handler handler = new Handler();
    private Runnable toLogin = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(FlashActivity.this, LoginActivity.class);
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        handler.postDelayed(toLogin, SHOW_TIME);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(toLogin);
        super.onDestroy();
    }
}
