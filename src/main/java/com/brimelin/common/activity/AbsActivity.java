/*
 * Base screen for the app: onCreate sets the subclass's layout, wires the back button when the
 * layout has one, then calls main() for the subclass's own setup. setTitle also writes into the
 * layout's titleView. Objects registered with addLifeCycleListener get onStart, onResume, onPause
 * and onStop after the activity's own callback, and onDestroy before it. The list is emptied when
 * the activity is destroyed.
 */
package com.brimelin.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.brimelin.common.R;
import com.brimelin.common.interfaces.LifeCycleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类: the content view from getLayoutId(), then main(). A layout that includes
 * view_title gets a title bar: btn_back closes the screen, setTitle shows in titleView.
 * View holders that subscribe get the activity's lifecycle.
 */
public abstract class AbsActivity extends AppCompatActivity {

    /**
     * The activity itself, kept as a Context for subclasses and the helpers they create.
     */
    protected Context mContext;
    private List<LifeCycleListener> mLifeCycleListeners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before findViewById, or btn_back would always be null.
        setContentView(getLayoutId());
        View btnBack = findViewById(R.id.btn_back);
        if (btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // main() runs last, so subclasses see the inflated layout with the back button already
        // wired.
        main();
    }

    protected abstract int getLayoutId();

    /**
     * Empty by default; subclasses override it to set up their views.
     */
    protected void main() {
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window title is kept in step; when the layout has no titleView the text is simply
        // not shown on screen.
        super.setTitle(title);
        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void addLifeCycleListener(LifeCycleListener listener) {
        // The contains check keeps each listener at most once, so adding it twice does not deliver
        // callbacks twice.
        if (!mLifeCycleListeners.contains(listener)) {
            mLifeCycleListeners.add(listener);
        }
    }

    public void removeLifeCycleListener(LifeCycleListener listener) {
        mLifeCycleListeners.remove(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Iterating a copy lets a listener remove itself, or add another, inside its callback
        // without a ConcurrentModificationException.
        for (LifeCycleListener listener : new ArrayList<>(mLifeCycleListeners)) {
            listener.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (LifeCycleListener listener : new ArrayList<>(mLifeCycleListeners)) {
            listener.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (LifeCycleListener listener : new ArrayList<>(mLifeCycleListeners)) {
            listener.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifeCycleListener listener : new ArrayList<>(mLifeCycleListeners)) {
            listener.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners hear of the destroy before super.onDestroy, then are cleared so the activity
        // keeps no references to them.
        for (LifeCycleListener listener : new ArrayList<>(mLifeCycleListeners)) {
            listener.onDestroy();
        }
        mLifeCycleListeners.clear();
        super.onDestroy();
    }
}
