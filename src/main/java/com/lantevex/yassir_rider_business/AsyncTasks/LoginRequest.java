/*
 * Sends an email and password as JSON in an HTTPS POST and hands the reply text to the activity.
 * doInBackground takes the URL, email and password in that order and returns the body or an empty
 * string. Failures that leave no usable answer call LoginError from inside doInBackground.
 * onPostExecute still calls sendData afterwards, so after an error the activity also receives an
 * empty string.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.lantevex.yassir_rider_business.Interfaces.LoginError;
import com.lantevex.yassir_rider_business.Interfaces.OnResponseData;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends AsyncTask<String, String, String> {
    Context context;
    OnResponseData onResponseData;
    LoginError loginError;


    /**
     * The activity must implement both OnResponseData and LoginError, or a cast throws
     * ClassCastException.
     */
    public LoginRequest(Context context, Activity activity) {
        this.context = context;
        onResponseData = (OnResponseData) activity;
        loginError = (LoginError) activity;
    }

    @Override
    protected String doInBackground(String... strings) {
        // String.valueOf turns a null argument into "null" rather than failing.
        String murl = String.valueOf(strings[0]);
        String mail = String.valueOf(strings[1]);
        String passwd = String.valueOf(strings[2]);
        String result = "";
        HttpsURLConnection urlConnection;

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("email", mail);
            jsonObject.put("password", passwd);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            URL url = new URL(murl);
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.connect();

            // The writer is closed before the reply is read, so the whole body is sent first.
            OutputStreamWriter streamWriter = new OutputStreamWriter(urlConnection.getOutputStream());
            streamWriter.write(String.valueOf(jsonObject));
            streamWriter.close();

            InputStream inputStream = urlConnection.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();
            String line = "";

            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            result = buffer.toString();
            reader.close();


        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            // An error status such as 404 makes getInputStream throw FileNotFoundException. Most
            // other failures arrive as IOException below.
            loginError.LoginError();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // No answer at all (no server, no network) fails the login the same way.
            loginError.LoginError();
        }

        // Stays empty unless the body was read in full.
        return result;
    }

    @Override
    protected void onPostExecute(String s) {

        // Called even after LoginError, and in that case it receives an empty string.
        onResponseData.sendData(s);

    }

}
