/*
 * Loads the members of the user's group from get_group_members and hands them, as Member objects
 * in a Passager list, to the fragment or activity implementing GetGuestsList. doInBackground
 * issues an authorized GET and returns the raw body; every failure leaves that body empty.
 * onPostExecute parses the Members array when success is true. If the request or the parsing
 * fails, nothing is reported, so the listener is only ever called with a complete list.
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

public class GetGroupMembersList extends AsyncTask<String, String, String> {
    GetGuestsList getGuestsList;
    Context context;

    public GetGroupMembersList(Fragment fragment) {
        getGuestsList = (GetGuestsList) fragment;
        // The context is read once, here, and used in doInBackground, so the fragment must be
        // attached when the task is created.
        context = fragment.getContext();
    }

    public GetGroupMembersList(Activity activity) {
        // Throws ClassCastException if the activity does not implement GetGuestsList.
        getGuestsList = (GetGuestsList) activity;
        context = activity;
    }

    @Override
    protected String doInBackground(String... strings) {
        String Url = context.getString(R.string.get_group_members);
        String token = StaticObjects.getUser().getHeaders().get("Authorization");
        String result = "";
        HttpsURLConnection httpsURLConnection = null;
        try {
            httpsURLConnection = (HttpsURLConnection) new URL(Url).openConnection();
            httpsURLConnection.setRequestMethod("GET");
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
            // The finally block disconnects on every path, the ignored error included.
            if (httpsURLConnection != null) httpsURLConnection.disconnect();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // An empty body throws JSONException here and the listener is not called.
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getBoolean("success")) {
                ArrayList<Passager> passagerArrayList = new ArrayList<Passager>();
                // Each element needs firstName, lastName, phone, position, _id, a group object
                // with a name, and a permissions object. One missing key throws and discards the
                // whole list.
                for (int i = 0; i < jsonObject.getJSONArray("Members").length(); i++) {
                    JSONObject member = jsonObject.getJSONArray("Members").getJSONObject(i);
                    Member passager = new Member();
                    passager.setFirstName(member.getString("firstName"));
                    passager.setLastName(member.getString("lastName"));
                    passager.setNumber(member.getString("phone"));
                    // position becomes the role, which CreateTripRequest compares with the guest
                    // string to choose between bookForGuest and bookForMember.
                    passager.setRole(member.getString("position"));
                    passager.setId(member.getString("_id"));
                    // optString gives an empty string when email, created_at or lastLoginAt is
                    // absent, and optBoolean gives false for a missing permission flag.
                    passager.setMail(member.optString("email"));
                    passager.setGroupe(member.getJSONObject("group").getString("name"));
                    passager.setCreatedAt(member.optString("created_at"));
                    passager.setLastConnection(member.optString("lastLoginAt"));
                    passager.setAdmin(member.getJSONObject("permissions").optBoolean("isAdmin"));
                    passager.setAutoApproval(member.getJSONObject("permissions").optBoolean("autoApproval"));
                    passager.setByPassBudget(member.getJSONObject("permissions").optBoolean("byPassBalance"));
                    passagerArrayList.add(passager);
                }
                getGuestsList.guestList(passagerArrayList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
