package all.messenger.video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: runs the app with -Durl and -Dtitle and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = MainActivityTest.start(System.getProperty("url"), System.getProperty("title"));
        MainActivityTest.waitUntil(() -> !MainActivityTest.cells(activity).isEmpty());
        System.out.println("title: " + MainActivityTest.title(activity));
        for (String cell : MainActivityTest.cells(activity))
            System.out.println("cell: " + cell);
    }
}
