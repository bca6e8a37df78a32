// Stand-in for the push SDK (com.talvetra.push), a push service that can not be had here: the receiver used before the app hands in its own.
package com.talvetra.push.service;

public class DefaultMessageReceiver extends PushMessageReceiver {
}
