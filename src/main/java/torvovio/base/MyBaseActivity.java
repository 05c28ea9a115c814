package torvovio.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the torvovio screens. A subclass sets its own content view in onCreate and then calls
 * initView, initData and initListener itself; mContext is ready as soon as super.onCreate returns.
 */
public class MyBaseActivity extends AppCompatActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    /**
     * Finds the views; a subclass that overrides it calls super first.
     */
    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }
}
