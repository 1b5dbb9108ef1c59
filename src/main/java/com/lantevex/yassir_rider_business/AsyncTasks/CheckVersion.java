/*
 * Asks a version endpoint whether this build of the app may run and turns the reply into one call
 * on the starting activity. The request sends the app's package name, platform and version. The
 * constructor casts that activity to CheckVersionRes. doInBackground returns the reply body, or an
 * empty string on failure. onPostExecute switches on action.command, and a reply that cannot be
 * read is reported as NoInternet with the tag version.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.lantevex.yassir_rider_business.Interfaces.CheckVersionRes;
import com.lantevex.yassir_rider_business.Models.User;
import com.lantevex.yassir_rider_business.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersion extends AsyncTask<String,String,String> {

    User user;
    boolean tokenState = true;

    Context context;
    CheckVersionRes versionResponce;
    Activity activity;

    public CheckVersion(Context context, Activity activity) {
        this.context = context;
        versionResponce = (CheckVersionRes) activity;
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {

        String checkVersionUrl = context.getResources().getString(R.string.check_version);

        String res = "";

        try {
            // This request carries no authorization header and reads nothing from the shared user,
            // so it does not depend on a user being loaded.
            URL url = new URL(checkVersionUrl);
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection();
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setRequestProperty("Content-Type", "application/json");
            httpsURLConnection.setDoInput(true);
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setConnectTimeout(10000); httpsURLConnection.connect();

            // The body holds app_version, the package name under app, and "android" under the key
            // spelled plateform.
            JSONObject versionJSON = new JSONObject();
            try {
                String v = "";
                try {
                    v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    // The version name is cut at its first hyphen when that hyphen comes after the
                    // start, so "2.3.1-beta" is sent as "2.3.1". A name with no hyphen, or one
                    // starting with a hyphen, is sent unchanged.
                    if (v.indexOf("-") >  0) {
                        versionJSON.put("app_version", v.substring(0, v.indexOf("-")));
                    } else versionJSON.put("app_version", v);
                } catch (PackageManager.NameNotFoundException e) {
                    // If the package is not found, app_version is left out and the request is
                    // still sent with only app and plateform.
                    e.printStackTrace();
                }
                versionJSON.put("app", context.getPackageName());
                versionJSON.put("plateform", "android");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(httpsURLConnection.getOutputStream());
            outputStreamWriter.write(String.valueOf(versionJSON));
            outputStreamWriter.close();

            InputStream inputStream = httpsURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            StringBuffer stringBuffer = new StringBuffer();

            String Line;

            while ((Line = bufferedReader.readLine()) != null) {
                stringBuffer.append(Line);
            }

            res  = stringBuffer.toString();

            bufferedReader.close();

        } catch (FileNotFoundException exception) {
            //do nothing
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A not-found reply is caught like any other failure and leaves res empty, which then
        // fails to parse and produces NoInternet.
        return res;

    }

    @Override
    protected void onPostExecute(String s) {

        try {

            JSONObject jsonObject = new JSONObject(s);
            String cmd = jsonObject.getJSONObject("action").getString("command");

            // A command other than the three listed matches no case, so no callback runs at all.
            switch (cmd) {
                case "NOP":
                    // continue
                    versionResponce.Nothing();
                    break;

                case "SHOW_POPUP":
                    // soft update
                    String title =
                            jsonObject.getJSONObject("action").getJSONObject("title").getString(Locale.getDefault().getLanguage());
                    String msg =
                            jsonObject.getJSONObject("action").getJSONObject("message").getString(Locale.getDefault().getLanguage());
                    String link =
                            jsonObject.getJSONObject("action").getString("link_url");
                    versionResponce.Update(title, msg, link);

                    break;

                case "SHOW_POPUP_QUIT":
                    // hard update
                    String title_ =
                            jsonObject.getJSONObject("action").getJSONObject("title").getString(Locale.getDefault().getLanguage());
                    String msg_ =
                            jsonObject.getJSONObject("action").getJSONObject("message").getString(Locale.getDefault().getLanguage());
                    String link_ =
                            jsonObject.getJSONObject("action").getString("link_url");
                    versionResponce.UpdateOrQuit(title_, msg_, link_);

                    break;

            }

        } catch (JSONException e) {
            versionResponce.NoInternet("version");
            e.printStackTrace();
        }

    }
}
