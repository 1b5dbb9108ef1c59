/*
 * Loads the member list with an authorized POST and gives every member, parsed into a Member
 * object, to a GetGuestsList callback. The task can be started from a fragment or from an
 * activity, and either one must implement GetGuestsList. Its context supplies the endpoint string.
 * doInBackground returns the raw reply or an empty string, and onPostExecute parses that reply on
 * the UI thread.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.lantevex.yassir_rider_business.Interfaces.GetGuestsList;
import com.lantevex.yassir_rider_business.Models.Member;
import com.lantevex.yassir_rider_business.Models.Passager;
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

public class GetMembersList extends AsyncTask<String, String, String> {

    Context context;
    GetGuestsList getGuestsList;


    /**
     * The fragment must implement GetGuestsList, or the cast throws ClassCastException. Its
     * context is read now, so the fragment must already be attached.
     */
    public GetMembersList(Fragment fragment) {
        this.getGuestsList = (GetGuestsList) fragment;
        context = fragment.getContext();
    }


    /**
     * The same contract applies to an activity, which serves as both the context and the callback.
     */
    public GetMembersList(Activity context) {
        this.getGuestsList = (GetGuestsList) context;
        this.context = context;

    }

    @Override
    protected String doInBackground(String... strings) {
        String apiurl = context.getString(R.string.get_members);
        String access_token = StaticObjects.getUser().getHeaders().get("Authorization");

        String result = "";
        HttpsURLConnection urlConnection = null;

        try {
            URL url = new URL(apiurl);
            urlConnection = (HttpsURLConnection) url.openConnection();
            // A POST with no request body; only the Authorization header is sent.
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Authorization", access_token);
            urlConnection.connect();


            InputStream inputStream = urlConnection.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer buffer = new StringBuffer();
            String line = "";

            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }

            result = buffer.toString();
            reader.close();

            return result;


        } catch (FileNotFoundException e) {
            // An error status such as 404 surfaces as FileNotFoundException. The empty result goes
            // back, and the connection is still closed in finally.
            return result;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // An empty reply throws a JSONException here, and no callback follows.
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getBoolean("success") == true) {
                ArrayList<Passager> passagerList = new ArrayList<>();
                Member member;
                for (int i = 0; i < jsonObject.getJSONArray("Members").length(); i++) {

                    // Unlike the guest list, members are not filtered on a suspended flag.
                    JSONObject js = jsonObject.getJSONArray("Members").getJSONObject(i);
                    member = new Member();
                    // Each member is rebuilt from its own JSON text, and the value fromJson
                    // returns replaces the fresh instance.
                    member = member.fromJson(js.toString());
                    // Member fits into the Passager list, so this task and the guest task share
                    // one callback interface.
                    passagerList.add(member);


                }
                getGuestsList.guestList(passagerList);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
