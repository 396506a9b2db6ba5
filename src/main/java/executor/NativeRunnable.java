/*
 * Base Runnable whose run method and state accessors are native. Subclasses put their work in
 * O0ooOOO, and the state field starts at 0.
 */
package executor;

import android.support.util.egRvJ;

public abstract class NativeRunnable implements Runnable {
    static {
        egRvJ.classes2Init0(376);
    }

    public int state = 0;

    @Override
    public native void run();

    // 任务主体
    public abstract void O0ooOOO();

    // 设置状态
    public native void ooo0ooo(int state);

    // 读取状态
    public native int ooOOOOo0();
}
