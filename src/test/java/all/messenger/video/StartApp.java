/*
 * Runs the app from the command line: it starts MainActivity with the url and title system
 * properties, waits for the list to fill and prints the title and each cell.
 */
package all.messenger.video;

import static all.messenger.video.MainActivityTest.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: runs the app with -Durl and -Dtitle and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        MainActivity activity = start(System.getProperty("url"), System.getProperty("title"));
        // The wait's result is ignored, so after about 2 s of real sleep whatever is on screen is
        // printed, possibly no cells at all.
        waitUntil(() -> !cells(activity).isEmpty());
        System.out.println("title: " + title(activity));
        for (String cell : cells(activity))
            System.out.println("cell: " + cell);
    }
}
