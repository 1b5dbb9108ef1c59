/*
 * Fetches the guest list over HTTPS and hands the members that are not suspended to the
 * PassagerFragment that started the task. doInBackground sends an authorized GET and returns the
 * raw body, or an empty string on any failure. onPostExecute then parses that body on the UI
 * thread and calls guestList only when the reply has success true. The fragment supplies both the
 * endpoint and the role text, so it must still be attached to a context when each of these runs.
 */
package com.lantevex.yassir_rider_business.AsyncTasks;

import android.os.AsyncTask;

import com.lantevex.yassir_rider_business.Fragments.PassagerFragment;
import com.lantevex.yassir_rider_business.Interfaces.GetGuestsList;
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

public class GetGuests extends AsyncTask<String,String,String> {

    PassagerFragment fragment;
    GetGuestsList getGuestsList;

    public GetGuests(PassagerFragment fragment) {
        // The same fragment serves both as the source of string resources and as the
        // GetGuestsList callback.
        this.getGuestsList = fragment;
        this.fragment = fragment;

    }

    @Override
    protected String doInBackground(String... strings) {
        // The endpoint comes from a string resource, and fragment.getString needs the fragment
        // attached to a context.
        String apiurl = fragment.getString(R.string.get_guests);
        // Sends the Authorization header value stored on the logged-in user, so a user with stored
        // headers must already exist.
        String access_token = StaticObjects.getUser().getHeaders().get("Authorization");

        String result = "";
        HttpsURLConnection urlConnection = null;

        try {
            URL url = new URL(apiurl);
            urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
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
            // An error status such as 404 makes getInputStream throw FileNotFoundException; the
            // empty result is returned, and the finally block still disconnects.
            return result;

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
        }
        // Reached only after a logged exception, so the caller again sees an empty string.
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            // An empty reply fails here with a JSONException, which is caught below, so a failed
            // request ends without any callback.
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.getBoolean("success") == true)
            {
                ArrayList<Passager> passagerList = new ArrayList<>();
                Passager passager;
                for (int i = 0; i < jsonObject.getJSONArray("Members").length(); i++) {

                    JSONObject js = jsonObject.getJSONArray("Members").getJSONObject(i);
                    // Suspended members are left out of the list entirely.
                    if (!js.getBoolean("suspended")) {
                        passager = new Passager();
                        passager.setFirstName(js.getString("firstName"));
                        passager.setLastName(js.getString("lastName"));
                        passager.setNumber(js.getString("phone"));
                        // Every entry gets the same role text from resources instead of a value
                        // from the reply.
                        passager.setRole(fragment.getString(R.string.guest));
                        passager.setId(js.getString("_id"));

                        passagerList.add(passager);
                    }
                }
                // The callback gets the list even when it is empty, as long as success was true.
                getGuestsList.guestList(passagerList);
            }


        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
