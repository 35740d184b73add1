/*
 * Callbacks that follow the lifecycle of the activity hosting a dialog, from creation to
 * destruction, plus its back press; each callback receives that activity.
 */
package cn.velvatra.framework;

import android.support.v7.app.AppCompatActivity;

/**
 * Lifecycle of the activity that shows a dialog.
 */
public interface DialogCallbacks {
    void onCreated(AppCompatActivity activity);

    void onStarted(AppCompatActivity activity);

    void onResumed(AppCompatActivity activity);

    void onPaused(AppCompatActivity activity);

    void onStopped(AppCompatActivity activity);

    void onDestroyed(AppCompatActivity activity);

    boolean onBackPressed(AppCompatActivity activity);
}
