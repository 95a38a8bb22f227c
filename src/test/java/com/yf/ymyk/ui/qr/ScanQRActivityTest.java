/*
 * Feeds decoded strings to ScanQRActivity through onScanQRCodeSuccess, bypassing the camera, and
 * checks how each kind of code is routed. A device code binds a sleep belt or ECG clothes in the
 * backend, and an invite relates the user to a doctor. A goods link opens the goods screen and
 * saves its doctor id, while anything else is toasted. Server state is read by reflection through
 * HealthTestSupport, and forgetDoctor runs after each test because the saved doctor id persists.
 */
package com.yf.ymyk.ui.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.HealthServer;
import backend.Store;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.yf.ymyk.R;
import com.yf.ymyk.TestBackend;
import com.yf.ymyk.ui.device.HealthTestSupport;
import com.yf.ymyk.ui.ecg.ecgclothes.ECGClothesActivity;
import com.yf.ymyk.ui.shop.detail.tryvip.NewShopDetailActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What a scanned code does: binds a sleep belt by its id or ECG clothes by MAC, relates a doctor, opens goods. */
@RunWith(RobolectricTestRunner.class)
public class ScanQRActivityTest {
    private HealthServer server;

    @Before
    public void setUp() {
        // The same server is used later to look up bound devices and doctor relations.
        server = TestBackend.get();
    }

    /** The app's preferences outlive a test here (PreferenceDelegate keeps them): forget the doctor a code picked. */
    @After
    public void forgetDoctor() {
        unnamed.AccountManager.saveDoctorId("");
    }

    /** The scanner hands a decoded code to its delegate, the screen. */
    private static ScanQRActivity scanned(String code) {
        ScanQRActivity scan = Robolectric.buildActivity(ScanQRActivity.class).setup().get();
        // Called directly, as the scanner view would call it after decoding.
        scan.onScanQRCodeSuccess(code);
        return scan;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTwelveCharacterIdBindsTheSleepBelt() {
        Store.User user = TestBackend.signIn("13610000601");
        // Only the first twelve characters are the belt's id; the suffix is dropped, as the lookup
        // under the bare id shows.
        ScanQRActivity scan = scanned("A1B2C3D40601-V2");
        TestBackend.waitFor(scan::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        Object belt = HealthTestSupport.deviceOfCode(server, "A1B2C3D40601");
        assertSame(user, HealthTestSupport.field(belt, "owner"));
        // A twelve-character id binds model 5, and a MAC binds model 6 in the next test.
        assertEquals(5, HealthTestSupport.field(HealthTestSupport.field(belt, "model"), "id"));
    }

    @Test
    public void aMacAddressBindsEcgClothesAndOpensTheirScreen() {
        Store.User user = TestBackend.signIn("13610000602");
        // A colon-separated MAC takes the ECG clothes path, which also opens ECGClothesActivity
        // after binding.
        ScanQRActivity scan = scanned("C0:FF:EE:06:02:01");
        TestBackend.waitFor(scan::isFinishing);
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ECGClothesActivity.class.getName(), next().getComponent().getClassName());
        Object clothes = HealthTestSupport.deviceOfCode(server, "C0:FF:EE:06:02:01");
        assertSame(user, HealthTestSupport.field(clothes, "owner"));
        assertEquals(6, HealthTestSupport.field(HealthTestSupport.field(clothes, "model"), "id"));
    }

    @Test
    public void aDoctorsInviteRelatesTheUserToTheDoctor() {
        Store.User user = TestBackend.signIn("13610000603");
        // The first doctor in the backend's inquiry data. The doctor's userId after the YK prefix
        // forms an invite the server accepts.
        Object doctor = ((List<?>) HealthTestSupport.field(HealthTestSupport.field(server, "inquiry"), "doctors")).get(0);
        ScanQRActivity scan = scanned("yimi_yk=YK" + HealthTestSupport.field(doctor, "userId"));
        TestBackend.waitFor(scan::isFinishing);
        assertEquals("关联成功", ShadowToast.getTextOfLatestToast());
        // relations maps a user id to the doctor object; assertSame requires it to be this very
        // doctor.
        assertSame(doctor, ((Map<?, ?>) HealthTestSupport.field(HealthTestSupport.field(server, "service"), "relations")).get(user.id));
    }

    @Test
    public void anUnknownInviteShowsTheServersMessageAndStays() {
        TestBackend.signIn("13610000604");
        ScanQRActivity scan = scanned("yimi_yk=NOCODE");
        // The toast text is the server's reply, so it is awaited. The screen stays open for
        // another scan.
        TestBackend.waitFor(() -> "无效的邀请码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aGoodsLinkOpensTheGoodsAndKeepsTheDoctor() {
        TestBackend.signIn("13610000605");
        // The doctorID in the link is saved as the current doctor, and goodsId goes on as a string
        // extra.
        scanned("https://shop.example/goodsdetail?goodsId=42&doctorID=7");
        // No wait comes before this read, so the goods screen is started within
        // onScanQRCodeSuccess itself.
        Intent goods = next();
        assertNotNull(goods);
        assertEquals(NewShopDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("42", goods.getStringExtra("goodsId"));
        assertEquals("7", unnamed.AccountManager.getDoctorId());
    }

    @Test
    public void anyOtherTextIsShownAndTheScannerCloses() {
        TestBackend.signIn("13610000606");
        ScanQRActivity scan = scanned("hello");
        // Unrecognised text is toasted as is, and the scanner finishes without waiting on
        // anything.
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aGoodsLinkWithoutAGoodsIdIsShownAndTheScannerCloses() {
        TestBackend.signIn("13610000607");
        // A goods link without goodsId is handled like any other text.
        ScanQRActivity scan = scanned("https://shop.example/goodsdetail?id=1");
        assertEquals("https://shop.example/goodsdetail?id=1", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void theScannerSpotsAgainWhenTheScreenComesBackFromAPause() {
        // pause() followed by resume() replays a return to the screen; the scanner view must be
        // spotting again afterwards.
        ScanQRActivity scan = Robolectric.buildActivity(ScanQRActivity.class).setup().pause().resume().get();
        assertTrue("not spotting after the pause", scan.<ZXingView>findViewById(R.id.mZXingView).isSpotting());
    }
}
