package com.garveria.czi;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garveria.czi.utils.ActivityCollector;

/**
 * Base of the legacy secondary screens: a title bar with a back button above the screen's own
 * layout. Each screen registers with ActivityCollector while it lives, so logout and the
 * environment switch can close it.
 */
public class BaseActivity extends AppCompatActivity {
    private TextView titleTv;
    private FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        super.setContentView(R.layout.activity_base);
        titleTv = findViewById(R.id.base_title);
        content = findViewById(R.id.base_content);
        findViewById(R.id.base_back).setOnClickListener(v -> finish());
    }

    /**
     * The screen's layout goes below the title bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        content.removeAllViews();
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTitle(String title) {
        super.setTitle(title);
        titleTv.setText(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
