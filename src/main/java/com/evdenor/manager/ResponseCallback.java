/*
 * Callback that receives a ServerResponse through its single method.
 */
package com.evdenor.manager;

interface ResponseCallback {

    void onResponse(ServerResponse response);
}
