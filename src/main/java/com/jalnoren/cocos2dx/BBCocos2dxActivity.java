/*
 * Extends the cocos2d-x activity so that subclasses can react to screen and phone-call changes by
 * overriding empty hook methods. onCreate registers a receiver for screen off, screen on and
 * unlock, and starts a call-state listener. onDestroy undoes both before calling super. The
 * receiver and the listener only map each event to one hook, so a subclass overrides just the
 * hooks it needs.
 */
package com.jalnoren.cocos2dx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 描述: 引擎Activity基类, reports screen and call state changes to the overridable onAction* / onCallState*
 */
public class BBCocos2dxActivity extends Cocos2dxActivity {

    private final BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter in onCreate registers only these three actions, so each delivered intent
            // matches one branch.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                onActionScreenOff();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                onActionScreenOn();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                onActionUserPresent();
            }
        }
    };

    private final PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // The phone number is not passed on; the hooks receive only the kind of state.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                onCallStateIdle();
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                onCallStateOffHook();
            } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                onCallStateRinging();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(mScreenReceiver, filter);
        // Paired with the LISTEN_NONE call in onDestroy, which stops the TelephonyManager from
        // calling this listener after the activity is gone.
        listenCallState(PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy to mirror the registration in onCreate;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        unregisterReceiver(mScreenReceiver);
        listenCallState(PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * The same call both starts and stops listening; the events mask decides which.
     */
    private void listenCallState(int events) {
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(mPhoneStateListener, events);
    }

    /**
     * The receiver is registered without a handler, so these three screen hooks run on the main
     * thread.
     */
    protected void onActionScreenOff() {
    }

    protected void onActionScreenOn() {
    }

    protected void onActionUserPresent() {
    }

    protected void onCallStateIdle() {
    }

    protected void onCallStateOffHook() {
    }

    protected void onCallStateRinging() {
    }
}
