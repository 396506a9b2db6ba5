package app.core.support;

import java.util.concurrent.CopyOnWriteArrayList;

import app.net.model.Endpoint;
import app.core.notify.dispatch.api.result.listener.ResultListener;

public class ListenerDispatcher {
    public static ListenerDispatcher instance = null;
    public CopyOnWriteArrayList<ResultListener> listeners = new CopyOnWriteArrayList<>();

    public static ListenerDispatcher getInstance(){
        if(instance == null){
            synchronized (ListenerDispatcher.class){
                if(instance == null){
                    instance = new ListenerDispatcher();
                }
            }
        }
        return instance;
    }


    public void dispatch(Endpoint endpoint){

        if (endpoint == null) {
            return;
        }

        for (ResultListener listener : listeners) {
            if (listener != null) {
                if (endpoint.port == 0 || endpoint.port == 2) {
                    listener.onSuccess();
                } else {
                    listener.onFailure(-1, endpoint.host);
                }
            }
        }

    }

    // 空实现
    public void onRequestCompleted(Endpoint endpoint) {
    }


}
