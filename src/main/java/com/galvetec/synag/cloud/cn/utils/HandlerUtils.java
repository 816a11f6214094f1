/*
 * HandlerHolder is bound to the main looper whichever thread creates it, so every message is
 * handled on the main thread. Each message goes to the listener only while the listener is still
 * reachable; once it has been collected, messages are dropped without notice.
 */
package com.galvetec.synag.cloud.cn.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that hands each message to its listener, held weakly so that a pending
 * message does not keep a closed screen alive.
 */
public class HandlerUtils {

    public interface OnReceiveMessageListener {
        void handlerMessage(Message msg);
    }

    public static class HandlerHolder extends Handler {
        private final WeakReference<OnReceiveMessageListener> mListener;

        public HandlerHolder(OnReceiveMessageListener listener) {
            super(Looper.getMainLooper());
            mListener = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only the weak reference holds the listener here, so its owner must keep a strong
            // reference itself or replies may be lost.
            OnReceiveMessageListener listener = mListener.get();
            if (listener != null) {
                listener.handlerMessage(msg);
            }
        }
    }
}
