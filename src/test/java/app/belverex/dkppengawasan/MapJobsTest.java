/*
 * One Robolectric test that opens the map from menu cell 1 and grants location when asked. It then
 * checks the KML layers, the report and office markers, the per-kind visibility toggles in the
 * marker dialog and a report marker's info window. The map arrives through getMapAsync into a
 * one-element array, and waitFor idles the paused main looper until the stub server's reports and
 * office markers have been added.
 */
package app.belverex.dkppengawasan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** The map screen with its KML layers, report markers, office/POI markers and info windows. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MapJobsTest extends JobHarness {

    /**
     * Linear search by exact title; returns null when no marker matches, so a missing marker makes
     * the later calls throw.
     */
    private static Marker marker(GoogleMap map, String title) {
        for (Marker m : map.getMarkers()) {
            if (title.equals(m.getTitle())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void mapShowsLayersReportsAndTogglesOfficeMarkers() {
        loginAs(CITIZEN);
        MainActivity main = MenuJobsTest.openMenu();
        MenuJobsTest.clickCell(main, 1);
        // Read from the menu activity's own queue of started activities.
        Intent started = nextStarted(main);
        assertEquals(PetaLokasi.class.getName(), started.getComponent().getClassName());
        // Built from the started intent so the screen gets whatever extras the menu put on it.
        PetaLokasi peta = Robolectric.buildActivity(PetaLokasi.class, started).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) peta.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // location not granted yet: the map asks for it, and loads once it is granted
        waitFor(() -> shadowOf(peta).getLastRequestedPermission() != null);
        String[] asked = shadowOf(peta).getLastRequestedPermission().requestedPermissions;
        shadowOf(peta.getApplication()).grantPermissions(asked);
        // Granting on the shadow does not call back the activity, so the result is delivered by
        // hand with request code 1 and both permissions granted.
        peta.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> map[0] != null && marker(map[0], "LAMPU JALAN PADAM") != null
                && marker(map[0], "Polsek Contoh Tengah") != null);
        // Three layers are expected once loading is done.
        assertEquals(3, map[0].getLayers().size());
        // The report markers were fetched over https.
        assertEquals("https", StubServer.requests("/get_marker_laporan").get(0).scheme);

        // office/POI markers of a kind stay hidden until that kind is ticked in the btn_show_marker dialog
        Marker polsek = marker(map[0], "Polsek Contoh Tengah");
        assertFalse(polsek.isVisible());
        peta.findViewById(R.id.btn_show_marker).performClick();
        // Idling lets the dialog open before its checkboxes are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox cbPolsek = ShadowDialog.getLatestDialog().findViewById(R.id.CBPolsek);
        cbPolsek.performClick();
        // Ticking one kind shows every marker of that kind, including the second Polsek.
        assertTrue(polsek.isVisible());
        assertTrue(marker(map[0], "Polsek Contoh Utara").isVisible());
        cbPolsek.performClick();
        assertFalse(polsek.isVisible());

        // the Polres box, ticked on the first opening, stays ticked while its markers show
        ShadowDialog.getLatestDialog().dismiss();
        peta.findViewById(R.id.btn_show_marker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox cbPolres = ShadowDialog.getLatestDialog().findViewById(R.id.CBPolres);
        assertTrue(cbPolres.isChecked());
        Marker polres = marker(map[0], "Polres Kota Contoh");
        assertTrue(polres.isVisible());
        cbPolres.performClick();
        assertFalse(polres.isVisible());

        // a report marker's "text--imageUrl" snippet shows its text in the info window
        ViewGroup info = (ViewGroup) new CustomInfoWindowAdapter(peta).getInfoContents(marker(map[0], "LAMPU JALAN PADAM"));
        // The first child holds the marker title and the second the text part of the snippet,
        // without the image URL.
        assertEquals("LAMPU JALAN PADAM", ((TextView) info.getChildAt(0)).getText().toString());
        assertEquals("Lampu jalan di depan pasar padam sejak seminggu.", ((TextView) info.getChildAt(1)).getText().toString());
    }
}
