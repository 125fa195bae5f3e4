/*
 * Receives Firebase new-token callbacks through an override with an empty body.
 */
package com.solrato.www.solrato.services;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
    }

}
