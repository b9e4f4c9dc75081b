package com.evdenor.manager;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.JobIntentService;

import com.evdenor.manager.message.WebMessage;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * In-app message job (4000): takes a "pio-<appId>://show_iam?type=<message type>&url=<page>" link,
 * from the "evdenor_uri" extra or the intent's data, and shows that page as a message.
 */
public class EvdeNorUrlHandlerService extends JobIntentService {

    @Override
    protected void onHandleWork(Intent intent) {
        String link = intent.getStringExtra("evdenor_uri");
        Uri uri = link != null ? Uri.parse(link) : intent.getData();
        if (!CommonUtils.isValidAppUrl(this, uri)) {
            Logger.warn("EUHS oHW not an in-app message link: " + uri);
            return;
        }
        WebMessage message = new WebMessage();
        message.setType(CommonUtils.parseMessageType(String.valueOf(uri.getQueryParameter("type"))));
        try {
            message.setUrl(new URL(uri.getQueryParameter("url")));
        } catch (MalformedURLException e) {
            Logger.warn("EUHS oHW message page: " + e.getMessage());
            return;
        }
        // An unknown type shows nothing.
        if (message.getType() != null) {
            new MessageViewLauncher(getApplicationContext()).showMessage(message);
        }
    }
}
