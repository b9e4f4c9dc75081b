/*
 * Opens a web message in MessageActivity, passing its name, URL and type as the extras "content",
 * "url" and "type". ActivityTracker's open state picks the path. When the app is closed, the
 * launch intent of the app's own package is started first, and a background task waits for an
 * activity to open before starting MessageActivity. Otherwise MessageActivity is started at once.
 * Without an ActivityTracker instance nothing is shown and an error is logged.
 */
package com.evdenor.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.net.URL;

import com.evdenor.manager.message.MessageType;
import com.evdenor.manager.message.WebMessage;
import com.evdenor.manager.message.display.MessageActivity;

/**
 * Manages opening the IAM in an Android container Activity
 */

class MessageViewLauncher {

    /**
     * Context used to start activities
     */
    private Context context;

    public MessageViewLauncher(Context context) {

        Logger.verbose("PIOCP init");
        this.context = context;

    }


    /**
     * Displays the message view for the given web message.
     * @param message Web Message
     *
     */


    protected void showMessage(final WebMessage message) {

        showMessageView(message.getName(),message.getUrl(),message.getType());

    }

    /**
     * Displays the web view activity.
     *
     * @param content     Text used for displaying error, etc
     * @param messageUrl  Message (IAM) URL
     * @param messageType Message type
     */
    protected void showMessageView(String content, URL messageUrl, MessageType messageType) {

        Logger.verbose("PIOCP showMessageView: " + content + ", " + messageUrl + ", " + messageType);
        ActivityTracker activityTracker = ActivityTracker.getInstance();
        // A null tracker means no activity state is known, so the message is not shown.
        if (activityTracker == null) {
            Logger.error("PIOCP sMV Unable to display IAM");
            Logger.error("PIOCP sMV Have you declared `com.evdenor.manager.PIOApplication` in the Manifest?");
            return;
        }
        ActivityTracker.ActivityState status = activityTracker.getOpenState();
        Logger.verbose("PIOCP App Status: " + status);

        if (status.equals(ActivityTracker.ActivityState.CLOSED)) {
            // App is closed: launch its main activity first, then show the
            // message once an activity is open.
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // If the package has no launch intent, neither the app nor the message is opened.
            if (launcher != null) {
                launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(launcher);
                // The task starts after startActivity returns; it does not show the message
                // itself, its onCancelled does.
                new MessageLaunchTask(content, messageUrl, messageType).execute();
            }

        } else {
            Intent intent = new Intent(context, MessageActivity.class);
            // NEW_TASK lets startActivity work from a context that is not an Activity; NO_HISTORY
            // and EXCLUDE_FROM_RECENTS keep the message out of the back stack and the recents
            // list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("content", content);
            intent.putExtra("url", messageUrl != null ? messageUrl.toString() : null);
            intent.putExtra("type", messageType.toString());
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.error(e.getMessage());
                Logger.error("Have you declared `com.evdenor.manager.iam.ui.EvdeNorMessageViewActivity` Activity in the Manifest?");
            }
        }
    }

    /**
     * Async Task for polling the Activity state.
     */

    private class MessageLaunchTask extends AsyncTask<Void, Void, Void> {

        private String content;

        private URL url;

        private MessageType type;


        @Override
        protected Void doInBackground(Void[] params) {

            return pollStatus(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onResult(aVoid);
        }


        MessageLaunchTask(String content, URL url, MessageType type) {

            this.content = content;
            this.url = url;
            this.type = type;

        }

        protected void onResult(Void aVoid) {

        }

        /**
         * Loops until cancelled. Once the tracker reports OPEN, it waits 3 seconds (or less if
         * interrupted) and then cancels itself, which leads AsyncTask to call onCancelled and
         * start the message. If the tracker instance is gone, it also cancels, so the message
         * launch is still attempted.
         */
        protected Void pollStatus(Void[] params) {

            while (!isCancelled()) {

                ActivityTracker activityTracker = ActivityTracker.getInstance();
                if (activityTracker != null) {
                    ActivityTracker.ActivityState activityState = activityTracker.getOpenState();
                    if (activityState.equals(ActivityTracker.ActivityState.OPEN)) {
                        try {
                            synchronized (this) {
                                wait(3000L);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        this.cancel(true);
                    }
                } else {
                    this.cancel(true);
                    return null;
                }
            }

            return null;
        }

        /**
         * AsyncTask calls this on the main thread, in place of onPostExecute, once the task is
         * cancelled; pollStatus only ends through cancel, so this is where the message activity is
         * started.
         */
        @Override
        protected void onCancelled() {

            Logger.verbose("PIOActDT launching IAM container...");

            Intent intent = new Intent(MessageViewLauncher.this.context, MessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("content", content);
            intent.putExtra("url", url != null ? url.toString() : null);
            intent.putExtra("type", type.toString());

            try {
                MessageViewLauncher.this.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.error(e.getMessage());
                Logger.error("Have you declared `com.evdenor.manager.iam.ui.EvdeNorMessageViewActivity` Activity in the Manifest?");
            }

        }
    }

}
