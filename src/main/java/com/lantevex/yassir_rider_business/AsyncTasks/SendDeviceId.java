/*
 * Registers this device with the server on a background thread. doInBackground takes a device id
 * as its first argument, waits for the Firebase messaging token, gathers manufacturer, model, OS
 * release, app version name, device language and the app language from StaticObjects, and posts
 * them as JSON to the add_device string resource URL with the user's Authorization header. It
 * returns the response body, or an empty string when the request fails. Each failure is printed
 * and passed over, so a missing token or version is sent as an empty string.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class SendDeviceId extends AsyncTask<String, String, String> {
    /**
     * Used for the URL resource, the package manager and the package name.
     */
    Context context;
    public SendDeviceId (Context context){
        this.context = context;
    }

    @Override
    protected String doInBackground(String... strings) {
        String strJson = "";

        String url = context.getResources().getString(R.string.add_device);

        String auth = StaticObjects.getUser().getHeaders().get("Authorization");

        // execute must be given at least one argument, or this index throws
        // ArrayIndexOutOfBoundsException.
        String deviceId = strings[0];
        String fcmToken = "";

        try{
            Task<String> task = FirebaseMessaging.getInstance().getToken();
            // Tasks.await blocks this worker thread until the token task ends; if the task fails
            // it throws ExecutionException, and fcmToken stays empty.
            Tasks.await(task);
            fcmToken = task.getResult();
        }
        catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }


        String brand = Build.MANUFACTURER;
        String model = Build.MODEL;

        String version = Build.VERSION.RELEASE;

        String appVersion = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // Named in the default locale's own language, for example "français" on a French device.
        String deviceLang = Locale.getDefault().getDisplayLanguage();

        String appLang = StaticObjects.getLng();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", "android");
            jsonObject.put("device_id", deviceId);
            jsonObject.put("fcm_token", fcmToken);
            jsonObject.put("brand", brand);
            jsonObject.put("model", model);
            jsonObject.put("os_version", version);
            jsonObject.put("app_version", appVersion);
            jsonObject.put("device_lang", deviceLang);
            jsonObject.put("app_lang", appLang);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        HttpsURLConnection urlConnection = null;
        try {
            URL urlToRequest = new URL( url );
            urlConnection =
                    (HttpsURLConnection )urlToRequest.
                            openConnection();

            urlConnection.setRequestMethod( "POST" );
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty ("Authorization", auth);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput( true );
            urlConnection.connect();

            OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
            // String.valueOf calls toString, which gives the compact form such as
            // {"platform":"android","device_id":...}.
            writer.write(String.valueOf(jsonObject));
            writer.close();


            // HttpURLConnection throws IOException here for error statuses such as 404, so the
            // catch below leaves strJson empty.
            InputStream in = urlConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
            StringBuffer json = new StringBuffer(1024);
            String tmp="";
            // readLine drops line breaks, so a multi-line body comes back joined into one line.
            while((tmp = bufferedReader.readLine()) != null)
                json.append(tmp);
            strJson = json.toString();

            bufferedReader.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the connection is always released.
            if (urlConnection != null) urlConnection.disconnect();
        }

        return strJson;
    }

}
