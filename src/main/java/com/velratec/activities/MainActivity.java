package com.velratec.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velratec.R;
import com.velratec.appcontroller.AppController;
import com.velratec.app.notification.Notification;
import com.velratec.helper.GeneralHelper;
import com.velratec.url.VelraTecUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * The main screen: a toolbar whose second child is the bell area, a drawer and the container in
 * which the screens of the app are shown.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Request code of the photo picker that showBottomSheet opens.
     */
    public static final int REQUEST_IMAGE = 2;

    public Toolbar mToolbar;
    private DrawerLayout drawerLayout;
    private GeneralHelper genralHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        genralHelper = new GeneralHelper(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The bell is for a logged-in user.
        mToolbar.getChildAt(1).setVisibility(genralHelper.loadPreferences("UserId").equals("") ? View.GONE : View.VISIBLE);

        // A tapped push notification (MyFirebaseMessagingService sets data to "push") opens the
        // notification list.
        if (GeneralHelper.data.equals("push")) {
            GeneralHelper.data = "";
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, new Notification()).commit();
        }
    }

    /**
     * The drawer header's sheet: pick a new profile photo, or close.
     */
    public static void showBottomSheet(final Activity activity) {
        final BottomSheetDialog sheet = new BottomSheetDialog(activity);
        sheet.setContentView(R.layout.bottom_sheet_photo);
        sheet.findViewById(R.id.photo_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_IMAGE);
            }
        });
        sheet.findViewById(R.id.photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
            }
        });
        sheet.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                if (bitmap != null) {
                    changeProfilePic(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the photo to the server; once it is taken, saves it as ProfilePhoto and shows it in
     * the drawer's header.
     */
    private void changeProfilePic(final Bitmap bitmap) throws JSONException {
        final String photo = genralHelper.encodeTobase64(bitmap);
        JSONObject body = new JSONObject();
        body.put("UserId", genralHelper.loadPreferences("UserId"));
        body.put("ProfilePic", photo);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                VelraTecUrls.VELRATEC_DOMAIN_STRING + VelraTecUrls.Change_UserProfilePicApi, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("status").equals("SUCCESS")) {
                                genralHelper.savePreferences("ProfilePhoto", photo);
                            }
                            Toast.makeText(MainActivity.this, response.getString("errorMessage"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        AppController.getInstance().addToRequestQueue(request);
    }
}
