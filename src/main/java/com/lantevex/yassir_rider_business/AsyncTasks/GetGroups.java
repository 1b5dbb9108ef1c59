/*
 * Fetches the user's groups from get_groups and passes them as Group objects to the fragment or
 * activity implementing GetGroupsList. The request is a POST that carries only the Authorization
 * header. onPostExecute builds the list from the raw reply when success is true. Failures leave
 * the body empty and end in a log, so the listener hears nothing.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.lantevex.yassir_rider_business.Interfaces.GetGroupsList;
import com.lantevex.yassir_rider_business.Models.Group;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGroups extends AsyncTask<String, String, String> {
    GetGroupsList getGroupList;
    Context context;

    public GetGroups(Fragment fragment) {
        getGroupList = (GetGroupsList) fragment;
        // The context is read once, here, so the fragment must be attached when the task is
        // created, or getString in doInBackground has no context.
        context = fragment.getContext();
    }

    public GetGroups(Activity activity) {
        // Throws ClassCastException if the activity does not implement GetGroupsList.
        getGroupList = (GetGroupsList) activity;
        context = activity;
    }

    @Override
    protected String doInBackground(String... strings) {
        String Url = context.getString(R.string.get_groups);
        String token = StaticObjects.getUser().getHeaders().get("Authorization");
        String result = "";
        HttpsURLConnection httpsURLConnection = null;
        try {
            httpsURLConnection = (HttpsURLConnection) new URL(Url).openConnection();
            // No body is written, so the POST carries only the token header.
            httpsURLConnection.setRequestMethod("POST");
            httpsURLConnection.setRequestProperty("Authorization", token);
            httpsURLConnection.connect();
            InputStream inputStream = httpsURLConnection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            String line = "";
            while ((line = bufferedReader.readLine()) != null)
                stringBuffer.append(line);
            result = stringBuffer.toString();
            bufferedReader.close();

        } catch (FileNotFoundException ignored) {
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpsURLConnection != null) httpsURLConnection.disconnect();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // An empty result throws JSONException here and is only logged.
            JSONObject jsonObject = new JSONObject(s);


            if (jsonObject.getBoolean("success")) {
                ArrayList<Group> groups = new ArrayList<Group>();
                // Each group is serialized again to a string for Group.fromJson. Because the loop
                // and the callback share one try, a single element that fails to parse drops the
                // whole list.
                for (int i = 0; i < jsonObject.getJSONArray("groups").length(); i++) {
                    groups.add(Group.fromJson(jsonObject.getJSONArray("groups").getJSONObject(i).toString()));
                }
                getGroupList.groupList(groups);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
