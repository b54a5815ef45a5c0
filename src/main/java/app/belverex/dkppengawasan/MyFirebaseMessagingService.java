/*
 * Turns incoming Firebase data messages into system notifications. For a logout module, the
 * session is cleared and the user is sent to LoginActivity before the notice is shown. Any other
 * message is shown only while a session is logged in. sendNotification builds an intent for the
 * activity class named in targetClass, adds extras chosen by the modul value, and posts it under
 * notification id 0, so each new notification replaces the previous one. Panic forwards get a
 * custom sound, a vibration pattern and, on Android O and later, their own channel.
 */
package app.belverex.dkppengawasan;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import app.belverex.dkppengawasan.Helper.MyActivitiesRes;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Implements MyActivitiesRes so that autoLogout can pass this service as the result callback to
 * MainActivity.startActivityForMe.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService implements MyActivitiesRes{
    private static final String TAG = "MyFirebaseMessagingService";

    /**
     * Recreated on every message, and always after any autoLogout, so isLoggedIn reflects the
     * cleared preferences.
     */
    private SessionManager session;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Log.d("FCM", String.valueOf(remoteMessage));
            Log.d("FCM", String.valueOf(remoteMessage.getClass()));
            Map<String, String> data = remoteMessage.getData();
            Log.d("FCM", String.valueOf(remoteMessage.getData()));
            // Trace for modul logout: autoLogout clears all preferences and the logout notice is
            // posted. The login check below then reads false, so the notice is posted once rather
            // than twice.
            if(data.get("modul")!=null && data.get("modul").equals("logout")) {
                autoLogout();
                sendNotification(data);
                Log.d("TryLog", "Oke");
            }
            session = new SessionManager(getApplicationContext());
            if (session.isLoggedIn()){
                sendNotification(data);
            }

        } catch (Exception e) {
            Log.d("fcm", String.valueOf(e));
            e.printStackTrace();
        }

    }

    private void sendNotification(Map<String, String> data) {
        Intent intent;
        String className = null;

        try {
            // When targetClass is absent, className stays null and Class.forName throws
            // NullPointerException, which reaches the catch-all in onMessageReceived. An unknown
            // class name throws ClassNotFoundException, which is caught at the end of this method.
            className = data.get("targetClass") != null ? data.get("targetClass") : className;
            Class cls = Class.forName(className);
            Log.d("CLASS NAME", cls.getName());
            Log.d("NOTIFDATA", String.valueOf(data));
            intent = new Intent(this, cls);
            // Marks the launched activity as opened from a notification.
            intent.putExtra("intentNotifications", "notif");
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Extra names and types differ per module: skck passes an int, pesan_masyarakat and
            // panic_button_forward pass longs, and the others pass strings. A non-numeric idData
            // for the numeric ones throws NumberFormatException, and no notification is posted.
            if (data.get("modul") != null) {
                if (data.get("modul").equals("pengaduan")) {
                    Log.d("IDDATA", String.valueOf(data.get("id_pengaduan")));
                    Log.d("fcm", "masuk sini");
                    intent.putExtra("id_pengaduan", String.valueOf(data.get("id_pengaduan")));
                    intent.putExtra("jenis_pengaduan", data.get("jenis_pengaduan"));
                    intent.putExtra("is_detail", data.get("is_detail"));
                } else if (data.get("modul").equals("perijinan")) {
                    Log.d("IDDATA", String.valueOf(data.get("idData")));
                    intent.putExtra("id_ijin", data.get("idData"));
                } else if (data.get("modul").equals("pengawalan")) {
                    Log.d("IDDATA", String.valueOf(data.get("idData")));
                    intent.putExtra("id_pengawalan", data.get("idData"));
                } else if (data.get("modul").equals("pembinaan")) {
                    Log.d("IDDATA", String.valueOf(data.get("idData")));
                    intent.putExtra("id_pembinaan", data.get("idData"));
                } else if (data.get("modul").equals("narkoba")) {
                    Log.d("IDDATA", String.valueOf(data.get("idData")));
                    intent.putExtra("id_narkoba", data.get("idData"));
                } else if (data.get("modul").equals("sim")) {
                    Log.d("IDDATA", String.valueOf(data.get("idData")));
                    // SIM
                    intent.putExtra("id_sim", data.get("idData"));
                } else if (data.get("modul").equals("pesanMasyarakat")){
                    Log.d("IDDATA", String.valueOf(data.get("idData")));
                    intent.putExtra("id", data.get("idData"));
                } else if (data.get("modul").equals("skck")){
                    Log.d("IDDATA", String.valueOf(data.get("idData")));
                    int idData = Integer.parseInt(data.get("idData"));
                    intent.putExtra("id_skck", idData);
                } else if (data.get("modul").equals("pesan_masyarakat")){
                    Log.d("IDDATA", String.valueOf(data.get("idData")));
                    long idData = Long.parseLong(String.valueOf(data.get("idData")));
                    intent.putExtra("id", idData);
                } else if (data.get("modul").equals("new_update")){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.urlPlayStore)));
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(browserIntent);
                } else if (data.get("modul").equalsIgnoreCase("panic_button_forward")){
                    long idPanic = Long.parseLong(data.get("idData"));
                    intent.putExtra("id_laporan", idPanic);
                    Log.d("PanicID", String.valueOf(data.get("idData")));
                    defaultSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                            + "://" + getApplicationContext().getPackageName() + "/" + R.raw.sound_panic);
                    Vibrator v;
                    v = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                    long[] p = {1000, 2000, 1000, 2000, 1000, 2000};
                    v.vibrate(p, -1);
                }
            }

            // CLEAR_TOP with SINGLE_TOP reuses an existing target activity at the top of its task
            // and hands it the new extras through onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
            // PendingIntent, whose extras are overwritten by the newest message. FLAG_ONE_SHOT
            // lets it fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            Bitmap largeIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.logo_jateng);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.logo_jateng)
                    .setLargeIcon(largeIcon)
                    .setContentTitle(data.get("title"))
                    .setContentText(data.get("body"))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(data.get("body")))
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // From Android O a notification needs a channel. Panic forwards use a separate channel
            // id so that the custom panic sound can be set on it; other modules keep that
            // channel's default sound.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                String channelId = "panic_button_forward".equalsIgnoreCase(data.get("modul")) ? "PANIC_CHANNEL_ID" : "YOUR_CHANNEL_ID";
                NotificationChannel notificationChannel = new NotificationChannel(channelId, "Channel human readable title", importance);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                if ("panic_button_forward".equalsIgnoreCase(data.get("modul")))
                    notificationChannel.setSound(defaultSoundUri, audioAttributes);
                notificationManager.createNotificationChannel(notificationChannel);
                notificationBuilder.setChannelId(channelId);
            }

            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * logoutUser clears the preferences and already starts LoginActivity from this service's
     * context. The second start goes through MainActivity.getInstance(), so it needs MainActivity
     * to have been created; it registers this service as the result callback with request code 1.
     */
    public void autoLogout() {
        SessionManager session = new SessionManager(this);

        session.logoutUser();
        Intent intent = new Intent(MainActivity.getInstance(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MainActivity.getInstance().startActivityForMe(this, intent, 1);
    }

    /**
     * Called through MainActivity.onActivityResult once the activity started by autoLogout
     * returns; it only logs the request code.
     */
    @Override
    public void getResult(int requestCode, int resultCode, Intent data) {
        Log.d("ReqCode", String.valueOf(requestCode));
    }
}
