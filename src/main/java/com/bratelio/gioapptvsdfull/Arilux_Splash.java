package com.bratelio.gioapptvsdfull;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONException;
import org.json.JSONObject;

import codec.ConfigDecoder;
import network.ParamRequestTask;
import network.RequestCallback;
import network.RequestTask;

/**
 * Load App Info
 */
public class Arilux_Splash extends AppCompatActivity {


    SharedPreferences prefs;
    RelativeLayout loadingView;

    private long lastBackPressMillis = 0;
    int retryCount = 0;

    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressMillis > 2000) {
            Toast.makeText(this, "Press again to exit app", Toast.LENGTH_SHORT).show();
            lastBackPressMillis = System.currentTimeMillis();
        } else {
            super.onBackPressed();
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        try {
            View decorView = getWindow().getDecorView();
            // Hide the status and navigation bars.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            decorView.setSystemUiVisibility(uiOptions);

            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
        } catch (Exception ex) {
            // ignore if anything bad happen
        }


        loadingView = findViewById(R.id.loadingView);

        // FCM ----------------------------------------------------------------
        FirebaseMessaging.getInstance().subscribeToTopic("arilux2");
        // --------------------------------------------------------------------



        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (prefs.getString("intro", "").startsWith("www") || prefs.getString("intro", "").startsWith("http")) {
            ImageView imageView = findViewById(R.id.intro);

            Glide.with(imageView).load(prefs.getString("intro", "")).error(R.drawable.no_thumbnail).placeholder(R.drawable.progressbar_anim).into(imageView);
        }


        loadConfig();
    }


    private void loadConfig() {
        retryCount++;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            try {
                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            }
            catch (Exception ex4){}

        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            try {
                prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            }
            catch (Exception ex5){}

        }


        new RequestTask(getApplicationContext(), ApiConfig.getInstance().getBaseUrl() + "get_info.js", new RequestCallback() {
            @Override
            public void onSuccess(String s) {

                try {
                    JSONObject object = new JSONObject(s);
                    ConfigDecoder decoder = new ConfigDecoder();


                    if (object.has("config2")) {

                        String decodedConfig = new String(decoder.decode(object.getString("config2")));

                        JSONObject json_data = new JSONObject(decodedConfig);
                        SharedPreferences.Editor editor = prefs.edit();

                        editor.putString("adsNetwork", json_data.getString("adsNetwork"));
                        editor.putString("interstital_ad", json_data.getString("interstital_ad"));
                        editor.putInt("interstital_ad_click", Integer.parseInt(json_data.getString("interstital_ad_click")));
                        editor.putInt("apkVersion", Integer.parseInt(json_data.getString("apkVersion")));
                        editor.putBoolean("app_update", json_data.getBoolean("app_update"));
                        editor.putInt("app_version_code", Integer.parseInt(json_data.getString("app_version_code")));
                        editor.putString("update_note", json_data.getString("update_note"));
                        editor.putString("update_link", json_data.getString("update_link"));
                        editor.putInt("newapp", Integer.parseInt(json_data.getString("newapp")));
                        editor.putInt("newapp_popup", Integer.parseInt(json_data.getString("newapp_popup")));

                        editor.putString("newapp_package", json_data.getString("newapp_package"));
                        editor.putString("newappimage", json_data.getString("newappimage"));

                        editor.putString("api_url", json_data.getString("api_url"));
                        editor.putString("applovin_sdk", json_data.getString("applovin_sdk"));
                        editor.putString("ironsource_sdk", json_data.getString("ironsource_sdk"));
                        editor.putString("iron_inter", json_data.getString("iron_inter"));
                        editor.putString("iron_banner", json_data.getString("iron_banner"));
                        editor.putString("applovin_inter_play", json_data.getString("applovin_inter_play"));
                        editor.putString("applovin_app_open", json_data.getString("applovin_app_open"));
                        editor.putString("fanInterstital", json_data.getString("fanInterstital"));
                        editor.putString("fanBanner", json_data.getString("fanBanner"));
                        editor.putString("appNext", json_data.getString("appNext"));
                        editor.putString("appType", json_data.getString("appType"));


                        editor.putString("package_name", json_data.getString("package_name"));
                        editor.putString("app_name", json_data.getString("app_name"));
                        editor.putInt("", Integer.parseInt(json_data.getString("")));
                        editor.putString("privacy_policy", json_data.getString("privacy_policy"));
                        editor.putString("intro", json_data.getString("intro"));
                        editor.putString("reload", json_data.getString("reload"));
                        editor.putString("startapp", json_data.getString("startapp"));
                        editor.putString("startapp_video", json_data.getString("startapp_video"));
                        editor.putString("image", json_data.getString("image"));
                        editor.putString("", json_data.getString(""));
                        editor.putString("", json_data.getString(""));
                        editor.putInt("time", Integer.parseInt(json_data.getString("time")));
                        editor.putInt("i_time", Integer.parseInt(json_data.getString("i_time")));
                        editor.putString("p_check", json_data.getString("p_check"));
                        editor.putString("p_check_popup", json_data.getString("p_check_popup"));
                        editor.putString("", json_data.getString(""));
                        editor.putString("country_check", json_data.getString("country_check"));
                        editor.putString("apiUrl", json_data.getString("apiUrl"));
                        editor.putString("country", json_data.getString("country"));
                        editor.putString("country_vpn", json_data.getString("country_vpn"));
                        editor.putString("vip_country_check", json_data.getString("vip_country_check"));
                        editor.putString("vip_country", json_data.getString("vip_country"));

                        editor.commit();

                    }

                    if (object.has("config")) {


                        JSONObject json_data = new JSONObject(object.getString("config"));
                        SharedPreferences.Editor editor = prefs.edit();

                        editor.putString("adsNetwork", json_data.getString("adsNetwork"));
                        editor.putString("interstital_ad", json_data.getString("interstital_ad"));
                        editor.putInt("interstital_ad_click", Integer.parseInt(json_data.getString("interstital_ad_click")));
                        editor.putInt("apkVersion", Integer.parseInt(json_data.getString("apkVersion")));
                        editor.putBoolean("app_update", json_data.getBoolean("app_update"));
                        editor.putInt("app_version_code", Integer.parseInt(json_data.getString("app_version_code")));
                        editor.putString("update_note", json_data.getString("update_note"));
                        editor.putString("update_link", json_data.getString("update_link"));
                        editor.putInt("newapp", Integer.parseInt(json_data.getString("newapp")));
                        editor.putInt("newapp_popup", Integer.parseInt(json_data.getString("newapp_popup")));
                        editor.putString("newapp_package", json_data.getString("newapp_package"));
                        editor.putString("newappimage", json_data.getString("newappimage"));

                        editor.putString("api_url", json_data.getString("api_url"));
                        editor.putString("applovin_sdk", json_data.getString("applovin_sdk"));
                        editor.putString("ironsource_sdk", json_data.getString("ironsource_sdk"));
                        editor.putString("iron_inter", json_data.getString("iron_inter"));
                        editor.putString("iron_banner", json_data.getString("iron_banner"));
                        editor.putString("applovin_inter_play", json_data.getString("applovin_inter_play"));
                        editor.putString("applovin_app_open", json_data.getString("applovin_app_open"));
                        editor.putString("fanInterstital", json_data.getString("fanInterstital"));
                        editor.putString("fanBanner", json_data.getString("fanBanner"));
                        editor.putString("appNext", json_data.getString("appNext"));
                        editor.putString("appType", json_data.getString("appType"));

                        editor.putString("package_name", json_data.getString("package_name"));
                        editor.putString("app_name", json_data.getString("app_name"));
                        editor.putInt("", Integer.parseInt(json_data.getString("")));
                        editor.putString("privacy_policy", json_data.getString("privacy_policy"));
                        editor.putString("intro", json_data.getString("intro"));
                        editor.putString("reload", json_data.getString("reload"));
                        editor.putString("startapp", json_data.getString("startapp"));
                        editor.putString("startapp_video", json_data.getString("startapp_video"));
                        editor.putString("image", json_data.getString("image"));
                        editor.putString("", json_data.getString(""));
                        editor.putString("", json_data.getString(""));
                        editor.putInt("time", Integer.parseInt(json_data.getString("time")));
                        editor.putInt("i_time", Integer.parseInt(json_data.getString("i_time")));
                        editor.putString("p_check", json_data.getString("p_check"));
                        editor.putString("p_check_popup", json_data.getString("p_check_popup"));
                        editor.putString("", json_data.getString(""));
                        editor.putString("country_check", json_data.getString("country_check"));
                        editor.putString("apiUrl", json_data.getString("apiUrl"));
                        editor.putString("country", json_data.getString("country"));
                        editor.putString("country_vpn", json_data.getString("country_vpn"));
                        editor.putString("vip_country_check", json_data.getString("vip_country_check"));
                        editor.putString("vip_country", json_data.getString("vip_country"));

                        editor.commit();

                    }

                    if (prefs.getString("country_check", "0").equals("1") || prefs.getString("vip_country_check", "0").equals("1")) {

                                 new ParamRequestTask(getApplicationContext(), prefs.getString("apiUrl", "0"), "", new RequestCallback() {
                                    @Override
                                    public void onSuccess(String s) {
                                        try {
                                            JSONObject object = new JSONObject(s);

                                            if(object.has("countryCode")){
                                                if (prefs.getString("countryCode", "") == "" && prefs.getString("countryCode", "").isEmpty()) {
                                                    SharedPreferences.Editor editor2 = prefs.edit();
                                                    editor2.putString("countryCode", object.getString("countryCode"));
                                                    editor2.commit();
                                                }

                                                try {
                                                    if (prefs.getString("country", "").contains(object.getString("countryCode"))) {
                                                        SharedPreferences.Editor editor2 = prefs.edit();
                                                        editor2.putString("user-fake", "1");
                                                        editor2.commit();
                                                    } else {
                                                        SharedPreferences.Editor editor2 = prefs.edit();
                                                        if (prefs.getString("country_vpn", "0").equals("1") && prefs.getString("country", "").contains(prefs.getString("countryCode", ""))) {
                                                            editor2.putString("user-fake", "1");
                                                        } else {
                                                            editor2.putString("user-fake", "0");
                                                        }

                                                        editor2.commit();
                                                    }

                                                    if (prefs.getString("vip_country", "").contains(object.getString("countryCode"))) {
                                                        SharedPreferences.Editor editor2 = prefs.edit();
                                                        editor2.putString("user-vip", "1");
                                                        editor2.commit();
                                                    } else {
                                                        SharedPreferences.Editor editor2 = prefs.edit();
                                                        editor2.putString("user-vip", "0");
                                                        editor2.commit();
                                                    }
                                                } catch (JSONException json) {
                                                    SharedPreferences.Editor editor2 = prefs.edit();
                                                    editor2.putString("user-fake", "0");
                                                    editor2.putString("user-vip", "0");
                                                    editor2.commit();
                                                }
                                            }

                                        } catch (JSONException ex) {
                                            SharedPreferences.Editor editor2 = prefs.edit();

                                            if (!prefs.getString("countryCode", "").isEmpty() && prefs.getString("country", "").contains(prefs.getString("countryCode", ""))) {
                                                editor2.putString("user-fake", "1");
                                            } else {
                                                editor2.putString("user-fake", "0");
                                            }

                                            if (!prefs.getString("countryCode", "").isEmpty() && prefs.getString("vip_country", "").contains(prefs.getString("countryCode", ""))) {
                                                editor2.putString("user-vip", "1");
                                            } else {
                                                editor2.putString("user-vip", "0");
                                            }

                                            editor2.commit();

                                        }

                                        if (prefs.getString("p_check_popup", "0").equals("1")) {
                                            try {

                                                String Pactvity = prefs.getString("package_name", "");

                                                String AppPackage = "";
                                                String AppActivity = "";
                                                if (Pactvity.contains("|")) {
                                                    AppPackage = Pactvity.split("\\|")[0];
                                                    AppActivity = Pactvity.split("\\|")[1];
                                                }

                                                Intent app = null;
                                                if (Pactvity.contains("|")) {
                                                    app = getPackageManager().getLaunchIntentForPackage(AppPackage);
                                                } else {
                                                    app = getPackageManager().getLaunchIntentForPackage(prefs.getString("package_name", ""));
                                                }

                                                app.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                app.putExtra("pack", getApplication().getPackageName());
                                                startActivity(app);
                                                finish();
                                            } catch (Exception ex3) {
                                                startActivity(new Intent(Arilux_Splash.this, MA.class));
                                                finish();
                                            }

                                        } else {
                                            startActivity(new Intent(Arilux_Splash.this, MA.class));
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onError(String error) {
                                        SharedPreferences.Editor editor2 = prefs.edit();
                                        editor2.putString("user-fake", "0");
                                        editor2.putString("user-vip", "0");
                                        editor2.commit();


                                        if (prefs.getString("p_check_popup", "0").equals("1")) {
                                            try {

                                                String Pactvity = prefs.getString("package_name", "");

                                                String AppPackage = "";
                                                String AppActivity = "";
                                                if (Pactvity.contains("|")) {
                                                    AppPackage = Pactvity.split("\\|")[0];
                                                    AppActivity = Pactvity.split("\\|")[1];
                                                }

                                                Intent app = null;
                                                if (Pactvity.contains("|")) {
                                                    app = getPackageManager().getLaunchIntentForPackage(AppPackage);
                                                } else {
                                                    app = getPackageManager().getLaunchIntentForPackage(prefs.getString("package_name", ""));
                                                }

                                                app.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                app.putExtra("pack", getApplication().getPackageName());
                                                startActivity(app);
                                                finish();
                                                return;
                                            } catch (Exception ex3) {
                                                // fall back to the main screen
                                            }
                                            startActivity(new Intent(Arilux_Splash.this, MA.class));
                                            finish();
                                        } else {
                                            startActivity(new Intent(Arilux_Splash.this, MA.class));
                                            finish();
                                        }

                                    }
                                }).execute();




                    } else {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("user-fake", "0");
                        editor.commit();

                        if (prefs.getString("p_check_popup", "0").equals("1")) {
                            try {

                                String Pactvity = prefs.getString("package_name", "");

                                String AppPackage = "";
                                String AppActivity = "";
                                if (Pactvity.contains("|")) {
                                    AppPackage = Pactvity.split("\\|")[0];
                                    AppActivity = Pactvity.split("\\|")[1];
                                }

                                Intent app = null;
                                if (Pactvity.contains("|")) {
                                    app = getPackageManager().getLaunchIntentForPackage(AppPackage);
                                } else {
                                    app = getPackageManager().getLaunchIntentForPackage(prefs.getString("package_name", ""));
                                }

                                app.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                app.putExtra("pack", getApplication().getPackageName());
                                startActivity(app);
                                finish();
                            } catch (Exception ex2) {
                                startActivity(new Intent(Arilux_Splash.this, MA.class));
                                finish();
                            }
                        } else {
                            startActivity(new Intent(Arilux_Splash.this, MA.class));
                            finish();
                        }
                    }
                } catch (Exception ex) {
                    Log.e("MY API ", ex.getMessage());

                    if (prefs.getString("p_check_popup", "0").equals("1")) {
                        try {

                            String Pactvity = prefs.getString("package_name", "");

                            String AppPackage = "";
                            String AppActivity = "";
                            if (Pactvity.contains("|")) {
                                AppPackage = Pactvity.split("\\|")[0];
                                AppActivity = Pactvity.split("\\|")[1];
                            }

                            Intent app = null;
                            if (Pactvity.contains("|")) {
                                app = getPackageManager().getLaunchIntentForPackage(AppPackage);
                            } else {
                                app = getPackageManager().getLaunchIntentForPackage(prefs.getString("package_name", ""));
                            }

                            app.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            app.putExtra("pack", getApplication().getPackageName());
                            startActivity(app);
                            finish();
                            return;
                        } catch (Exception ex3) {
                            // fall back to the main screen
                        }
                        startActivity(new Intent(Arilux_Splash.this, MA.class));
                        finish();
                    } else {
                        startActivity(new Intent(Arilux_Splash.this, MA.class));
                        finish();
                    }

                    if (!isFinishing())
                        showErrorState("");
                }
            }

            @Override
            public void onError(String s) {
                showErrorState(s);
            }
        }).execute();
    }

    public void showErrorState(String error) {
        Button btn = findViewById(R.id.failed_retry);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.failed_layout).setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadConfig();
            }
        });

        loadingView.setVisibility(View.GONE);

        if (error == null) {
            findViewById(R.id.failed_layout).setVisibility(View.VISIBLE);
            return;
        }

        View view = findViewById(R.id.failed_layout);
        TextView textView = findViewById(R.id.failed_message);

        if (error.contains("404")) {
            textView.setText("The app is under maintenance, please visit again few moment later");
        } else if (error.contains("timeout")) {
            textView.setText("Please wait a moment We'll be back shortly.\nThe app is under maintenance, please visit again few moment later");
        } else {
            textView.setText("The app is under maintenance, please visit again few moment later");
        }

        view.setVisibility(View.VISIBLE);
    }


}
