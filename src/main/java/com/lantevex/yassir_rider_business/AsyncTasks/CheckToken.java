package com.lantevex.yassir_rider_business.AsyncTasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.lantevex.yassir_rider_business.Interfaces.CheckTokenResponce;
import com.lantevex.yassir_rider_business.Models.Manager;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.Models.User;
import com.lantevex.yassir_rider_business.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Validates the stored token. On success it rebuilds the user, saves it as "user" and passes it to
 * the activity, which must implement CheckTokenResponce.
 */
public class CheckToken extends AsyncTask<String, String, String> {

    User user;
    boolean tokenState = true;

    Context context;
    CheckTokenResponce tokenResponce;
    Activity activity;

    public CheckToken(Context context, Activity activity) {
        this.context = context;
        tokenResponce = (CheckTokenResponce) activity;
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {

        String checkTokenUrl = context.getResources().getString(R.string.check_token);
        String token = StaticObjects.getUser().getHeaders().get("Authorization");


        String res = "";
        HttpsURLConnection httpsURLConnection = null;

        try {
            // The token is sent as part of the URL, not as a header.
            URL url = new URL(checkTokenUrl + token);

            httpsURLConnection = (HttpsURLConnection) url.openConnection();
            httpsURLConnection.setRequestMethod("GET");
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.connect();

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
            // A 404 surfaces as FileNotFoundException. The flag makes onPostExecute report the
            // invalid token, on the UI thread, instead of no internet when the empty body fails to
            // parse.
            tokenState = false;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpsURLConnection != null) httpsURLConnection.disconnect();
        }
        return res;

    }

    @Override
    protected void onPostExecute(String s) {

        JSONObject jsonObject;

        try {

            jsonObject = new JSONObject(s);

            if (jsonObject.getBoolean("success")) {
                // Roles are compared as strings. "30" or "20", or either category flag, makes a
                // Manager, and "10" makes a plain User. For other roles both flags must be
                // present, or parsing throws; a role that makes no user is an invalid token.
                if (
                        jsonObject.getString("role").equals("30") ||
                                jsonObject.getString("role").equals("20") ||
                                jsonObject.getBoolean("isCategoryApprover") ||
                                jsonObject.getBoolean("isCategoryAdmin")
                ) {
                    // this is Manager User

                    user = Manager.fromJSON(jsonObject.toString());
                }
                else if (jsonObject.getString("role").equals("10")) {
                    // this is Rider User

                    user = User.fromJSON(jsonObject.toString());
                }
                else {
                    tokenResponce.InvalidToken();
                    return;
                }

                // The headers are set after parsing so later requests carry the token the server
                // returned.
                user.getHeaders().put("Content-Type", "application/json");
                user.getHeaders().put("Authorization", user.getToken());

                StaticObjects.setUser(user);
                StaticObjects.saveData(StaticObjects.getUser(), "user", activity);

                tokenResponce.GetUser(user);
            }

        } catch (JSONException e) {
            // Any parse failure, including the empty body after a network error, is reported as no
            // internet unless the server declared the token invalid.
            if (tokenState) tokenResponce.NoInternet("token");
            else tokenResponce.InvalidToken();
        }

    }

}
