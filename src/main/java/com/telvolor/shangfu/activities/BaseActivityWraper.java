package com.telvolor.shangfu.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telvolor.shangfu.R;
import com.telvolor.shangfu.application.BaseApplication;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's screens: a title bar above R.id.content, which holds the layout of
 * getContentId() (a value <= 0 leaves it empty for fragments). Views are bound with ButterKnife,
 * a screen with @Subscribe methods is registered with EventBus, and BaseApplication tracks the
 * screen so that currentActivity() is the one in front.
 */
public abstract class BaseActivityWraper extends AppCompatActivity {
    private TextView titleText;
    private Unbinder unbinder;

    protected abstract int getContentId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        titleText = findViewById(R.id.title_text);
        if (getContentId() > 0) {
            getLayoutInflater().inflate(getContentId(), (ViewGroup) findViewById(R.id.content));
        }
        unbinder = ButterKnife.bind(this);
        if (hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen in front is the last one added.
        BaseApplication.getInstance().removeActivity(this);
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.getInstance().removeActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public Context getSelfContext() {
        return this;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Whether the object has a method that EventBus would deliver events to.
     */
    public static boolean hasSubscriber(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
