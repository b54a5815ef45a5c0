package app.belverex.dkppengawasan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.GridView;
import android.widget.TextView;

import app.belverex.dkppengawasan.MainLogin.LoginDeviceConfirm;
import app.belverex.dkppengawasan.main_laporan_panic.LaporanPanicDetail;
import app.belverex.dkppengawasan.main_laporan_panic.LaporanPanicList;
import app.belverex.dkppengawasan.main_pengaduan_online.PengaduanDetail;
import app.belverex.dkppengawasan.main_pengaduan_online.PengaduanList;
import app.belverex.dkppengawasan.main_pengaduan_online.PengaduanOnline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** Every activity of the manifest opens with the extras its callers give and binds its views. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScreensTest extends JobHarness {

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void mainActivityShowsMenuTabAndSixCells() {
        loginAs(CITIZEN);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((GridView) main.findViewById(R.id.GVMenu)) != null
                && ((GridView) main.findViewById(R.id.GVMenu)).getAdapter() != null);
        TabLayout tabs = main.findViewById(R.id.main_tab);
        TextView tab = tabs.getTabAt(0).getCustomView().findViewById(R.id.txt_main_tab);
        assertEquals("MENU", tab.getText().toString());
        assertEquals(6, ((GridView) main.findViewById(R.id.GVMenu)).getAdapter().getCount());
    }

    @Test
    public void everyScreenOpens() {
        loginAs(CITIZEN);
        Robolectric.buildActivity(SplashscreenActivity.class).setup();
        assertNotNull(Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.btn_login));
        Intent confirm = intent(LoginDeviceConfirm.class).putExtra("no_telpon", CITIZEN).putExtra("password", "x");
        assertNotNull(Robolectric.buildActivity(LoginDeviceConfirm.class, confirm).setup().get().findViewById(R.id.btnLanjutLogin));
        assertNotNull(Robolectric.buildActivity(PetaLokasi.class).setup().get().findViewById(R.id.btn_show_marker));
        Intent list = intent(PengaduanList.class).putExtra("jenis_pengaduan", "info_masyarakat");
        assertNotNull(Robolectric.buildActivity(PengaduanList.class, list).setup().get().findViewById(R.id.listView));
        Intent form = intent(PengaduanOnline.class).putExtra("jenis_pengaduan", "info_masyarakat").putExtra("is_detail", "0");
        assertNotNull(Robolectric.buildActivity(PengaduanOnline.class, form).setup().get().findViewById(R.id.toolbar));
        Intent detail = intent(PengaduanDetail.class).putExtra("id_pengaduan", "1").putExtra("jenis_pengaduan", "info_masyarakat")
                .putExtra("is_detail", "1");
        assertNotNull(Robolectric.buildActivity(PengaduanDetail.class, detail).setup().get().findViewById(R.id.lvPengaduanKomentarDetail));
        assertNotNull(Robolectric.buildActivity(LaporanPanicList.class).setup().get().findViewById(R.id.listView));
        Intent panic = intent(LaporanPanicDetail.class).putExtra("id_laporan", 1L);
        assertNotNull(Robolectric.buildActivity(LaporanPanicDetail.class, panic).setup().get().findViewById(R.id.tv_detail));
    }
}
