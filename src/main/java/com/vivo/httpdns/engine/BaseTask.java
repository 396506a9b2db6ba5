package com.vivo.httpdns.engine;

import android.text.TextUtils;

/**
 * A unit of background work of the engine; its thread carries the task's name while it runs.
 */
public abstract class BaseTask implements Runnable {
    protected final String name;

    public BaseTask(String format, Object[] params) {
        this.name = TextUtils.isEmpty(format) ? "" : String.format(format, params);
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String old = thread.getName();
        if (!TextUtils.isEmpty(name)) {
            thread.setName(name);
        }
        try {
            execute();
        } finally {
            thread.setName(old);
        }
    }

    public void execute() {
    }
}
