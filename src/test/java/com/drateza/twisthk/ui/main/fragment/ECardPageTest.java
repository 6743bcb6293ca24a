/*
 * Launches MainActivity signed out against a local TwistServer, opens the card tab and signs in
 * through the form shown there. It then checks the member fields on ECardFragment, decodes the QR
 * image with ZXing to read the member number, and waits for the clock to change. NATIVE graphics
 * mode gives the bitmap real pixels for the decoder to read.
 */
package com.drateza.twisthk.ui.main.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateza.twisthk.R;
import com.drateza.twisthk.ui.main.MainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import twistphone.Phone;
import twistserver.TwistServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ECardPageTest {

    private TwistServer server;

    @Before
    public void setUp() {
        server = Phone.startServer();
    }

    @After
    public void tearDown() {
        Phone.stopServer(server);
        // Sticky events stay in the default bus between tests, so they are cleared here.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void signedOutTheTabSignsInThenShowsTheMembersCardWithItsQrAndClock() throws Exception {
        final MainActivity activity = (MainActivity) Phone.launch();
        activity.findViewById(R.id.main_card_layout).performClick();
        Phone.idle(300);
        View page = Phone.shownPage(activity).getView();
        // While signed out, the card tab shows the sign-in form, found by its "SIGN IN WITH" text.
        assertTrue(Phone.texts(page).contains("SIGN IN WITH"));

        ((EditText) page.findViewById(R.id.e_mail_et)).setText("amy.chan@example.com");
        ((EditText) page.findViewById(R.id.password_et)).setText("Twist2024");
        page.findViewById(R.id.submit).performClick();
        // Login is asynchronous, so this waits up to 10 s for the card page to show the member
        // number.
        assertTrue(Phone.idleUntil(() -> Phone.shownPage(activity) instanceof ECardFragment
                && "1000001".equals(text(activity, R.id.member_no)), 10000));
        assertEquals("GRAND MEMBER", text(activity, R.id.member_type));
        assertEquals("Amy Chan", text(activity, R.id.name));

        // the QR image from the stand-in holds the member's number
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
        // The buffer holds width times height ARGB ints, read row by row with a stride equal to
        // the width, which is the layout RGBLuminanceSource expects.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // If no code is found, decode throws NotFoundException and the test fails.
        assertEquals("1000001", new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        // the clock ticks
        final String shown = text(activity, R.id.time);
        // The time must be two digits, two digits and four digits separated by slashes, then
        // two-digit hours, minutes and seconds.
        assertTrue(shown.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        // A changed value within 5 s shows that the clock ticked at least once.
        assertTrue(Phone.idleUntil(() -> !shown.equals(text(activity, R.id.time)), 5000));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
