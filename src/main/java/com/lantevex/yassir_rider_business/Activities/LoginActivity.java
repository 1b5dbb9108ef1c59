/*
 * Sign-in screen: the login button disables itself and sends the URL, the lowercased email and the
 * password to LoginRequest. Results come back through sendData or LoginError, and both re-enable
 * the button. On success the response's role and flags decide between Manager and User. Auth
 * headers are added, the user is stored and saved, icons are fetched, and MapsActivity opens
 * flagged as coming from login.
 */
package com.lantevex.yassir_rider_business.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.lantevex.yassir_rider_business.AsyncTasks.GetIcons;
import com.lantevex.yassir_rider_business.AsyncTasks.LoginRequest;
import com.lantevex.yassir_rider_business.Interfaces.LoginError;
import com.lantevex.yassir_rider_business.Interfaces.OnResponseData;
import com.lantevex.yassir_rider_business.Models.Manager;
import com.lantevex.yassir_rider_business.Models.StaticObjects;
import com.lantevex.yassir_rider_business.Models.User;
import com.lantevex.yassir_rider_business.R;
import com.lantevex.yassir_rider_business.Service.PopUpService;
import com.lantevex.yassir_rider_business.databinding.ActivityLoginBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements OnResponseData, LoginError {

    private ActivityLoginBinding activityLoginBinding;

    private PopUpService service = new PopUpService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityLoginBinding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(activityLoginBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Typeface typeface = ResourcesCompat.getFont(getApplicationContext(), R.font.esphimere);
        activityLoginBinding.password.setTypeface(typeface);


        activityLoginBinding.backLogin.setOnClickListener(view -> {
            onBackPressed();
        });


        activityLoginBinding.loginButton.setOnClickListener(view -> {
            // The grey tint and the disabled click hold while the request is pending; both
            // callbacks clear them.
            activityLoginBinding.loginButton.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(128, 128, 128)));
            activityLoginBinding.loginButton.setClickable(false);
            // Order matters to LoginRequest: URL, then email lowercased, then password as typed.
            String[] loginParams = {getResources().getString(R.string.authenticate_url), activityLoginBinding.email.getText().toString().toLowerCase(), activityLoginBinding.password.getText().toString()};
            new LoginRequest(getApplicationContext(), this).execute(loginParams);
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        });

        TextView terms = findViewById(R.id.terms);
        terms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onBackPressed() {
        // Back always leads to WelcomeActivity.
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    @Override
    public void sendData(String... datas) {

        try {
            // The button is restored before parsing, so it comes back whether the login succeeds,
            // fails or cannot be parsed.
            runOnUiThread(() -> {
                activityLoginBinding.loginButton.setClickable(true);
                activityLoginBinding.loginButton.setBackgroundTintList(null);
            });
            // datas[0] must be a JSON body; a parse error only prints in the catch, with no alert.
            JSONObject body = new JSONObject(datas[0]);
            User user = null;

            // Roles "30" and "20", or either flag, make a Manager, so role "10" with
            // isCategoryApprover true is still a Manager; when the role checks fail and a flag is
            // missing, getBoolean throws into the catch.
            if (body.getBoolean("success")) {
                if (body.getString("role").equals("30") || body.getString("role").equals("20") || body.getBoolean("isCategoryApprover") || body.getBoolean("isCategoryAdmin"))
                    user = Manager.fromJSON(body.toString());
                else if (body.getString("role").equals("10"))
                    user = User.fromJSON(body.toString());
                else {
                    // Any other role makes no user of this app: the login fails and stays here.
                    service.SHowAlert(this, getResources().getString(R.string.login_error)).show();
                    return;
                }

                // Every later request uses these headers, with the raw token as Authorization.
                user.getHeaders().put("Content-Type", "application/json");
                user.getHeaders().put("Authorization", user.getToken());

                StaticObjects.setUser(user);
                // Persisted under the key "user".
                StaticObjects.saveData(StaticObjects.getUser(), "user", this);
                new GetIcons(this).execute();
                Intent intent = new Intent(this, MapsActivity.class);
                intent.putExtra("from_login",true);
                startActivity(intent );
                finish();

            } else
                service.SHowAlert(this, body.getString("errorMessage")).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void LoginError() {
        runOnUiThread(() -> {
            activityLoginBinding.loginButton.setBackgroundTintList(null);
            activityLoginBinding.loginButton.setClickable(true);
            service.SHowAlert(this, getResources().getString(R.string.login_error)).show();
        });

    }
}
