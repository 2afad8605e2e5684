/*
 * Robolectric tests that drive AlbumActivity and BannerApi against an in-memory FileServerStub.
 * Setup points MyApplication.baseUrl at the server, fills a fake media provider with three PNG
 * images in two folders, launches the activity and idles the main looper so the scan callback and
 * the spinner's first selection have run. The tests then check folder switching, choosing and
 * uploading, connectivity reporting, and BannerApi calls answered from the server's tables.
 */
package com.quanolio.filemanagerscrollpix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.*;

import com.quanolio.filemanagerscrollpix.helper.ConnectivityReceiver;
import com.quanolio.filemanagerscrollpix.services.UploadService;
import com.quanolio.filemanagerscrollpix.stubs.FileServerStub;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.FakeMediaProvider;

import java.io.*;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private FileServerStub server;
    private AlbumActivity activity;
    private GridView grid;

    @Before
    public void startWithImagesInTwoFolders() throws IOException {
        server = new FileServerStub();
        // This must happen before any BannerApi is built, because getBannerApi reads baseUrl on
        // each call.
        MyApplication.baseUrl = server.baseUrl();
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The repeated camera entry gives that folder two images and screenshots one, which are
        // the grid counts asserted later.
        for (String folder : List.of("DCIM/camera", "DCIM/camera", "DCIM/screenshots")) {
            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
            try (OutputStream out = resolver.openOutputStream(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image))) {
                // A real 400x300 PNG is written so each inserted row has image content behind it.
                Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        activity = Robolectric.setupActivity(AlbumActivity.class);
        idle();
        grid = activity.findViewById(R.id.image_grid);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheFoldersAndSwitchesBetweenThem() {
        Spinner folders = activity.findViewById(R.id.album_folders);
        // Camera is expected first because archiveAlbumInfo keeps the order in which folders are
        // first seen, and the camera images were inserted first.
        assertEquals("camera", folders.getSelectedItem().toString());
        assertEquals(2, folders.getCount());
        assertEquals(2, grid.getCount());
        // Selecting position 1 switches to screenshots, so the grid drops to its single image.
        folders.setSelection(1);
        idle();
        assertEquals(1, grid.getCount());
    }

    @Test
    public void choosesImagesAndUploadsThemWithTheCode() throws Exception {
        List<Integer> progress = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each progress broadcast's length extra is recorded, with 0 when it is missing.
                progress.add(intent.getIntExtra("length", 0));
            }
        }, new IntentFilter("message_progress"));
        // Trace: item 0 on makes 1 chosen, item 1 on makes 2, item 0 off makes 1; the fourth click
        // turns item 0 back on, so two files are uploaded.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 0);
        grid.performItemClick(null, 0, 0);
        assertEquals("1 chosen", ((TextView) activity.findViewById(R.id.selected_counter)).getText());
        grid.performItemClick(null, 0, 0);
        ((EditText) activity.findViewById(R.id.company_code)).setText("C7");
        activity.findViewById(R.id.upload).performClick();
        // Under Robolectric, startService only records the intent, so the test takes that intent
        // and runs the service's work itself through handleIntent.
        Robolectric.buildIntentService(UploadService.class, shadowOf(activity).getNextStartedService()).create().handleIntent();
        // Polls for at most 200 rounds of 50 ms, idling the looper each round because
        // LocalBroadcastManager delivers through the main looper.
        for (int i = 0; i < 200 && progress.size() < 2; i++) {
            Thread.sleep(50);
            idle();
        }
        // Exactly two broadcasts are expected, carrying 1 and then 2.
        assertEquals(List.of(1, 2), progress);
        // Index 1 is the second stored image; FileServerStub fills its company field from the
        // posted code, so this shows the typed code reached the server.
        assertEquals("C7", server.table("images").get(1).get("company"));
        assertEquals("Upload complete", shadowOf(activity.getSystemService(NotificationManager.class))
                .getNotification(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void connectivityIsAnsweredAndTheListenerTold() {
        List<Boolean> told = new ArrayList<>();
        // The listener is a static field, so this method reference collects every value the
        // receiver reports.
        ConnectivityReceiver.connectivityReceiverListener = told::add;
        assertTrue(ConnectivityReceiver.isConnected());
        // Clearing the active network makes the next connectivity check see no connection.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // Exactly one report of false is expected after the broadcast is handled.
        assertEquals(List.of(false), told);
        assertFalse(ConnectivityReceiver.isConnected());
    }

    @Test
    public void bannerApiIsAnsweredFromWhatWasPosted() throws IOException {
        // The rows are seeded straight into the server's tables; most pages answer with the rows
        // of their table whose fields contain all the posted form fields.
        server.table("images").add(Map.of("banner_url", "b1", "company", "C1"));
        server.table("users").add(Map.of("email", "a@b.c"));
        server.table("listItems").add(Map.of("email", "a@b.c"));
        server.table("codes").add(Map.of("code", "C1", "password", "pw"));
        var api = MyApplication.getBannerApi();
        assertEquals("b1", api.getPost("C1").execute().body().get(0).banner_url);
        api.deleteItems("b1").execute();
        // After the only C1 image is deleted, the count comes back as the raw text "0" through the
        // scalars converter.
        assertEquals("0", api.getRowCount("C1").execute().body());
        api.createPhOrder("b2", "C1").execute();
        // The order created just before is fetched for its id, and deleting by that id removes a
        // row, so the answer is "Deleted".
        assertEquals("Deleted", api.deletePhSeletedItems(api.getPhSelected("C1").execute().body().get(0).id).execute().body());
        api.createSupport("a@b.c", "555", "help").execute();
        assertEquals("help", server.table("supportRequests").get(0).get("comment"));
        assertEquals("a@b.c", api.userLogin("a@b.c").execute().body().get(0).email);
        assertEquals("a@b.c", api.getListItems("a@b.c").execute().body().get(0).email);
        // verifyCode succeeds only when a codes row matches both the code and the password; the
        // wrong password matches no row.
        assertEquals("success", api.verifyCode("C1", "pw").execute().body());
        assertEquals("Invalid code", api.verifyCode("C1", "no").execute().body());
    }
}
