/* Stand-in for the app-update library's download service (not served on Maven Central): a plain Service. */
package com.azhon.appupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
