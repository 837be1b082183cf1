/*
 * Shows the launcher screen and repo contents for a phone with four contacts. The steps must run
 * in order: PhoneHost.newPhone seeds the contacts before launch, launch returns the started
 * activity, and the repo is read only after that. NATIVE graphics mode makes draw produce real
 * pixels rather than a blank bitmap.
 */
package evravex.voicedailer.voicecalldialer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import evravex.voicedailer.voicecalldialer.Andro_Data.Contact;
import evravex.voicedailer.voicecalldialer.Andro_Repo.ContactsRepo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, on a phone holding a few contacts: the launcher's activity
 * opens, its loaders fill the repo, and its screen is saved as target/menu.png.
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Twelve strings in groups of three, one group per contact: a name, a number, then "*" or
        // an empty string.
        PhoneHost.newPhone("Anna Berg", "+46 70 123 45 67", "*", "Ben Olsen", "555 0101", "",
                "Carla Diaz", "555 0102", "*", "David Kim", "555 0103", "");
        Activity menu = PhoneHost.launch();

        View screen = menu.getWindow().getDecorView();
        // Takes the decor view's laid-out size, so launch must already have measured the window. A
        // zero width or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and the target directory must
        // exist or FileOutputStream throws. Making it absolute lets the printed path point at the
        // real file.
        File file = new File("target/menu.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + menu.getClass().getSimpleName() + ": " + file);
        // The singleton repo is read only after launch so that it holds what the activity's
        // loaders put there.
        for (Contact contact : ContactsRepo.getInstance().getAllContactsFromRepo()) {
            System.out.println("Contact: " + contact.getName() + ", " + contact.getNumber());
        }
        for (Contact contact : ContactsRepo.getInstance().getFavContactsFromRepo()) {
            System.out.println("Favourite: " + contact.getName() + ", " + contact.getNumber());
        }
    }
}
