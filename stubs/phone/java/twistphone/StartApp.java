// The start command (README): runs the server stand-in and the app in Robolectric, with the setting
// pointing the app at the stand-in, writes the first screen to target/start-screen.png and prints
// the texts on it, then stops. Run it with: mvn test -Dtest=StartApp
package twistphone;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import twistserver.TwistServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TwistServer server = Phone.startServer();
        try {
            Activity activity = Phone.launch();
            Phone.idle(3000);
            File png = new File("target/start-screen.png");
            Phone.savePicture(activity, png);
            System.out.println("Screen written to " + png.getAbsolutePath() + "; its texts:");
            for (String text : Phone.texts(activity.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        } finally {
            Phone.stopServer(server);
        }
    }
}
