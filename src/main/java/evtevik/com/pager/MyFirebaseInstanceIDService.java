/*
 * Registers this device with the pager server whenever the FCM token changes. onTokenRefresh reads
 * the current token into a field, sendRegistrationToServer stores the device's ANDROID_ID in the
 * "pagerShare" preferences and starts FcmSaveToken, and that task POSTs both values in one form
 * field on a background thread. Both values travel through instance fields, so they must be set
 * before the task starts. When the reply is empty or the request throws, onPostExecute starts a
 * fresh task on the main thread after 60 seconds. This repeats until a non-empty reply arrives.
 */
package evtevik.com.pager;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Written on the main thread before any task starts, then read by doInBackground on a worker
     * thread; every retry sends whatever these fields hold when it runs.
     */
    private String androidID, fcmToken;

    @Override
    public void onTokenRefresh() {
        // The token is kept in the field rather than only passed on, because FcmSaveToken reads
        // fcmToken directly and ignores the token parameter.
        fcmToken = FirebaseInstanceId.getInstance().getToken();
        sendRegistrationToServer(fcmToken);
    }

    private void sendRegistrationToServer(String token) {
        // ANDROID_ID must be assigned here, before execute below, since the request body is built
        // from this field.
        androidID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The id is written to the same "pagerShare" preferences file that
        // MyFirebaseMessagingService reads its sound settings from.
        saveStringData("androidID", androidID);

        // data to server
       new FcmSaveToken().execute("saveToken");
    }

    // fcm save token to server
    private class FcmSaveToken extends AsyncTask<String,String,String> {

        /**
         * Stays null when an IOException is thrown before the assignment below; onPostExecute
         * treats null as a failed send.
         */
        String output;

        /**
         * Per-task buffers: each attempt, retries included, uses a new FcmSaveToken, so the
         * request body and reply text never pile up across attempts.
         */
        StringBuilder fcmBuilder = new StringBuilder();
        StringBuffer fcmBuffer = new StringBuffer();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... contents) {
            try {
                URL fcmURL = new URL("https://pager-server.example/pager/save_token.php");
                // android id and token joined by the ohm sign
                fcmBuffer.append("sendToken").append("=").append(androidID).append("\u2126").append(fcmToken);

                HttpURLConnection fcmhttpConnection = (HttpURLConnection) fcmURL.openConnection();
                fcmhttpConnection.setDoInput(true);
                fcmhttpConnection.setDoOutput(true);
                // Only the connect timeout is set, at 15 seconds; a connect failure surfaces as an
                // IOException and leads to a retry.
                fcmhttpConnection.setConnectTimeout(15000);
                fcmhttpConnection.setRequestMethod("POST");

                PrintWriter writer = new PrintWriter(new OutputStreamWriter(fcmhttpConnection.getOutputStream(),"UTF-8")) ;
                writer.write(fcmBuffer.toString());
                // Closing the writer flushes the body onto the connection before getResponseCode
                // sends the request and waits for the answer.
                writer.close();

                // For any status other than 200 the reply isn't read, fcmBuilder stays empty and
                // output becomes "", which triggers a retry.
                if(fcmhttpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader =new BufferedReader(new InputStreamReader(fcmhttpConnection.getInputStream(),"UTF-8")) ;

                    // Lines are joined without separators, so a two-line reply "OK" and "1"
                    // becomes "OK1".
                    while (true) {
                        String line = reader.readLine() ;
                        if (line == null)  break ;
                        fcmBuilder.append(line) ;
                    }
                    reader.close() ;
                    fcmhttpConnection.disconnect() ;
                }
                // Trimming means a reply made only of whitespace counts as empty, and so as a
                // failure.
                output = fcmBuilder.toString().trim();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return output;
        }

        @Override
        protected void onPostExecute(String s) {
            // not delivered (no network, timeout, server error): send again in a minute, or pushes stop arriving
            if (s == null || s.isEmpty()) {
                // onPostExecute already runs on the main thread; posting through a main-looper
                // Handler keeps the delayed execute on that thread too, where AsyncTask expects to
                // be started.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A new instance is needed because an AsyncTask may be executed only once.
                        new FcmSaveToken().execute("saveToken");
                    }
                }, 60000);
            }
        }
    }

    // data save
    private void saveStringData(String key, String data) {
        // apply() commits in memory at once and writes to disk in the background, so a read right
        // after this call already sees the value.
        SharedPreferences sharedPreferences = getSharedPreferences("pagerShare", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, data);
        editor.apply();
    }
}
