/*
 * Sends a JSON object as the body of a blocking HTTP POST and returns the response body as text.
 * On any failure it returns an empty string. Each call builds its own client, reads the whole
 * response into a string and then shuts the client down. The result is also kept in a static field
 * shared by all instances.
 */
package com.velratec.app.coupons;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class Newlogic {

    /**
     * Shared by every instance and holds the most recent result, set on both success and failure.
     */
    static String responcestring = "";

    InputStream in;

    public String sendJson(String url, JSONObject obj) {


        HttpClient httpClient = new DefaultHttpClient();

        // Connect and read timeouts are both 10 000 ms.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 10000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
        JSONObject holder = new JSONObject();

        System.out.println("Requset parameter in http" + obj);

        try {


            HttpPost postRequest = new HttpPost(url);

            // The body is obj.toString(), encoded as UTF-8 and labelled application/json.
            StringEntity se = new StringEntity(obj.toString(), HTTP.UTF_8);

            se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            postRequest.setEntity(se);

            HttpResponse httpResponse = httpClient.execute(postRequest);


            // Only the reason phrase is printed. The status code is not checked, so an error
            // page's body is returned like a success body.
            String responceStatus = httpResponse.getStatusLine().getReasonPhrase();
            System.out.println("Status:" + responceStatus);
            System.out.println("Status:" + responceStatus);
            System.out.println("Status:" + responceStatus);
            System.out.println("Status:" + responceStatus);

            if (httpResponse != null) {
                in = httpResponse.getEntity().getContent();
            }


        } catch (Exception e) {
            // Setting the stream to null makes the read block below fail, which turns the result
            // into "".
            e.printStackTrace();
            in = null;
        }

        try {
            // Reads line by line and appends "\n" after each line. For example, a body of "a\r\nb"
            // becomes "a\nb\n".
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {

                sb.append(line + "\n");
            }

            in.close();

            responcestring = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e.toString());
            responcestring = "";
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }

        // Releases the client's connections once the body has been read.
        httpClient.getConnectionManager().shutdown();

        System.out.println("final testing :"+responcestring);


        return responcestring;

    }
}
