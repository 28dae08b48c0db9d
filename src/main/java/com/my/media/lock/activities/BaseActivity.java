package com.my.media.lock.activities;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.my.media.lock.R;
import com.my.media.lock.views.CustomBaseView;

/**
 * A screen inside the shared frame of CustomBaseView: title, view buttons, the floating add
 * button and the bottom media buttons. The screen's own layout goes into the frame's content area.
 */
public class BaseActivity extends AppCompatActivity {

    protected CustomBaseView view;

    @Override
    public void setContentView(int layoutResID) {
        view = new CustomBaseView(this);
        View base = view.getView();
        FrameLayout content = base.findViewById(R.id.frame_base_content);
        getLayoutInflater().inflate(layoutResID, content, true);
        super.setContentView(base);
    }
}
